/*
 * Connects MyFragment to its inflated layout. The constructor looks up each required view by id,
 * stores 23 of them in the fragment's fields, and gives 20 views a click listener that forwards to
 * target.onViewClicked. Each view with a listener is also kept in this object's own fields,
 * including those the fragment has no field for, so that unbind can detach the listeners. unbind
 * may run only once; afterwards the fragment's view fields and these references are all null.
 */
package com.ixvivex.paymentt.mainfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value is how unbind detects a second
   * call.
   */
  private MyFragment target;

  /**
   * One field per view that gets a click listener: 20 in all, kept only so unbind can remove the
   * listeners.
   */
  private View rlUserinfoView;
  private View llmyIcon01View;
  private View tvJifen2View;
  private View llmyIcon07View;
  private View llmyIcon10View;
  private View rlShopDetailView;
  private View rlStayInView;
  private View llmySetView;
  private View rlFuwuView;
  private View rlAboutView;
  private View llMyVideoView;
  private View llFocusView;
  private View llCollectionVideoView;
  private View nameView;
  private View rlCollectionView;
  private View rlYinsiView;
  private View tvInstructionsView;
  private View tvDismissView;
  private View llmyIcon06View;
  private View tvUpdataView;

  /**
   * source is the root view searched by id. Any missing id makes the lookup throw, so a layout
   * without one of these views fails at bind time rather than on later use.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // A reused temporary for views that need both a field cast and a listener.
    View view;
    // Finds and casts in one step; the quoted description appears in the error if the id is
    // missing or the view has the wrong type.
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", ImageView.class);
    // Views that are both a field and a click source are looked up once as a plain View, cast for
    // the field, stored raw for unbind, and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'name' and method 'onViewClicked'");
    target.name = Utils.castView(view, R.id.tv_name, "field 'name'", TextView.class);
    nameView = view;
    // The debouncing listener drops a second click that comes before clicks are re-enabled on the
    // main thread, so a quick double tap reaches onViewClicked once. Passing v lets that one
    // method tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These text views are plain fields with no listener, so unbind only has to null them on the
    // fragment.
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tvLikes'", TextView.class);
    target.tvFollows = Utils.findRequiredViewAsType(source, R.id.tv_follows, "field 'tvFollows'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvShortName = Utils.findRequiredViewAsType(source, R.id.tv_shortName, "field 'tvShortName'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    // The shop detail and stay-in rows follow the same field-plus-listener pattern as the name.
    view = Utils.findRequiredView(source, R.id.rl_shop_detail, "field 'rlShopDetail' and method 'onViewClicked'");
    target.rlShopDetail = Utils.castView(view, R.id.rl_shop_detail, "field 'rlShopDetail'", RelativeLayout.class);
    rlShopDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_stay_in, "field 'rlStayIn' and method 'onViewClicked'");
    target.rlStayIn = Utils.castView(view, R.id.rl_stay_in, "field 'rlStayIn'", RelativeLayout.class);
    rlStayInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // Only the RecyclerView references are assigned here; no adapter or layout manager is set.
    target.videoRV = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'videoRV'", RecyclerView.class);
    target.videoLikeRV = Utils.findRequiredViewAsType(source, R.id.rv_like_video, "field 'videoLikeRV'", RecyclerView.class);
    target.ivImage01 = Utils.findRequiredViewAsType(source, R.id.iv_image01, "field 'ivImage01'", ImageView.class);
    // tv_updata is one of four views in this block that are both a field and a click target, along
    // with the instructions text, the dismiss text and the two rows above.
    view = Utils.findRequiredView(source, R.id.tv_updata, "field 'tvUpdata' and method 'onViewClicked'");
    target.tvUpdata = Utils.castView(view, R.id.tv_updata, "field 'tvUpdata'", TextView.class);
    tvUpdataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llNoContentR = Utils.findRequiredViewAsType(source, R.id.ll_no_content_r, "field 'llNoContentR'", LinearLayout.class);
    target.llNoContentL = Utils.findRequiredViewAsType(source, R.id.ll_no_content_l, "field 'llNoContentL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_instructions, "field 'tvInstructions' and method 'onViewClicked'");
    target.tvInstructions = Utils.castView(view, R.id.tv_instructions, "field 'tvInstructions'", TextView.class);
    tvInstructionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlInstructions = Utils.findRequiredViewAsType(source, R.id.rl_instructions, "field 'rlInstructions'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_dismiss, "field 'tvDismiss' and method 'onViewClicked'");
    target.tvDismiss = Utils.castView(view, R.id.tv_dismiss, "field 'tvDismiss'", TextView.class);
    tvDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The logged-in and logged-out containers are plain fields; the fragment decides which one
    // shows.
    target.rlNoLogin = Utils.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
    target.rlHasLogin = Utils.findRequiredViewAsType(source, R.id.rl_has_login, "field 'rlHasLogin'", RelativeLayout.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shopLogo, "field 'ivShopLogo'", ImageView.class);
    // From here on the views only receive clicks: the fragment has no field for them, so no cast
    // is needed and the View reference here is the only one kept.
    view = Utils.findRequiredView(source, R.id.rl_userinfo, "method 'onViewClicked'");
    rlUserinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The icon rows 01, 07, 10 and 06 share onViewClicked with the rest, which must tell them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.llmy_icon01, "method 'onViewClicked'");
    llmyIcon01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jifen2, "method 'onViewClicked'");
    tvJifen2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llmy_icon07, "method 'onViewClicked'");
    llmyIcon07View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llmy_icon10, "method 'onViewClicked'");
    llmyIcon10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The settings, service, about, video, focus, collection and privacy rows below are
    // click-only, like rl_userinfo.
    view = Utils.findRequiredView(source, R.id.llmy_set, "method 'onViewClicked'");
    llmySetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fuwu, "method 'onViewClicked'");
    rlFuwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_video, "method 'onViewClicked'");
    llMyVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_focus, "method 'onViewClicked'");
    llFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection_video, "method 'onViewClicked'");
    llCollectionVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collection, "method 'onViewClicked'");
    rlCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yinsi, "method 'onViewClicked'");
    rlYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llmy_icon06, "method 'onViewClicked'");
    llmyIcon06View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fragment's fields be cleared after the member has already been set to
    // null.
    MyFragment target = this.target;
    // A second unbind throws, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if a later step throws, this binding counts as already
    // unbound.
    this.target = null;

    // The fragment's view fields are nulled so the destroyed view tree is not held through them;
    // the fragment must not read these fields after unbind.
    target.icon = null;
    target.name = null;
    target.tvLikes = null;
    target.tvFollows = null;
    target.tvFans = null;
    target.tvShortName = null;
    target.tvText = null;
    target.rlShopDetail = null;
    target.rlStayIn = null;
    target.tvDescription = null;
    target.videoRV = null;
    target.videoLikeRV = null;
    target.ivImage01 = null;
    target.tvUpdata = null;
    target.llNoContentR = null;
    target.llNoContentL = null;
    target.tvInstructions = null;
    target.rlInstructions = null;
    target.tvDismiss = null;
    target.rlNoLogin = null;
    target.rlHasLogin = null;
    target.tvJifen = null;
    target.ivShopLogo = null;

    // Removing the listeners matters because each anonymous listener holds the fragment as target;
    // the order differs from the constructor's, which has no effect.
    rlUserinfoView.setOnClickListener(null);
    rlUserinfoView = null;
    llmyIcon01View.setOnClickListener(null);
    llmyIcon01View = null;
    tvJifen2View.setOnClickListener(null);
    tvJifen2View = null;
    llmyIcon07View.setOnClickListener(null);
    llmyIcon07View = null;
    llmyIcon10View.setOnClickListener(null);
    llmyIcon10View = null;
    rlShopDetailView.setOnClickListener(null);
    rlShopDetailView = null;
    rlStayInView.setOnClickListener(null);
    rlStayInView = null;
    llmySetView.setOnClickListener(null);
    llmySetView = null;
    rlFuwuView.setOnClickListener(null);
    rlFuwuView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    llMyVideoView.setOnClickListener(null);
    llMyVideoView = null;
    llFocusView.setOnClickListener(null);
    llFocusView = null;
    llCollectionVideoView.setOnClickListener(null);
    llCollectionVideoView = null;
    // The name view had both a field and a listener, so it is cleared on the fragment above and
    // detached here.
    nameView.setOnClickListener(null);
    nameView = null;
    rlCollectionView.setOnClickListener(null);
    rlCollectionView = null;
    rlYinsiView.setOnClickListener(null);
    rlYinsiView = null;
    tvInstructionsView.setOnClickListener(null);
    tvInstructionsView = null;
    tvDismissView.setOnClickListener(null);
    tvDismissView = null;
    llmyIcon06View.setOnClickListener(null);
    llmyIcon06View = null;
    // After the last reference is cleared, this object holds no views or fragment at all.
    tvUpdataView.setOnClickListener(null);
    tvUpdataView = null;
  }
}
