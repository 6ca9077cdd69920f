/*
 * Shows the issued-card list inside a tabbed pager, or a no-network page if the device is offline
 * when the screen is created. onCreate picks the layout from Utils.isNetworkAvailable and calls
 * initData only when online. initData binds the views, styles the tab indicator and attaches
 * IntegralListAdapter. The adapter gives one tab per tabTitles entry, each backed by a
 * MyVipCardListFragment built with "2". The add button opens AddCardAct for a result.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.gyf.barlibrary.ImmersionBar;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.TextWidthColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.DisplayUtil;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.fragment.MyVipCardListFragment;

import java.util.ArrayList;
import java.util.List;

public class MyVipCardListAct extends FragmentActivity implements View.OnClickListener {


    Indicator indicator;
    ViewPager viewPager;
    private String[] tabTitles;
    private IndicatorViewPager indicatorViewPager;
    int userid;
    private LayoutInflater inflate;
    RelativeLayout backRl;
    TextView addCardTv;
    TextView balance;
    LinearLayout ll_null;
    List<Fragment> list=new ArrayList<>();
    EditText editText;
    RelativeLayout rl_back;

    /**
     * Request code for AddCardAct; onActivityResult here only passes results on to the superclass.
     */
    private static final int REQUESTCODE = 1;
    int pos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        // The network check runs once at creation, so coming online later does not switch to the
        // list layout.
        if (!Utils.isNetworkAvailable(this)) {
            Utils.Toast(MyVipCardListAct.this, "请检查网络链接");
            setContentView(R.layout.activity_no_wifi);
            rl_back = (RelativeLayout) findViewById(R.id.rl_back);
            rl_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

        } else {
            setContentView(R.layout.activity_mycard_set);
            initData();
        }
    }

    protected void  initData() {
        // Defaults to 0 when the caller passed no userid extra.
        userid = getIntent().getIntExtra("userid", 0);
        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        addCardTv = (TextView) findViewById(R.id.tv_add);
        ll_null = findViewById(R.id.ll_null);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicator = (Indicator) findViewById(R.id.indicator);
        // One title means one tab and one page.
        tabTitles = new String[]{"已发行"};
        int selectColor = Color.parseColor("#1C5CFE");
        int unSelectColor = Color.parseColor("#353535");
        int indicatorColor = Color.parseColor("#1C5CFE");

        // Selected and unselected tabs both use size 14, so only the text color changes between
        // them.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(14, 14));
        indicator.setScrollBar(new TextWidthColorBar(getApplicationContext(), indicator, indicatorColor, 7));
        viewPager.setOffscreenPageLimit(4);
        // Links the indicator and the pager so that tapping a tab and swiping a page stay in step.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(getApplicationContext());
        indicatorViewPager.setAdapter(new IntegralListAdapter(getSupportFragmentManager()));
        backRl.setOnClickListener(this);
        addCardTv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.tv_add:
                Intent intent=new Intent(this,AddCardAct.class);
                startActivityForResult(intent,REQUESTCODE);
                overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
                break;



        }
    }

    /**
     * Supplies tab views and page fragments for IndicatorViewPager, both indexed by tab position.
     * The tab count comes from tabTitles.
     */
    class IntegralListAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public IntegralListAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused as is; only its padding and text are set again.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.order_title_item, container, false);
            }
            TextView textView = (TextView) convertView;
            int padding = DisplayUtil.dipToPix(getApplicationContext(), 5);
            textView.setPadding(padding, 0, padding, 0);
            textView.setText(tabTitles[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each call appends a new fragment but returns the one at position. With the single
            // tab, the first call adds and returns index 0, and any later call adds another
            // fragment yet still returns that first one.
            MyVipCardListFragment addressListFrag = new MyVipCardListFragment("2");
            list.add(addressListFrag);
            return list.get(position);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the ImmersionBar init in onCreate and releases the bar state tied to this
        // activity.
        ImmersionBar.with(this).destroy();
    }
}
