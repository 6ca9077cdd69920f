/*
 * Connects MyExchangeListActivity's @BindView fields and its rl_back click handler to views found
 * in a source view, and undoes that in unbind. Each required view is looked up by id, and a
 * debouncing listener forwards back-button clicks to the activity's onClick.
 */
package com.ixvivex.paymentt.activity.user;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;

public class MyExchangeListActivity_ViewBinding implements Unbinder {
    private MyExchangeListActivity target;

    private View rlBackView;

    /**
     * Uses the window's decor view as the source, so lookups cover the whole activity layout.
     */
    public MyExchangeListActivity_ViewBinding(MyExchangeListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyExchangeListActivity_ViewBinding(final MyExchangeListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or of another type, naming the
        // field in its message.
        target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
        rlBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MyExchangeListActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_null = null;
        target.recyclerView = null;

        // Removing the listener drops the anonymous class's reference to target.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
    }
}
