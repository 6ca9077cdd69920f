/*
 * Butter Knife binding for H5WebViewAct: the constructor finds the web view, title and back views
 * under a root view, writes them into the activity's fields and sends back clicks to onClick
 * through a debouncing listener. unbind() reverses this exactly once.
 */
package com.ixvivex.paymentt.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.weight.X5WebView;

public class H5WebViewAct_ViewBinding implements Unbinder {
  private H5WebViewAct target;

  private View rlBackView;

  @UiThread
  public H5WebViewAct_ViewBinding(H5WebViewAct target) {
    // Uses the window's decor view as the search root, so the layout must already be set; a
    // missing id makes the lookup throw rather than leave a null field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5WebViewAct_ViewBinding(final H5WebViewAct target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", X5WebView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first makes unbind single-use: a second call finds null and
    // throws.
    H5WebViewAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.titleTv = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
