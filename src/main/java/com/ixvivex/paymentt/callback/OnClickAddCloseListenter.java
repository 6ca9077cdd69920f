package com.ixvivex.paymentt.callback;

import android.view.View;

/**
 * Callers must agree on the int codes for isAdd and IsCount, since nothing here checks them.
 */
public interface OnClickAddCloseListenter {
    /**
     * @param v         点击的子view
     * @param position  当前item
     * @param Count     数量
     * @param isAdd      是否是加数量 true 是 ，false 是减数量
     * @param IsCount  是否更新数量 1 是，
     */

    void onItemClick(View v, int position, int Count, int isAdd, int IsCount);
}
