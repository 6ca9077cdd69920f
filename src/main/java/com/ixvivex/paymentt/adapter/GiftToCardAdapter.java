/*
 * ListView adapter for gifts chosen for a card, inflating gifttocard_item to show name, price,
 * total and remaining stock, and a quantity with plus and minus buttons. The buttons parse the
 * shown quantity, change it within 1 and the remaining stock, and write the new value both to the
 * row text and back into the Gift through setNum. The list owner can therefore read the chosen
 * counts from the same Gift objects. Delete taps go to the deleteClick passed in, which reads the
 * row position from the tag set in getView.
 */
package com.ixvivex.paymentt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.data.Gift;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class GiftToCardAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    ArrayList<Gift> addresslist;
    /**
     * Scratch value shared by every row's plus and minus handlers, overwritten with the parsed
     * quantity on each tap.
     */
    int mun;


    /**
     * One listener instance is attached to every row's delete view; the position comes from that
     * view's tag.
     */
    private deleteClick delete;

    public GiftToCardAdapter(Context context, ArrayList<Gift> addresslist, deleteClick deleteClick) {
        this.context = context;
        this.addresslist = addresslist;
        this.delete = deleteClick;
        this.inflater = (LayoutInflater) this.context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.addresslist.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index itself, not the Gift; callers read the element from addresslist.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int postion, View view, ViewGroup viewGroup) {
        final Gift mAddressInfo = addresslist.get(postion);
        final ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, so views are looked up only
        // when a row is first inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.gifttocard_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.tv_mun = (TextView) view.findViewById(R.id.tv_mun);
            viewHolder.iv_img = (ImageView) view.findViewById(R.id.iv_img);
            viewHolder.tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            viewHolder.item_chlid_close = (TextView) view.findViewById(R.id.item_chlid_close);
            viewHolder.item_chlid_add = (TextView) view.findViewById(R.id.item_chlid_add);
            viewHolder.item_chlid_num = (TextView) view.findViewById(R.id.item_chlid_num);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_name.setText(mAddressInfo.getName());
        viewHolder.tv_price.setText("￥"+mAddressInfo.getPrice());
        viewHolder.tv_mun.setText("总数："+mAddressInfo.getAllCount()+" | 库存："+mAddressInfo.getResidueCount());
        // The quantity is a string; both buttons parse this text back with Integer.parseInt, so it
        // must hold a whole number.
        viewHolder.item_chlid_num.setText(mAddressInfo.getNum());
        if(mAddressInfo.getPhotoUrl() != null)
        Glide.with(context).load(mAddressInfo.getPhotoUrl()).dontAnimate().into(viewHolder.iv_img);
        // The tag is reset on every bind, so a recycled delete view reports the position of the
        // row it now shows.
        viewHolder.tv_delete.setOnClickListener(delete);
        viewHolder.tv_delete.setTag(postion);

        /*加*/
        viewHolder.item_chlid_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Increments until the shown count equals the remaining stock: with stock "5", a
                // count of 4 becomes 5 and further taps do nothing.
                mun = Integer.parseInt(viewHolder.item_chlid_num.getText().toString());
                if(mun != Integer.parseInt(mAddressInfo.getResidueCount())){
                    viewHolder.item_chlid_num.setText(String.valueOf(mun + 1));
                    viewHolder.item_chlid_num.setTag(postion);
                    mAddressInfo.setNum(String.valueOf(mun + 1));
                }
            }
        });
        // Both buttons are tagged with the current position on every bind, just as the delete view
        // is.
        viewHolder.item_chlid_add.setTag(postion);
        viewHolder.item_chlid_close.setTag(postion);
        /*减*/
        viewHolder.item_chlid_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements down to 1 and no further: a count of 2 becomes 1, and then taps are
                // ignored.
                mun = Integer.parseInt(viewHolder.item_chlid_num.getText().toString());
                if(mun != 1){
                    viewHolder.item_chlid_num.setText(String.valueOf(mun - 1));
                    viewHolder.item_chlid_num.setTag(postion);
                    mAddressInfo.setNum(String.valueOf(mun - 1));
                }
            }
        });

        return view;
    }

    /**
     * Holds the views of one row, stored as the row's tag and fetched again when the row is
     * reused.
     */
    class ViewHolder {
        TextView tv_name;
        TextView tv_price;
        ImageView iv_img;
        TextView tv_delete;
        TextView item_chlid_close;
        TextView item_chlid_add;
        TextView item_chlid_num;
        TextView tv_mun;

    }

    /**
     * Turns a click into a position by casting the clicked view's tag to Integer, so it only works
     * on views tagged with an Integer position as tv_delete is in getView.
     */
    public static abstract class deleteClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            myOnClick((Integer) view.getTag(), view);
        }

        public abstract void myOnClick(int position, View view);


    }
}
