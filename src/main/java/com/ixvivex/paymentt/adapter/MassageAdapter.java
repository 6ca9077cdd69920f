/*
 * Lists alliance notification messages as RecyclerView rows, with the text, status display and
 * action buttons chosen by a type code fixed at construction. The constructor stores the list and
 * the type and logs which of the four kinds ("0" to "3") is being shown. onBindViewHolder uses the
 * same code to decide whether an entry shows ll_type00 or a colored status word, and which second
 * line to write. Agree, refuse, click and long-click on each row are forwarded with the row
 * position to one OnItemClickListener, which must be set before any tap.
 */
package com.ixvivex.paymentt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.data.MessageInfo;
import com.ixvivex.paymentt.weight.CustomDialog;

import java.util.HashMap;
import java.util.List;

/*消息通知*/
public class MassageAdapter  extends RecyclerView.Adapter {

    private Context mContext;
    private List<MessageInfo> mEntityList;

    private OnItemClickListener onItemClickListener;
    private SparseBooleanArray mBooleanArray;
    private int mLastCheckedPosition = -1;
    CustomDialog dialoging;

    private HashMap<String, String> mMap=new HashMap<>();

    /**
     * The kind code runs from "0" to "3". It must be non-null, because the constructor and every
     * bind call equals on it.
     */
    String type;

    /**
     * Keeps one checked position: checking 3 after 1 sets 1 false and 3 true. Checking the same
     * position twice leaves it false, and every row is then redrawn.
     */
    public void setItemChecked(int position) {
        mBooleanArray.put(position, true);
        if (mLastCheckedPosition > -1) {
            mBooleanArray.put(mLastCheckedPosition, false);
            notifyItemChanged(mLastCheckedPosition);
        }
        notifyDataSetChanged();
        mLastCheckedPosition = position;
    }

    /**
     * The list must be non-null because its size is read below. The dialog is built from the raw
     * context before any field is set.
     */
    public MassageAdapter(Context context, List<MessageInfo> entitys,String type) {
        dialoging = new CustomDialog(context, R.style.CustomDialog, "数据提交中...");
        mContext = context;
        this.type=type;
        mEntityList = entitys;
        mBooleanArray = new SparseBooleanArray(mEntityList.size());


        // The code is only logged here. Any other value is accepted and later binds the plain
        // status word with no second line written.
        if(this.type.equals("0")){
            Log.e("9527","【审核通知】：别人申请加入我的联盟");
        }else if(this.type.equals("1")){
            Log.e("9527","【我的通知】：别人邀请我加入联盟消息");
        }else  if(this.type.equals("2")){
            Log.e("9527","【申请通知】：我申请加入的联盟的通知");
        }else if(this.type.equals("3")){
            Log.e("9527","【邀请通知】：我邀请别人加入联盟");
        }

    }


