/*
 * A vertical LinearLayoutManager that snaps to whole pages through a PagerSnapHelper and reports
 * page events to a listener. Child attach and detach callbacks give the init and release events,
 * and the idle scroll state gives the selected page. The last scroll delta, recorded in
 * scrollVerticallyBy, tells a release whether the user was moving to the next page. No events are
 * sent while no listener is set.
 */
package com.ixvivex.paymentt.weight.videoPlay;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向整页滑动的 LayoutManager：每次停在一整页上，并报告页面的初始化、释放和选中。
 */
public class PagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Attached to the RecyclerView in onAttachedToWindow, and queried for the settled page when
     * scrolling goes idle.
     */
    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnPageChangedListener mOnPageChangedListener;
    // 最近一次滑动的方向：>= 0 为向下一页
    private int mDrift;

    public PagerLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        mOnPageChangedListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mPagerSnapHelper.attachToRecyclerView(view);
        // Removing before adding keeps a repeated attach from registering this listener twice,
        // which would double every page event.
        view.removeOnChildAttachStateChangeListener(this);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // 列表（重新）填充时第一页挂上
        if (mOnPageChangedListener != null && getChildCount() == 1) {
            mOnPageChangedListener.onPageInitComplete();
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (mOnPageChangedListener != null) {
            // isNext is true when the last delta was zero or positive, meaning the scroll moved
            // toward later items; a delta of -40 gives false.
            mOnPageChangedListener.onPageRelease(getPosition(view), mDrift >= 0);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnPageChangedListener != null) {
            // Once scrolling is idle, the snap view is the page the snap helper settled on.
            View snapView = mPagerSnapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // isBottom is true only for the last adapter item; with 10 items, that is position
                // 9.
                mOnPageChangedListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The requested delta is stored before scrolling. A positive dy moves toward later items.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public interface OnPageChangedListener {

        void onPageInitComplete();

        void onPageRelease(int position, boolean isNext);

        void onPageSelected(int position, boolean isBottom);
    }
}
