/*
 * Binds PayAct's view fields to views in the layout and sends clicks from six views to
 * PayAct.onClick, then undoes all of it in unbind. The constructor looks up each required view
 * under the source root and stores it in the target's fields. It keeps its own reference to every
 * clickable view so unbind can later detach the listeners. Binding must happen after the
 * activity's content is set, and unbind may run only once.
 */
package com.ixvivex.paymentt.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.weight.PassWordLayout;

public class PayAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is what marks the bindings as already cleared.
   */
  private PayAct target;

  /**
   * These six views hold the click listeners. Four of them (rl_back, fl_daijinjuan, ll_zhifubao,
   * tv_go) have no field on the target, so these references are the only way unbind can reach
   * them.
   */
  private View iv_weixinView;
  private View tv_typeView;
  private View rl_backView;
  private View fl_daijinjuanView;
  private View ll_zhifubaoView;
  private View tv_goView;

  public PayAct_ViewBinding(PayAct target) {
    // Uses the window's decor view as the root for every lookup, so the activity must have its
    // content view set before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PayAct_ViewBinding(final PayAct target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type; the quoted string only names the field in that error message.
    target.rl_isLifeCarnivalUser = Utils.findRequiredViewAsType(source, R.id.rl_isLifeCarnivalUser, "field 'rl_isLifeCarnivalUser'", RelativeLayout.class);
    target.passLayout = Utils.findRequiredViewAsType(source, R.id.passLayout, "field 'passLayout'", PassWordLayout.class);
    target.et_menoy = Utils.findRequiredViewAsType(source, R.id.et_menoy, "field 'et_menoy'", EditText.class);
    target.et_jmun = Utils.findRequiredViewAsType(source, R.id.et_jmun, "field 'et_jmun'", EditText.class);
    // iv_weixin is both a field and a click target, so it is found once, then cast for the field
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_weixin, "field 'iv_weixin' and method 'onClick'");
    target.iv_weixin = Utils.castView(view, R.id.iv_weixin, "field 'iv_weixin'", ImageView.class);
    iv_weixinView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one's reset
    // runs, so a quick double tap reaches onClick only once. Every listener here forwards to the
    // same target.onClick, which must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_zhifubao = Utils.findRequiredViewAsType(source, R.id.iv_zhifubao, "field 'iv_zhifubao'", ImageView.class);
    target.tv_daijinjuan = Utils.findRequiredViewAsType(source, R.id.tv_daijinjuan, "field 'tv_daijinjuan'", ImageView.class);
    target.ll_daijinjuan = Utils.findRequiredViewAsType(source, R.id.ll_daijinjuan, "field 'll_daijinjuan'", LinearLayout.class);
    target.ll_isfirst = Utils.findRequiredViewAsType(source, R.id.ll_isfirst, "field 'll_isfirst'", LinearLayout.class);
    target.ll_isLifeCarnivalUser = Utils.findRequiredViewAsType(source, R.id.ll_isLifeCarnivalUser, "field 'll_isLifeCarnivalUser'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onClick'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    tv_typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Click-only view: it is still required, but nothing is assigned on the target.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rl_backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_daijinjuan, "method 'onClick'");
    fl_daijinjuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhifubao, "method 'onClick'");
    ll_zhifubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'onClick'");
    tv_goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayAct target = this.target;
    // A second unbind call throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to views after unbinding.
    target.rl_isLifeCarnivalUser = null;
    target.passLayout = null;
    target.et_menoy = null;
    target.et_jmun = null;
    target.iv_weixin = null;
    target.iv_zhifubao = null;
    target.tv_daijinjuan = null;
    target.ll_daijinjuan = null;
    target.ll_isfirst = null;
    target.ll_isLifeCarnivalUser = null;
    target.tv_type = null;

    // The anonymous listeners capture target, so removing them breaks the views' link back to the
    // activity.
    iv_weixinView.setOnClickListener(null);
    iv_weixinView = null;
    tv_typeView.setOnClickListener(null);
    tv_typeView = null;
    rl_backView.setOnClickListener(null);
    rl_backView = null;
    fl_daijinjuanView.setOnClickListener(null);
    fl_daijinjuanView = null;
    ll_zhifubaoView.setOnClickListener(null);
    ll_zhifubaoView = null;
    tv_goView.setOnClickListener(null);
    tv_goView = null;
  }
}
