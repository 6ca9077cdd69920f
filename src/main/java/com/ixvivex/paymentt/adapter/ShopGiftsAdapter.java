/*
 * Fills rows with Gift items through BaseQuickAdapter. Each row shows the name, a price only when
 * it compares as positive, a count line whose content depends on mType, and a photo loaded with
 * Glide.
 */
package com.ixvivex.paymentt.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.data.Gift;

import java.math.BigDecimal;
import java.util.List;

public class ShopGiftsAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {


   /**
    * Only the three-argument constructor sets this. It may be null, in which case convert sets
    * no count text.
    */
   String mType;

    public ShopGiftsAdapter(int layoutResId, List<Gift> data) {
        super(layoutResId, data);
    }
    public ShopGiftsAdapter(int layoutResId, List<Gift> data,  String type) {
        super(layoutResId, data);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, Gift item) {
        helper.setText(R.id.tv_name,item.getName());
        // getPrice() must be a numeric string; otherwise the BigDecimal constructor throws.
        BigDecimal bigDecimal = new BigDecimal(item.getPrice());
        BigDecimal bigDecimal0 = new BigDecimal("0");
        // The price view is shown only when Utils.compare(price, 0) returns "1"; for any other
        // result it is hidden.
        if (Utils.compare(bigDecimal, bigDecimal0).equals("1")) {
            helper.setVisible(R.id.tv_price, true);
            helper.setText(R.id.tv_price, "\uffe5"+item.getPrice());
        } else {
            helper.setVisible(R.id.tv_price, false);
        }
        if ("用户".equals(mType)) {//人员方
            helper.setText(R.id.tv_mun,"总数：" + item.getAllCount() + " | " + "库存：" + item.getResidueCount());

        } else if ("商家".equals(mType)) {//商家方
            // The merchant-side stock is allCount minus destroyCount, with a null destroyCount
            // counted as "0". For example, 10 and 3 give 库存：7. Both strings must parse as ints.
            int count = Integer.parseInt(item.getAllCount())
                    - Integer.parseInt(item.getDestroyCount() != null ? item.getDestroyCount() : "0");
            helper.setText(R.id.tv_mun,"总数：" + item.getAllCount() + " | " + "库存：" + String.valueOf(count));

        }

        if (item.getPhotoUrl() != null) {
            Glide.with(mContext).load(item.getPhotoUrl()).dontAnimate().into(((ImageView) helper.getView(R.id.iv_img)));
        } else {
            // Clearing the image view stops a recycled row from keeping the previous gift's photo.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_img));
        }

    }
    /**
     * Each position has its own view type, so holders are only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
