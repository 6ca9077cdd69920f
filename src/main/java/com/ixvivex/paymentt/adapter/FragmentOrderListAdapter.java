/*
 * Serves a fixed list of Fragments as ViewPager pages, with tab titles taken from a parallel
 * String array at the same index.
 */
package com.ixvivex.paymentt.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentOrderListAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;
    private String[] titles;
    private Context context;

    public FragmentOrderListAdapter(FragmentManager fm, List list,String[] titles) {
        super(fm);
        this.list = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end falls back to the first fragment: with 3 fragments, position 4
        // returns list.get(0).
        if (position<list.size()){
            return list.get(position);
        }else {
            return list.get(0);
        }
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, not from the titles array.
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty titles array gives every tab a null title; otherwise the title is read
        // at the page's own index, so the array must line up with the list.
        if (titles!=null&&titles.length>0){
            return  titles[position];
        }else {
            return null;
        }
    }
}
