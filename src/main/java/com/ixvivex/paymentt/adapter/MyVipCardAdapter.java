/*
 * Displays membership cards with name, id, photo and expiry. An empty or null expiry shows a fixed
 * no-limit label, and any other value is shown after a validity prefix.
 */
package com.ixvivex.paymentt.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.bean.VipCardBean;

import java.util.List;

public class MyVipCardAdapter extends BaseQuickAdapter<VipCardBean.DataBean.RecordsBean, BaseViewHolder> {
    public MyVipCardAdapter(int layoutResId, List<VipCardBean.DataBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCardBean.DataBean.RecordsBean item) {
        // The id is joined to "" so setText receives text whatever the id's type.
        helper.setText(R.id.tv_name01, item.getName())
                .setText(R.id.tv_id, "" + item.getId());
        // The card photo is loaded only when a URL is present; null leaves the image view as it
        // was.
        if (item.getPhotoUrl() != null) {
            Glide.with(mContext)
                    .load(item.getPhotoUrl())
                    .dontAnimate()
                    .into((ImageView) helper.getView(R.id.iv_img01));
        }
        //到期时间
        if (TextUtils.isEmpty(item.getExpireTime())) {
            ((TextView) helper.getView(R.id.tv_time01)).setText("无限期");
        } else {
            ((TextView) helper.getView(R.id.tv_time01)).setText("有效期：" + item.getExpireTime());
        }
    }
}
