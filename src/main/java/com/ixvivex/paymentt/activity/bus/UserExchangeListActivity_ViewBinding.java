/*
 * Connects UserExchangeListActivity's annotated fields and click handler to its views, and
 * releases them again. The constructor looks up ll_null and recycleview, failing if either is
 * missing, and routes rl_back clicks to the activity's onClick. unbind clears those references.
 */
package com.ixvivex.paymentt.activity.bus;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;

public class UserExchangeListActivity_ViewBinding implements Unbinder {
  private UserExchangeListActivity target;

  private View rlBackView;

  public UserExchangeListActivity_ViewBinding(UserExchangeListActivity target) {
    // Uses the window's decor view as the root when searching for the views.
    this(target, target.getWindow().getDecorView());
  }

  public UserExchangeListActivity_ViewBinding(final UserExchangeListActivity target, View source) {
    this.target = target;

    View view;
    target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rlBackView = view;
    // The debouncing listener ignores clicks that come in quick succession before passing a click
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserExchangeListActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_null = null;
    target.recyclerView = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
