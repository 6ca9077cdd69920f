/*
 * Connects RegisterMiddle3Act to its layout. Each annotated field is looked up by id and assigned,
 * and the six clickable views get listeners that forward to onViewClicked. The view references are
 * kept only so that unbind can detach those listeners and clear the activity's fields, after which
 * this binding cannot be used again.
 */
package com.ixvivex.paymentt.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;

public class RegisterMiddle3Act_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, where it also serves as the flag that the bindings are already cleared.
   */
  private RegisterMiddle3Act target;

  /**
   * This and the other view fields are held only so unbind can remove their click listeners.
   */
  private View viewBusinessLicenseFrom;

  private View viewBusinessLicenseTo;

  private View viewBusinessAddress;

  private View viewImg01;

  private View viewBack;

  private View viewGo;

  public RegisterMiddle3Act_ViewBinding(RegisterMiddle3Act target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterMiddle3Act_ViewBinding(final RegisterMiddle3Act target, View source) {
    this.target = target;

    View view;
    // The lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type.
    target.etmerchantName = Utils.findRequiredViewAsType(source, R.id.etmerchantName, "field 'etmerchantName'", EditText.class);
    target.etbusinessLicenseCode = Utils.findRequiredViewAsType(source, R.id.etbusinessLicenseCode, "field 'etbusinessLicenseCode'", EditText.class);
    // Views that need both a field and a click handler are looked up once, cast for the field and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.tvbusinessLicenseFrom, "field 'tvbusinessLicenseFrom' and method 'onViewClicked'");
    target.tvbusinessLicenseFrom = Utils.castView(view, R.id.tvbusinessLicenseFrom, "field 'tvbusinessLicenseFrom'", TextView.class);
    viewBusinessLicenseFrom = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession before
    // forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvbusinessLicenseTo, "field 'tvbusinessLicenseTo' and method 'onViewClicked'");
    target.tvbusinessLicenseTo = Utils.castView(view, R.id.tvbusinessLicenseTo, "field 'tvbusinessLicenseTo'", TextView.class);
    viewBusinessLicenseTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.rl_businessLicenseTo = Utils.findRequiredViewAsType(source, R.id.rl_businessLicenseTo, "field 'rl_businessLicenseTo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvbusinessAddress, "field 'tvbusinessAddress' and method 'onViewClicked'");
    target.tvbusinessAddress = Utils.castView(view, R.id.tvbusinessAddress, "field 'tvbusinessAddress'", TextView.class);
    viewBusinessAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_stress = Utils.findRequiredViewAsType(source, R.id.et_stress, "field 'et_stress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img01, "field 'img01' and method 'onViewClicked'");
    target.img01 = Utils.castView(view, R.id.img01, "field 'img01'", ImageView.class);
    viewImg01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_back and tv_go have no field in the activity and are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'onViewClicked'");
    viewGo = view;
    // Debouncing here keeps a quick double tap on the next button from opening RegisterMiddle4Act
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterMiddle3Act target = this.target;
    // A second call to unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etmerchantName = null;
    target.etbusinessLicenseCode = null;
    target.tvbusinessLicenseFrom = null;
    target.tvbusinessLicenseTo = null;
    target.radioGroup = null;
    target.rl_businessLicenseTo = null;
    target.tvbusinessAddress = null;
    target.et_stress = null;
    target.img01 = null;

    // Listeners are removed before the references are dropped, so the views stop forwarding clicks
    // to the released activity.
    viewBusinessLicenseFrom.setOnClickListener(null);
    viewBusinessLicenseFrom = null;
    viewBusinessLicenseTo.setOnClickListener(null);
    viewBusinessLicenseTo = null;
    viewBusinessAddress.setOnClickListener(null);
    viewBusinessAddress = null;
    viewImg01.setOnClickListener(null);
    viewImg01 = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGo.setOnClickListener(null);
    viewGo = null;
  }
}
