/*
 * Message screen that splits notifications into four tabs, each backed by a MyMessageFragment
 * created with a type string from "0" to "3". onCreate checks connectivity first: with no network
 * it shows a no-network layout whose only action is closing the screen, and otherwise it inflates
 * the message layout and calls initData. initData connects the Indicator and the ViewPager through
 * IndicatorViewPager using the nested adapter. tabTitles sets both the number of tabs and their
 * labels.
 */
package com.ixvivex.paymentt.activity.bus;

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
import com.ixvivex.paymentt.fragment.MyMessageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息页面，按通知类型分标签显示
 */
public class MyMessageAct extends FragmentActivity implements View.OnClickListener{


    RelativeLayout backRl;
    LinearLayout ll_null;
    /**
     * Tab labels in page order; the array length is the page count the adapter reports.
     */
    private String[] tabTitles;
    private LayoutInflater inflate;
    EditText editText;
    TextView balance;
    /**
     * Read from the "userid" intent extra, with 0 when the extra is missing.
     */
    int userid;
    ViewPager viewPager;
    Indicator indicator;
    RelativeLayout rl_back;
    /**
     * Fragments are added here by getFragmentForPage, four at a time.
     */
    List<Fragment> list = new ArrayList<>();
    private IndicatorViewPager indicatorViewPager;
    int pos;
    private static final int REQUESTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive status-bar setup, paired with the destroy call in onDestroy.
        ImmersionBar.with(this)
                .init();
        boolean networkAvailable = Utils.isNetworkAvailable(this);
        if (!networkAvailable) {
            Utils.Toast(this,"请检查网络链接");
            setContentView(R.layout.activity_no_wifi);
            rl_back = (RelativeLayout)findViewById(R.id.rl_back);
            rl_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            setContentView(R.layout.activity_my_message);
            initData();
        }
    }

    /**
     * Runs only on the network-available path, after activity_my_message is inflated, because it
     * looks up views that exist in that layout.
     */
    protected void initData() {
        userid = getIntent().getIntExtra("userid",0);
        backRl = (RelativeLayout)findViewById(R.id.rl_back);
        ll_null = (LinearLayout)findViewById(R.id.ll_null);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        indicator = (Indicator)findViewById(R.id.indicator);
        tabTitles = new String[]{"审核通知","我的通知","申请通知","邀请通知"};
        int selectColor = Color.parseColor("#1C5CFE");
        int unSelectColor = Color.parseColor("#353535");
        int scrollBarColor = Color.parseColor("#1C5CFE");
        indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(selectColor, unSelectColor).setSize(14, 14));
        indicator.setScrollBar(new TextWidthColorBar(getApplicationContext(), indicator, scrollBarColor ,7));
        // A limit of 4 covers the three pages next to any page, so all four tab fragments stay
        // alive while the user swipes.
        viewPager.setOffscreenPageLimit(4);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(getApplicationContext());
        // The adapter is set after the indicator is styled, so the tabs it creates use the colors
        // and scroll bar above.
        indicatorViewPager.setAdapter(new IntegralListAdapter(getSupportFragmentManager()));

        backRl.setOnClickListener(this);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    class IntegralListAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public IntegralListAdapter(FragmentManager fragmentManager){
            super(fragmentManager);
        }
        @Override
        public int getCount(){
            return tabTitles.length;
        }
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container){
            // A recycled tab view is reused; a new one is inflated only when none is passed in.
            if (convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.order_title_item, container, false);
            }
            // The cast requires order_title_item to have a TextView as its root.
            TextView textView = (TextView) convertView;
            // Converts 5 dp to pixels for the horizontal padding on each tab label.
            int textpadding = DisplayUtil.dipToPix(getApplicationContext(), 5);
            textView.setPadding(textpadding, 0, textpadding, 0);
            textView.setText(tabTitles[position]);
            return textView;
        }
        @Override
        public Fragment getFragmentForPage(int position){
            // Each call builds four fragments and appends them to list, and position indexes into
            // list; the first four entries are always types "0" to "3", so position n returns a
            // fragment built with the string n.
            MyMessageFragment fragment0 = new MyMessageFragment("0");
            MyMessageFragment fragment1 = new MyMessageFragment("1");
            MyMessageFragment fragment2 = new MyMessageFragment("2");
            MyMessageFragment fragment3 = new MyMessageFragment("3");
            list.add(fragment0);
            list.add(fragment1);
            list.add(fragment2);
            list.add(fragment3);
            return list.get(position);
        }
    }

}
