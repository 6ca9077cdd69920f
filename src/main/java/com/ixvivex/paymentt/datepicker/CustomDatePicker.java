/*
 * Builds a bottom-anchored dialog in code, with a cancel/confirm bar above five NumberPicker
 * columns for year, month, day, hour and minute. The year range comes from the begin and end
 * timestamps. Month, hour and minute have fixed ranges, and the day maximum is recomputed from the
 * chosen year and month. show(long) clamps the start time into [begin, end], fills every picker
 * and then displays the dialog. Confirm dismisses the dialog and passes the picked time, clamped
 * again, to the callback. When setCanShowPreciseTime(false) is set, the hour and minute columns
 * are hidden and the picked time falls at midnight.
 */
package com.ixvivex.paymentt.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 底部弹出的日期选择框：年、月、日，setCanShowPreciseTime(true) 时再加时、分。
 * 可选范围为构造时给出的开始与结束时间。
 */
public class CustomDatePicker extends Dialog {

    /**
     * Receives the picked time in milliseconds, already clamped into the constructor's range.
     */
    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Callback mCallback;
    /**
     * The begin and end bounds limit only the year picker; month and day in a boundary year can go
     * past them, so getSelectedTime clamps instead. Example: begin is 2020-03-15 and the user
     * picks 2020-01-01, so the callback gets the begin timestamp.
     */
    private final long mBeginTimestamp;
    private final long mEndTimestamp;
    private final NumberPicker mYearPicker;
    private final NumberPicker mMonthPicker;
    private final NumberPicker mDayPicker;
    private final NumberPicker mHourPicker;
    private final NumberPicker mMinutePicker;
    /**
     * The column LinearLayout that wraps the picker and its unit label, so hiding it removes both.
     */
    private final View mHourColumn;
    private final View mMinuteColumn;
    /**
     * Defaults to true, matching the hour and minute columns, which start visible.
     */
    private boolean mCanShowPreciseTime = true;
    private boolean mCanShowAnim = true;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        super(context);
        mCallback = callback;
        mBeginTimestamp = beginTimestamp;
        mEndTimestamp = endTimestamp;
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = newText(context, "取消");
        TextView confirm = newText(context, "确定");
        confirm.setTextColor(Color.parseColor("#FF7B1E"));
        View space = new View(context);
        bar.addView(cancel);
        // The zero-width spacer with weight 1 takes all spare width, which pushes confirm to the
        // right edge.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        mYearPicker = addColumn(pickers, context, "年");
        mMonthPicker = addColumn(pickers, context, "月");
        mDayPicker = addColumn(pickers, context, "日");
        mHourPicker = addColumn(pickers, context, "时");
        mMinutePicker = addColumn(pickers, context, "分");
        // addColumn returns only the picker, so the column is recovered as the picker's parent.
        mHourColumn = (View) mHourPicker.getParent();
        mMinuteColumn = (View) mMinutePicker.getParent();
        root.addView(pickers);

        Calendar begin = Calendar.getInstance();
        begin.setTimeInMillis(beginTimestamp);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(endTimestamp);
        // Years are read in the default time zone, the same zone getSelectedTime uses to build the
        // result.
        mYearPicker.setMinValue(begin.get(Calendar.YEAR));
        mYearPicker.setMaxValue(end.get(Calendar.YEAR));
        mMonthPicker.setMinValue(1);
        mMonthPicker.setMaxValue(12);
        mDayPicker.setMinValue(1);
        // This is a placeholder of 31; updateDays narrows it once the year and month are known,
        // for example in show(long).
        mDayPicker.setMaxValue(31);
        mHourPicker.setMinValue(0);
        mHourPicker.setMaxValue(23);
        mMinutePicker.setMinValue(0);
        mMinutePicker.setMaxValue(59);

