/*
 * Shows a list of plain strings in an adapter-backed list view, one row per entry, each in the
 * single text view of the item_bankname layout. getCount reads the list size. getView inflates a
 * row only when no recycled view is passed in, and stores its text view in a ViewHolder tag so
 * that later binds skip the lookup.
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

public class ChooseAddressAdapter extends BaseAdapter {
    private Context context = null;
    ArrayList<String> stringList;
    private LayoutInflater inflater = null;

    public ChooseAddressAdapter(Context context, ArrayList<String> stringList){

        this.context = context;
        this.stringList = stringList;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return stringList.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the string at that position, so callers that want the
        // text must read the list.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        String s = stringList.get(position);
        if(convertView == null){
            convertView =  inflater.inflate(R.layout.item_bankname, null);
            holder = new ViewHolder();
            holder.nameTextView = (TextView) convertView.findViewById(R.id.txt_bankname);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        holder.nameTextView.setText(s);

        return convertView;
    }

    /**
     * Travels with each row view as its tag and holds the looked-up name view.
     */
    class ViewHolder{
        private TextView nameTextView;
    }
}
