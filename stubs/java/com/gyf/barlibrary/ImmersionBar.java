// Stands in for ImmersionBar 2.x (com.gyf.barlibrary.ImmersionBar): one instance per Activity whose
// init() makes the status bar transparent with the content laid out under it.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class ImmersionBar {

    private static final Map<Activity, ImmersionBar> INSTANCES = new HashMap<>();

    private final Activity activity;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = INSTANCES.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            INSTANCES.put(activity, bar);
        }
        return bar;
    }

    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    // Releases the instance kept for the Activity.
    public void destroy() {
        INSTANCES.remove(activity);
    }
}
