/*
 * Callback that receives a clicked item's position and its id string.
 */
package com.ixvivex.paymentt.callback;

public interface OnSingleViewItemClickListener {
    void onItemClick(int position,String id);
}
