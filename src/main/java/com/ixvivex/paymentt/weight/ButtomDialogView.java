/*
 * Dialog subclass that shows a view supplied by the caller, pinned to the bottom edge at full
 * screen width and themed by the CustomDialog style.
 */
package com.ixvivex.paymentt.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixvivex.paymentt.R;

/**
 * 从屏幕底部弹出、占满宽度的对话框，内容由调用者传入。
 */
public class ButtomDialogView extends Dialog {

    /**
     * @param isCancelable     点击外部是否关闭
     * @param isBackCancelable 返回键是否关闭
     */
    public ButtomDialogView(Context context, View view, boolean isCancelable, boolean isBackCancelable) {
        super(context, R.style.CustomDialog);
        setContentView(view);
        setCanceledOnTouchOutside(isCancelable);
        setCancelable(isBackCancelable);
        // The window changes come after setContentView. MATCH_PARENT width and WRAP_CONTENT height
        // let the content set the dialog's height.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
