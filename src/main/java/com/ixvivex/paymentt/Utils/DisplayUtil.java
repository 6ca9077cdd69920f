/*
 * Converts dp to pixels; adding 0.5 rounds, e.g. 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
 */
package com.ixvivex.paymentt.Utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    public static int dipToPix(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
