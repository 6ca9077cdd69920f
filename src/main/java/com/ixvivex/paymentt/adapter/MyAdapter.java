/*
 * Shows a list of strings in a BaseAdapter, inflating one string_item row per entry and reusing
 * row views through a ViewHolder kept in each view's tag.
 */
package com.ixvivex.paymentt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivex.paymentt.R;

import java.util.ArrayList;

public class MyAdapter extends BaseAdapter {
    ArrayList<String> data;
    Context context;

    public MyAdapter(Context context, ArrayList<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an entry's id changes when entries before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            //自定义的item-view
            convertView = LayoutInflater.from(context).inflate(R.layout.string_item, null);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        }else{
            // A recycled view already carries its holder from its first inflation, so findViewById
            // runs once per view rather than once per bind.
            holder = (ViewHolder) convertView.getTag();
        }
        // This reads data directly and relies on getCount having returned zero when data is null,
        // so no row is requested then.
        holder.titleTv.setText(data.get(position));
        return convertView;
    }
    class ViewHolder{
        TextView titleTv;
    }
}
