/*
 * Shows a checkable list of entries for the shop id passed in the starting intent and returns the
 * chosen ids and their count to the caller. initData wires the views, shows a loading dialog and
 * calls getList; its callback maps the response to TeamInfo rows with FastJsonUtils, installs a
 * new SelectAdapter and toggles the empty view. onClick handles back, select-all and confirm, and
 * reads and writes the adapter's per-position checked state. Confirm returns result code 1 with
 * teamId and teamSize.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.data.CardDetails;
import com.ixvivex.paymentt.data.TeamInfo;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的工会
 */
public class MyChooseTeamListAct extends BaseActivity {
    RelativeLayout backRl;
    ACache aCache;
    SelectAdapter mAdapter;
    private TextView tv_all, tv_go;
    private RecyclerView recyclerView;
    String getreturn;
    LinearLayout ll_null;
    String userid;
    /**
     * Rows currently shown. Each successful response replaces it, and select-all loops over its
     * size.
     */
    List<TeamInfo> list = new ArrayList<>();
    /**
     * Collects the "id," pieces of the checked rows on confirm; it is emptied first so repeated
     * taps do not accumulate.
     */
    StringBuilder strphone = new StringBuilder();
    /**
     * True means the next tv_all tap checks every row, false means it unchecks them.
     */
    boolean Addchecked = true;
    CommonDialog dialog;
    CustomDialog dialoging;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_choose_myteam;
    }

    @Override
    protected void initData() {
        aCache = ACache.get(this);
        dialog = new CommonDialog(this);
        // The shop id comes from the caller's "userid" extra and is sent as shopId.
        userid = getIntent().getStringExtra("userid");
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        backRl = findViewById(R.id.rl_back);
        ll_null = findViewById(R.id.ll_null);
        tv_all = findViewById(R.id.tv_all);
        recyclerView = findViewById(R.id.recycleview);
        tv_go = findViewById(R.id.tv_go);
        backRl.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        mAdapter = new SelectAdapter(list);
        // Shown before the async request; both callbacks dismiss it.
        dialoging.show();
        getList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        // This one-column grid manager replaces the linear one set just above and is the manager
        // in effect.
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Fetches the shop's entries asynchronously with a single shopId parameter and no paging.
     */
    private void getList() {
        OkHttpUtils
                .get()
                .url(BaseAPI.LeagueLelevanceList)
                .addParams("shopId", userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String s) {
                        dialoging.dismiss();
                        Log.e("9527", "联盟选择: " + s);
                        codeAndmsg data = FastJsonUtils.CodeandMsg(s);
                        // Code 0 counts as success; otherwise the server message is toasted and
                        // the old list stays.
                        if (data.getCode() == 0) {
                            list.clear();
                            // The whole response string is handed to FastJsonUtils, which maps it
                            // to TeamInfo objects.
                            list = FastJsonUtils.beanlist01(s, TeamInfo.class);

                            if (list.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);
                            }
                            // A new adapter starts with no checked positions for the new rows.
                            mAdapter = new SelectAdapter(list);
                            recyclerView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            Utils.Toast(MyChooseTeamListAct.this, data.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_all:
                // Each position is also written into the adapter's state, so a later confirm sees
                // every row as checked or unchecked.
                if (Addchecked == true) {
                    mAdapter.setAllcheck(1);
                    Addchecked = false;
                    tv_all.setText("全不选");
                    for (int i = 0; i < list.size(); i++) {
                        mAdapter.setItemChecked(i, true);
                    }
                } else {
                    mAdapter.setAllcheck(-1);
                    Addchecked = true;
                    tv_all.setText("全选");
                    for (int i = 0; i < list.size(); i++) {
                        mAdapter.setItemChecked(i, false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_go:
                // getSelectedItem rescans all rows on every call, including each loop pass.
                if (mAdapter.getSelectedItem().size() > 0) {
                    strphone.delete(0, strphone.length());
                    if (mAdapter.getSelectedItem().size() > 0) {
                        for (int i = 0; i < mAdapter.getSelectedItem().size(); i++) {
                            strphone = strphone.append(mAdapter.getSelectedItem().get(i).getId() + ",");
                        }
                    } else {
                        strphone.append("没有");
                    }
                    Intent intent = new Intent();
                    // The trailing comma is kept here: ids 3 and 7 are sent as "3,7,".
                    intent.putExtra("teamId", strphone.toString());
                    // Count of checked rows, sent as a string: two rows give "2".
                    intent.putExtra("teamSize", String.valueOf(mAdapter.getSelectedItem().size()));
                    setResult(1, intent);
                    finish();
                } else {
                    Utils.Toast(this, "你还未选择相关联盟");
                }
                break;
        }
    }

    /**
     * Binds TeamInfo rows to the addressbook_item layout and keeps checked state per position.
     */
    public class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<TeamInfo> mList = new ArrayList<TeamInfo>();
        /**
         * Keyed by adapter position, so it only matches the list the adapter was built with.
         */
        private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
        private boolean mIsSelectable = false;
        /**
         * 1 forces every bound checkbox on, -1 forces it off, 0 shows stored state. A click on a
         * single row resets it to 0.
         */
        private int mIsAllCheck = 0;

        public SelectAdapter(List<TeamInfo> ges) {
            if (ges == null) {
                throw new IllegalArgumentException(
                        "model Data must not be null");
            }
            mList = ges;
        }

        /**
         * Swaps the rows and discards all selections, since old positions would not line up with
         * the new rows.
         */
        public void updateDataSet(ArrayList<TeamInfo> ges) {
            this.mList = ges;
            mSelectedPositions = new SparseBooleanArray();
        }

        /**
         * Returns the checked items in row order, rebuilt by scanning every position.
         */
        public ArrayList<TeamInfo> getSelectedItem() {
            ArrayList<TeamInfo> selectedItem = new ArrayList<TeamInfo>();
            for (int i = 0; i < mList.size(); i++) {
                if (isItemChecked(i)) {
                    selectedItem.add(mList.get(i));
                }
            }
            return selectedItem;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            View convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.addressbook_item, parent, false);
            return new ListItemViewHolder(convertView);
        }

        private void setItemChecked(int position, boolean isChecked) {
            mSelectedPositions.put(position, isChecked);
        }

        private boolean isItemChecked(int position) {
            // A position never set reads as false, so untouched rows are unchecked.
            return mSelectedPositions.get(position);
        }

        private boolean isSelectable() {
            return mIsSelectable;
        }

        private void setSelectable(boolean selectable) {
            mIsSelectable = selectable;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            TeamInfo list = mList.get(position);
            ListItemViewHolder ListItemViewHolder = (ListItemViewHolder) holder;
            ListItemViewHolder.tv_name.setText(list.getName());
            if (list.getImg() != null) {
                Glide.with(getApplicationContext()).load(list.getImg()).dontAnimate().into(ListItemViewHolder.iv_img);
            }
            // The stored state goes first, and the select-all override below can replace it.
            ListItemViewHolder.checkBox.setChecked(isItemChecked(position));
            ListItemViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CheckBox toggles its own display on click, so only the stored state is
                    // updated here.
                    mIsAllCheck = 0;
                    if (isItemChecked(position)) {
                        setItemChecked(position, false);
                    } else {
                        setItemChecked(position, true);
                    }
                }
            });
            ListItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIsAllCheck = 0;
                    if (isItemChecked(position)) {
                        setItemChecked(position, false);
                    } else {
                        setItemChecked(position, true);
                    }
                    // A row tap leaves the CheckBox as it was, so the row is rebound to show the
                    // new state.
                    notifyItemChanged(position);
                }
            });
            // While the override is still 1 or -1, every bind shows that value regardless of
            // stored state.
            if (mIsAllCheck == 1) {
                ListItemViewHolder.checkBox.setChecked(true);
            } else if (mIsAllCheck == -1) {
                ListItemViewHolder.checkBox.setChecked(false);
            }
        }

        public void setAllcheck(int i) {
            mIsAllCheck = i;
        }

        @Override
        public int getItemCount() {
            // Yields 0 if mList is null.
            return mList == null ? 0 : mList.size();
        }

        public class ListItemViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            ImageView iv_img;
            CheckBox checkBox;

            ListItemViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                checkBox = (CheckBox) itemView.findViewById(R.id.iv_choose);
            }
        }
    }

    /**
     * Maps a JSON array string to CardDetails, copying each listed field with optString. A
     * JSONException stops parsing and returns whatever was built before it.
     */
    public ArrayList<CardDetails> jsonToCardList(String jsonString) {
        ArrayList<CardDetails> cardJsonList = new ArrayList<CardDetails>();
        try {
            JSONArray cardList = new JSONArray(jsonString);
            for (int i = 0; i < cardList.length(); i++) {
                CardDetails json = new CardDetails();
                JSONObject cardDetail = cardList.getJSONObject(i);
                json.setId(cardDetail.optString("id"));
                json.setName(cardDetail.optString("name"));
                json.setCreateTime(cardDetail.optString("createTime"));
                json.setExpireType(cardDetail.optString("expireType"));
                json.setExpireTime(cardDetail.optString("expireTime"));
                json.setPhotoUrl(cardDetail.optString("photoUrl"));
                json.setCardNum(cardDetail.optString("cardNum"));
                json.setCardId(cardDetail.optString("cardId"));
                json.setIsAgo(cardDetail.optString("isAgo"));
                cardJsonList.add(json);
            }
        } catch (JSONException e) {
        }
        return cardJsonList;
    }
}
