/*
 * Shows a checkable list of entries fetched for the current shop and returns the chosen ones to
 * the calling screen. initData builds the views, shows a loading dialog and starts getList; the
 * network callback parses the records through jsonToCardList, swaps in a fresh SelectAdapter and
 * switches between the list and the empty view. SelectAdapter keeps the checked state per row
 * position, and onClick's select-all and confirm branches read and write that state. Confirming
 * sends back comma-joined ids and names with result code 1, and the clear button sends back an
 * empty id.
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
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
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
 * 我的工会 可选择所指定相关卡
 */
public class MyChooseTeamCardListAct02 extends BaseActivity {
    RelativeLayout backRl;
    ACache aCache;
    SelectAdapter mAdapter;
    private TextView tv_all, tv_go, tv_remove;
    private RecyclerView recyclerView;
    LinearLayout ll_null;
    String userid;
    /**
     * Rows currently shown. Each successful response points this at a newly parsed list, and the
     * select-all loop uses its size.
     */
    List<TeamInfo> list = new ArrayList<>();
    List<TeamInfo> newlist = new ArrayList<>();
    /**
     * Collects the ids of the checked rows as "id," pieces when the user confirms. It is emptied
     * before each build so a second tap does not append to the first.
     */
    StringBuilder strphone = new StringBuilder();
    StringBuilder strname = new StringBuilder();
    /**
     * True means the next tap on tv_all checks every row; false means it unchecks them. It flips
     * on every tap, together with the button label.
     */
    boolean Addchecked = true;
    String chooseid;
    String[] strid;
    CommonDialog dialog;
    CustomDialog dialoging;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_choose_myteam_card;
    }

    @Override
    protected void initData() {
        aCache = ACache.get(this);
        dialog = new CommonDialog(this);
        // This id is sent as the shopId query parameter in getList.
        userid = AppSpInfoUtils.getBossId();
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        backRl = findViewById(R.id.rl_back);
        ll_null = findViewById(R.id.ll_null);
        tv_all = findViewById(R.id.tv_all);
        recyclerView = findViewById(R.id.recycleview);
        tv_remove = findViewById(R.id.tv_remove);
        tv_go = findViewById(R.id.tv_go);
        backRl.setOnClickListener(this);
        tv_remove.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        mAdapter = new SelectAdapter(list);
        // The dialog is shown before the request starts; both onError and onResponse dismiss it.
        dialoging.show();
        getList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The one-column grid manager is set last, so it replaces the linear manager and rows
        // appear in a single column.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Fetches the shop's records asynchronously. Page 1 with size 10000 asks for up to 10000
     * records in one response, and there is no further paging.
     */
    private void getList() {
        OkHttpUtils
                .get()
                .url(BaseAPI.VipCardConsumeRuleList)
                .addParams("shopId", userid)
                .addParams("current", "1")
                .addParams("size", "10000")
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
                        // Code 0 counts as success; any other code shows the server's msg as a
                        // toast and leaves the current list and adapter unchanged.
                        codeAndmsg data = FastJsonUtils.CodeandMsg(s);
                        if (data.getCode() == 0) {
                            // This clears the list the current adapter still holds, before list is
                            // pointed at the parsed result.
                            list.clear();
                            try {
                                JSONObject object = new JSONObject(s);
                                String strdata = object.optString("data");
                                // The payload is nested as data → records, and data arrives as a
                                // JSON string, so it is parsed a second time. If parsing throws
                                // here, list stays cleared and the empty view is shown.
                                JSONObject object1 = new JSONObject(strdata);
                                list = jsonToCardList(object1.optString("records"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (list.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);
                            }

                            // A new adapter starts with no checked positions, so earlier
                            // selections do not carry over to the new rows.
                            mAdapter = new SelectAdapter(list);
                            recyclerView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            Utils.Toast(MyChooseTeamCardListAct02.this, data.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Intent getintent = new Intent();
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_remove:
                // Clearing returns an empty teamId and a placeholder label with the same result
                // code 1 that confirm uses, so the caller can reset its field.
                getintent.putExtra("teamId", "");
                getintent.putExtra("teamName", "请选择");
                setResult(1, getintent);
                finish();
                break;
            case R.id.tv_all:
                // Besides setting the bind-time override, each position is written into the
                // adapter's state, so getSelectedItem matches what the checkboxes show.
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
                // getSelectedItem rescans every row on each call, including each loop pass below.
                if (mAdapter.getSelectedItem().size() > 0) {
                    strphone.delete(0, strphone.length());
                    strname.delete(0, strname.length());
                    if (mAdapter.getSelectedItem().size() > 0) {
                        for (int i = 0; i < mAdapter.getSelectedItem().size(); i++) {
                            strphone = strphone.append(mAdapter.getSelectedItem().get(i).getId() + ",");
                            strname = strname.append(mAdapter.getSelectedItem().get(i).getName() + ",");
                        }
                    } else {
                        strphone.append("没有");
                    }
                    // Drops the trailing comma: ids 3 and 7 build "3,7," and are sent as "3,7".
                    // Names are trimmed the same way.
                    getintent.putExtra("teamId", strphone.toString().substring(0, strphone.toString().length() - 1));
                    getintent.putExtra("teamName", strname.toString().substring(0, strname.toString().length() - 1));
                    setResult(1, getintent);
                    finish();
                } else {
                    Utils.Toast(this, "你还未选择相关联盟");
                }
                break;
        }
    }

    /**
     * Binds TeamInfo rows to the addressbook_item layout and tracks which positions are checked.
     */
    public class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<TeamInfo> mList = new ArrayList<TeamInfo>();
        /**
         * Checked state keyed by adapter position, not by item, so it is only valid for the list
         * it was built with.
         */
        private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
        private boolean mIsSelectable = false;
        /**
         * Bind-time override: 1 forces every checkbox on, -1 forces it off, 0 shows the stored
         * state. Any per-row click resets it to 0.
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
         * Replaces the rows and drops every stored selection, because old positions would not
         * match the new rows.
         */
        public void updateDataSet(ArrayList<TeamInfo> ges) {
            this.mList = ges;
            mSelectedPositions = new SparseBooleanArray();
        }

        /**
         * Builds a new list of checked items in row order by scanning every position of mList.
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
            // SparseBooleanArray returns false for a position that was never set, so untouched
            // rows count as unchecked.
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
            // The stored state is applied first, and the select-all override below may replace it
            // on this bind.
            ListItemViewHolder.checkBox.setChecked(isItemChecked(position));
            ListItemViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the stored state changes here; the CheckBox has already toggled its own
                    // display on click, so no rebind is requested.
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
                    // A row tap does not touch the CheckBox, so the row is rebound to show the new
                    // stored state.
                    notifyItemChanged(position);
                }
            });
            // With the override still at 1 or -1 after a select-all tap, every bound row shows
            // that value, even where the stored state has not been touched.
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
            // Returns 0 rather than throwing if mList is null.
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
     * Turns a JSON array string into TeamInfo rows using id, name and photoUrl. A JSONException
     * ends parsing and returns the rows built so far, so invalid input yields an empty list.
     */
    public ArrayList<TeamInfo> jsonToCardList(String jsonString) {
        ArrayList<TeamInfo> cardJsonList = new ArrayList<TeamInfo>();
        try {
            JSONArray cardList = new JSONArray(jsonString);
            for (int i = 0; i < cardList.length(); i++) {
                TeamInfo json = new TeamInfo();
                JSONObject cardDetail = cardList.getJSONObject(i);
                json.setId(cardDetail.optString("id"));
                json.setName(cardDetail.optString("name"));
                json.setImg(cardDetail.optString("photoUrl"));
                cardJsonList.add(json);
            }
        } catch (JSONException e) {
        }
        return cardJsonList;
    }
}
