/*
 * Attaches debounced click listeners to seven views in a MainFragment's layout, and each listener
 * passes the clicked View to the fragment's onViewClicked; nothing is assigned into the fragment's
 * fields. The views are kept in fields so that unbind can remove the listeners, and unbind may run
 * only once.
 */
package com.ixvivex.paymentt.mainfragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;
  /**
   * These seven fields are used only by unbind, and they stay non-null between construction and
   * unbind.
   */
  private View view7f09022e;
  private View view7f090209;
  private View view7f090369;
  private View view7f0901ef;
  private View view7f0901cb;
  private View view7f0901f3;
  private View view7f090451;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw IllegalStateException, so a layout lacking any of
    // the seven views fails at bind time.
    view = Utils.findRequiredView(source, R.id.ll_choose, "method 'onViewClicked'");
    view7f09022e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same method with the clicked View, so distinguishing the
        // sources is left to onViewClicked.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vipmarket, "method 'onViewClicked'");
    view7f090209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    view7f090369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map, "method 'onViewClicked'");
    view7f0901ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_feelact, "method 'onViewClicked'");
    view7f0901cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mycard, "method 'onViewClicked'");
    view7f0901f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_can, "method 'onViewClicked'");
    view7f090451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // No fragment field is cleared here, so the field can be tested and nulled directly without a
    // local copy; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the anonymous class that captured the constructor's target
    // parameter, which is the reference to the fragment held through these views.
    view7f09022e.setOnClickListener(null);
    view7f09022e = null;
    view7f090209.setOnClickListener(null);
    view7f090209 = null;
    view7f090369.setOnClickListener(null);
    view7f090369 = null;
    view7f0901ef.setOnClickListener(null);
    view7f0901ef = null;
    view7f0901cb.setOnClickListener(null);
    view7f0901cb = null;
    view7f0901f3.setOnClickListener(null);
    view7f0901f3 = null;
    view7f090451.setOnClickListener(null);
    view7f090451 = null;
  }
}
