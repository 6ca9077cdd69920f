/*
 * Binds BusScanExchangeGoodsDetailActivity's five @BindView fields by id and sends clicks on
 * rl_back and rl_bottom, through debouncing listeners, to its onClick. unbind reverses this by
 * clearing the fields and detaching both listeners, and it refuses a second call.
 */
package com.ixvivex.paymentt.activity.bus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;

public class BusScanExchangeGoodsDetailActivity_ViewBinding implements Unbinder {
  private BusScanExchangeGoodsDetailActivity target;

  private View rlBack;

  private View rlBottom;

  public BusScanExchangeGoodsDetailActivity_ViewBinding(BusScanExchangeGoodsDetailActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BusScanExchangeGoodsDetailActivity_ViewBinding(final BusScanExchangeGoodsDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has the wrong class. The
    // quoted text names the field in that error.
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_price2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tv_price2'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    // Both clickable views share onClick, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bottom, "method 'onClick'");
    rlBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran. The target is cleared before its fields are nulled.
    BusScanExchangeGoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_code = null;
    target.tv_price = null;
    target.tv_price2 = null;
    target.tvName = null;
    target.ivImg = null;

    // Listeners capture target, so they are removed before the views are dropped.
    rlBack.setOnClickListener(null);
    rlBack = null;
    rlBottom.setOnClickListener(null);
    rlBottom = null;
  }
}
