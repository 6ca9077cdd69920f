/*
 * Keeps a single Toast built on the application context. Each later message replaces that Toast's
 * text and shows it again instead of queueing a new one. reset clears it so the next call builds a
 * fresh Toast. shake plays the shake animation on any view.
 */
package com.ixvivex.paymentt.weight;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ixvivex.paymentt.MyApplication;
import com.ixvivex.paymentt.R;

/**
 * 单例Toast：连续提示时只更新文字，不会排队。
 */
public class ToastUtil {
    /**
     * Null until the first showToast and again after every reset.
     */
    private static Toast toast;

    public static void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    //输入框抖动提示
    public static void shake(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.shake));
    }

    //页面销毁时调用，下次提示重新创建
    public static void reset() {
        toast = null;
    }
}
