/*
 * Connects MyTeamCardListAct's bound fields and click method to its inflated layout. The
 * constructor looks up recycleview and ll_null and puts debouncing click listeners on rl_back and
 * tv_add, which forward to target.onClick. unbind undoes this by clearing the fields and listeners
 * so the views no longer reference the activity. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.ixvivex.paymentt.activity.bus;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;

public class MyTeamCardListAct_ViewBinding implements Unbinder {
  private MyTeamCardListAct target;

  private View view7f09032d;

  private View view7f090448;

  public MyTeamCardListAct_ViewBinding(MyTeamCardListAct target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyTeamCardListAct_ViewBinding(final MyTeamCardListAct target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw, and the quoted field name appears in the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view7f09032d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    view7f090448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyTeamCardListAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ll_null = null;

    view7f09032d.setOnClickListener(null);
    view7f09032d = null;
    view7f090448.setOnClickListener(null);
    view7f090448 = null;
  }
}
