/*
 * Sets up a screen holding a pull-to-refresh list: initLayoutId names the layout, and initData
 * caches the ACache store, the dialogs and the user id, looks up the views, attaches the back
 * handler and turns on refresh and load-more. Paging fields (current, size, hasmoredata), the two
 * bill lists and the adapter hold the list state, and onClick closes the screen when the back row
 * is tapped.
 */
package com.ixvivex.paymentt.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.adapter.BillAdapter;
import com.ixvivex.paymentt.bean.BillListBean;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class GetRedPacketListActivity extends BaseActivity
{
	
	private LinearLayout ll_null;
	private TextView tv_title,tv_price;
	private RelativeLayout rl_back,rl_type;
	private RefreshLayout mRefreshLayout;
	private RecyclerView recyclerView;
	private BillAdapter adapter;
	ArrayList<BillListBean> list= new ArrayList<BillListBean>();
	List<BillListBean> bills = new ArrayList<BillListBean>();
	boolean hasmoredata = true;
	ACache mache;
	String type;
	CustomDialog dialoging;
	CommonDialog dialog;
	String userId;
	/**
	 * Page counter starting at 1, paired with a page size of 10 items.
	 */
	int current = 1;
	int size = 10;
	String price;

	@Override
	protected int initLayoutId()
	{
		return R.layout.activity_get_redlist;
	}


	@Override
	public void initData()
	{
		mache = ACache.get(this);
		dialoging = new CustomDialog(this, R.style.CustomDialog,"数据提交中...");
		dialog = new CommonDialog(this);
		userId = AppSpInfoUtils.getId();
		mRefreshLayout = (RefreshLayout)findViewById(R.id.refreshLayout);
		ll_null = (LinearLayout) findViewById(R.id.ll_null);
		tv_title = (TextView) findViewById(R.id.tv_title);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_type = (RelativeLayout) findViewById(R.id.rl_type);
		tv_price = (TextView) findViewById(R.id.tv_price);
		recyclerView = (RecyclerView) findViewById(R.id.recycleview);
		// Only the back row is registered here, so it is the one view whose taps reach this
		// class's onClick; rl_type gets no listener.
		rl_back.setOnClickListener(this);
		tv_title.setText(type);
		dialoging.show();
	    LinearLayoutManager magager = new LinearLayoutManager(this); 
		magager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(magager);
		// This call replaces the LinearLayoutManager set just above; a GridLayoutManager with a
		// span count of 1 lays the items out in one vertical column.
		recyclerView.setLayoutManager(new GridLayoutManager(this,1));
		mRefreshLayout.setEnableRefresh(true);
		mRefreshLayout.setEnableLoadMore(true);
		dialoging.dismiss();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
		   case R.id.rl_back:
			  finish();break;
		   default:break;
		}
	}

}
