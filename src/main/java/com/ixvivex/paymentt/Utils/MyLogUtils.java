/*
 * Writes error-level log lines under one fixed tag; String.valueOf turns a null message into
 * "null".
 */
package com.ixvivex.paymentt.Utils;

import android.util.Log;

/**
 * 日志
 */
public class MyLogUtils {

    private static final String TAG = "9527";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
