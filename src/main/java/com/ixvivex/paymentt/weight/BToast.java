/*
 * Builds a toast whose view is a padded, rounded TextView tinted by outcome and centred on screen,
 * all created from the application context.
 */
package com.ixvivex.paymentt.weight;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivex.paymentt.MyApplication;

/**
 * 带底色的提示：成功为绿色，失败为红色。
 */
public class BToast {

    /**
     * @param seconds   显示秒数，超过2秒按长时间显示
     * @param isSucceed 是否成功提示
     */
    public static void showText(String text, int seconds, boolean isSucceed) {
        float density = MyApplication.getContext().getResources().getDisplayMetrics().density;
        TextView textView = new TextView(MyApplication.getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        // Padding and corner radius are dp values scaled by density. At density 2.0 the padding is
        // 32 px at the sides and 20 px at top and bottom, and the radius is 16 px.
        textView.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(isSucceed ? 0xE64CAF50 : 0xE6E53935);
        background.setCornerRadius(8 * density);
        textView.setBackground(background);

        // Only two durations exist: 3 or more seconds gives LENGTH_LONG, and 2 or fewer gives
        // LENGTH_SHORT. The text given here is replaced on screen by the custom view set next.
        Toast toast = Toast.makeText(MyApplication.getContext(), text, seconds > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setView(textView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
