/*
 * Shows a list of image paths in a ListView. Each image is sized to the full screen width with an
 * equal height and loaded with Glide.
 */
package com.ixvivex.paymentt.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvivex.paymentt.R;

import java.util.List;

/**
 * @Description:用于List界面显示的Adapter
 */
public class SingleImageAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	List<String> strlist;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param strlist
	 */
	public SingleImageAdapter(Context context, List<String> strlist) {
		this.context = context;
		this.strlist = strlist;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The list passed to the constructor must not be null.
		return strlist.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position as an Integer, not the path.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		String path = strlist.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.single_item_image, null);
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) convertView.findViewById(R.id.imageview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int mwidth = dm.widthPixels;
		int mheight = 0;
		try {
			// Dividing by a ratio of 1 makes the height equal to the width; for example, a 1080 px
			// wide screen gives a 1080×1080 image. If parsing failed, the height would stay 0.
			mheight = Math.round(mwidth / Float.parseFloat("1"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		ViewGroup.LayoutParams para = viewHolder.img.getLayoutParams();
		para.width = mwidth;
		para.height = mheight;
		viewHolder.img.setLayoutParams(para);
		// A null path skips the load, and the view keeps whatever image it already shows.
		if (path!=null){
			Glide.with(context).load(path).into(viewHolder.img);
		}
		return convertView;
	}

	class ViewHolder{
		private ImageView img;
	}
}
