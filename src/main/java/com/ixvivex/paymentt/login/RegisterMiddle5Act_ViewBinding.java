/*
 * Looks up each view of a RegisterMiddle5Act by resource id and stores eighteen of them, typed, in
 * the activity's fields. It routes clicks from thirteen views to the activity's single
 * onViewClicked(View) handler, which tells them apart by view id. The constructor does all the
 * binding at once, so every id must already exist under the source view. unbind() clears the
 * activity's fields and then detaches every listener, and it may run only once per binding.
 */
package com.ixvivex.paymentt.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;

public class RegisterMiddle5Act_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its null value is what marks a binding as already undone.
   */
  private RegisterMiddle5Act target;

  /**
   * These view references are kept only so unbind can detach their click listeners. The ones for
   * tv_back, tv_go, tv_jiesuan and tv_fenzhang have no matching activity field.
   */
  private View tvopenBankView;

  private View tvopenSubBankView;

  private View img20View;

  private View img21View;

  private View img11View;

  private View img12View;

  private View img05View;

  private View img30View;

  private View img31View;

  private View tvBackView;

  private View tvGoView;

  private View tvJiesuanView;

  private View tvFenzhangView;

  /**
   * Uses the window's decor view as the search root, which covers all content the activity has
   * set.
   */
  public RegisterMiddle5Act_ViewBinding(RegisterMiddle5Act target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. findRequiredView and findRequiredViewAsType throw an
   * IllegalStateException naming the quoted field when an id is missing, and the cast helpers
   * throw when the view has another type. A layout change therefore fails here at bind time rather
   * than as a later null.
   */
  public RegisterMiddle5Act_ViewBinding(final RegisterMiddle5Act target, View source) {
    this.target = target;

    // Reused for each clickable view so that one lookup serves both the cast into a field and the
    // listener.
    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.ll_duisi = Utils.findRequiredViewAsType(source, R.id.ll_duisi, "field 'll_duisi'", LinearLayout.class);
    target.ll_duigong = Utils.findRequiredViewAsType(source, R.id.ll_duigong, "field 'll_duigong'", LinearLayout.class);
    target.tvsettleAccount = Utils.findRequiredViewAsType(source, R.id.tvsettleAccount, "field 'tvsettleAccount'", TextView.class);
    target.etsettleAccountNo = Utils.findRequiredViewAsType(source, R.id.etsettleAccountNo, "field 'etsettleAccountNo'", EditText.class);
    target.etopenBankReservePhone = Utils.findRequiredViewAsType(source, R.id.etopenBankReservePhone, "field 'etopenBankReservePhone'", EditText.class);
    target.transferPhotoNo = Utils.findRequiredViewAsType(source, R.id.transferPhotoNo, "field 'transferPhotoNo'", EditText.class);
    // Views that are both fields and click targets are found untyped first, cast separately, then
    // wired. The same shape repeats for each such view below.
    view = Utils.findRequiredView(source, R.id.tvopenBank, "field 'tvopenBank' and method 'onViewClicked'");
    target.tvopenBank = Utils.castView(view, R.id.tvopenBank, "field 'tvopenBank'", TextView.class);
    tvopenBankView = view;
    // DebouncingOnClickListener drops a further click that arrives before the main thread has
    // handled the previous one, so a double tap runs onViewClicked once. p0 is the clicked view,
    // whose id the handler switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvopenSubBank, "field 'tvopenSubBank' and method 'onViewClicked'");
    target.tvopenSubBank = Utils.castView(view, R.id.tvopenSubBank, "field 'tvopenSubBank'", TextView.class);
    tvopenSubBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img20, "field 'img20' and method 'onViewClicked'");
    target.img20 = Utils.castView(view, R.id.img20, "field 'img20'", ImageView.class);
    img20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img21, "field 'img21' and method 'onViewClicked'");
    target.img21 = Utils.castView(view, R.id.img21, "field 'img21'", ImageView.class);
    img21View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img11, "field 'img11' and method 'onViewClicked'");
    target.img11 = Utils.castView(view, R.id.img11, "field 'img11'", ImageView.class);
    img11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img12, "field 'img12' and method 'onViewClicked'");
    target.img12 = Utils.castView(view, R.id.img12, "field 'img12'", ImageView.class);
    img12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img05, "field 'img05' and method 'onViewClicked'");
    target.img05 = Utils.castView(view, R.id.img05, "field 'img05'", ImageView.class);
    img05View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img30, "field 'img30' and method 'onViewClicked'");
    target.img30 = Utils.castView(view, R.id.img30, "field 'img30'", ImageView.class);
    img30View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img31, "field 'img31' and method 'onViewClicked'");
    target.img31 = Utils.castView(view, R.id.img31, "field 'img31'", ImageView.class);
    img31View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two images are stored but get no listener. Clicks go to the tv_jiesuan and tv_fenzhang
    // text views bound below.
    target.iv_jiesuan = Utils.findRequiredViewAsType(source, R.id.iv_jiesuan, "field 'iv_jiesuan'", ImageView.class);
    target.iv_fenzhang = Utils.findRequiredViewAsType(source, R.id.iv_fenzhang, "field 'iv_fenzhang'", ImageView.class);
    // Click-only views set no activity field, so their error description names only the method.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'onViewClicked'");
    tvGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jiesuan, "method 'onViewClicked'");
    tvJiesuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fenzhang, "method 'onViewClicked'");
    tvFenzhangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared before the fields are reset, so a second call
    // hits the null check and throws instead of running twice.
    RegisterMiddle5Act target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Code in the activity that reads these fields after unbind will see null.
    target.radioGroup = null;
    target.ll_duisi = null;
    target.ll_duigong = null;
    target.tvsettleAccount = null;
    target.etsettleAccountNo = null;
    target.etopenBankReservePhone = null;
    target.transferPhotoNo = null;
    target.tvopenBank = null;
    target.tvopenSubBank = null;
    target.img20 = null;
    target.img21 = null;
    target.img11 = null;
    target.img12 = null;
    target.img05 = null;
    target.img30 = null;
    target.img31 = null;
    target.iv_jiesuan = null;
    target.iv_fenzhang = null;

    // Removing each listener drops the anonymous class that holds target, so the view hierarchy no
    // longer reaches the activity through it.
    tvopenBankView.setOnClickListener(null);
    tvopenBankView = null;
    tvopenSubBankView.setOnClickListener(null);
    tvopenSubBankView = null;
    img20View.setOnClickListener(null);
    img20View = null;
    img21View.setOnClickListener(null);
    img21View = null;
    img11View.setOnClickListener(null);
    img11View = null;
    img12View.setOnClickListener(null);
    img12View = null;
    img05View.setOnClickListener(null);
    img05View = null;
    img30View.setOnClickListener(null);
    img30View = null;
    img31View.setOnClickListener(null);
    img31View = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvGoView.setOnClickListener(null);
    tvGoView = null;
    tvJiesuanView.setOnClickListener(null);
    tvJiesuanView = null;
    tvFenzhangView.setOnClickListener(null);
    tvFenzhangView = null;
  }
}
