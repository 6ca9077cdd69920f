/*
 * Connects FoundFragment's view fields to the views in its layout and forwards clicks on four
 * views to target.onViewClicked. The constructor looks up each view by id, casting it to the
 * field's type, and keeps each clickable view so unbind can remove its listener. unbind clears
 * every field and listener it set; calling it a second time throws IllegalStateException.
 */
package com.ixvivex.paymentt.mainfragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ixvivex.paymentt.R;

public class FoundFragment_ViewBinding implements Unbinder {
  private FoundFragment target;

  /**
   * Kept only so that unbind can detach the click listeners.
   */
  private View flSearchView;
  private View tvScanView;
  private View tvVipcardView;
  private View flScanView;

  public FoundFragment_ViewBinding(final FoundFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing from the
    // layout, so layout and fields must change together.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.frRV = Utils.findRequiredViewAsType(source, R.id.rv_special, "field 'frRV'", RecyclerView.class);
    target.allRV = Utils.findRequiredViewAsType(source, R.id.rv_all, "field 'allRV'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    View view;
    // The description string is only used in the error message if the view cannot be found.
    view = Utils.findRequiredView(source, R.id.fl_search, "field 'flSearch' and method 'onViewClicked'");
    target.flSearch = Utils.castView(view, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    flSearchView = view;
    // DebouncingOnClickListener ignores a repeated click until the current click has been handled,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSeting = Utils.findRequiredViewAsType(source, R.id.ll_seting, "field 'llSeting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tvScan' and method 'onViewClicked'");
    target.tvScan = Utils.castView(view, R.id.tv_scan, "field 'tvScan'", TextView.class);
    tvScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vipcard, "field 'tvVipcard' and method 'onViewClicked'");
    target.tvVipcard = Utils.castView(view, R.id.tv_vipcard, "field 'tvVipcard'", TextView.class);
    tvVipcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // fl_scan has no field in the fragment; only its click is forwarded.
    view = Utils.findRequiredView(source, R.id.fl_scan, "method 'onViewClicked'");
    flScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FoundFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.frRV = null;
    target.allRV = null;
    target.mRefreshLayout = null;
    target.flSearch = null;
    target.llSeting = null;
    target.tvScan = null;
    target.tvVipcard = null;

    // Removing the listeners drops their reference to the fragment held by the views.
    flSearchView.setOnClickListener(null);
    flSearchView = null;
    tvScanView.setOnClickListener(null);
    tvScanView = null;
    tvVipcardView.setOnClickListener(null);
    tvVipcardView = null;
    flScanView.setOnClickListener(null);
    flScanView = null;
  }
}
