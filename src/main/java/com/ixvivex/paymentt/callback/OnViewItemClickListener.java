package com.ixvivex.paymentt.callback;

import android.view.View;

/**
 * Carries no position, so receivers find the item only through id.
 */
public interface OnViewItemClickListener {
    /**
     * @param isSelect 是否是选择
     * @param v        点击的子view
     * @param id       id
     */
    void onItemClick(boolean isSelect, View v, int id);
}
