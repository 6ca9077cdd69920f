/*
 * Connects VerificationExchangeDetailsAct to its layout. The constructor fills six view fields by
 * id and gives four clickable views a debouncing listener that forwards to the activity's onClick.
 * unbind clears those fields and listeners, and because it nulls target first, a second call
 * throws IllegalStateException.
 */
package com.ixvivex.paymentt.activity.bus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.weight.X5WebView;

public class VerificationExchangeDetailsAct_ViewBinding implements Unbinder {
    /**
     * Kept until unbind so the activity's view fields can be cleared there.
     */
    private VerificationExchangeDetailsAct target;

    /**
     * Kept so that unbind can detach each click listener.
     */
    private View backView;
    private View verificationListView;
    private View deleteView;
    private View saveView;

    public VerificationExchangeDetailsAct_ViewBinding(VerificationExchangeDetailsAct target) {
        // The decor view is the root, so ids are found anywhere in the activity window.
        this(target, target.getWindow().getDecorView());
    }

    public VerificationExchangeDetailsAct_ViewBinding(final VerificationExchangeDetailsAct target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.tvActName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'tvActName'", TextView.class);
        target.tvActTime = Utils.findRequiredViewAsType(source, R.id.tv_act_time, "field 'tvActTime'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvMun = Utils.findRequiredViewAsType(source, R.id.tv_mun, "field 'tvMun'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", X5WebView.class);

        backView = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
        // The debouncing listener ignores a repeat click that comes before the previous one has
        // been posted back, so delete and save dialogs open once per tap.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        verificationListView = Utils.findRequiredView(source, R.id.tv_verification_list, "method 'onClick'");
        verificationListView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        deleteView = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        saveView = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        VerificationExchangeDetailsAct target = this.target;
        // A null target means unbind already ran, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvActName = null;
        target.tvActTime = null;
        target.tvScore = null;
        target.tvMun = null;
        target.tvContent = null;
        target.webView = null;

        // Listeners are cleared before the references are dropped, so the views no longer call
        // into the activity.
        backView.setOnClickListener(null);
        backView = null;
        verificationListView.setOnClickListener(null);
        verificationListView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
