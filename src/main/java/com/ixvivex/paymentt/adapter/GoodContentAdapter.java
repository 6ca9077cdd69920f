/*
 * ListView adapter that shows one picture per GoodDetail, inflated from item_goodcontant. Each
 * image is stretched to the full screen width, with its height worked out from the detail's ratio
 * string, and is then loaded with Glide. Rows are recycled through a ViewHolder kept in the view's
 * tag, so size and image are set again on every bind.
 */
package com.ixvivex.paymentt.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.data.GoodDetail;

import java.util.ArrayList;

public class GoodContentAdapter extends BaseAdapter {

	private ArrayList<GoodDetail> list;
	private Context context = null;
	private LayoutInflater inflater = null;

	public GoodContentAdapter(Context context, ArrayList<GoodDetail> list) {
		super();
		this.list = list;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index rather than the GoodDetail itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodDetail map = list.get(position);
		int viewWidth=0;
		int viewHeight=0;
		
		// The holder is created only with a new row; the line after reads it back from the tag for
		// both new and recycled rows.
		if (convertView==null) {
			convertView = inflater.inflate(R.layout.item_goodcontant, null);
			
			ViewHolder holder=new ViewHolder();
			holder.pictureImageView=(ImageView) convertView.findViewById(R.id.img_picture);
			convertView.setTag(holder);
		}
		
		ViewHolder holder=(ViewHolder) convertView.getTag();
		
		//动态设置图片大小
		DisplayMetrics dm=context.getResources().getDisplayMetrics();
		// Uses the full display width, not the width of the parent list.
		viewWidth=dm.widthPixels;
		
		String strBei=map.getRatio();	
		float ratio=0;
		try {
			// The ratio is width over height, e.g. width 1080 and ratio "1.5" give a height of
			// 720. A string that does not parse as a number leaves the height to WRAP_CONTENT.
			ratio=Float.parseFloat(strBei);
			viewHeight=Math.round(viewWidth/ratio);	
		} catch (NumberFormatException e) {
			e.printStackTrace();
			viewHeight=LayoutParams.WRAP_CONTENT;
		}

		// Size is set on every bind because a recycled row still has the previous item's width and
		// height.
		LayoutParams lp=holder.pictureImageView.getLayoutParams();
		lp.width=viewWidth;
		lp.height=viewHeight;	
		holder.pictureImageView.setLayoutParams(lp);
		
		//设置图片内容
		String strUrl=map.getUrl();
		// A null url clears the earlier image.
		if (strUrl!=null) {
			Glide.with(context).load(strUrl).into(holder.pictureImageView);
		} else {
			Glide.with(context).clear(holder.pictureImageView);
		}
		
		return convertView;
	}
	/**
	 * Caches the single image view, found once when a row is inflated.
	 */
	class ViewHolder {
		/** 商品图片 */
		ImageView pictureImageView;
	}
}