    //传入布局 创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.message_item, parent, false);
        return new categorViewHolder(view);
    }

    //数据同步 处理事件
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MessageInfo item = mEntityList.get(position);
        //设置标题

        ((categorViewHolder) holder).tv_shopName.setText(item.getLeagueName());
        // Besides the Glide clear, the drawable is set to null so a recycled row cannot keep the
        // previous league image.
        if(item.getLeagueImg()!=null) {
            Glide.with(mContext).load(item.getLeagueImg()).dontAnimate().into(((categorViewHolder) holder).iv_img);
        }else{
            Glide.with(mContext).clear(((categorViewHolder) holder).iv_img);
            ((categorViewHolder) holder).iv_img.setImageDrawable(null);
        }

        // For kinds "0" and "1", a status of "0" shows ll_type00 and hides the status word. Any
        // other status does the reverse.
        if(type.equals("0")||type.equals("1")){

            // getStatus must be non-null here and in the branches below.
            if(item.getStatus().equals("0")){
                ((categorViewHolder) holder).ll_type00.setVisibility(View.VISIBLE);
                ((categorViewHolder) holder).tv_type01020304.setVisibility(View.GONE);
            }else{
                ((categorViewHolder) holder).ll_type00.setVisibility(View.GONE);
                ((categorViewHolder) holder).tv_type01020304.setVisibility(View.VISIBLE);

                // Status "1" is drawn in #1C5CFE and "2" to "4" in #DE2B2B. Any other status keeps
                // the text and color from the view's previous bind.
                if(item.getStatus().equals("1")){
                    ((categorViewHolder) holder).tv_type01020304.setText("通过");
                    ((categorViewHolder) holder).tv_type01020304.setTextColor(Color.parseColor("#1C5CFE"));
                }else if(item.getStatus().equals("2")){
                    ((categorViewHolder) holder).tv_type01020304.setText("拒绝");
                    ((categorViewHolder) holder).tv_type01020304.setTextColor(Color.parseColor("#DE2B2B"));
                }else if(item.getStatus().equals("3")){
                    ((categorViewHolder) holder).tv_type01020304.setText("退出");
                    ((categorViewHolder) holder).tv_type01020304.setTextColor(Color.parseColor("#DE2B2B"));
                }else if(item.getStatus().equals("4")){
                    ((categorViewHolder) holder).tv_type01020304.setText("剔除");
                    ((categorViewHolder) holder).tv_type01020304.setTextColor(Color.parseColor("#DE2B2B"));
                }
            }

        }else{
            ((categorViewHolder) holder).ll_type00.setVisibility(View.GONE);
            ((categorViewHolder) holder).tv_type01020304.setVisibility(View.VISIBLE);

            // For every kind except "0" and "1", ll_type00 stays hidden and the status word is
            // always shown. Here status "1" uses #353535 instead of blue.
            if(item.getStatus().equals("1")){
                ((categorViewHolder) holder).tv_type01020304.setText("通过");
                ((categorViewHolder) holder).tv_type01020304.setTextColor(Color.parseColor("#353535"));
            }else if(item.getStatus().equals("2")){
                ((categorViewHolder) holder).tv_type01020304.setText("拒绝");
                ((categorViewHolder) holder).tv_type01020304.setTextColor(Color.parseColor("#DE2B2B"));
            }else if(item.getStatus().equals("3")){
                ((categorViewHolder) holder).tv_type01020304.setText("退出");
                ((categorViewHolder) holder).tv_type01020304.setTextColor(Color.parseColor("#DE2B2B"));
            }else if(item.getStatus().equals("4")){
                ((categorViewHolder) holder).tv_type01020304.setText("剔除");
                ((categorViewHolder) holder).tv_type01020304.setTextColor(Color.parseColor("#DE2B2B"));
            }
        }




        // Kinds "1" and "0" name the other party via getSuperName, "3" uses getShopName, and "2"
        // uses fixed text. For example, kind "3" with shop A reads "邀请商家 A 加入联盟". Any other code
        // leaves the recycled text in place.
        if(type.equals("1")){
            ((categorViewHolder) holder).tv_superName.setText("自商家 "+item.getSuperName()+" 的邀请");

        }else if(type.equals("3")) {
            ((categorViewHolder) holder).tv_superName.setText("邀请商家 "+item.getShopName()+" 加入联盟");
        }else  if(type.equals("0")) {
            ((categorViewHolder) holder).tv_superName.setText("自商家 "+item.getSuperName()+" 的加盟申请");
        }else  if(type.equals("2")) {
            ((categorViewHolder) holder).tv_superName.setText("我发起的加盟申请");
        }




        ((categorViewHolder) holder).tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agree and refuse pass the button view rather than the row, plus the position
                // captured at this bind. They are wired even while ll_type00 is hidden.
                onItemClickListener.onAgreeItemClick(((categorViewHolder) holder).tv_agree,position);

            }
        });


        ((categorViewHolder) holder).tv_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onRefuseItemClick(((categorViewHolder) holder).tv_refuse,position);
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(holder.itemView,position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The reported position is the one from this bind. Returning true keeps the click
                // listener from also firing.
                onItemClickListener.onItemLongClick(holder.itemView,position);

                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

     /**
      * Finds each view once per row. ll_type00 and tv_type01020304 are the pair toggled against
      * each other during binding.
      */
     private class categorViewHolder extends RecyclerView.ViewHolder {
        TextView tv_shopName,tv_agree,tv_refuse;
         ImageView iv_img;
         private LinearLayout ll_type00;

         TextView tv_superName;
         TextView tv_type01020304;


        public categorViewHolder(View itemView) {
            super(itemView);
            tv_shopName = (TextView) itemView.findViewById(R.id.tv_shopName);
            ll_type00 = (LinearLayout) itemView.findViewById(R.id.ll_type00);
            tv_agree=(TextView)itemView.findViewById(R.id.tv_agree);
            tv_superName=(TextView)itemView.findViewById(R.id.tv_superName);
            tv_type01020304=(TextView)itemView.findViewById(R.id.tv_type01020304);
            tv_refuse=(TextView)itemView.findViewById(R.id.tv_refuse);
            iv_img=(ImageView)itemView.findViewById(R.id.iv_img);

        }
    }

    /**
     * Every row wires all four callbacks, so an implementation must handle each one.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
        void onAgreeItemClick(View view, int position);
        void onRefuseItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
