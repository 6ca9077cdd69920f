/*
 * Shows goods categories in two panes: top-level categories on the left and the selected
 * category's children on the right. onCreateView inflates the layout, shows a loading dialog, sets
 * up listeners in initView, then starts a fetch in initData through GoodCategoryNet. Results come
 * back to CategoryResultListener. On success the left list is filled and the first category's
 * children appear on the right. Tapping a left item swaps in that item's children, and the success
 * callback and that click handler share leftgoodCategories.
 */
package com.ixvivex.paymentt.mainfragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ixvivex.paymentt.GoodCategoryNet;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.adapter.LeftGoodsCategoryAdapter;
import com.ixvivex.paymentt.adapter.RightGoodsCategoryAdapter;
import com.ixvivex.paymentt.data.GoodCategory;
import com.ixvivex.paymentt.data.GoodsList;
import com.ixvivex.paymentt.weight.CustomDialog;

import java.util.ArrayList;

public class ClassifyMainFragment extends Fragment implements View.OnClickListener {

    View view;
    ListView leftListView,listview;
    ArrayList<GoodCategory> leftgoodCategories;//左侧分类列表
    LeftGoodsCategoryAdapter leftadapter;//左侧分类适配器
    ArrayList<GoodCategory> rightgoodCategories;//右侧分类列表
    RightGoodsCategoryAdapter rightadapter;//右侧分类适配器
    RelativeLayout showallLayout,rl_search;
    CustomDialog loading;
    GoodCategoryNet goodCategoryNet;

    public ClassifyMainFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_classify_main, container, false);
        // The dialog is created before initData so the network callbacks always have a dialog to
        // dismiss.
        loading = new CustomDialog(getActivity(), R.style.CustomDialog, "数据加载中...");
        loading.show();
        initView();
        initData();
        return view;
    }

    private void initView() {
        rl_search = view.findViewById(R.id.rl_search);
        leftListView = view.findViewById(R.id.leftlistview);
        showallLayout = view.findViewById(R.id.rl_showall);
        listview = view.findViewById(R.id.listview);
        //左分类点击
            leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Records the selected position and redraws the list so the adapter can
                    // highlight the chosen row.
                    leftadapter.setSelectItem(position);
                    leftadapter.notifyDataSetInvalidated();
                    rightgoodCategories = leftgoodCategories.get(position).getChildrenlist();
                    // A new right adapter is built on each click instead of updating the old one's
                    // data.
                    rightadapter=new RightGoodsCategoryAdapter(getActivity(),rightgoodCategories);
                    listview.setAdapter(rightadapter);
                }
            });
            //右分类项目点击
         listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        showallLayout.setOnClickListener(this);
        rl_search.setOnClickListener(this);
    }
    private void initData() {
        loading.show();
        goodCategoryNet = new GoodCategoryNet();
        goodCategoryNet.GetGoodCategoryList();
        // Every callback on this listener that handles a category or goods-list result dismisses
        // the loading dialog, except the black-list and hot-list ones.
        goodCategoryNet.onSetGoodCategory(new CategoryResultListener());
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    class CategoryResultListener implements GoodCategoryNet.onGetGoodCategoryListener {
        @Override
        public void onSystemFail(int code, String msg) {
            loading.dismiss();
            // Checks that the fragment is still attached before showing a toast, since the failure
            // can arrive after it has left its activity.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
            Log.e("9527","分类数据: "+msg );
        }
        @Override
        public void onGetGoodCategoryListSuccess(ArrayList<GoodCategory> data) {
            loading.dismiss();
            // An empty list only dismisses the dialog, and both lists keep whatever adapters they
            // had.
            if (data.size() > 0) {
                leftgoodCategories = data;
                leftadapter = new LeftGoodsCategoryAdapter(getActivity(), leftgoodCategories);
                leftListView.setAdapter(leftadapter);
                // Selects the first category's children by default. The left adapter's selected
                // item is not set here.
                rightgoodCategories = leftgoodCategories.get(0).getChildrenlist();
                rightadapter = new RightGoodsCategoryAdapter(getActivity(), rightgoodCategories);
                listview.setAdapter(rightadapter);
                Log.e("9527","分类数据: "+leftgoodCategories.toString() );
            }

        }
        @Override
        public void onGetGoodCategoryListFail(int code, String msg) {
            loading.dismiss();
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onGetGoodListSuccess(ArrayList<GoodsList> data, Boolean success) {
            loading.dismiss();
            data.size();
        }
        @Override
        public void onGetGoodListFail(int code, String msg) {
            loading.dismiss();
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onGetBlackGoodListSuccess(ArrayList<GoodsList> data, ArrayList<GoodsList> data1, ArrayList<GoodsList> data2, int limit) {

        }

        @Override
        public void onGetBlackGoodListFail(int code, String msg) {

        }

        @Override
        public void onGetGoodHotListSuccess(ArrayList<GoodsList> data, Boolean success) {

        }

        @Override
        public void onGetGoodHotListFail(int code, String msg) {

        }

    }
}
