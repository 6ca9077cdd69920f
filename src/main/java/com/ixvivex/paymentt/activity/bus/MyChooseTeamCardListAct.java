/*
 * Loads the current shop's team list from the server, shows it as a checkable list, and returns
 * the chosen teams to the calling screen. initData wires the views and starts getList. A
 * successful response is parsed by jsonToCardList, and a new SelectAdapter is attached to the
 * list. Selection lives in the adapter, keyed by row position, and the select-all toggle in
 * onClick writes to it. Confirming joins the selected ids and names with commas into result
 * extras, and clearing returns an empty id.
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

public class MyChooseTeamCardListAct extends BaseActivity {
    RelativeLayout backRl;

    CommonDialog dialog;
    ACache aCache;
    LinearLayout ll_null;
    private RecyclerView recyclerView;
    private TextView tv_all;
    private TextView tv_go;
    CustomDialog dialoging;
    private TextView tv_remove;
    String userid, chooseid;
    /**
     * Parsed items from the last successful load; the adapter holds this same list, so select-all
     * loops here cover exactly the adapter's rows.
     */
    List<TeamInfo> list = new ArrayList<>();
    List<TeamInfo> newlist = new ArrayList<>();
    /**
     * Despite its name, collects the comma-joined ids of the selected items for the teamId extra.
     */
    StringBuilder strphone = new StringBuilder();
    StringBuilder strname = new StringBuilder();
    /**
     * True means the next tv_all tap selects everything; it flips on every tap, together with the
     * button label.
     */
    boolean Addchecked = true;

    SelectAdapter mAdapter;
    String[] strid;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_choose_myteam_card;
    }

    @Override
    protected void initData() {
        aCache = ACache.get(this);
        dialog = new CommonDialog(this);
        // Sent to the server as the shopId parameter in getList.
        userid = AppSpInfoUtils.getBossId();
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        tv_all = (TextView) findViewById(R.id.tv_all);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        tv_go = (TextView) findViewById(R.id.tv_go);
        tv_remove = (TextView) findViewById(R.id.tv_remove);
        backRl.setOnClickListener(this);
        tv_remove.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        // Shown before the request starts; both the error and response callbacks dismiss it.
        dialoging.show();
        getList();


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Replaces the linear manager just set; a one-column grid still lays rows out vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

    }


    /**
     * Fetches the team list asynchronously; results arrive on the callbacks below.
     */
    private void getList() {
        OkHttpUtils.get().url(BaseAPI.VipCardLeagueBossList)

                .addParams("shopId", userid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure hides the list and shows the empty view.
                dialoging.dismiss();
                recyclerView.setVisibility(View.GONE);
                ll_null.setVisibility(View.VISIBLE);
                Utils.Toast(MyChooseTeamCardListAct.this, "网络请求失败");
            }

            @Override
            public void onResponse(String response) {
                dialoging.dismiss();
                Log.e("9527", "联盟选择: " + response);
                codeAndmsg code = FastJsonUtils.CodeandMsg(response);
                // Code 0 means success; any other code only toasts the server message and leaves
                // the current list and views as they were.
                if (code.getCode() == 0) {
                    list.clear();
                    // Reassigns the field, so later onClick loops use the newly parsed list.
                    list = jsonToCardList(FastJsonUtils.jobBean(response).optString("data"));
                    if (list.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        ll_null.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        ll_null.setVisibility(View.VISIBLE);
                    }
                    // A fresh adapter per load, so any earlier selection is discarded.
                    mAdapter = new SelectAdapter(list);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                } else {
                    Utils.Toast(MyChooseTeamCardListAct.this, code.getMsg());
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        Intent mIntent = new Intent();
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_all:
                if (mAdapter == null) {
                    break;
                }
                // Both steps are needed: setAllcheck forces what bound checkboxes show, while
                // setItemChecked fills the SparseBooleanArray that getSelectedItem reads on
                // confirm.
                if (Addchecked) {
                    // mAdapter is assigned only in the response callback; before a successful load
                    // this does nothing and tv_go finds no selection.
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
                // Rebinds every row so the forced checkbox state appears at once.
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_go:

                // Each selected item adds a trailing comma, so the strings are never empty here.
                // For example, ids 3 and 7 build "3,7," and the substring below yields "3,7".
                if (mAdapter != null && mAdapter.getSelectedItem().size() > 0) {
                    strphone.delete(0, strphone.length());
                    strname.delete(0, strname.length());
                    if (mAdapter.getSelectedItem().size() > 0) {
                        for (int i = 0; i < mAdapter.getSelectedItem().size(); i++) {
                            strphone = strphone.append(mAdapter.getSelectedItem().get(i).getId() + ",");
                            strname = strname.append(mAdapter.getSelectedItem().get(i).getName() + ",");
                        }
                    } else {
                        strphone = strphone.append("没有");
                    }
                    // Strip the trailing comma from the joined ids and names
                    mIntent.putExtra("teamId", strphone.toString().substring(0, strphone.toString().length() - 1));
                    mIntent.putExtra("teamName", strname.toString().substring(0, strname.toString().length() - 1));

                    // Result code 1 with teamId and teamName extras is what the caller receives;
                    // tv_remove uses the same code.
                    setResult(1, mIntent);
                    finish();
                } else {
                    Utils.Toast(this, "你还未选择相关联盟");
                }
                break;
            case R.id.tv_remove:
                // Clears the caller's choice: an empty id and the "please select" placeholder
                // name.
                mIntent.putExtra("teamId", "");
                mIntent.putExtra("teamName", "请选择");
                setResult(1, mIntent);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Maps each JSON object's id, name and photoUrl into a TeamInfo; missing keys become empty
     * strings through optString. If the JSON is malformed, the exception is swallowed and the
     * items parsed before the error are returned, so an unparsable string gives an empty list.
     */
    public ArrayList<TeamInfo> jsonToCardList(String jsonStr) {
        ArrayList<TeamInfo> listBean = new ArrayList<TeamInfo>();
        try {

            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                TeamInfo bean = new TeamInfo();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                bean.setId(jsonObject.optString("id"));
                bean.setName(jsonObject.optString("name"));
                bean.setImg(jsonObject.optString("photoUrl"));
                listBean.add(bean);
            }
        } catch (JSONException e) {
        }
        return listBean;
    }

    /**
     * Binds TeamInfo rows with a checkbox. Selection is stored per position in mSelectedPositions,
     * and mIsAllCheck can override what the checkboxes display.
     */
    public class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<TeamInfo> mList = new ArrayList<>();
        /**
         * Keyed by adapter position, not by team id, so it is only meaningful for the list it was
         * built against.
         */
        private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
        private boolean mIsSelectable = false;
        // 1 forces every box checked, -1 forces every box unchecked, 0 shows the per-item state
        private int mIsAllCheck = 0;

        /**
         * Rejects a null list so later size and get calls need no null checks.
         */
        public SelectAdapter(List<TeamInfo> list) {
            if (list == null) {
                throw new IllegalArgumentException("model Data must not be null");
            }
            this.mList = list;
        }


        /**
         * Resets the selection because stored positions would point into the old list.
         */
        public void updateDataSet(ArrayList<TeamInfo> list) {
            this.mList = list;
            this.mSelectedPositions = new SparseBooleanArray();
        }


        /**
         * Returns the checked items in list order; with positions 0 and 2 checked out of three, it
         * yields items 0 and 2.
         */
        public ArrayList<TeamInfo> getSelectedItem() {
            ArrayList<TeamInfo> itemList = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                if (isItemChecked(i)) {
                    itemList.add(mList.get(i));
                }
            }
            return itemList;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.addressbook_item, parent, false);
            return new ListItemViewHolder(view);
        }

        private void setItemChecked(int position, boolean isChecked) {
            mSelectedPositions.put(position, isChecked);
        }

        private boolean isItemChecked(int position) {
            // SparseBooleanArray.get gives false for keys never put, so untouched rows count as
            // unselected.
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

            TeamInfo model = mList.get(position);
            ListItemViewHolder itemHolder = (ListItemViewHolder) holder;
            itemHolder.tv_name.setText(model.getName());
            if (model.getImg() != null) {
                Glide.with(MyChooseTeamCardListAct.this.getApplicationContext())
                        .load(model.getImg())
                        .dontAnimate()
                        .into(itemHolder.iv_img);
            }
            // Per-item state is applied first, and the mIsAllCheck block at the end may override
            // it.
            itemHolder.checkBox.setChecked(isItemChecked(position));

            // Tapping the box toggles its own display, so only the stored state is flipped here.
            // Setting mIsAllCheck to 0 makes later binds show per-item state again.
            itemHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIsAllCheck = 0;
                    if (isItemChecked(position)) {
                        setItemChecked(position, false);
                    } else {
                        setItemChecked(position, true);
                    }
                }
            });
            // A tap on the row, outside the box, does not change the checkbox itself, so the row
            // is rebound to bring it in line with the toggled state.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIsAllCheck = 0;
                    if (isItemChecked(position)) {
                        setItemChecked(position, false);
                    } else {
                        setItemChecked(position, true);
                    }
                    notifyItemChanged(position);
                }
            });

            // Applied last so that a select-all or deselect-all overrides the per-item value set
            // above.
            if (mIsAllCheck == 1) {
                itemHolder.checkBox.setChecked(true);
            } else if (mIsAllCheck == -1) {
                itemHolder.checkBox.setChecked(false);
            }
        }

        public void setAllcheck(int all) {
            mIsAllCheck = all;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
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
                // The checkbox uses the iv_choose id in addressbook_item.
                checkBox = (CheckBox) itemView.findViewById(R.id.iv_choose);

            }

        }

    }


}
