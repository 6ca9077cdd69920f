/*
 * Binds the views and back click of MyChooseVipCardListAct. The constructor looks up ll_null and
 * recyclerView by id and routes rl_back taps to onViewClick. unbind undoes each of those steps.
 * The one-argument constructor binds against the activity's decor view.
 */
package com.ixvivex.paymentt.activity.bus;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivex.paymentt.R;

public class MyChooseVipCardListAct_ViewBinding implements Unbinder {
    private MyChooseVipCardListAct target;

    /**
     * Kept so that unbind can remove the click listener from rl_back.
     */
    private View viewSource;

    public MyChooseVipCardListAct_ViewBinding(MyChooseVipCardListAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyChooseVipCardListAct_ViewBinding(final MyChooseVipCardListAct target, View source) {
        this.target = target;

        View view;
        target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source,R.id.recycleview,"field 'recyclerView'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClick'");
        viewSource = view;
        // The debouncing listener drops rapid repeated taps before it forwards one to onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view){
                target.onViewClick(view);
            }
        });
    }

    @Override
    public void unbind(){
        MyChooseVipCardListAct target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_null = null;
        target.recyclerView = null;

        viewSource.setOnClickListener(null);
        viewSource = null;
    }
}
