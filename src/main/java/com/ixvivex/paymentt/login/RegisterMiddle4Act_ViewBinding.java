/*
 * Connects RegisterMiddle4Act's layout to its fields and click handler. The constructor looks up
 * each required view, casts it into the matching activity field, and gives the six clickable views
 * a debouncing listener that forwards to onViewClicked. Those clickable views are kept so that
 * unbind can detach their listeners and null every field it set. unbind may be called only once; a
 * second call throws IllegalStateException.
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

public class RegisterMiddle4Act_ViewBinding implements Unbinder {
  private RegisterMiddle4Act target;

  /**
   * Clickable views, kept only so that unbind can remove their listeners.
   */
  private View tvCertificateFomeView;

  private View tvCertificateToView;

  private View img03View;

  private View img04View;

  private View tvBackView;

  private View tvGoView;

  /**
   * Binds against the activity's decor view, so each id is searched for in the whole window.
   */
  public RegisterMiddle4Act_ViewBinding(RegisterMiddle4Act target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterMiddle4Act_ViewBinding(final RegisterMiddle4Act target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is missing, naming the field in
    // the message; castView throws if the view has a different type.
    target.etlawyerName = Utils.findRequiredViewAsType(source, R.id.etlawyerName, "field 'etlawyerName'", EditText.class);
    target.etlawyerCertNo = Utils.findRequiredViewAsType(source, R.id.etlawyerCertNo, "field 'etlawyerCertNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvcertificateFome, "field 'tvcertificateFome' and method 'onViewClicked'");
    target.tvcertificateFome = Utils.castView(view, R.id.tvcertificateFome, "field 'tvcertificateFome'", TextView.class);
    tvCertificateFomeView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // cannot, for example, open two dialogs or two date pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl_certificateTo = Utils.findRequiredViewAsType(source, R.id.rl_certificateTo, "field 'rl_certificateTo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvcertificateTo, "field 'tvcertificateTo' and method 'onViewClicked'");
    target.tvcertificateTo = Utils.castView(view, R.id.tvcertificateTo, "field 'tvcertificateTo'", TextView.class);
    tvCertificateToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.img03, "field 'img03' and method 'onViewClicked'");
    target.img03 = Utils.castView(view, R.id.img03, "field 'img03'", ImageView.class);
    img03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img04, "field 'img04' and method 'onViewClicked'");
    target.img04 = Utils.castView(view, R.id.img04, "field 'img04'", ImageView.class);
    img04View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_back and tv_go have no field in the activity, so only their views are kept, for unbind.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'onViewClicked'");
    tvGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes any second unbind fail with the exception above.
    RegisterMiddle4Act target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etlawyerName = null;
    target.etlawyerCertNo = null;
    target.tvcertificateFome = null;
    target.rl_certificateTo = null;
    target.tvcertificateTo = null;
    target.radioGroup = null;
    target.img03 = null;
    target.img04 = null;

    // Removing the listeners drops their references to the activity.
    tvCertificateFomeView.setOnClickListener(null);
    tvCertificateFomeView = null;
    tvCertificateToView.setOnClickListener(null);
    tvCertificateToView = null;
    img03View.setOnClickListener(null);
    img03View = null;
    img04View.setOnClickListener(null);
    img04View = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvGoView.setOnClickListener(null);
    tvGoView = null;
  }
}
