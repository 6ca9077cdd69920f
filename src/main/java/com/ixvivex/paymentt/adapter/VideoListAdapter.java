/*
 * Binds video list rows with a cover image, a like count and a review-status label. Each position
 * gets its own view type, so holders are only reused for the same row.
 */
package com.ixvivex.paymentt.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.bean.VideoListBean;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<VideoListBean.DataBean.RecordsBean, BaseViewHolder> {

    public VideoListAdapter(int layoutResId, @Nullable List<VideoListBean.DataBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean.DataBean.RecordsBean item) {
        // A record without a cover clears the image.
        if (item.getCover() != null) {
            Glide.with(mContext).load(item.getCover()).dontAnimate().into((ImageView) helper.getView(R.id.iv_img));
        } else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_img));
        }
        helper.setText(R.id.tv_liked, item.getLikes() +"");

        // The label is made visible first, so a holder that hid it for an earlier record shows it
        // again whenever the status needs a label.
        helper.setVisible(R.id.tv_status, true);
        // Status 0 shows the under-review label and 2 shows the not-passed label. Any other value,
        // such as 1, hides the label.
        if (item.getStatus() == 0){
            helper.setText(R.id.tv_status, "审核中");
        }else if (item.getStatus() == 2){
            helper.setText(R.id.tv_status, "未通过");
        }else {
            helper.setVisible(R.id.tv_status, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
