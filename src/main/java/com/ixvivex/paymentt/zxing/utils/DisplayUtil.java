/*
 * Static screen metrics set from outside, and a pixel to dp conversion.
 */
package com.ixvivex.paymentt.zxing.utils;

import android.content.Context;

/**
 * 屏幕参数，MyApplication 启动时填入
 */
public class DisplayUtil {

    public static float density;
    public static int densityDPI;
    public static int screenWidthPx;
    public static int screenhightPx;
    public static int screenWidthDip;
    public static int screenHightDip;

    public static int px2dip(Context context, int pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Dividing by density and adding 0.5 before the cast rounds positive values, e.g. 100 px
        // at density 3.0 gives 33.33 + 0.5 = 33.83, returned as 33.
        return (int) (pxValue / scale + 0.5f);
    }
}
