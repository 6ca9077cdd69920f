package com.ixvivex.paymentt.callback;

import android.view.View;

/**
 * Only the mark values 1 and 2 are described above, and no other value is defined here.
 */
public interface OnClickDeleteListenter {
    /**
     * @param v         点击的子view
     * @param position  当前item
     * @param mark      1 是普通点击 ，2 是重新添加点击
     */

    void onItemClick(View v, int position, int mark);
}
