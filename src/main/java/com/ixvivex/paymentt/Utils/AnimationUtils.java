/*
 * Fades a view out or in over a duration in milliseconds, keeping one static alpha animation per
 * direction; a null view or negative duration does nothing.
 */
package com.ixvivex.paymentt.Utils;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class AnimationUtils {
    private static AlphaAnimation mHideAnimation, mShowAnimation;
    //隐藏View的动画
    public static void setHideAnimation(View view, int duration) {
        if (null == view || duration < 0) {
            return;
        }
        // Shared across views: hiding a second view cancels a hide still running on the first;
        // show calls work the same way.
        if (null != mHideAnimation) {
            mHideAnimation.cancel();
        }
        mHideAnimation = new AlphaAnimation(1.f, 0.f);
        mHideAnimation.setDuration(duration);
        mHideAnimation.setFillAfter(true);
        view.startAnimation(mHideAnimation);
    }
    //显示View的动画
    public static void setShowAnimation(View view, int duration) {
        if (null == view || duration < 0) {
            return;
        }
        if (null != mShowAnimation) {
            mShowAnimation.cancel();
        }
        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(duration);
        mShowAnimation.setFillAfter(true);
        view.startAnimation(mShowAnimation);
    }
}
