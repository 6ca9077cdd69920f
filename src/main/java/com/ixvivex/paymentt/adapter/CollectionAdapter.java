/*
 * Binds video-list records into BaseQuickAdapter rows: each row shows the record's avatar loaded
 * through Glide, its nickname, and its user id after a fixed label.
 */
package com.ixvivex.paymentt.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.bean.VideoListBean;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<VideoListBean.DataBean.RecordsBean,BaseViewHolder> {
    public CollectionAdapter(int layout, List<VideoListBean.DataBean.RecordsBean> data) {
        super(layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean.DataBean.RecordsBean item) {
        // A null avatar URL clears the image.
        if (item.getAvatar() != null) {
            Glide.with(mContext).load(item.getAvatar()).dontAnimate().into((ImageView) helper.getView(R.id.iv_img));
        } else {
            // Clearing also cancels any pending Glide request on the view, so an image from an
            // earlier bind cannot appear later.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_img));
        }
        helper.setText(R.id.tv_name,item.getNickName());
        helper.setText(R.id.tv_id,"呱唧呱唧号：" + item.getUserId());
    }

    /**
     * Gives every position its own view type, so RecyclerView only hands a recycled holder back to
     * that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
