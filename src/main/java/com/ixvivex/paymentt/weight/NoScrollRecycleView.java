/*
 * A RecyclerView that measures with an AT_MOST height of Integer.MAX_VALUE >> 2, so it grows to
 * the full height of all its items and leaves scrolling to an enclosing scroll container.
 */
package com.ixvivex.paymentt.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 放在ScrollView里的RecyclerView：按全部条目的高度测量，不再自己滚动。
 */
public class NoScrollRecycleView extends RecyclerView {

    public NoScrollRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Shifting right by two keeps the size within the bits MeasureSpec leaves for size; the
        // top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
