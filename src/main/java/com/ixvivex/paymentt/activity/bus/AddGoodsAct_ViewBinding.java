/*
 * Connects AddGoodsAct's annotated fields and click handler to the views of its layout. The
 * constructor looks up each view by id under the given root, which is the activity's decor view in
 * the one-argument form. It assigns the target's fields and sends clicks on the two date labels,
 * the submit view and the back view to target.onClick through a debouncing listener. Those four
 * views are kept so that unbind can detach their listeners. unbind also nulls every bound field,
 * and it may run only once.
 */
package com.ixvivex.paymentt.activity.bus;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;

public class AddGoodsAct_ViewBinding implements Unbinder {
  private AddGoodsAct target;

  private View tvBeginTimeView;
  private View tvEndTimeView;
  private View tvGoView;
  private View rlBackView;

  public AddGoodsAct_ViewBinding(AddGoodsAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddGoodsAct_ViewBinding(final AddGoodsAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing under source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime' and method 'onClick'");
    target.tvBeginTime = Utils.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    tvBeginTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvContentMun = Utils.findRequiredViewAsType(source, R.id.tv_content_mun, "field 'tvContentMun'", TextView.class);
    target.tvTitleMun = Utils.findRequiredViewAsType(source, R.id.tv_title_mun, "field 'tvTitleMun'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etMun = Utils.findRequiredViewAsType(source, R.id.et_mun, "field 'etMun'", EditText.class);
    target.etTime = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'etTime'", EditText.class);
    target.etAllow = Utils.findRequiredViewAsType(source, R.id.et_allow, "field 'etAllow'", EditText.class);
    // tv_go and rl_back are only clicked and never stored in the target, so the binding keeps its
    // own reference to them for unbind.
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'onClick'");
    tvGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddGoodsAct target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.tvContentMun = null;
    target.tvTitleMun = null;
    target.etTitle = null;
    target.etContent = null;
    target.etMun = null;
    target.etTime = null;
    target.etAllow = null;

    // Listeners are removed so these views no longer hold the inner classes that reference the
    // target activity.
    tvBeginTimeView.setOnClickListener(null);
    tvBeginTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvGoView.setOnClickListener(null);
    tvGoView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
