/*
 * Binds gift rows with name, photo, a price shown only when Utils.compare says it exceeds zero,
 * and a count line. The stock figure in the count line depends on the mode string given at
 * construction.
 */
package com.ixvivex.paymentt.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.data.Gift;

import java.math.BigDecimal;
import java.util.List;

public class WriteOffAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {

    /**
     * Compared against two literal values in convert. The two-argument constructor leaves it null.
     */
    String mType;

    public WriteOffAdapter(int layoutResId, @Nullable List<Gift> data) {
        super(layoutResId, data);
    }

    public WriteOffAdapter(int layoutResId, @Nullable List<Gift> data, String mType) {
        super(layoutResId, data);
        this.mType = mType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Gift item) {
        helper.setText(R.id.tv_name, item.getName());
        // The price label shows only when Utils.compare of the price and zero returns "1";
        // otherwise it is hidden.
        if (Utils.compare(new BigDecimal(item.getPrice()), new BigDecimal("0")).equals("1")){
            helper.setVisible(R.id.tv_price, true);
            helper.setText(R.id.tv_price, "￥" + item.getPrice());
        }else {
            helper.setVisible(R.id.tv_price, false);
        }
        if ("用户".equals(mType)){
            // In the "用户" mode the stock is the record's residue count as given.
            helper.setText(R.id.tv_mun, "总数：" + item.getAllCount() + " | 库存："+ item.getResidueCount());
        }else if ("商家".equals(mType)){
            // In the "商家" mode the stock is total minus destroyed, with a null destroyed count
            // read as "0": total "10" and destroyed "3" show 7. Both counts must parse as ints, or
            // parseInt throws NumberFormatException. Any other mode, including null, leaves tv_mun
            // unset.
            helper.setText(R.id.tv_mun, "总数：" + item.getAllCount() + " | 库存："
                    + (String.valueOf((Integer.parseInt(item.getAllCount()) - Integer.parseInt(item.getDestroyCount() == null ? "0":item.getDestroyCount())))));
        }
        if (item.getPhotoUrl() !=null){
            Glide.with(mContext).load(item.getPhotoUrl()).dontAnimate().into((ImageView) helper.getView(R.id.iv_img));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
