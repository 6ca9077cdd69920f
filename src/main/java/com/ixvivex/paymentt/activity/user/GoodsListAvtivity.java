/*
 * Shows a paged list of goods for a category or search keyword, sorted by recommendation, price or
 * sales count, in a one- or two-column layout. initData both builds the screen and starts a fresh
 * first-page request. The sort headers and the search key run it again after resetting page, sort
 * and hasmoredata, so category_id and keyword must survive in the launching Intent. getList
 * answers into InitialListCallback, which replaces list and the adapter. Pull-up load-more
 * increments page and calls getmoreList, whose morelist callback appends to that same list or
 * rolls page back on failure.
 */
package com.ixvivex.paymentt.activity.user;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.GoodCategoryNet;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.adapter.GoodsListAdapter;
import com.ixvivex.paymentt.data.GoodCategory;
import com.ixvivex.paymentt.data.GoodsList;
import com.ixvivex.paymentt.weight.CustomDialog;

import java.util.ArrayList;

/**
 * <p>
 * 分类商品列表
 */
public class GoodsListAvtivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    EditText editText;
    /**
     * Last page asked for by load-more; getList ignores it and always fetches page 1, so each
     * reset sets it to 1 and the next load-more asks for page 2.
     */
    int page = 1;
    /**
     * Defaults to 0 when the launching Intent has no category_id extra.
     */
    int category_id = 0;//分类ID
    GoodsListAdapter adapter;
    /**
     * Gates load-more; set to true before each fresh load and then overwritten by the server's
     * flag on success, in InitialListCallback only when the page is non-empty.
     */
    boolean hasmoredata = true;
    /**
     * Values sent are "", "+price", "-price", "+sale_num" and "-sale_num"; empty is the
     * recommended order, whose header is shown in red.
     */
    String sort = "";// + 为升序 -为降序
    /**
     * initData reads this back from the Intent, so every change is also written to the Intent
     * extra before a reload; it is null if the Intent had no keyword.
     */
    String keyword = "";
    /**
     * Recreated on every initData run, and shown again by each request.
     */
    CustomDialog loading;
    RelativeLayout rl_back, recommandLayout, priceLayout, salenumLayout;
    ImageView pricedownImageView, priceupImageView, salenumupImageView, salenumdownImageView, cleanImageView, changeImageView;
    TextView recommandTextView, priceTextview, salenumTextview;
    /**
     * Backing list handed to the adapter; null until the first non-empty first page, and morelist
     * appends into it in place so notifyDataSetChanged shows the new rows.
     */
    ArrayList<GoodsList> list;
    LinearLayout nodataTextView;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_goods_list_avtivity;
    }

    @Override
    public void initData() {
        // initData runs at startup and again after each sort or search change, so anything that
        // must outlast a reload is read back from the Intent here.
        Intent intent = getIntent();
        category_id = intent.getIntExtra("category_id", 0);
        keyword = intent.getStringExtra("keyword");
        loading = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        loading.show();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview);
        cleanImageView = (ImageView) findViewById(R.id.iv_clean);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        recommandLayout = (RelativeLayout) findViewById(R.id.rl_recommand);
        priceLayout = (RelativeLayout) findViewById(R.id.rl_price);
        salenumLayout = (RelativeLayout) findViewById(R.id.rl_salenum);
        pricedownImageView = (ImageView) findViewById(R.id.img_price_down);
        priceupImageView = (ImageView) findViewById(R.id.img_price_up);
        salenumupImageView = (ImageView) findViewById(R.id.img_sale_up);
        salenumdownImageView = (ImageView) findViewById(R.id.img_sale_down);
        recommandTextView = (TextView) findViewById(R.id.txt_recommand);
        changeImageView = (ImageView) findViewById(R.id.iv_change);
        priceTextview = (TextView) findViewById(R.id.txt_price);
        salenumTextview = (TextView) findViewById(R.id.txt_sale);
        editText = (EditText) findViewById(R.id.edt_search);
        nodataTextView = (LinearLayout) findViewById(R.id.txt_nodata);

        // Only the empty sort highlights the recommend header here; the price and sales handlers
        // set the header colours themselves.
        if (sort.equals("")) {
            recommandTextView.setTextColor(getResources().getColor(R.color.red));
        }
        Glide.with(this).load(R.mipmap.class_up_n).into(priceupImageView);
        Glide.with(this).load(R.mipmap.class_down_n).into(pricedownImageView);
        Glide.with(this).load(R.mipmap.class_down_n).into(salenumdownImageView);
        Glide.with(this).load(R.mipmap.class_up_n).into(salenumupImageView);

        rl_back.setOnClickListener(this);
        recommandLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        salenumLayout.setOnClickListener(this);
        changeImageView.setOnClickListener(this);
        cleanImageView.setOnClickListener(this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field, by typing or through iv_clean, also clears the stored
                // keyword but does not reload; the next sort click or Enter reloads without it.
                if (s.length() > 0) {
                    cleanImageView.setVisibility(View.VISIBLE);
                } else {
                    cleanImageView.setVisibility(View.GONE);
                    keyword = "";
                    getIntent().putExtra("keyword", keyword);
                }
            }
        });
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter is handled; other keys return false so the EditText still receives
                // them.
                if (keyCode == event.KEYCODE_ENTER) {
                    // The key-up half of Enter is consumed without action, so one press runs one
                    // search.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    keyword = editText.getText().toString();
                    page = 1;
                    recommandTextView.setTextColor(getResources().getColor(R.color.red));
                    priceTextview.setTextColor(getResources().getColor(R.color.text_black));
                    salenumTextview.setTextColor(getResources().getColor(R.color.text_black));
                    Glide.with(GoodsListAvtivity.this).load(R.mipmap.class_up_n).into(priceupImageView);
                    Glide.with(GoodsListAvtivity.this).load(R.mipmap.class_down_n).into(pricedownImageView);
                    Glide.with(GoodsListAvtivity.this).load(R.mipmap.class_down_n).into(salenumdownImageView);
                    Glide.with(GoodsListAvtivity.this).load(R.mipmap.class_up_n).into(salenumupImageView);
                    // Both toggles go to false, so the next click on price sends "+price" and on
                    // sales sends "+sale_num".
                    saleup = false;
                    priceup = false;
                    hasmoredata = true;
                    sort = "";
                    // Stored before initData, which reads keyword back from the Intent; without
                    // this the reload would use the old search term.
                    getIntent().putExtra("keyword", keyword);
                    // Rebuilds the views and calls getList with page 1 and the reset sort.
                    initData();
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(GoodsListAvtivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // When the Intent has no keyword the field keeps its current text.
        if (keyword != null) {
            editText.setText(keyword);
        }
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Each rebuild assumes more pages until a response says otherwise.
        hasmoredata = true;

        getList();
        // Pull-down refresh is off, so the refresh listener below is not reached by a pull
        // gesture; only pull-up loading is active.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getList();
                    }
                }, 1000);

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // After a one-second delay, page advances only if the last response reported more
                // data; finishLoadMore stops the spinner at once instead of waiting for the
                // network answer.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hasmoredata == true) {
                            page++;
                            getmoreList();
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }, 1000);
            }
        });
    }


    /**
     * Always asks for page 1 with 10 items, using the current sort, keyword and category, and
     * routes the answer to InitialListCallback, which replaces the shown list.
     */
    private void getList() {
        loading.show();
        goodCategoryNet = new GoodCategoryNet();
        goodCategoryNet.GetGoodListList(1, 10, sort, keyword, category_id);
        goodCategoryNet.onSetGoodCategory(new InitialListCallback());
    }

    /**
     * Same request as getList but for the current page; morelist handles the answer and appends
     * it.
     */
    private void getmoreList() {
        loading.show();
        goodCategoryNet = new GoodCategoryNet();
        goodCategoryNet.GetGoodListList(page, 10, sort, keyword, category_id);
        goodCategoryNet.onSetGoodCategory(new morelist());
    }

    /**
     * Direction toggles for the sales and price headers; starting true means the first click on
     * either header sorts descending ("-sale_num" or "-price"), and a click on one header sets the
     * other's toggle to false.
     */
    boolean saleup = true;
    boolean priceup = true;//价格

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clean:
                editText.setText("");
                break;
            case R.id.iv_change:
                // Ignored until a non-empty first page has loaded; a new adapter wraps the same
                // list in the "one" or "two" style, and goodlist_chage_type flips so
                // InitialListCallback keeps the chosen layout on later reloads.
                if (list != null) {
                    if (goodlist_chage_type == 0) {
                        goodlist_chage_type = 1;
                        mRecyclerView.setLayoutManager(new GridLayoutManager(GoodsListAvtivity.this, 2));
                        changeImageView.setImageResource(R.mipmap.goodlist_chage_one);
                        adapter = new GoodsListAdapter(GoodsListAvtivity.this, list, "two");
                        mRecyclerView.setAdapter(adapter);
                    } else if (goodlist_chage_type == 1) {
                        goodlist_chage_type = 0;
                        mRecyclerView.setLayoutManager(new GridLayoutManager(GoodsListAvtivity.this, 1));
                        changeImageView.setImageResource(R.mipmap.goodlist_chage_two);
                        adapter = new GoodsListAdapter(GoodsListAvtivity.this, list, "one");
                        mRecyclerView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.rl_price:
                page = 1;
                saleup = false;
                hasmoredata = true;
                // Example: priceup starts true, so the first click sends "-price" and sets priceup
                // false; a second click sends "+price".
                if (priceup == true) {
                    priceup = false;
                    sort = "-price";
                    Glide.with(this).load(R.mipmap.class_down_s).into(pricedownImageView);
                    Glide.with(this).load(R.mipmap.class_up_n).into(priceupImageView);
                    Glide.with(this).load(R.mipmap.class_down_n).into(salenumdownImageView);
                    Glide.with(this).load(R.mipmap.class_up_n).into(salenumupImageView);
                } else if ((priceup == false)) {
                    priceup = true;
                    sort = "+price";
                    Glide.with(this).load(R.mipmap.class_up_s).into(priceupImageView);
                    Glide.with(this).load(R.mipmap.class_down_n).into(pricedownImageView);
                    Glide.with(this).load(R.mipmap.class_down_n).into(salenumdownImageView);
                    Glide.with(this).load(R.mipmap.class_up_n).into(salenumupImageView);
                }
                priceTextview.setTextColor(getResources().getColor(R.color.red));
                recommandTextView.setTextColor(getResources().getColor(R.color.text_black));
                salenumTextview.setTextColor(getResources().getColor(R.color.text_black));
                Log.i("hasmoredata", hasmoredata + "");
                // Reloads from page 1 with the new sort.
                initData();
                break;
            case R.id.rl_recommand:
                // Leaves priceup and saleup unchanged, so the next price or sales click continues
                // from their last state.
                sort = "";
                page = 1;
                hasmoredata = true;
                initData();
                Glide.with(this).load(R.mipmap.class_up_n).into(priceupImageView);
                Glide.with(this).load(R.mipmap.class_down_n).into(pricedownImageView);
                Glide.with(this).load(R.mipmap.class_down_n).into(salenumdownImageView);
                Glide.with(this).load(R.mipmap.class_up_n).into(salenumupImageView);
                recommandTextView.setTextColor(getResources().getColor(R.color.red));
                priceTextview.setTextColor(getResources().getColor(R.color.text_black));
                salenumTextview.setTextColor(getResources().getColor(R.color.text_black));
                break;
            case R.id.rl_salenum:
                page = 1;
                priceup = false;
                hasmoredata = true;
                // Example: with saleup starting true, the first click takes the else branch and
                // sends "-sale_num"; the next click sends "+sale_num".
                if (saleup == false) {
                    saleup = true;
                    sort = "+sale_num";
                    Glide.with(this).load(R.mipmap.class_up_s).into(salenumupImageView);
                    Glide.with(this).load(R.mipmap.class_down_n).into(salenumdownImageView);
                    Glide.with(this).load(R.mipmap.class_down_n).into(pricedownImageView);
                    Glide.with(this).load(R.mipmap.class_up_n).into(priceupImageView);
                } else if ((saleup == true)) {
                    saleup = false;
                    sort = "-sale_num";
                    Glide.with(this).load(R.mipmap.class_down_s).into(salenumdownImageView);
                    Glide.with(this).load(R.mipmap.class_down_n).into(pricedownImageView);
                    Glide.with(this).load(R.mipmap.class_up_n).into(salenumupImageView);
                    Glide.with(this).load(R.mipmap.class_up_n).into(priceupImageView);
                }
                priceTextview.setTextColor(getResources().getColor(R.color.text_black));
                recommandTextView.setTextColor(getResources().getColor(R.color.text_black));
                salenumTextview.setTextColor(getResources().getColor(R.color.red));
                initData();
                break;
            case R.id.rl_back:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Replaced by a new instance on every request, so each listener is tied to one request.
     */
    GoodCategoryNet goodCategoryNet = new GoodCategoryNet();

    int goodlist_chage_type = 0;//0 为 单图 1 为 双图

    /**
     * Load-more callback; only the good-list and system-failure methods act.
     */
    class morelist implements GoodCategoryNet.onGetGoodCategoryListener {

        @Override
        public void onGetGoodCategoryListSuccess(ArrayList<GoodCategory> list) {

        }

        @Override
        public void onGetGoodCategoryListFail(int code, String message) {

        }

        @Override
        public void onSystemFail(int code, String message) {
            // Undoes the page++ done before the request, so the next load-more asks for the same
            // page again.
            page--;
            loading.dismiss();
            Toast.makeText(GoodsListAvtivity.this, message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onGetBlackGoodListSuccess(ArrayList<GoodsList> hotgoodslist, ArrayList<GoodsList> youlikegoodslist, ArrayList<GoodsList> list, int page) {

        }

        @Override
        public void onGetBlackGoodListFail(int code, String message) {

        }

        /**
         * Takes the server's hasmoredata even when the page is empty, which stops further
         * load-more; rows are appended only when list exists from a successful first page.
         */
        @Override
        public void onGetGoodListSuccess(ArrayList<GoodsList> goodCategoryslist, Boolean hasmoredata) {
            loading.dismiss();
            GoodsListAvtivity.this.hasmoredata = hasmoredata;
            if (goodCategoryslist.size() > 0 && list != null) {
                for (GoodsList datalist : goodCategoryslist) {
                    list.add(datalist);
                }
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onGetGoodListFail(int code, String message) {
            page--;
            loading.dismiss();
            Toast.makeText(GoodsListAvtivity.this, message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onGetGoodHotListSuccess(ArrayList<GoodsList> goodCategoryslist, Boolean hasmoredata) {

        }

        @Override
        public void onGetGoodHotListFail(int code, String message) {

        }

    }

    /**
     * First-page callback: replaces list and adapter, or shows the no-data view.
     */
    class InitialListCallback implements GoodCategoryNet.onGetGoodCategoryListener {

        @Override
        public void onGetGoodCategoryListSuccess(ArrayList<GoodCategory> list) {
        }

        @Override
        public void onGetGoodCategoryListFail(int code, String message) {

        }

        /**
         * A failed first page only closes the dialog and shows the message; whatever list was
         * shown stays.
         */
        @Override
        public void onSystemFail(int code, String message) {
            loading.dismiss();
            Toast.makeText(GoodsListAvtivity.this, message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onGetBlackGoodListSuccess(ArrayList<GoodsList> hotgoodslist, ArrayList<GoodsList> youlikegoodslist, ArrayList<GoodsList> list, int page) {

        }

        @Override
        public void onGetBlackGoodListFail(int code, String message) {

        }

        @Override
        public void onGetGoodListSuccess(ArrayList<GoodsList> goodCategoryslist, Boolean hasmoredata) {
            loading.dismiss();
            if (goodCategoryslist.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                nodataTextView.setVisibility(View.GONE);
                // The returned list becomes the backing list, so later load-more pages append to
                // it.
                list = goodCategoryslist;
                GoodsListAvtivity.this.hasmoredata = hasmoredata;
                // The layout follows goodlist_chage_type, so a reload keeps the one- or two-column
                // view the user chose.
                if (goodlist_chage_type == 1) {
                    mRecyclerView.setLayoutManager(new GridLayoutManager(GoodsListAvtivity.this, 2));
                    changeImageView.setImageResource(R.mipmap.goodlist_chage_one);
                    adapter = new GoodsListAdapter(GoodsListAvtivity.this, list, "two");
                } else if (goodlist_chage_type == 0) {
                    mRecyclerView.setLayoutManager(new GridLayoutManager(GoodsListAvtivity.this, 1));
                    changeImageView.setImageResource(R.mipmap.goodlist_chage_two);
                    adapter = new GoodsListAdapter(GoodsListAvtivity.this, list, "one");
                }
                mRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                adapter.setOnItemClickListener(new GoodsListAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(GoodsListAvtivity.this, GoodDetailActivity.class);
                        // Reads list at click time and parses goods_id as an int; a non-numeric id
                        // throws NumberFormatException.
                        intent.putExtra("goodsid", Integer.parseInt(list.get(position).getGoods_id()));
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                });
            } else {
                // An empty first page shows the no-data view in place of the list.
                nodataTextView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onGetGoodListFail(int code, String message) {
            loading.dismiss();
            Toast.makeText(GoodsListAvtivity.this, message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onGetGoodHotListSuccess(ArrayList<GoodsList> goodCategoryslist, Boolean hasmoredata) {

        }

        @Override
        public void onGetGoodHotListFail(int code, String message) {

        }

    }
}
