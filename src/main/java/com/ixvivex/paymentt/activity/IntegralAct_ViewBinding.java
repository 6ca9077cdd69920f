/*
 * Butter Knife binding for IntegralAct: the constructor finds the list, empty view and balance
 * text under a root view and writes them into the activity's fields, then wires the back and
 * my-exchange views to onViewClicked through debouncing listeners. unbind() clears the fields and
 * both listeners exactly once.
 */
package com.ixvivex.paymentt.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;

public class IntegralAct_ViewBinding implements Unbinder {
  private IntegralAct target;

  private View rlBackView;

  private View tvMyExchangeView;

  @UiThread
  public IntegralAct_ViewBinding(IntegralAct target) {
    // Uses the window's decor view as the search root, so the layout must already be set; a
    // missing id makes the lookup throw instead of leaving a null field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralAct_ViewBinding(final IntegralAct target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    // Both clickable views route to the same onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_exchange, "method 'onViewClicked'");
    // Kept so unbind can remove this listener as well.
    tvMyExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralAct target = this.target;
    // Reading and clearing target first makes unbind single-use: a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ll_null = null;
    target.tvJifen = null;

    // Clearing both listeners drops the anonymous classes' references to the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvMyExchangeView.setOnClickListener(null);
    tvMyExchangeView = null;
  }
}
