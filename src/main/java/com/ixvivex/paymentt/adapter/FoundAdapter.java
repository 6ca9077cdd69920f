/*
 * Fills each row of the given layout with a video's cover, description and place, using
 * BaseQuickAdapter's convert hook. The place falls back to "全国" when none is given.
 */
package com.ixvivex.paymentt.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.bean.VideoListBean;

import java.util.List;

public class FoundAdapter extends BaseQuickAdapter<VideoListBean.DataBean.RecordsBean, BaseViewHolder> {
    public FoundAdapter(int layoutResId, @Nullable List<VideoListBean.DataBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean.DataBean.RecordsBean item) {
       // A null cover starts no load, and the image view keeps what it shows.
       if(item.getCover() != null)
           Glide.with(mContext).load(item.getCover()).dontAnimate().into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_content,item.getDescription());
        // TextUtils.isEmpty is true for both null and "", so either case shows "全国".
        if(TextUtils.isEmpty(item.getAddress())){
            helper.setText(R.id.tv_address,"全国");
        }else {
            helper.setText(R.id.tv_address,item.getAddress());
        }

    }

    /**
     * One view type per position, so holders are never shared between different positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
