/*
 * Connects RegisterMiddle7Act to its layout. It looks up each id in a source view and assigns it
 * to the matching activity field. For each of the six clickable ids it attaches a
 * DebouncingOnClickListener that forwards to onViewClicked. The clickable views are kept in fields
 * so that unbind can detach their listeners and null every reference, and unbind works only once.
 */
package com.ixvivex.paymentt.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;

public class RegisterMiddle7Act_ViewBinding implements Unbinder {
  private RegisterMiddle7Act target;

  private View captchaView;
  private View addressView;
  private View backView;
  private View goView;
  private View aggressClickView;
  private View xieyiView;

  public RegisterMiddle7Act_ViewBinding(RegisterMiddle7Act target) {
    // Uses the window's decor view as the source, so the ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterMiddle7Act_ViewBinding(final RegisterMiddle7Act target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so the
    // layout must contain every one of these ids.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_invitcode = Utils.findRequiredViewAsType(source, R.id.et_invitcode, "field 'et_invitcode'", EditText.class);
    target.et_coad = Utils.findRequiredViewAsType(source, R.id.et_coad, "field 'et_coad'", EditText.class);
    // txt_captcha is both a field and a click target, so it is looked up once, then cast for the
    // field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.txt_captcha, "field 'getcoadTv' and method 'onViewClicked'");
    target.getcoadTv = Utils.castView(view, R.id.txt_captcha, "field 'getcoadTv'", TextView.class);
    captchaView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. The clicked view is passed on so that
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'addressTv' and method 'onViewClicked'");
    target.addressTv = Utils.castView(view, R.id.tv_address, "field 'addressTv'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.aggressIv = Utils.findRequiredViewAsType(source, R.id.iv_aggress, "field 'aggressIv'", ImageView.class);
    // tv_back, tv_go, fl_aggress and tv_xieyi are click targets only; no activity field is
    // assigned for them.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'onViewClicked'");
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_aggress, "method 'onViewClicked'");
    aggressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'onViewClicked'");
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterMiddle7Act target = this.target;
    // target is cleared first, so a second call to unbind throws instead of running again on null
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_pwd = null;
    target.et_invitcode = null;
    target.et_coad = null;
    target.getcoadTv = null;
    target.addressTv = null;
    target.aggressIv = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    captchaView.setOnClickListener(null);
    captchaView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    backView.setOnClickListener(null);
    backView = null;
    goView.setOnClickListener(null);
    goView = null;
    aggressClickView.setOnClickListener(null);
    aggressClickView = null;
    xieyiView.setOnClickListener(null);
    xieyiView = null;
  }
}
