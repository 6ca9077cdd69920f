/*
 * Sets the ll_null and recyclerView fields of PersonVipCardHasPassAct and sends rl_back clicks to
 * its onViewClick, matching the @BindView and @OnClick annotations there. unbind clears those
 * fields and the listener.
 */
package com.ixvivex.paymentt.activity.user;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;

public class PersonVipCardHasPassAct_ViewBinding implements Unbinder {
  private PersonVipCardHasPassAct target;

  private View rlBackView;

  public PersonVipCardHasPassAct_ViewBinding(PersonVipCardHasPassAct target) {
    // The binding looks views up in the window's decor view, so the layout must already be set, or
    // the required views will not be found.
    this(target, target.getWindow().getDecorView());
  }

  public PersonVipCardHasPassAct_ViewBinding(final PersonVipCardHasPassAct target, View source) {
    this.target = target;

    target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    rlBackView = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClick'");
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClick.
    rlBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PersonVipCardHasPassAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call hit the check above and throw
    // IllegalStateException.
    this.target = null;

    target.ll_null = null;
    target.recyclerView = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
