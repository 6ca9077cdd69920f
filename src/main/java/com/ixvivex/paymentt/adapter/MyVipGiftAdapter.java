/*
 * Lists gifts as a name plus a remaining count, loading the photo from the gift-specific photo URL
 * field.
 */
package com.ixvivex.paymentt.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.data.Gift;

import java.util.List;

public class MyVipGiftAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {

    public MyVipGiftAdapter(int layoutResId, List<Gift> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Gift item) {
        // Remaining is total minus destroyed, with a null destroyed count read as 0, so total "20"
        // with destroyed null shows 20. Both strings must parse as integers.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_mun, "剩余：" + String.valueOf(Integer.parseInt(item.getAllCount())-Integer.parseInt(item.getDestroyCount()==null?"0":item.getDestroyCount())));

        if (item.getGiftPhotoUrl() != null) {
            Glide.with(mContext)
                    .load(item.getGiftPhotoUrl())
                    .dontAnimate()
                    .into((ImageView) helper.getView(R.id.iv_img));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so holders are not shared between positions.
        return position;
    }
}
