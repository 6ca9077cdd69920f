/*
 * Connects PersonVipCardListAct's annotated fields and click method to views found by id under a
 * source view, which defaults to the window's decor view. Both tv_remove and rl_back forward
 * clicks to target.onClick through Butter Knife's DebouncingOnClickListener. unbind reverses this
 * once by clearing the fields and listeners; a second call throws.
 */
package com.ixvivex.paymentt.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;

public class PersonVipCardListAct_ViewBinding implements Unbinder {
  private PersonVipCardListAct target;

  /**
   * Kept only so unbind can detach the rl_back listener.
   */
  private View view2131297069;

  /**
   * Kept only so unbind can detach the tv_remove listener.
   */
  private View view2131297499;

  public PersonVipCardListAct_ViewBinding(PersonVipCardListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonVipCardListAct_ViewBinding(final PersonVipCardListAct target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is missing or has the wrong view type, and the
    // message names the field.
    target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tv_remove' and method 'onClick'");
    target.tv_remove = Utils.castView(view, R.id.tv_remove, "field 'tv_remove'", TextView.class);
    view2131297499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view2131297069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonVipCardListAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_null = null;
    target.recyclerView = null;
    target.tv_remove = null;

    view2131297499.setOnClickListener(null);
    view2131297499 = null;
    view2131297069.setOnClickListener(null);
    view2131297069 = null;
  }
}
