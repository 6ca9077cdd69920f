/*
 * Binds shop records into list rows, filling four image slots, a description line, a display name
 * and a distance label. The base adapter calls convert once for each row it shows, passing that
 * position's record. Each image slot either loads its URL through GlideUtils or is cleared through
 * Glide. Clearing keeps a recycled row from showing the previous shop's picture.
 */
package com.ixvivex.paymentt.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.GlideUtils;
import com.ixvivex.paymentt.bean.ShopHotBean;

import java.util.List;

public class LifeAdapter extends  BaseQuickAdapter<ShopHotBean.DataBean.RecordsBean,BaseViewHolder>{

    /**
     * The caller chooses the row layout, and data becomes the list whose positions the base
     * adapter binds.
     */
    public LifeAdapter(int layoutResId, List<ShopHotBean.DataBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopHotBean.DataBean.RecordsBean item) {

        // Only a null URL clears the view. An empty but non-null URL is still handed to
        // GlideUtils.
        if(item.getShopImg()!=null) {

            GlideUtils.loadImageDefault(item.getShopImg(), (ImageView) helper.getView(R.id.iv_img));
        }else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_img));
        }
        if(item.getShopsImg()!=null) {
            GlideUtils.loadImageDefault(item.getShopsImg(), (ImageView) helper.getView(R.id.iv_img01));
        }else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_img01));
        }
        if(item.getShopsDoorImg()!=null) {
            GlideUtils.loadImageDefault(item.getShopsDoorImg(), (ImageView) helper.getView(R.id.iv_img02));
        }else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_img02));
        }
        if(item.getShopsCashiImg()!=null) {
            GlideUtils.loadImageDefault(item.getShopsCashiImg(), (ImageView) helper.getView(R.id.iv_img03));
        }else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_img03));
        }

        // A null or empty description writes an empty string, so text left over from a recycled
        // row is overwritten.
        if(!TextUtils.isEmpty(item.getContent())){
            helper.setText(R.id.tv_type,item.getContent());
        }else {
            helper.setText(R.id.tv_type, "");
        }
        // The short name is used when it is present. Otherwise the full shop name is shown, even
        // if that is null too.
        if(TextUtils.isEmpty(item.getShortName())){
            helper.setText(R.id.tv_name, item.getShopName());
        }else {
            helper.setText(R.id.tv_name, item.getShortName());
        }
        // Distance is a whole-metre integer string and must parse; 2500 shows "<3km", the next
        // whole kilometre above it, and 850 shows "<850m".
        if(Integer.parseInt(item.getDistance())>=1000) {
            helper.setText(R.id.tv_distance, "<" + (Integer.parseInt(item.getDistance()) / 1000 + 1) + "km");
        }else if(Integer.parseInt(item.getDistance())<1000) {
            // Below 1000 the raw string is shown unchanged, so "0850" parses to 850 but displays
            // as "<0850m".
            helper.setText(R.id.tv_distance, "<" + item.getDistance() + "m");
        }







    }
}
