package com.ixvivex.paymentt.callback;

import android.view.View;

/**
 * Implementations branch on mark, so a new mark value needs every implementer updated.
 */
public interface OnClickListenterModel {
    /**
     * @param select    是否是选中
     * @param v         点击的子view
     * @param position  当前item
     * @param mark      1 选中comment_all 位置 2  选中asset_type类型 3 选中区域
     */

    void onItemClick(boolean select, View v, int position, int mark);
}
