/*
 * Fills ListView rows from a list of ShopCart entries, each showing image, name, title, price,
 * quantity and a checkbox. The three click listeners passed in are shared by every row. getView
 * stores the row position as the tag of the checkbox and of the add and subtract views. The
 * abstract listener classes read that tag back and hand it to myOnClick, so the caller handles
 * select, increase and decrease by position.
 */
package com.ixvivex.paymentt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.data.ShopCart;

import java.util.ArrayList;

/**
 * @Description:商品列表适配器
 */
public class ShopCartAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	ArrayList<ShopCart> shopcartlist = new ArrayList<>();
	/**
	 * After construction this refers to the same list object as shopcartlist, so both names see
	 * the same entries.
	 */
	ArrayList<ShopCart> chooselist = new ArrayList<>();
	private addClick addClicklis ;
	private subClick subClicklis ;
	private selectClick selectClicklis ;
	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param shopcartlist
	 */
	public ShopCartAdapter(Context context, ArrayList<ShopCart> shopcartlist, selectClick selectClick, subClick subClick, addClick addClick) {
		// This clears the empty list created by the field initializer, before the caller's list is
		// assigned. The caller's list itself is not emptied.
		this.shopcartlist.clear();
		this.context = context;
		this.shopcartlist = shopcartlist;
		this.addClicklis = addClick;
		this.subClicklis = subClick;
		this.selectClicklis = selectClick;
		chooselist = shopcartlist;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The list passed to the constructor must not be null.
		return shopcartlist.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position as an Integer, not the ShopCart entry.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		ShopCart cart = shopcartlist.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shopcart, null);
			viewHolder = new ViewHolder();

			viewHolder.selectImageView = (CheckBox) convertView.findViewById(R.id.img_select);
			viewHolder.pictureImageView = (ImageView) convertView.findViewById(R.id.img_picture);
			viewHolder.addImageView = (ImageView) convertView.findViewById(R.id.img_add);
			viewHolder.subImageView = (ImageView) convertView.findViewById(R.id.img_sub);
			viewHolder.titleTextview = (TextView) convertView.findViewById(R.id.txt_title);
			viewHolder.subtitleTextview = (TextView) convertView.findViewById(R.id.txt_subtitle);
			viewHolder.priceTextView = (TextView) convertView.findViewById(R.id.txt_price);
			viewHolder.pointTextView = (TextView) convertView.findViewById(R.id.txt_point);
			viewHolder.numberTextView = (TextView) convertView.findViewById(R.id.txt_num);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Glide.with(context).load(cart.getImage()).dontAnimate().into(viewHolder.pictureImageView);
		viewHolder.titleTextview.setText(cart.getName());
		viewHolder.subtitleTextview.setText(cart.getTitle());
		// Prefixes the price with the yuan sign and a space; for example, a price of 12.5 shows "¥
		// 12.5".
		viewHolder.priceTextView.setText("\u00a5 "+  cart.getPrice());
		viewHolder.numberTextView.setText(""+cart.getQty());
		// setChecked does not fire the OnClickListener set below, so restoring the stored state
		// during binding never triggers selectClick.
		viewHolder.selectImageView.setChecked(cart.isChecks());//控制checkbox的选中状态的
		viewHolder.subImageView.setOnClickListener(subClicklis);//控制监听事件的
		// The tag must be set on every bind, because recycled views would otherwise carry the
		// position of the row they showed before.
		viewHolder.subImageView.setTag(position);//控制监听事件的位置
		viewHolder.addImageView.setOnClickListener(addClicklis);
		viewHolder.addImageView.setTag(position);
		viewHolder.selectImageView.setOnClickListener(selectClicklis);
		viewHolder.selectImageView.setTag(position);
		return convertView;
	}
	/**
	 * onClick unboxes the view's tag, so it only works on views whose tag getView has set to an
	 * Integer position. A missing tag fails on unboxing.
	 */
	public abstract static class selectClick implements View.OnClickListener {//自定义一个抽象类实现OnClickListener接口
		@Override
		public void onClick(View v) {//实现OnClickListener接口的onClick方法
			myOnClick((Integer) v.getTag(), v);//取出view上保存的位置，调用自行实现的方法
		}
		public abstract void myOnClick(int position, View v);//定义一个需要自行重写方法的抽象方法
	}
	/**
	 * Uses the same tag-to-position dispatch as selectClick, here for the add view.
	 */
	public abstract static class addClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			myOnClick((Integer) v.getTag(), v);
		}
		public abstract void myOnClick(int position, View v);
	}

	/**
	 * Uses the same tag-to-position dispatch, here for the subtract view.
	 */
	public abstract static class subClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			myOnClick((Integer) v.getTag(), v);
		}
		public abstract void myOnClick(int position, View v);
	}

	class ViewHolder {
		CheckBox selectImageView;
		ImageView pictureImageView;
		ImageView addImageView;
		ImageView subImageView;
		TextView titleTextview;
		TextView subtitleTextview;
		TextView priceTextView;
		TextView pointTextView;
		TextView numberTextView;
	}
}