        NumberPicker.OnValueChangeListener changeDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        // Only year and month change the length of a month, so the day, hour and minute pickers
        // get no listener.
        mYearPicker.setOnValueChangedListener(changeDays);
        mMonthPicker.setOnValueChangedListener(changeDays);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker values survive dismiss(), so reading them after dismissing still
                // gives the chosen time.
                dismiss();
                mCallback.onTimeSelected(getSelectedTime());
            }
        });

        setContentView(root);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and wrap-content height make the dialog a strip across the bottom of the
        // screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView newText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        // Padding values are raw pixels, not dp.
        tv.setPadding(40, 30, 40, 30);
        return tv;
    }

    private static NumberPicker addColumn(LinearLayout parent, Context context, String unit) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.HORIZONTAL);
        column.setGravity(Gravity.CENTER_VERTICAL);
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so no
        // keyboard appears and values change only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        column.addView(picker);
        TextView label = new TextView(context);
        label.setText(unit);
        column.addView(label);
        parent.addView(column);
        return picker;
    }

    /**
     * 当月天数随年、月变化
     */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar months are 0-based, hence the minus 1. Day 1 is always valid, and clear()
        // removes leftover time fields.
        c.set(mYearPicker.getValue(), mMonthPicker.getValue() - 1, 1);
        // Example: year 2024, month 2 gives 29. NumberPicker lowers its current value to a new,
        // smaller maximum, so a selected 31 becomes 29.
        mDayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * 选中的时间，超出范围时取边界
     */
    private long getSelectedTime() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds; without precise time, the hour and minute also
        // stay 0, which gives midnight.
        c.clear();
        c.set(mYearPicker.getValue(), mMonthPicker.getValue() - 1, mDayPicker.getValue());
        if (mCanShowPreciseTime) {
            c.set(Calendar.HOUR_OF_DAY, mHourPicker.getValue());
            c.set(Calendar.MINUTE, mMinutePicker.getValue());
        }
        // Clamps into [begin, end]. Example: with end at 2025-12-31 00:00, picking 2025-12-31
        // 08:30 returns the end timestamp.
        return Math.min(Math.max(c.getTimeInMillis(), mBeginTimestamp), mEndTimestamp);
    }

    /**
     * 显示并选中给定时间
     */
    public void show(long timestamp) {
        Calendar c = Calendar.getInstance();
        // The same clamp as on confirm, so the wheels open on a time inside the range.
        c.setTimeInMillis(Math.min(Math.max(timestamp, mBeginTimestamp), mEndTimestamp));
        mYearPicker.setValue(c.get(Calendar.YEAR));
        mMonthPicker.setValue(c.get(Calendar.MONTH) + 1);
        // The day maximum must match the new year and month before the day is set. Example: if the
        // old maximum was 28 (February) and the target is January 31, setting the day first would
        // cut it to 28.
        updateDays();
        mDayPicker.setValue(c.get(Calendar.DAY_OF_MONTH));
        // Hour and minute are filled even when their columns are hidden; getSelectedTime ignores
        // them then.
        mHourPicker.setValue(c.get(Calendar.HOUR_OF_DAY));
        mMinutePicker.setValue(c.get(Calendar.MINUTE));
        // The animation is chosen on every show, so setCanShowAnim only takes effect at the next
        // show(long); 0 means no animation.
        getWindow().setWindowAnimations(mCanShowAnim ? android.R.style.Animation_InputMethod : 0);
        show();
    }

    /**
     * 是否允许点击屏幕或物理返回键关闭
     */
    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // A single flag covers both the back key and touches outside the dialog.
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * 是否显示时和分
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
        // GONE rather than INVISIBLE, so the remaining columns re-center in the row.
        mHourColumn.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
        mMinuteColumn.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否循环滚动
     */
    public void setScrollLoop(boolean canLoop) {
        mYearPicker.setWrapSelectorWheel(canLoop);
        mMonthPicker.setWrapSelectorWheel(canLoop);
        mDayPicker.setWrapSelectorWheel(canLoop);
        mHourPicker.setWrapSelectorWheel(canLoop);
        mMinutePicker.setWrapSelectorWheel(canLoop);
    }

    /**
     * 是否显示弹出动画
     */
    public void setCanShowAnim(boolean canShowAnim) {
        // Read only in show(long).
        mCanShowAnim = canShowAnim;
    }
}
