/*
 * A ListView that measures with an AT_MOST height of Integer.MAX_VALUE >> 2, so it grows to the
 * full height of all its rows and leaves scrolling to an enclosing scroll container.
 */
package com.ixvivex.paymentt.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView里的ListView：按全部条目的高度测量，不再自己滚动。
 */
public class ListViewInScollowView extends ListView {

    public ListViewInScollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size within the bits MeasureSpec leaves for size; the
        // top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
