/*
 * Connects BusMainAct to its layout for ButterKnife. The constructor looks up three display views
 * by id and stores them in the activity's fields. It then finds eleven clickable views and gives
 * each a debouncing listener that passes the clicked View to the single target.onViewClicked
 * method, which must tell them apart by id. Those eleven views are kept in private fields only so
 * unbind can detach their listeners later. Bind once after the activity's content view is set, and
 * call unbind once at teardown, because a second call throws.
 */
package com.ixvivex.paymentt.activity.bus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ixvivex.paymentt.R;

public class BusMainAct_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private BusMainAct target;

  /**
   * Each of these private View fields exists only so unbind can reach the view again to remove its
   * listener. The activity gets no field for them.
   */
  private View llVipcard;

  private View llCan;

  private View llTeam;

  private View ivXieyi;

  private View ivKefu;

  private View llCode;

  private View rlSet;

  private View llCome;

  private View ivGiftmarket;

  private View ivUserIntegral;

  private View llMygift;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * every required lookup fails.
   */
  public BusMainAct_ViewBinding(BusMainAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusMainAct_ViewBinding(final BusMainAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class. The quoted text names the member in that error.
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'img_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    // All eleven clickable views forward to the same onViewClicked, so adding a view here also
    // needs a matching id case in the activity. The debouncing listener drops a quick repeat
    // click.
    view = Utils.findRequiredView(source, R.id.ll_vipcard, "method 'onViewClicked'");
    llVipcard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_can, "method 'onViewClicked'");
    llCan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_team, "method 'onViewClicked'");
    llTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xieyi, "method 'onViewClicked'");
    ivXieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kefu, "method 'onViewClicked'");
    ivKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_code, "method 'onViewClicked'");
    llCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set, "method 'onViewClicked'");
    rlSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_come, "method 'onViewClicked'");
    llCome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_giftmarket, "method 'onViewClicked'");
    ivGiftmarket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_integral, "method 'onViewClicked'");
    ivUserIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mygift, "method 'onViewClicked'");
    llMygift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be cleared before the views are released. A null target
    // means unbind already ran.
    BusMainAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view references so it no longer holds the bound views after unbind.
    target.img_avatar = null;
    target.tv_name = null;
    target.banner = null;

    // Each listener is removed before its view reference is dropped. The anonymous listeners
    // capture target, so clearing them stops the views from holding the activity.
    llVipcard.setOnClickListener(null);
    llVipcard = null;
    llCan.setOnClickListener(null);
    llCan = null;
    llTeam.setOnClickListener(null);
    llTeam = null;
    ivXieyi.setOnClickListener(null);
    ivXieyi = null;
    ivKefu.setOnClickListener(null);
    ivKefu = null;
    llCode.setOnClickListener(null);
    llCode = null;
    rlSet.setOnClickListener(null);
    rlSet = null;
    llCome.setOnClickListener(null);
    llCome = null;
    ivGiftmarket.setOnClickListener(null);
    ivGiftmarket = null;
    ivUserIntegral.setOnClickListener(null);
    ivUserIntegral = null;
    llMygift.setOnClickListener(null);
    llMygift = null;
  }
}
