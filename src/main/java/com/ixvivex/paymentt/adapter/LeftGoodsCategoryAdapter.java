/*
 * Backs a plain list of category names. The row at selectItem is drawn with a white background and
 * orange text, and all other rows are grey. The first row starts selected because selectItem
 * begins at 0.
 */
package com.ixvivex.paymentt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.data.GoodCategory;

import java.util.ArrayList;

/**
 * 左侧一级分类列表，选中的一行高亮；开始时选中第一行
 */
public class LeftGoodsCategoryAdapter extends BaseAdapter {
    private Context context = null;
    private ArrayList<GoodCategory> list;
    private int selectItem = 0;

    public LeftGoodsCategoryAdapter(Context context, ArrayList<GoodCategory> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged before the highlight moves.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_name;
        if (convertView == null) {
            // Inflated without a parent; a recycled row is reused and fully restyled below.
            convertView = View.inflate(context, R.layout.item_bankname, null);
        }
        tv_name = convertView.findViewById(R.id.txt_bankname);
        tv_name.setText(list.get(position).getName());
        // Both colors are set on every call because a reused row may still carry the highlight.
        if (position == selectItem) {
            tv_name.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tv_name.setTextColor(Color.parseColor("#FF7B1E"));
        } else {
            tv_name.setBackgroundColor(Color.parseColor("#F5F5F5"));
            tv_name.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }
}
