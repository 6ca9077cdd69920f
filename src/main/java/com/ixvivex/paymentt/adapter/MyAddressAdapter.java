/*
 * Lists Address entries with address, name plus phone, and street, and sends taps on each row's
 * delete area to a caller-supplied deleteClick. getView stores the row position as the delete
 * view's tag, and deleteClick.onClick reads that tag back and hands it to myOnClick, so the two
 * must stay in step.
 */
package com.ixvivex.paymentt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.data.Address;

import java.util.ArrayList;

public class MyAddressAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    ArrayList<Address> addresslist;
    /**
     * One listener instance is shared by every row, and rows are told apart only by the tag on the
     * clicked view.
     */
    private deleteClick deleteClicklis;
    private boolean chooseaddress;

    public MyAddressAdapter(Context context,ArrayList<Address> addresslist, deleteClick deleteClick,boolean chooseaddress) {
        this.context = context;
        this.addresslist = addresslist;
        this.deleteClicklis = deleteClick;
        this.chooseaddress = chooseaddress;
        // The inflater is fetched once from the context's system service and reused for every new
        // row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // addresslist must be non-null, because unlike MyAdapter there is no null check here.
        return addresslist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Address, so callers that need the entry must index
        // addresslist.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        Address user = addresslist.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_address_list, null);
            holder = new ViewHolder();
            holder.addressTv = (TextView) convertView.findViewById(R.id.tv_address);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.streeTv = (TextView) convertView.findViewById(R.id.tv_stree);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.addressTv.setText(user.getAddress());
        // Name and phone are joined with four spaces into a single line.
        holder.nameTv.setText(user.getName()+"    "+user.getPhone());
        holder.streeTv.setText(user.getStreet());
        // The tag is rewritten on every bind, so a recycled row reports its current position
        // rather than the one it was created for.
        holder.deleteLayout.setTag(position);
        holder.deleteLayout.setOnClickListener(deleteClicklis);

        return convertView;
    }

    class ViewHolder {
        TextView addressTv;
        TextView nameTv;
        TextView streeTv;
        LinearLayout deleteLayout;
    }

    /**
     * Subclasses implement only myOnClick; onClick unboxes the Integer tag set in getView, so it
     * should be attached only to views tagged with a position.
     */
    public static abstract class deleteClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            myOnClick((Integer) v.getTag(), v);
        }
        public abstract void myOnClick(int position, View v);//需要两个参数，position和View v
    }


}
