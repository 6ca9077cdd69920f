/*
 * A loading dialog built in code: a rounded, mostly opaque black panel with a spinning ProgressBar
 * above one white line of text. The theme and message are fixed at construction and there is no
 * setter, so a different message needs a new instance. Outside taps do not close it.
 */
package com.ixvivex.paymentt.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加一行提示文字。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC is about 80% opacity, so the screen behind stays faintly visible.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        TextView messageTv = new TextView(context);
        messageTv.setText(message);
        messageTv.setTextColor(Color.WHITE);
        // Half the padding above the text separates it from the spinner without adding extra
        // bottom space.
        messageTv.setPadding(0, padding / 2, 0, 0);
        layout.addView(messageTv);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }
}
