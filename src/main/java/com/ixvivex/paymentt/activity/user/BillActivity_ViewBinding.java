/*
 * Binds BillActivity's ll_null and recyclerView fields to the views with those ids and routes
 * clicks on rl_back to onViewClicked. unbind undoes these links.
 */
package com.ixvivex.paymentt.activity.user;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;

public class BillActivity_ViewBinding implements Unbinder {
  private BillActivity target;

  private View backRlView;

  public BillActivity_ViewBinding(BillActivity target) {
    // With no source view given, views are looked up under the activity window's decor view, so
    // the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BillActivity_ViewBinding(final BillActivity target, View source) {
    this.target = target;

    View view;
    target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    backRlView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding one to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BillActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_null = null;
    target.recyclerView = null;

    // Removing the listener stops the back view from calling into the released activity.
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
