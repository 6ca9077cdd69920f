/*
 * Wires VoucherActivity to its layout: the constructor finds each required view in the source view
 * and stores it in the activity's fields. It also attaches a click listener to rl_back that
 * forwards to onViewClicked. unbind clears those fields and the listener, and can run only once
 * per binding.
 */
package com.ixvivex.paymentt.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;

public class VoucherActivity_ViewBinding implements Unbinder {
  private VoucherActivity target;

  private View rlBackView;

  public VoucherActivity_ViewBinding(VoucherActivity target) {
    // Uses the window's decor view as the search root, so it only finds views after the activity
    // has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public VoucherActivity_ViewBinding(final VoucherActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing or the
    // view has the wrong type.
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_stayMoney = Utils.findRequiredViewAsType(source, R.id.tv_stayMoney, "field 'tv_stayMoney'", TextView.class);
    target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    // Kept only so unbind can remove the click listener later.
    rlBackView = view;
    // A debouncing listener drops extra clicks that arrive in quick succession, so one tap does
    // not trigger Back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    VoucherActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_stayMoney = null;
    target.ll_null = null;
    target.recyclerView = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
