/*
 * Shows a list of ComeIn rows under a date and total header, reusing ComeInAdapter. initData only
 * looks up the views and reads the user id from the cache. Rows, date and total reach the screen
 * only through doInitData, and the back button finishes the activity.
 */
package com.ixvivex.paymentt.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.adapter.ComeInAdapter;
import com.ixvivex.paymentt.data.ComeIn;
import com.ixvivex.paymentt.weight.CustomDialog;

import java.util.ArrayList;

public class ConsumeDetailAct extends BaseActivity {
    /**
     * Rows bound to the adapter; the previous rows are kept when doInitData receives null.
     */
    ArrayList<ComeIn> cardlist;
    private RelativeLayout backRl;
    private TextView tv_time;
    private TextView tv_price;
    private RecyclerView recyclerView;
    private ComeInAdapter adapter;
    String userid;
    ACache aCache;
    CustomDialog dialoging;
    String titlestr;
    @Override
    protected int initLayoutId() {
        return R.layout.activity_consume_detail;
    }

    @Override
    protected void initData() {
        aCache = ACache.get(this);
        // The user id comes from the ACache entry "User_id".
        userid=aCache.getAsString("User_id");
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        backRl = findViewById(R.id.rl_back);
        recyclerView =  findViewById(R.id.recycleview);
        tv_time=findViewById(R.id.tv_time);
        tv_price=findViewById(R.id.tv_price);
        backRl.setOnClickListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // The one-span grid replaces the linear manager, which gives a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
    }
    /**
     * A null list keeps the earlier cardlist, so the header text updates while the rows stay the
     * same. A new adapter is created on every call.
     */
    private void doInitData(ArrayList<ComeIn> list,String time,String price,String title) {
        if (list!= null) {
            cardlist= list;
        }
        tv_time.setText(time);
        tv_price.setText("合计：￥"+price);
        adapter = new ComeInAdapter(this,cardlist,title);
        recyclerView.setAdapter(adapter); //关联适配器
        adapter.notifyDataSetChanged(); //刷新适配器
        adapter.setOnItemClickListener(new ComeInAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position){
            }
            @Override
            public void onItemLongClick(View view, int position){
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            default:
                break;
        }
    }

}
