/*
 * Shows a three-tab screen where each tab hosts a ChooseGiftToCardListFragment for one gift
 * category, and all three get the same type taken from the launching intent. onCreate checks the
 * network first. Without a connection it shows a fallback layout that has only a back button, and
 * initData never runs. With a connection it sets the pager layout, and initData wires the
 * indicator, the ViewPager and the adapter. The sts titles set both the tab count and the tab
 * labels, and getFragmentForPage maps each position to a category string.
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
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.fragment.ChooseGiftToCardListFragment;

import java.util.ArrayList;
import java.util.List;

public class ChooseGiftToCardAct extends FragmentActivity implements View.OnClickListener {
    Indicator indicator;
    ViewPager viewPager;

    private LayoutInflater inflate;
    private IndicatorViewPager indicatorViewPager;
    private String[] sts;
    private static final int REQUESTCODE = 1;
    RelativeLayout backRl;
    int userid;
    LinearLayout ll_null;
    String type;

    /**
     * Filled by IntegralListAdapter.getFragmentForPage, which appends three fragments on every
     * call.
     */
    List<Fragment> list = new ArrayList<>();

    RelativeLayout rl_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        // The check happens once, before any layout is set, so the activity runs on exactly one of
        // the two layouts for its whole life.
        if(!Utils.isNetworkAvailable(this)){
            Utils.Toast(this,"请检查网络链接");
            setContentView(R.layout.activity_no_wifi);
            rl_back=findViewById(R.id.rl_back);
            rl_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }else {
            setContentView(R.layout.activity_choose_gifttocard);
            initData();
        }
    }

    protected void initData() {

        Intent it = getIntent();
        // A missing extra gives userid 0, and a missing type extra leaves type null, which is
        // passed on to every tab fragment.
        userid=it.getIntExtra("userid",0);
        type = it.getStringExtra("type");

        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);

        viewPager =  findViewById(R.id.viewPager);
        indicator = findViewById(R.id.indicator);
        sts = new String[]{"我上传的", "领取的共享礼品", "领取的联盟礼品"};
        int selectColor = Color.parseColor("#1C5CFE");
        int unSelectColor = Color.parseColor("#353535");
        int scrollBarColor = Color.parseColor("#1C5CFE");
        // Both sizes are 12, so only the colour changes between the selected and unselected tabs.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(12, 12));

        indicator.setScrollBar(new TextWidthColorBar(getApplicationContext(), indicator, scrollBarColor, 7));
        // A limit of 4 is more than the three pages, so once each fragment is created it stays
        // attached instead of being torn down when the user swipes away.
        viewPager.setOffscreenPageLimit(4);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);

        inflate = LayoutInflater.from(getApplicationContext());
        // The adapter is set last, after the indicator's transition, scroll bar and pager limit
        // are configured.
        indicatorViewPager.setAdapter(new IntegralListAdapter(getSupportFragmentManager()));

        backRl.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }


    class IntegralListAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public IntegralListAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return sts.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // An existing tab view is reused, and only its padding and text are reset for the new
            // position.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.order_title_item, container, false);
            }
            TextView textView = (TextView) convertView;
            // Converts 5 dp to pixels for the current screen density before it is used as the
            // horizontal padding.
            int padding = DisplayUtil.dipToPix(getApplicationContext(), 5);
            textView.setPadding(padding, 0, padding, 0);
            textView.setText(sts[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each call creates three new fragments and appends them. The first call fills indices
            // 0 to 2 in the order MYSELF, INLAND, LEAGUE, so list.get(position) returns fragments
            // from that first call; for example, position 1 gives the INLAND fragment.
            ChooseGiftToCardListFragment fragment = new ChooseGiftToCardListFragment("MYSELF",type);
            ChooseGiftToCardListFragment fragment1 = new ChooseGiftToCardListFragment("INLAND",type);
            ChooseGiftToCardListFragment fragment2 = new ChooseGiftToCardListFragment("LEAGUE",type);

            list.add(fragment);
            list.add(fragment1);
            list.add(fragment2);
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
        // Releases the ImmersionBar that onCreate set up with the same activity.
        ImmersionBar.with(this).destroy();
    }

}
