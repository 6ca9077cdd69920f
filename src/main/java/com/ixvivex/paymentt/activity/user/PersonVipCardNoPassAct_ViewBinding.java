/*
 * Connects PersonVipCardNoPassAct to its layout: the constructor fills the activity's ll_null and
 * recyclerView fields from the source view. It also gives three clickable views debounced
 * listeners that all forward to target.onViewClick, which tells them apart by view id. unbind
 * reverses each step, and a second call throws, so each binding instance can be torn down exactly
 * once.
 */
package com.ixvivex.paymentt.activity.user;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;

public class PersonVipCardNoPassAct_ViewBinding implements Unbinder {
  private PersonVipCardNoPassAct target;

  /**
   * Each clickable view is kept here only so unbind can detach its listener and drop the
   * reference.
   */
  private View rlBackView;

  private View tvHaspassView;

  private View rlVouchersView;

  @UiThread
  public PersonVipCardNoPassAct_ViewBinding(PersonVipCardNoPassAct target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonVipCardNoPassAct_ViewBinding(final PersonVipCardNoPassAct target, View source) {
    this.target = target;

    View view;
    target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    // The description string is used only to build the error message if R.id.rl_back is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClick'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_haspass, "method 'onViewClick'");
    tvHaspassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vouchers, "method 'onViewClick'");
    rlVouchersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonVipCardNoPassAct target = this.target;
    // A null target marks bindings that were already cleared, so a repeated unbind is rejected
    // here instead of hitting a null listener view below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_null = null;
    target.recyclerView = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvHaspassView.setOnClickListener(null);
    tvHaspassView = null;
    rlVouchersView.setOnClickListener(null);
    rlVouchersView = null;
  }
}
