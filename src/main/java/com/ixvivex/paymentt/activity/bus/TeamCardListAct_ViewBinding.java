/*
 * Connects TeamCardListAct's annotated fields and click handler to its views. The constructor
 * looks up ll_null and recycleview, failing if either is missing or of the wrong type, and routes
 * rl_back clicks through a debouncing listener to onClick. unbind clears those fields and the
 * listener, and it may run only once.
 */
package com.ixvivex.paymentt.activity.bus;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;

public class TeamCardListAct_ViewBinding implements Unbinder {
    private TeamCardListAct target;

    private View view7f09032d;

    /**
     * Uses the window's decor view as the root for all lookups.
     */
    public TeamCardListAct_ViewBinding(TeamCardListAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public TeamCardListAct_ViewBinding(final TeamCardListAct target, View source) {
        this.target = target;

        View view;
        target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
        view7f09032d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TeamCardListAct target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_null = null;
        target.recyclerView = null;

        view7f09032d.setOnClickListener(null);
        view7f09032d = null;
    }
}
