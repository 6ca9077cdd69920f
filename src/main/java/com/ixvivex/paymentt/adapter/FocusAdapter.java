/*
 * Fills each row of the layout passed to the constructor with a followed publisher's avatar,
 * nickname and id prefixed by "呱唧呱唧号：", using BaseQuickAdapter's convert hook.
 */
package com.ixvivex.paymentt.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.bean.FocusBean;

import java.util.List;

public class FocusAdapter extends BaseQuickAdapter<FocusBean.DataBean.RecordsBean, BaseViewHolder> {
    public FocusAdapter(int layoutResId, @Nullable List<FocusBean.DataBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusBean.DataBean.RecordsBean item) {
        // With no avatar no load starts and the image view keeps whatever it already shows.
        if(item.getAvatar() != null)
            Glide.with(mContext).load(item.getAvatar()).dontAnimate().into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_name,item.getNickName());
        helper.setText(R.id.tv_id,"呱唧呱唧号："+item.getPublisherId());
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for a row at the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
