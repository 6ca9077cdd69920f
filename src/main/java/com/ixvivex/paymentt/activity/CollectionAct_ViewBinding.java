/*
 * Binds CollectionAct's views by id and routes clicks on rl_back to onViewClicked through a
 * debouncing listener. unbind reverses this by clearing the bound fields and the click listener,
 * and a second call to it throws IllegalStateException.
 */
package com.ixvivex.paymentt.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;

public class CollectionAct_ViewBinding implements Unbinder {
  private CollectionAct target;

  private View rlBackView;

  public CollectionAct_ViewBinding(CollectionAct target) {
    // Uses the activity's decor view as the root that is searched for ids.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionAct_ViewBinding(final CollectionAct target, View source) {
    this.target = target;

    View view;
    target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    // Kept so that unbind can remove the listener.
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectionAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_null = null;
    target.recyclerView = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
