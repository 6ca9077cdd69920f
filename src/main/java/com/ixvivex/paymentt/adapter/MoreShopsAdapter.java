/*
 * Binds each ShopsInfo to a shop row in a BaseQuickAdapter list. It picks fallback text when the
 * intro, distance or short name is missing, and it either loads the shop image with Glide or
 * clears it.
 */
package com.ixvivex.paymentt.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.data.ShopsInfo;

import java.util.List;

public class MoreShopsAdapter  extends BaseQuickAdapter<ShopsInfo,BaseViewHolder> {
    public MoreShopsAdapter(int layoutResId, List<ShopsInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopsInfo item) {

        // Null, the literal text "null" and the empty string all count as no description, and each
        // gets the fixed placeholder.
        if (item.getContent() == null||item.getContent().equals("null")||item.getContent().equals("")){
            helper.setText(R.id.tv_content,"商家没有留下店铺简介");
        }else {
            helper.setText(R.id.tv_content, item.getContent());
        }

        // A null distance shows a fixed label instead of a measurement; otherwise the distance
        // must be a decimal integer string, since parseInt throws on anything else.
        if (item.getDistance() == null){
            helper.setText(R.id.tv_gap,"热门");
        }else if (Integer.parseInt(item.getDistance()) >= 1000){
            // Shows the next whole kilometre above the distance, so 2500 shows "<3km".
            helper.setText(R.id.tv_gap,"<"+ (Integer.parseInt(item.getDistance())/1000 + 1)+"km");
        }else if (Integer.parseInt(item.getDistance()) < 1000){
            // Below 1000 the raw value is shown in metres, so "850" shows "<850m"; exactly 1000
            // took the branch above and shows "<2km".
            helper.setText(R.id.tv_gap,"<"+item.getDistance()+"m");
        }

        if (item.getShopImg() != null){
            Glide.with(mContext)
                    .load( item.getShopImg())
                    .dontAnimate()
                    .into((ImageView) helper.getView(R.id.iv_img));
        } else {
            // Rows are recycled here, so clearing stops a shop with no image from showing the
            // picture of the shop last bound to this view.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_img));
        }
        // The short name is preferred, and the full shop name is used only when the short name is
        // null.
        if (item.getShortName() == null) {
            helper.setText(R.id.tv_name, item.getShopName());
        }else {
            helper.setText(R.id.tv_name, item.getShortName());
        }
    }
}
