/*
 * Shows a gift warehouse screen with three tabs, each a MyGiftListFragment for the type MYSELF,
 * INLAND or LEAGUE. onCreate checks the network before choosing a layout. Without a network it
 * shows a no-network page whose back button finishes the activity. With a network, initData binds
 * the views, styles the tab indicator and links it to the ViewPager through IntegralListAdapter.
 * The add button opens AddGiftAct for a result and passes on the userid extra this screen
 * received.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.fragment.MyGiftListFragment;

import java.util.ArrayList;
import java.util.List;

public class MyGiftListAct extends FragmentActivity implements View.OnClickListener {

    /**
     * Read from the "userid" int extra, defaulting to 0, and forwarded unchanged to AddGiftAct.
     */
    int userid;
    Indicator indicator;
    ViewPager viewPager;
    private static final int REQUESTCODE = 1;
    /**
     * Holds the fragments that IntegralListAdapter creates; getFragmentForPage reads each page
     * from here by position.
     */
    List<Fragment> list = new ArrayList<>();
    private LayoutInflater inflate;
    private IndicatorViewPager indicatorViewPager;
    private String[] titles;
    RelativeLayout backRl;
    RelativeLayout rl_back;
    LinearLayout ll_null;
    TextView addCardTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLogUtils.e("xd礼品仓库");
        //初始化沉浸式状态栏
        ImmersionBar.with(this).init();
        // The check comes before setContentView, so only one layout is inflated and initData runs
        // only when a network is available.
        if (!Utils.isNetworkAvailable(MyGiftListAct.this)) {
            Utils.Toast(MyGiftListAct.this, "请检查网络链接");
            setContentView(R.layout.activity_no_wifi);
            rl_back = findViewById(R.id.rl_back);
            rl_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            setContentView(R.layout.activity_mygit_set);
            initData();
        }
    }
    protected void initData() {
        userid = getIntent().getIntExtra("userid", 0);
        backRl = findViewById(R.id.rl_back);
        addCardTv = findViewById(R.id.tv_add);
        ll_null = findViewById(R.id.ll_null);
        viewPager = findViewById(R.id.viewPager);
        indicator = findViewById(R.id.indicator);
        // Title order matches the fragment types at positions 0 to 2 (MYSELF, INLAND, LEAGUE), and
        // getCount returns this length, 3.
        titles = new String[]{"我上传的",  "领取的共享礼品", "领取的联盟礼品"};
        int select = Color.parseColor("#1C5CFE");
        int unSelect = Color.parseColor("#353535");
        int bar = Color.parseColor("#1C5CFE");

        // The selected tab text is drawn in #1C5CFE and the others in #353535, both at size 12.
        // The bar under the selected tab uses the same blue with thickness 7 and follows the text
        // width.
        indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(select, unSelect).setSize(12, 12));
        indicator.setScrollBar(new TextWidthColorBar(getApplicationContext(), indicator, bar, 7));


        // A limit of 4 is above the three pages, so every fragment stays alive once created and is
        // not rebuilt when the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(getApplicationContext());
        indicatorViewPager.setAdapter(new MyGiftListAct.IntegralListAdapter(getSupportFragmentManager()));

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
                Intent intent = new Intent(this, AddGiftAct.class);
                intent.putExtra("userid", userid);
                // The request uses REQUESTCODE 1, but onActivityResult here only calls super, so
                // the returned result changes nothing on this screen.
                startActivityForResult(intent, REQUESTCODE);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
        }

    }

    /**
     * Gives IndicatorViewPager one text tab view and one fragment for each entry in titles.
     */
    class IntegralListAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public IntegralListAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // convertView is reused when supplied. order_title_item must have a TextView as
                // its root, because the next line casts to it.
                convertView = getLayoutInflater().inflate(R.layout.order_title_item, container, false);
            }
            TextView textView = (TextView) convertView;
            // 5dp is converted to pixels for the left and right padding of each tab.
            int padding = DisplayUtil.dipToPix(getApplicationContext(), 5);
            textView.setPadding(padding, 0, padding, 0);
            textView.setText(titles[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each call builds all three fragments and appends them to list, then returns
            // list.get(position). Positions are 0 to 2, so the result comes from the first three
            // entries added; for example, position 2 yields the first LEAGUE fragment.
            final Fragment MYSELF = new MyGiftListFragment("MYSELF");
            final Fragment INLAND = new MyGiftListFragment("INLAND");
            final Fragment LEAGUE = new MyGiftListFragment("LEAGUE");
            list.add(MYSELF);
            list.add(INLAND);
            list.add(LEAGUE);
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
        //销毁与Activity绑定的ImmersionBar
        ImmersionBar.with(this).destroy();
    }
}
