/*
 * Binds gift rows whose stock text, source label and audit badge depend on the role text and scope
 * flag passed to the four-argument constructor. convert compares mType, msg and the item's type
 * and status strings with equals. Those values must therefore be non-null for whichever branches a
 * row takes.
 */
package com.ixvivex.paymentt.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.data.Gift;

import java.util.List;

public class MyGiftListAdapter extends BaseQuickAdapter<Gift,BaseViewHolder> {

    /**
     * Role text compared against two fixed values in convert; a row with any other role gets no
     * count text.
     */
    String mType;
    /**
     * Scope flag; only the value "MYSELF" switches the stock figure to the computed formula.
     */
    String msg;

    public MyGiftListAdapter(int layoutResId, List<Gift> data, String type, String msg) {
        super(layoutResId, data);
        this.mType = type;
        this.msg= msg;
    }

    public MyGiftListAdapter(int layoutResId, List<Gift> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Gift item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_price, "￥" + item.getPrice());
        if(mType.equals("用户")){
            helper.setText(R.id.tv_mun, "总数：" + item.getAllCount() + " | 库存：" + item.getResidueCount());

        }else if(mType.equals("商家")){
            if(msg.equals("MYSELF")){//我的
                if(item.getType().equals("MYSELF")){//商家
                    // For a merchant viewing its own gifts, stock is total minus destroyed, with a
                    // null destroyed count read as 0: total "50" and destroyed "12" give 38. Both
                    // values must parse as integers.
                    helper.setText(R.id.tv_mun, "总数：" + item.getAllCount() + " | 库存："+ String.valueOf(Integer.parseInt(item.getAllCount())-Integer.parseInt(item.getDestroyCount()==null?"0":item.getDestroyCount())));

                }else {
                    helper.setText(R.id.tv_mun, "总数：" + item.getAllCount() + " | 库存：" + item.getResidueCount());

                }
            }else {
                helper.setText(R.id.tv_mun, "总数：" + item.getAllCount() + " | 库存：" + item.getResidueCount());

            }
        }

        // Only the three known type codes set a source label; any other type leaves the text view
        // unchanged.
        if (item.getType().equals("MYSELF")){
            helper.setText(R.id.tv_from,"商家礼品");
        }else if (item.getType().equals("INLAND")){
            helper.setText(R.id.tv_from,"共享礼品");
        }else if (item.getType().equals("LEAGUE")){
            helper.setText(R.id.tv_from,"联盟礼品");
        }


        //礼品状态 0 审核中 1 审核成功 2 审核失败
        if (item.getAuditStatus() != null){
            // Made visible first because the approved-and-listed case below hides it again.
            helper.setVisible(R.id.tv_status,true);
            if (item.getAuditStatus().equals("0")){
                helper.setText(R.id.tv_status,"审核中");
                helper.setBackgroundRes(R.id.tv_status, R.drawable.round_5dp_blue02_bg);
            }else if (item.getAuditStatus().equals("2")){
                helper.setText(R.id.tv_status,"未通过");
                helper.setBackgroundRes(R.id.tv_status,R.drawable.round_5dp_red_bg);
            }else if (item.getAuditStatus().equals("1")) {
                // An approved gift shows a badge only when delisted; status "1" hides it, and any
                // other status keeps the badge visible with its earlier text.
                if (item.getStatus().equals("0")){  // 0 下架 1 上架
                    helper.setText(R.id.tv_status,"已下架");
                    helper.setBackgroundRes(R.id.tv_status, R.drawable.round_5dp_grey_bg);
                }else if (item.getStatus().equals("1")){
                    helper.setVisible(R.id.tv_status,false);
                }
            }
        }

        if (item.getPhotoUrl() != null) {
            Glide.with(mContext)
                    .load(item.getPhotoUrl())
                    .dontAnimate()
                    .into((ImageView) helper.getView(R.id.iv_img));
        } else {
            // Clearing stops a row without a photo from keeping an image from an earlier bind.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_img));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so holders are not shared between positions.
        return position;
    }
}
