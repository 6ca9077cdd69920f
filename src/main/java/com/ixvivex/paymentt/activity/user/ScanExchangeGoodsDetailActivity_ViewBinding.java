/*
 * Connects the annotated fields and the click handler of ScanExchangeGoodsDetailActivity to views
 * in its layout, and later undoes that link. The constructor looks up each required view by id and
 * assigns it to the activity. It then gives the back bar, the bottom bar and the finish button
 * listeners that all forward to the activity's single onClick. unbind clears every field and
 * listener, and the three click views are kept in fields so that unbind can detach them.
 */
package com.ixvivex.paymentt.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;

public class ScanExchangeGoodsDetailActivity_ViewBinding implements Unbinder {
  private ScanExchangeGoodsDetailActivity target;

  private View rlBackView;

  private View llBottomBgView;

  private View tvFinishView;

  public ScanExchangeGoodsDetailActivity_ViewBinding(
      ScanExchangeGoodsDetailActivity target) {
    // With no source view given, the window's decor view is searched, so this must run after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public ScanExchangeGoodsDetailActivity_ViewBinding(
      final ScanExchangeGoodsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has a different type.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvActName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'tvActName'", TextView.class);
    target.tvActTime = Utils.findRequiredViewAsType(source, R.id.tv_act_time, "field 'tvActTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvUserScore = Utils.findRequiredViewAsType(source, R.id.tv_userScore, "field 'tvUserScore'", TextView.class);
    target.tvFinishScore = Utils.findRequiredViewAsType(source, R.id.tv_finish_score, "field 'tvFinishScore'", TextView.class);
    target.llFinish = Utils.findRequiredViewAsType(source, R.id.ll_finish, "field 'llFinish'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rlBackView = view;
    // The debouncing listener ignores a repeated click that arrives before the previous one is
    // handled, so a quick double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom_bg, "method 'onClick'");
    llBottomBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ScanExchangeGoodsDetailActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScore = null;
    target.tvName = null;
    target.ivImg = null;
    target.tvActName = null;
    target.tvActTime = null;
    target.tvContent = null;
    target.tvUserScore = null;
    target.tvFinishScore = null;
    target.llFinish = null;

    // Removing the listeners drops their references to the activity through target.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    llBottomBgView.setOnClickListener(null);
    llBottomBgView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
