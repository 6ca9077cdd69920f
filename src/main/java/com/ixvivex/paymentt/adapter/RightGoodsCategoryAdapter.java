/*
 * Builds each row of a ListView of top-level goods categories. Each row has a title bar and a
 * three-column grid of that category's children. When a category has no children, the grid shows
 * one cell that copies the category's own name and image. Tapping a grid cell or the title bar
 * opens GoodsListAvtivity with an empty "keyword" extra and a "category_id" extra. The grid cells
 * and their tap callbacks come from RightGoodsCategoryInAdapter.
 */
package com.ixvivex.paymentt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.activity.user.GoodsListAvtivity;
import com.ixvivex.paymentt.data.GoodCategory;

import java.util.ArrayList;

/**
@Description:商品分类列表适配器
 */
public class RightGoodsCategoryAdapter extends BaseAdapter {
    private Context context = null;
    private ArrayList<GoodCategory> list;
    /**
     * Reassigned on every getView call, so it only refers to the grid adapter of the row bound
     * most recently. Each row's grid keeps its own instance through setAdapter.
     */
    RightGoodsCategoryInAdapter adapter;
    public RightGoodsCategoryAdapter(Context context, ArrayList<GoodCategory> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list==null ? 0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        // Declared final so the click listeners created below read this row's category even after
        // the view is recycled.
        final GoodCategory subcategory = list.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_rightgoodcategorylist, null);
            viewHold = new ViewHold();
            viewHold.tv_name = convertView.findViewById(R.id.item_title);
            viewHold.recycleView = convertView.findViewById(R.id.recycler_view);
            viewHold.rl_title = convertView.findViewById(R.id.rl_title);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        viewHold.tv_name.setText(subcategory.getName());
        // Fallback grid contents: a one-item list whose only entry copies the category's name and
        // image. It is used only when the category has no child list.
        final ArrayList<GoodCategory> list2 = new ArrayList<>();
        GoodCategory item1 = new GoodCategory();
        item1.setName(subcategory.getName());
        item1.setImage(subcategory.getImage());
        list2.add(item1);
        final ArrayList<GoodCategory> secondlist = subcategory.getChildrenlist();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewHold.recycleView.setLayoutManager(linearLayoutManager);
        // This three-column grid manager replaces the linear one set just above, so children
        // appear three per line.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        viewHold.recycleView.setLayoutManager(gridLayoutManager);//设置为网格显示
        viewHold.recycleView.setNestedScrollingEnabled(false);//禁止嵌套滑动
        if (secondlist==null){
            adapter = new RightGoodsCategoryInAdapter(context, list2);
        }else{
            adapter = new RightGoodsCategoryInAdapter(context, secondlist);
        }
        adapter.setOnItemClickListener(new RightGoodsCategoryInAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击第一二级 商品分类跳转商品列表
                Intent intent = new Intent(context, GoodsListAvtivity.class);
                intent.putExtra("keyword", "");
                // Matches the choice made when the grid adapter was built. With no children the
                // only cell is the fallback, so the parent's id is sent. Otherwise the id of the
                // tapped child is sent; for example, tapping the third cell sends
                // secondlist.get(2)'s id.
                if (secondlist==null){
                    intent.putExtra("category_id", subcategory.getCategory_id());
                }else{
                    intent.putExtra("category_id", secondlist.get(position).getCategory_id());
                }
                context.startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {


            }

        });
        viewHold.recycleView.setAdapter(adapter);
        // The listener is set again on every bind, replacing the one from the view's previous row,
        // so a recycled view opens the category it now shows.
        viewHold.rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击第一一级的商品分类跳转商品列表
                Intent intent = new Intent(context, GoodsListAvtivity.class);
                intent.putExtra("category_id", subcategory.getCategory_id());
                intent.putExtra("keyword", "");
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    private static class ViewHold {
        private TextView tv_name;
        private RecyclerView recycleView;
        private RelativeLayout rl_title;
    }
}
