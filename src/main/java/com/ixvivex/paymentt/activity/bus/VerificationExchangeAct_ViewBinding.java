/*
 * Connects VerificationExchangeAct to its layout. The constructor looks up seven views by id and
 * stores them in the activity's fields. It also gives seven clickable views a debouncing listener
 * that forwards to the activity's onClick, which branches on the view id. unbind reverses both
 * steps by nulling the fields and detaching the listeners. It works only once, because a second
 * call throws IllegalStateException.
 */
package com.ixvivex.paymentt.activity.bus;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.weight.X5WebView;

public class VerificationExchangeAct_ViewBinding implements Unbinder {
    /**
     * Held until unbind so the activity's view fields can be cleared there; null afterwards marks
     * the binding as released.
     */
    private VerificationExchangeAct target;

    /**
     * Each clickable view is kept so that unbind can remove its listener.
     */
    private View sureView;
    private View backView;
    private View rankingIntegralView;
    private View addView;
    private View manuallyEnterView;
    private View cleanView;
    private View clean2View;

    public VerificationExchangeAct_ViewBinding(VerificationExchangeAct target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public VerificationExchangeAct_ViewBinding(final VerificationExchangeAct target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.tvMun = Utils.findRequiredViewAsType(source, R.id.tv_mun, "field 'tvMun'", TextView.class);
        target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
        target.rlManuallyEnter = Utils.findRequiredViewAsType(source, R.id.rl_manually_enter, "field 'rlManuallyEnter'", RelativeLayout.class);
        target.rlManuallyEnterResult = Utils.findRequiredViewAsType(source, R.id.rl_manually_enter_result, "field 'rlManuallyEnterResult'", RelativeLayout.class);
        target.etMun = Utils.findRequiredViewAsType(source, R.id.et_mun, "field 'etMun'", EditText.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", X5WebView.class);

        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // posted back on the main thread, so a quick double tap on confirm reaches onClick once.
        sureView = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
        sureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        backView = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        rankingIntegralView = Utils.findRequiredView(source, R.id.tv_ranking_integral, "method 'onClick'");
        rankingIntegralView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        addView = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        manuallyEnterView = Utils.findRequiredView(source, R.id.tv_manually_enter, "method 'onClick'");
        manuallyEnterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        cleanView = Utils.findRequiredView(source, R.id.tv_clean, "method 'onClick'");
        cleanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        clean2View = Utils.findRequiredView(source, R.id.tv_clean2, "method 'onClick'");
        clean2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        VerificationExchangeAct target = this.target;
        // target is nulled just below, so a second unbind sees null here and fails instead of
        // touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.tvMun = null;
        target.ll_null = null;
        target.recyclerView = null;
        target.rlManuallyEnter = null;
        target.rlManuallyEnterResult = null;
        target.etMun = null;
        target.webView = null;

        // Each listener is removed before its view reference is dropped, so the views stop calling
        // into the activity.
        sureView.setOnClickListener(null);
        sureView = null;
        backView.setOnClickListener(null);
        backView = null;
        rankingIntegralView.setOnClickListener(null);
        rankingIntegralView = null;
        addView.setOnClickListener(null);
        addView = null;
        manuallyEnterView.setOnClickListener(null);
        manuallyEnterView = null;
        cleanView.setOnClickListener(null);
        cleanView = null;
        clean2View.setOnClickListener(null);
        clean2View = null;
    }
}
