/*
 * Builds a confirm dialog in code: a bold title, a centered message, a divider, and a row of two
 * buttons split by a thin vertical line. The chainable setters only store text. refreshView copies
 * that text into the views, and show() calls it before displaying, so a setter called while the
 * dialog is open takes effect on the next show(). Button taps go to the listener field. The dialog
 * never dismisses itself, so the listener must close it. Touches outside the panel do not close
 * it.
 */
package com.ixvivex.paymentt.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvivex.paymentt.R;

/**
 * 确认对话框：标题、内容和底部两个按钮（setSingle(true)时只有确定按钮）。
 * 可重复使用，每次show()按最新设置的文字刷新。
 */
public class CommonDialog extends Dialog {
    /**
     * These views are built once in the constructor and reused by every later show(), so they
     * always hold the text from the most recent refresh.
     */
    private TextView titleTv;
    private TextView messageTv;
    private TextView negtiveBn;
    private TextView positiveBn;
    private View columnLineView;

    /**
     * Stored text only. An empty title hides the title row, and empty button texts fall back to
     * defaults; both are resolved in refreshView.
     */
    private String message;
    private String title;
    private String positive;
    private String negtive;
    /**
     * When true, refreshView hides the negative button and the vertical divider, leaving only the
     * positive button.
     */
    private boolean isSingle = false;

    /**
     * The field is public and is also set by setOnClickBottomListener. While it is null, taps on
     * either button do nothing.
     */
    public OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
        float density = context.getResources().getDisplayMetrics().density;
        // 16dp in pixels, used for the title and message padding; at density 2.0 this is 32 px.
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // A minimum width of 280dp keeps a short message from shrinking the panel; at density 2.0
        // this is 560 px.
        layout.setMinimumWidth((int) (280 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextSize(17);
        titleTv.setTextColor(context.getResources().getColor(R.color.text_black));
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        // The bottom padding is zero because the message below adds its own top padding, so the
        // gap between them is one padding rather than two.
        titleTv.setPadding(padding, padding, padding, 0);
        layout.addView(titleTv);

        messageTv = new TextView(context);
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setTextSize(15);
        messageTv.setTextColor(context.getResources().getColor(R.color.text_black));
        messageTv.setPadding(padding, padding, padding, padding);
        layout.addView(messageTv);

        View lineView = new View(context);
        lineView.setBackgroundColor(0xFFE5E5E5);
        // The height is 1 pixel, not 1dp, so the separator stays a hairline on every density.
        layout.addView(lineView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        negtiveBn = createButton(context, 0xFF999999);
        // Width 0 with weight 1 on both buttons splits the row in half. When the negative button
        // is GONE, the positive button's weight takes the whole width.
        bottomLayout.addView(negtiveBn, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        columnLineView = new View(context);
        columnLineView.setBackgroundColor(0xFFE5E5E5);
        // This 1 px vertical divider is hidden together with the negative button in single mode.
        bottomLayout.addView(columnLineView, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        positiveBn = createButton(context, context.getResources().getColor(R.color.colorPrimary));
        bottomLayout.addView(positiveBn, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        layout.addView(bottomLayout);

        setContentView(layout);
        // Only outside touches are blocked here; the back key still cancels, because Dialog is
        // cancelable by default.
        setCanceledOnTouchOutside(false);

        // The listener field is read when the click happens, not captured here, so a listener set
        // after construction still receives taps.
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    /**
     * A plain TextView styled as a button. The color differs per button (grey for negative,
     * primary for positive), and the text is set later by refreshView.
     */
    private TextView createButton(Context context, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(color);
        return button;
    }

    /**
     * 按当前设置刷新控件：没有标题时隐藏标题，按钮文字为空时用“确定”“取消”。
     */
    private void refreshView() {
        // TextUtils.isEmpty treats both null and "" as no title, so either one collapses the title
        // row with GONE.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        // The message is set even when null, which leaves the message area blank but still padded.
        messageTv.setText(message);
        positiveBn.setText(TextUtils.isEmpty(positive) ? "确定" : positive);
        negtiveBn.setText(TextUtils.isEmpty(negtive) ? "取消" : negtive);
        // The negative button and the column divider are toggled together, so single mode never
        // shows a divider with nothing beside it.
        negtiveBn.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        columnLineView.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    @Override
    public void show() {
        // Refreshing before super.show() means the first visible frame already shows the latest
        // setter values.
        refreshView();
        super.show();
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public CommonDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    /**
     * Receives taps on the two bottom buttons, once per tap, including repeated taps while the
     * dialog stays open.
     */
    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        void onPositiveClick();

        /**
         * 点击取消按钮事件
         */
        void onNegtiveClick();
    }
}
