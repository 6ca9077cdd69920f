/*
 * Binds RegisterMiddle2Act's annotated views and click handler. The constructor looks up each
 * required id under the source view, assigns tvmcc and etshortName, and gives tvmcc, tv_go and
 * tv_back debouncing listeners that all forward to onViewClicked. unbind reverses this once,
 * clearing the fields and the listeners.
 */
package com.ixvivex.paymentt.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;

/**
 * 注册界面2
 * */

public class RegisterMiddle2Act_ViewBinding implements Unbinder {
  private RegisterMiddle2Act target;

  private View tvmccView;
  private View goView;
  private View backView;



  public RegisterMiddle2Act_ViewBinding(RegisterMiddle2Act target) {
    // With no root given, the activity window's decor view is used as the source.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterMiddle2Act_ViewBinding(final RegisterMiddle2Act target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the text names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.tvmcc, "field 'tvmcc' and method 'onViewClicked'");
    target.tvmcc = Utils.castView(view, R.id.tvmcc, "field 'tvmcc'", TextView.class);
    tvmccView = view;
    // Debouncing drops repeated clicks that arrive before the current click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etshortName = Utils.findRequiredViewAsType(source, R.id.etshortName, "field 'etshortName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'onViewClicked'");
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterMiddle2Act target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvmcc = null;
    target.etshortName = null;

    // Removing the listeners leaves the views holding no reference back to the activity.
    tvmccView.setOnClickListener(null);
    tvmccView = null;
    goView.setOnClickListener(null);
    goView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
