/*
 * Creates a new CustomDialog with the CustomDialog style and the given message on every call;
 * nothing is cached.
 */
package com.ixvivex.paymentt.weight;

import android.app.Dialog;
import android.content.Context;

import com.ixvivex.paymentt.R;

/**
 * 基类页面用的加载对话框。
 */
public class LoadingDialog {

    public static Dialog getInstance(Context context, String message) {
        return new CustomDialog(context, R.style.CustomDialog, message);
    }
}
