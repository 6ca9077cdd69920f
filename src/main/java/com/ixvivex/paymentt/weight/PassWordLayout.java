/*
 * A custom-drawn six-box PIN entry. A tap takes focus and opens the soft keyboard. Digit key
 * events append to an internal buffer, delete removes the last digit, and every change triggers a
 * redraw. onCheckIsTextEditor and onCreateInputConnection let the input method treat the view as a
 * text target and request a numeric password keyboard. Callers read the digits with getPassString;
 * the boxes only ever show a dot per digit.
 */
package com.ixvivex.paymentt.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * 支付密码输入框：一排6个格子，输入数字显示圆点，删除键退格。
 */
public class PassWordLayout extends View {
    /**
     * Both the number of boxes drawn and the maximum number of digits accepted.
     */
    private static final int COUNT = 6;
    /**
     * Holds only the digits 0-9, with length kept between 0 and COUNT by onKeyDown.
     */
    private final StringBuilder mPassword = new StringBuilder();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PassWordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without focusability in touch mode, requestFocus in the click handler would fail and key
        // events would not reach this view.
        setFocusableInTouchMode(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is shown only after focus is requested, so its input goes to this
                // view.
                imm.showSoftInput(PassWordLayout.this, 0);
            }
        });
    }

    /**
     * 已输入的密码
     */
    public String getPassString() {
        return mPassword.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_0 through KEYCODE_9 are consecutive, so subtracting KEYCODE_0 gives the digit;
        // KEYCODE_7 appends 7.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // A seventh digit is ignored but still consumed below, so it does not fall through to
            // other handlers.
            if (mPassword.length() < COUNT) {
                mPassword.append(keyCode - KeyEvent.KEYCODE_0);
                invalidate();
            }
            return true;
        }
        // Delete on an empty buffer is consumed and changes nothing.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (mPassword.length() > 0) {
                mPassword.deleteCharAt(mPassword.length() - 1);
                invalidate();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // A connection created with fullEditor false keeps no editable text of its own, so the
        // typed digits have to reach this view as the key events onKeyDown handles.
        return new BaseInputConnection(this, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height follows the parent only when it is exact; otherwise it is one box width, e.g.
        // width 600 gives height 100 and square boxes.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width / COUNT;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One pixel is subtracted so the last box's right and bottom strokes fall inside the view;
        // a width of 601 gives boxes 100 wide.
        float boxWidth = (getWidth() - 1) / (float) COUNT;
        float height = getHeight() - 1;
        for (int i = 0; i < COUNT; i++) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(1);
            mPaint.setColor(Color.GRAY);
            canvas.drawRect(i * boxWidth, 0, (i + 1) * boxWidth, height, mPaint);
            if (i < mPassword.length()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Color.BLACK);
                // The dot's radius is an eighth of the box's smaller side, so a 100 by 100 box
                // gets a radius of 12.5.
                canvas.drawCircle((i + 0.5f) * boxWidth, height / 2, Math.min(boxWidth, height) / 8, mPaint);
            }
        }
    }
}
