/*
 * Searches league merchants by name and shows them in a paged list with pull-to-refresh. getList
 * fetches page one for the text in et_mag and replaces both the list and the adapter. getmoreList
 * fetches the page held in current and appends it to the list. Both methods use the same endpoint
 * and share current, hasmoredata and list, and listSeq lets only responses from the latest search
 * change the screen. Tapping a row opens TeamDetailActivity, and a result of 2 from that screen
 * reloads page one.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.TeamAdapter;
import com.ixvivex.paymentt.data.TeamInfo;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamSearchListAct extends BaseActivity {

    RelativeLayout backRl;
    private TeamAdapter adapter;

    CustomDialog dialoging;
    CommonDialog dialog;
    String userid;
    ACache mache;
    TextView addCardTv;
    private EditText et_mag;
    private RecyclerView recyclerView;
    String pos;
    LinearLayout ll_null;
    /**
     * Holds the rows of the most recent page fetched by getmoreList before they are appended to
     * list.
     */
    List<TeamInfo> pagedTeams = new ArrayList<>();
    /**
     * Rows shown by the adapter; getList replaces this reference, so the item click handler reads
     * whichever list is in place when the row is tapped.
     */
    List<TeamInfo> list = new ArrayList<>();
    private RefreshLayout mRefreshLayout;
    /**
     * Set from the server's page count after each response; the load-more handler checks it before
     * asking for another page.
     */
    boolean hasmoredata = true;
    /**
     * One-based number of the last page requested; the load-more handler raises it before calling
     * getmoreList, and getmoreList lowers it again on a network error.
     */
    int current = 1;
    int size = 10;
    /**
     * Search generation counter: getList increments it, and each callback keeps its own copy, so a
     * response whose copy no longer matches belongs to an older search and is ignored.
     */
    int listSeq = 0;


    @Override
    protected int initLayoutId() {
        return R.layout.activity_team_search;
    }

    @Override
    protected void initData() {
        mache = ACache.get(this);
        dialog = new CommonDialog(this);
        userid = getIntent().getStringExtra("User_id");

        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");


        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        addCardTv = (TextView) findViewById(R.id.tv_add);
        et_mag = (EditText) findViewById(R.id.et_mag);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        backRl.setOnClickListener(this);
        addCardTv.setOnClickListener(this);
        // The loading dialog is shown only for this first load; searches started by typing run
        // without it, though every callback dismisses it.
        dialoging.show();
        getList(et_mag.getText().toString());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // This call replaces the LinearLayoutManager set just above, so a one-column
        // GridLayoutManager lays out the rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        et_mag.addTextChangedListener(new TextWatcher() {
            // Each edit to the search box starts a new page-one search, so fast typing sends
            // several requests; listSeq lets only the last one's response take effect.
            public void afterTextChanged(Editable s) {
                getList(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });


        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The reload runs 1000 ms after the pull; finishRefresh is called from the getList
                // callbacks, not here.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        current = 1;
                        getList(et_mag.getText().toString());

                    }
                }, 1000);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When no further page exists, the footer is closed without sending a
                        // request.
                        if (hasmoredata) {

                            current++;
                            getmoreList(et_mag.getText().toString());

                            // The footer closes as soon as the request is sent, without waiting
                            // for the response, which appends its rows later.
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }

                    }
                }, 1000);
            }
        });
    }


    private void getList(String bosName) {

        // the first page is always requested here, so paging restarts
        current = 1;
        // Taking a new number here makes any response still in flight from an earlier search or
        // page load stale.
        final int seq = ++listSeq;

        OkHttpUtils.get()
                .url(BaseAPI.LeagueList)
                .addParams("current", "1")
                .addParams("size", String.valueOf(size))
                .addParams("name", bosName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network error the visible list stays as it was and only the loading
                        // indicators are closed.
                        dialoging.dismiss();
                        mRefreshLayout.finishRefresh();

                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        // The dialog is dismissed before this check, so a stale response still
                        // closes it but cannot overwrite newer results.
                        if (seq != listSeq) {
                            return;
                        }
                        Log.e("9527", "联盟商家搜索: "+response );

                        codeAndmsg myc = FastJsonUtils.CodeandMsg(response);

                        if (myc.getCode() == 0) {
                            // This empties the list object that the previous adapter still holds,
                            // before the field is pointed at the newly parsed rows.
                            list.clear();


                            try {
                                JSONObject data = new JSONObject(response);
                                String da = data.optString("data");
                                JSONObject rec = new JSONObject(da);

                                // With current at 1, pages 3 leaves hasmoredata true, while pages
                                // 1, or 0 for no matches, sets it false because neither is above
                                // the first page.
                                if (rec.getInt("pages") <= current) {
                                    hasmoredata = false;
                                } else {
                                    hasmoredata = true;


                                }
                                String re = rec.optString("records");
                                list = JSON.parseArray(re, TeamInfo.class);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            mRefreshLayout.finishRefresh();
                            if (list.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);

                                ll_null.setVisibility(View.VISIBLE);
                            }


                            // A new adapter is built for every page-one result, so the click
                            // listener below has to be attached again each time.
                            adapter = new TeamAdapter(TeamSearchListAct.this, list,"联盟");
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();


                            adapter.setOnItemClickListener(new TeamAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View v, int pos) {


                                    Intent intent = new Intent();


                                    intent.setClass(TeamSearchListAct.this, TeamDetailActivity.class);
                                    // The row's id is sent as a string under teamId, and request
                                    // code 5 is what onActivityResult matches to trigger a reload.
                                    intent.putExtra("teamId", String.valueOf(list.get(pos).getId()));
                                    intent.putExtra("type", "申请");
                                    startActivityForResult(intent, 5);
                                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);


                                }

                                @Override
                                public void onItemLongClick(View v, int pos) {

                                }
                            });

                        } else {
                            mRefreshLayout.finishRefresh();
                            Utils.Toast(TeamSearchListAct.this, myc.getMsg());

                        }
                    }
                });
    }

    private void getmoreList(String bosName) {

        // Reads listSeq without incrementing it, so this page stays valid only until a new search
        // starts; any later getList call makes its response stale.
        final int seq = listSeq;

        OkHttpUtils.get()
                .url(BaseAPI.LeagueList)
                .addParams("current", String.valueOf(current))
                .addParams("size", String.valueOf(size))
                .addParams("name", bosName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        if (seq == listSeq) {
                            // Undoes the increment made by the load-more handler so the same page
                            // is requested next time; skipped when a newer search has already
                            // reset current to 1.
                            current--;
                        }

                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        if (seq != listSeq) {
                            return;
                        }
                        Log.e("9527", "联盟商家搜索: "+response );
                        codeAndmsg myc = FastJsonUtils.CodeandMsg(response);
                        if (myc.getCode() == 0) {

                            try {
                                JSONObject data = new JSONObject(response);
                                String da = data.optString("data");
                                JSONObject rec = new JSONObject(da);
                                // Pages are compared by equality here: with pages 3, loading page
                                // 2 keeps hasmoredata true and loading page 3 sets it false.
                                if (rec.getInt("pages") == current) {
                                    hasmoredata = false;
                                } else {
                                    hasmoredata = true;


                                }
                                String re = rec.optString("records");
                                pagedTeams = JSON.parseArray(re, TeamInfo.class);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            mRefreshLayout.finishRefresh();
                            // Rows are appended to the existing list, so the current adapter shows
                            // them after notifyDataSetChanged; an empty page leaves the list
                            // unchanged.
                            if (pagedTeams != null && pagedTeams.size() > 0) {

                                for (TeamInfo c : pagedTeams) {
                                    list.add(c);
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }


                        } else {
                            Utils.Toast(TeamSearchListAct.this, myc.getMsg());

                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_add) {

            // The tv_add button reruns the page-one search with the current text, without showing
            // the loading dialog.
            getList(et_mag.getText().toString());


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from the detail screen started with request code 5 reloads the list,
        // and this reload shows the loading dialog.
        if (resultCode == 2 && requestCode == 5) {
            dialoging.show();
            current = 1;
            getList(et_mag.getText().toString());
        }
    }
}
