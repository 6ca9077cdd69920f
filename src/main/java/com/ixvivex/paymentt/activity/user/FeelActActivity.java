/*
 * Shows a screen listing activities with an explanatory text block and a title bar that fades in
 * as the page scrolls. initData shows a loading dialog, binds the views, then starts two
 * independent GET requests. One fills the list and the empty-state view from paged records; the
 * other fills tv_say. Both requests share the dialoging dialog, and the list request dismisses it
 * whether it succeeds or fails. Tapping a list row opens the detail screen. Tapping tv_myfeel
 * opens either the user's own screen or the login screen, depending on the islogin extra.
 */
package com.ixvivex.paymentt.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.LoginActivity;
import com.ixvivex.paymentt.adapter.FeelActAdapter;
import com.ixvivex.paymentt.data.CardDetails;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.data.feelInfo;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeelActActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private RelativeLayout backRl,top;
    private LinearLayout ll_null;
    /**
     * Replaced by each successful list response; the item click listener reads this field at tap
     * time, so positions refer to the latest parsed list.
     */
    List<feelInfo> photolist = new ArrayList<>();
    private FeelActAdapter adapter;
    private ScrollView scrollView;
    private TextView tv_title,tv_myfeel,tv_say;
    private ImageView iv_back;
    /**
     * Loading dialog shown in initData; the content request dismisses it only on error, while the
     * list request dismisses it on both outcomes.
     */
    private CustomDialog dialoging;
    /**
     * Both come from intent extras; islogin is compared against "1" and "0" in onClick.
     */
    String userId,islogin;
    CommonDialog dialog;


    @Override
    protected int initLayoutId() {
        return R.layout.activity_feelact;
    }

    @Override
    protected void initData() {
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        dialoging.show();
        // Extras are read before the requests start, because the list click listener and onClick
        // forward islogin and userId.
        userId = getIntent().getStringExtra("User_id");
        islogin = getIntent().getStringExtra("islogin");
        initView();
        // The two requests run independently, so their callbacks can arrive in either order.
        doMoreCardNet();
        getContent();
        scrollView.setOnClickListener(this);
        scrollView.setOnScrollChangeListener(new android.view.View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                changeAphla(scrollX,scrollY);
            }
        });

    }

    /**
     * Fetches a single content entry with type "1" and puts its "content" field into tv_say,
     * turning each literal two-character backslash-n sequence into a real line break.
     */
    private void getContent() {
        OkHttpUtils
                .get()
                .url(BaseAPI.LifeContentGetOne)
                .addParams("type","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }
                    @Override
                    public void onResponse(String response) {
                        Log.e("9527","活动说明: "+response);
                        codeAndmsg code = FastJsonUtils.CodeandMsg(response);
                        if (code.getCode()==0){
                            String strContent = FastJsonUtils.singleBean(response,"content");
                            tv_say.setText(strContent.replace("\\n","\n"));
                        }

                    }
                });
    }

    /**
     * Fades the title bar in three bands set by scrollY and top's measured height. For example,
     * with a height of 100, scrollY 75 gives f = 75/200 = 0.375 and alpha 95. The last value in
     * the middle band, scrollY 150, gives 0.75 and alpha 191. Past 150 the bar switches straight
     * to opaque white.
     */
    private void changeAphla(int scrollX, int scrollY) {
        int height = top.getMeasuredHeight();//top为渐变的标题栏布局
        if (scrollY <= 0) {   //滑到顶部设置透明
            top.setBackgroundColor(Color.parseColor("#00000000"));
            tv_title.setVisibility(View.GONE);
            iv_back.setImageResource(R.mipmap.back_white);
        } else if (scrollY > 0 && scrollY <= height + 50) {    //滑动过程中渐变
            float f = (float) scrollY / (height + 100);
            int alpha = (int) (f * 255);
            top.setBackgroundColor(Color.argb(alpha, 248, 248, 248));
            tv_title.setTextColor(Color.argb(alpha, 0, 0, 0));   //如果标题是一个TextView
        } else {    //过顶部后直接设置为之前的颜色
            top.setBackgroundColor(Color.parseColor("#ffffff"));
            iv_back.setImageResource(R.mipmap.goback_button);
            tv_title.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Requests page 1 with up to 100 records, so only the first 100 records are ever shown. On
     * code 0, data.records is parsed into photolist; any other code shows the server message as a
     * toast.
     */
    private void doMoreCardNet() {
        OkHttpUtils
                .get()
                .url(BaseAPI.LifePage)
                .addParams("current","1")
                .addParams("size","100")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "优品活动: " + response);
                        codeAndmsg code = FastJsonUtils.CodeandMsg(response);
                        if (code.getCode() == 0) {
                            // If the JSON parsing below throws, photolist stays this cleared list,
                            // and the screen shows the empty-state view.
                            photolist.clear();
                            String listString = null;
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                listString = jsonObject.getString("data");
                                JSONObject object = new JSONObject(listString);
                                photolist = jsonToHotList(object.getString("records"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Switches between the list and the ll_null placeholder based on how
                            // many records were parsed.
                            if (photolist.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);
                            }
                            // A new adapter is built on every successful response rather than
                            // updating an existing one.
                            adapter = new FeelActAdapter(FeelActActivity.this, photolist, "活动一览");
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            adapter.setOnItemClickListener(new FeelActAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                    Intent intent = new Intent();
                                    intent.setClass(FeelActActivity.this, FeelActDetailActivity.class);
                                    // The detail screen receives the record's id as "vipId", plus
                                    // the login flag and a fixed type of "0".
                                    intent.putExtra("vipId", String.valueOf(photolist.get(position).getId()));
                                    intent.putExtra("islogin", islogin);
                                    intent.putExtra("type", "0");
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                }

                                @Override
                                public void onItemLongClick(View v, int position) {
                                }
                            });
                        } else {
                            Utils.Toast(FeelActActivity.this, code.getMsg());
                        }
                    }
                });
    }

    /**
     * Binds the views and registers this activity as the click handler for the back area and
     * tv_myfeel; it must run before either request's callback touches the views.
     */
    private void initView() {
        dialog = new CommonDialog(this);
        tv_myfeel = findViewById(R.id.tv_myfeel);
        top = findViewById(R.id.top);
        tv_say = findViewById(R.id.tv_say);
        tv_title = findViewById(R.id.tv_title);
        iv_back = findViewById(R.id.iv_back);
        scrollView = findViewById(R.id.scrollView);
        backRl = findViewById(R.id.rl_back);
        ll_null = findViewById(R.id.ll_null);
        recyclerView = findViewById(R.id.recycleview);
        backRl.setOnClickListener(this);
        tv_myfeel.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // This replaces the LinearLayoutManager set just above; a one-span grid lays the rows out
        // in a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setHasFixedSize(true);
        // Turning off nested scrolling lets the outer ScrollView drive scrolling, which is what
        // produces the scroll events changeAphla relies on.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_myfeel:
                // Opens MyFeelActivity with the user id when islogin is "1" and LoginActivity when
                // it is "0"; any other value does nothing.
                if (islogin.equals("1")){
                    intent.setClass(FeelActActivity.this, MyFeelActivity.class);
                    intent.putExtra("userid",userId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }else if (islogin.equals("0")){
                    intent.setClass(FeelActActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    break;
                }
                break;

        }
    }

    /**
     * Converts a JSON array string into CardDetails objects. optString turns missing keys into
     * empty strings. The server's "isHave" value is stored through setIsAgo.
     */
    public ArrayList<CardDetails> jsonToCardList(String data) {
        ArrayList<CardDetails> photolist = new ArrayList<>();
        try {
            JSONArray obj = new JSONArray(data);
            for (int i = 0; i < obj.length(); i++) {
                CardDetails photo = new CardDetails();
                JSONObject address = obj.getJSONObject(i);
                photo.setId(address.optString("id"));
                photo.setName(address.optString("name"));
                photo.setCreateTime(address.optString("createTime"));
                photo.setExpireType(address.optString("expireType"));
                photo.setExpireTime(address.optString("expireTime"));
                photo.setPhotoUrl(address.optString("photoUrl"));
                photo.setCardNum(address.optString("cardNum"));
                photo.setCardId(address.optString("cardId"));
                photo.setIsAgo(address.optString("isHave"));
                photolist.add(photo);
            }
        } catch (JSONException e) {
        }

        return photolist;
    }

    /**
     * Builds one feelInfo per record with its id, name and both price strings, plus a nested list
     * of photos. The scalar fields use optString, but "photoList" uses getString, so a record
     * without it throws.
     */
    public ArrayList<feelInfo> jsonToHotList(String data) {
        ArrayList<feelInfo> photolist = new ArrayList<>();
        try {
            JSONArray obj = new JSONArray(data);
            for (int i = 0; i < obj.length(); i++) {
                feelInfo photo = new feelInfo();
                JSONObject address = obj.getJSONObject(i);
                photo.setId(address.optString("id"));
                photo.setName(address.optString("name"));
                photo.setStrPrice(address.optString("strPrice"));
                photo.setStrShowPrice(address.optString("strShowPrice"));
                photo.setList(jsonToRecommandList(address.getString("photoList")));
                photolist.add(photo);
            }
        } catch (JSONException e) {
        }

        return photolist;
    }

    /**
     * Turns a photo array into feelInfo objects that carry only a url. The first element without
     * "url" makes getString throw, which truncates the list at that point.
     */
    public ArrayList<feelInfo> jsonToRecommandList(String data) {
        ArrayList<feelInfo> user_imageList = new ArrayList<>();
        try {
            JSONArray obj = new JSONArray(data);
            for (int j = 0; j < obj.length(); j++) {
                feelInfo detail = new feelInfo();
                JSONObject address = obj.getJSONObject(j);
                detail.setUrl(address.getString("url"));
                user_imageList.add(detail);
            }
        } catch (JSONException e) {
        }
        return user_imageList;
    }


}
