/*
 * Backs an expandable shopping cart from one list of shops, where each group is a shop and each
 * child is one of its items, read from list on every count and bind. The adapter keeps no
 * selection or quantity state of its own: checkboxes and quantity text come from the model at bind
 * time. Every tap is passed out through one of four listeners with the group and child positions,
 * so a listener has to update the model and refresh the list for a change to show. All four
 * listeners must be set before the user can tap, since the handlers call them without null checks.
 */
package com.ixvivex.paymentt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.callback.OnClickAddCloseListenter;
import com.ixvivex.paymentt.callback.OnClickDeleteListenter;
import com.ixvivex.paymentt.callback.OnClickListenterModel;
import com.ixvivex.paymentt.callback.OnViewItemClickListener;
import com.ixvivex.paymentt.data.CartInfo;
import com.ixvivex.paymentt.data.ShopCart;

import java.util.List;

/**
 * 购物车：组为店铺（勾选框 + 店名），子项为商品（勾选框、图、名称、价格、数量 +/-，长按删除）。
 * 回调参数：组勾选 (选中, view, 组)；商品勾选 (选中, view, 组, 子项)；删除 (view, 组, 子项)；
 * 加减 (view, 1 为减、2 为加, 组, 子项, 当前数量)
 */
public class CartExpandAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Held by reference, so changes the caller makes to this list show after the next
     * notifyDataSetChanged.
     */
    private List<CartInfo.DataBean> list;

    /**
     * Receives group checkbox taps; the three listeners below receive item checkbox taps,
     * long-press deletes and quantity minus/plus taps.
     */
    private OnViewItemClickListener onItemClickListener;
    private OnClickListenterModel onClickListenterModel;
    private OnClickDeleteListenter onClickDeleteListenter;
    private OnClickAddCloseListenter onClickAddCloseListenter;

    public CartExpandAdapter(Context context, ExpandableListView listView, List<CartInfo.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnViewItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnClickListenterModel(OnClickListenterModel listener) {
        this.onClickListenterModel = listener;
    }

    public void setOnClickDeleteListenter(OnClickDeleteListenter listener) {
        this.onClickDeleteListenter = listener;
    }

    public void setOnClickAddCloseListenter(OnClickAddCloseListenter listener) {
        this.onClickAddCloseListenter = listener;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    /**
     * Each shop's getItems() must be non-null; an empty list gives a group with no children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, not item keys, which matches hasStableIds reporting false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; everything below is rebound on each call so a reused
        // row never shows another shop's state.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_cart_group, null);
        }
        CartInfo.DataBean group = list.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_shop_name)).setText(group.getShop_name());
        final CheckBox cb_group = convertView.findViewById(R.id.cb_group);
        // Checked state comes from the model on each bind; a tap that is not written back to the
        // model reverts once the row is rebound.
        cb_group.setChecked(group.ischeck());
        cb_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles before its click listener runs, so isChecked here is the new
                // state: tapping an unchecked box reports true.
                onItemClickListener.onItemClick(cb_group.isChecked(), v, groupPosition);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_shopcart, null);
        }
        // The listeners below capture this cart and these positions; they are reattached on each
        // bind so a recycled view reports the row it now shows.
        final ShopCart cart = list.get(groupPosition).getItems().get(childPosition);
        // The image loads through Glide without a fade. The texts after it show name, subtitle,
        // the price prefixed with the yen sign and a space (12.5 shows as ¥ 12.5), and the
        // quantity. The quantity is concatenated into a String, so TextView does not read it as a
        // resource id.
        Glide.with(context).load(cart.getImage()).dontAnimate().into((ImageView) convertView.findViewById(R.id.img_picture));
        ((TextView) convertView.findViewById(R.id.txt_title)).setText(cart.getName());
        ((TextView) convertView.findViewById(R.id.txt_subtitle)).setText(cart.getTitle());
        ((TextView) convertView.findViewById(R.id.txt_price)).setText("\u00a5 " + cart.getPrice());
        ((TextView) convertView.findViewById(R.id.txt_num)).setText("" + cart.getQty());
        final CheckBox img_select = convertView.findViewById(R.id.img_select);
        img_select.setChecked(cart.ischeck());
        img_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListenterModel.onItemClick(img_select.isChecked(), v, groupPosition, childPosition);
            }
        });
        convertView.findViewById(R.id.img_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity passed is the one bound into the row, not re-read at tap time, and
                // 1 marks minus. With qty 3 the listener gets 3 and decides the new value itself.
                onClickAddCloseListenter.onItemClick(v, 1, groupPosition, childPosition, cart.getQty());
            }
        });
        convertView.findViewById(R.id.img_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 marks plus; with qty 3 the listener again gets 3, not 4.
                onClickAddCloseListenter.onItemClick(v, 2, groupPosition, childPosition, cart.getQty());
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onClickDeleteListenter.onItemClick(v, groupPosition, childPosition);
                // Returning true consumes the long press, so it is not also delivered as a click.
                return true;
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so the list's own child click never fires; every action
        // goes through the listeners set in getChildView.
        return false;
    }
}
