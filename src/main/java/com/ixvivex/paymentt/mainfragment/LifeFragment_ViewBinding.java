/*
 * Connects a LifeFragment to its inflated layout. The constructor looks up five views and stores
 * them in the fragment's fields. It then attaches a debounced click listener to eight more views,
 * and each listener passes the clicked View to the fragment's single onViewClicked method. Those
 * eight views are kept in fields so that unbind can later detach their listeners and drop every
 * reference, which it allows only once per instance.
 */
package com.ixvivex.paymentt.mainfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ixvivex.paymentt.R;

public class LifeFragment_ViewBinding implements Unbinder {
  private LifeFragment target;
  /**
   * Each of these eight fields holds one click-bound view so that unbind can reach it again, and
   * each is non-null from construction until unbind.
   */
  private View view7f09026e;
  private View view7f09013d;
  private View view7f09025f;
  private View view7f09013c;
  private View view7f0904e1;
  private View view7f09051c;
  private View view7f090242;
  private View view7f09024f;

  /**
   * If an id is absent from source, findRequiredView or findRequiredViewAsType throws
   * IllegalStateException naming the field or method in its message string. The AsType variant
   * also fails when the view has another class, so a layout mismatch shows up here rather than as
   * a later null.
   */
  public LifeFragment_ViewBinding(LifeFragment target, View source) {
    this.target = target;

    View view;
    target.allRV = Utils.findRequiredViewAsType(source, R.id.rv_all, "field 'allRV'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.llSeting = Utils.findRequiredViewAsType(source, R.id.ll_seting, "field 'llSeting'", LinearLayout.class);
    target.tvNear = Utils.findRequiredViewAsType(source, R.id.tv_near, "field 'tvNear'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    // The view local is reused for each click target. All eight targets route to the same
    // onViewClicked, so telling them apart is left to that method, which receives the clicked
    // View.
    view = Utils.findRequiredView(source, R.id.ll_vipcard, "method 'onViewClicked'");
    view7f09026e = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable runnable it posts to the
    // view has run, so a rapid double tap yields one doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the constructor parameter rather than the field, so it
        // keeps the fragment reachable until unbind clears the listener.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_search, "method 'onViewClicked'");
    view7f09013d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan, "method 'onViewClicked'");
    view7f09025f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_scan, "method 'onViewClicked'");
    view7f09013c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan, "method 'onViewClicked'");
    view7f0904e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vipcard, "method 'onViewClicked'");
    view7f09051c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hot, "method 'onViewClicked'");
    view7f090242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_near, "method 'onViewClicked'");
    view7f09024f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading the field into a local lets the method clear this.target first and still null the
    // fragment's view fields; a second call finds null and throws.
    LifeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the detached view hierarchy be released while the
    // fragment object may live on.
    target.allRV = null;
    target.mRefreshLayout = null;
    target.llSeting = null;
    target.tvNear = null;
    target.tvHot = null;

    // Setting each listener to null releases the captured fragment, and nulling each view field
    // leaves the binding holding no views.
    view7f09026e.setOnClickListener(null);
    view7f09026e = null;
    view7f09013d.setOnClickListener(null);
    view7f09013d = null;
    view7f09025f.setOnClickListener(null);
    view7f09025f = null;
    view7f09013c.setOnClickListener(null);
    view7f09013c = null;
    view7f0904e1.setOnClickListener(null);
    view7f0904e1 = null;
    view7f09051c.setOnClickListener(null);
    view7f09051c = null;
    view7f090242.setOnClickListener(null);
    view7f090242 = null;
    view7f09024f.setOnClickListener(null);
    view7f09024f = null;
  }
}
