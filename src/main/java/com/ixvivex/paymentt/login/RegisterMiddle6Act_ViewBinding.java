/*
 * Binds RegisterMiddle6Act's three image slots by id into its fields, and routes clicks from those
 * slots and from tv_back and tv_go to the activity's onViewClicked(View). The activity's @OnClick
 * lists the same five ids. unbind() clears the three fields, detaches all five listeners, and
 * throws if called a second time.
 */
package com.ixvivex.paymentt.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;

public class RegisterMiddle6Act_ViewBinding implements Unbinder {
  private RegisterMiddle6Act target;

  private View img06View;

  private View img07View;

  private View img08View;

  private View tvBackView;

  private View tvGoView;

  public RegisterMiddle6Act_ViewBinding(RegisterMiddle6Act target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterMiddle6Act_ViewBinding(final RegisterMiddle6Act target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the quoted field, when an id is missing from source, so each
    // of these ids must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.img06, "field 'img06' and method 'onViewClicked'");
    target.img06 = Utils.castView(view, R.id.img06, "field 'img06'", ImageView.class);
    img06View = view;
    // The debouncing listener ignores a repeat click until the main thread has handled the
    // previous one, which keeps a double tap from opening two photo dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img07, "field 'img07' and method 'onViewClicked'");
    target.img07 = Utils.castView(view, R.id.img07, "field 'img07'", ImageView.class);
    img07View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img08, "field 'img08' and method 'onViewClicked'");
    target.img08 = Utils.castView(view, R.id.img08, "field 'img08'", ImageView.class);
    img08View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back and continue have no field in the activity. Only the view is kept, so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'onViewClicked'");
    tvGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // this.target is cleared before the fields, so a second unbind fails fast on the null check.
    RegisterMiddle6Act target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img06 = null;
    target.img07 = null;
    target.img08 = null;

    img06View.setOnClickListener(null);
    img06View = null;
    img07View.setOnClickListener(null);
    img07View = null;
    img08View.setOnClickListener(null);
    img08View = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvGoView.setOnClickListener(null);
    tvGoView = null;
  }
}
