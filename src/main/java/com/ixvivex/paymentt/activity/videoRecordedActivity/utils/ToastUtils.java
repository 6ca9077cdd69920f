/*
 * Shows msg as a short-duration toast in the given context; each call creates and shows a new
 * Toast.
 */
package com.ixvivex.paymentt.activity.videoRecordedActivity.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时 Toast
 */
public class ToastUtils {

    public static void s(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
