/*
 * Draws a countdown ring: a faint full circle, a colored arc that grows clockwise from the top,
 * and the whole seconds left in the middle. A linear ValueAnimator moves mProgress from 0 to 1
 * over the countdown time and redraws on every update. onDraw derives both the arc and the number
 * from mProgress alone. setCountdownTime must come before startCountDown, because the duration is
 * read only when the animator starts.
 */
package com.ixvivex.paymentt.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ixvivex.paymentt.R;

/**
 * 圆环倒计时：圆环随时间走完，中间显示剩余秒数，可暂停、继续和重置。
 */
public class CountDownView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mCountdownTime;
    /**
     * The elapsed fraction, from 0 to 1, written by the animator and read by onDraw.
     */
    private float mProgress;
    private ValueAnimator mAnimator;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param countdownTime 倒计时秒数
     */
    public void setCountdownTime(int countdownTime) {
        mCountdownTime = countdownTime;
    }

    public void startCountDown() {
        // Cancelling the previous animator first keeps two animators from writing mProgress at
        // once when the countdown is restarted.
        resetCountDown();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        // Seconds are converted to milliseconds with a long multiply, e.g. 5 becomes 5000 ms, and
        // large values cannot overflow int.
        mAnimator.setDuration(mCountdownTime * 1000L);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void pauseCountDown() {
        if (mAnimator != null) {
            mAnimator.pause();
        }
    }

    public void resumeCountDown() {
        if (mAnimator != null) {
            mAnimator.resume();
        }
    }

    /**
     * Dropping the animator makes later pause and resume calls do nothing until startCountDown
     * runs again.
     */
    public void resetCountDown() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mProgress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 3 * getResources().getDisplayMetrics().density;
        // The rect is inset by half the stroke width so the stroke's outer edge stays inside the
        // view bounds.
        mRect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(0x66FFFFFF);
        canvas.drawOval(mRect, mPaint);
        mPaint.setColor(getResources().getColor(R.color.colorPrimary));
        // The arc starts at -90 degrees, which is twelve o'clock. For example, progress 0.25
        // sweeps 90 degrees to three o'clock.
        canvas.drawArc(mRect, -90, 360 * mProgress, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(getHeight() / 3f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Rounding up shows whole seconds remaining. With 10 s at progress 0.05, the value is
        // ceil(9.5) = 10; it drops to 9 only after a full second and reaches 0 only at progress 1.
        int left = (int) Math.ceil(mCountdownTime * (1 - mProgress));
        // Subtracting half of (descent + ascent) from the center line centers the glyphs
        // vertically instead of sitting them on the baseline.
        canvas.drawText(left + "s", getWidth() / 2f, getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
