/*
 * Shows the details of one offer and lets the user pick a province, city and district before going
 * on to payment. initData reads the offer id and the login flag from the intent, binds the views,
 * then requests the offer; that callback fills in the name, prices, rule text and photos. Each
 * address row opens a bottom list dialog filled from a region request, and the id of the chosen
 * entry is kept in cityId or districtId to drive the next level down. Scrolling fades the title
 * bar from transparent to white, and the go button opens payment or login depending on the login
 * flag.
 */
package com.ixvivex.paymentt.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.LoginActivity;
import com.ixvivex.paymentt.adapter.AddressOnLineAdapter;
import com.ixvivex.paymentt.adapter.MyAdapter;
import com.ixvivex.paymentt.adapter.SingleImageAdapter;
import com.ixvivex.paymentt.data.AddressOnline;
import com.ixvivex.paymentt.data.CardDetails;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.data.feelInfo;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeelActDetailActivity extends BaseActivity {
    private RelativeLayout backRl;
    private ImageView imgIv01;
    private TextView nameTv01;
    private TextView tv_go;
    private TextView tv_newpri;
    private TextView tv_oldpri;
    private TextView tv_name;
    private TextView ruleTv;
    private TextView tv_province;
    private TextView tv_city;
    private ListView photoLV;
    private RelativeLayout top;
    private RelativeLayout rl_province;
    private RelativeLayout rl_city;
    private RelativeLayout rl_district;
    private TextView tv_district;
    private TextView tv_title;
    private TextView title;
    private ImageView iv_back;
    private ScrollView scrollView;
    /**
     * Offer id from the intent extra "vipId", sent to the server as carnivalId.
     */
    private String vipId;
    /**
     * Login flag from the intent; onClick treats "1" as logged in and "0" as logged out.
     */
    private String islogin;
    private CustomDialog dialoging;
    private feelInfo feelInfoBean;
    private List<feelInfo> photolist;
    String cardNum;
    String userId;
    String mAddress="";
    /**
     * Raw text of the last successful detail response, kept as received.
     */
    String mresponse="";
    /**
     * Region id of the chosen province; set when a province is picked and sent as the parent id
     * when the city list is requested.
     */
    String cityId="";
    /**
     * Region id of the chosen city; sent as the parent id when the district list is requested.
     */
    String districtId="";
    /**
     * Names shown in the region dialog, rebuilt on each region response in the same order as
     * citylist, so one clicked position indexes both lists.
     */
    ArrayList<String> strs=new ArrayList<>();
    SingleImageAdapter imgAdapter;
    /**
     * Regions from the most recent region response, whatever the level; item clicks read ids from
     * it by position.
     */
    List<AddressOnline> citylist;
    List<AddressOnline> regionlist;
    List<AddressOnline> districtlist;
    ListView listView;
    View view;
    MyAdapter adapter;
    ButtomDialogView dialogView;
    AddressOnLineAdapter addressAdapter;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_feelactdetails;
    }

    @Override
    protected void initData() {
       vipId = getIntent().getStringExtra("vipId");
        islogin= getIntent().getStringExtra("islogin");
        Log.e("9527","vipId: "+vipId);
        userId= AppSpInfoUtils.getId();
        dialoging=new CustomDialog(this,R.style.CustomDialog,"数据加载中...");
        // Views must be bound before the detail request, because its callback writes straight into
        // them.
        initView();
        dovipCardNet();
    }

    private void initView() {
       nameTv01=findViewById(R.id.tv_name01);
        top=findViewById(R.id.top);
        tv_title=findViewById(R.id.tv_title);
        iv_back=findViewById(R.id.iv_back);
        scrollView=findViewById(R.id.scrollView);
         rl_province=findViewById(R.id.rl_province);
         rl_city=findViewById(R.id.rl_city);
         rl_district=findViewById(R.id.rl_district);
        tv_name=findViewById(R.id.tv_name);
         tv_newpri=findViewById(R.id.tv_newpri);
         tv_oldpri=findViewById(R.id.tv_oldpri);
        tv_province=findViewById(R.id.tv_province);
        tv_city=findViewById(R.id.tv_city);
        tv_district=findViewById(R.id.tv_district);
        tv_go=findViewById(R.id.tv_go);
        ruleTv=findViewById(R.id.tv_rule);
        imgIv01=findViewById(R.id.iv_img01);
        backRl=findViewById(R.id.rl_back);
        photoLV=findViewById(R.id.listview);
        // Stops the photo list nested inside the ScrollView from taking focus.
        photoLV.setFocusable(false);
        backRl.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        rl_province.setOnClickListener(this);
        rl_city.setOnClickListener(this);
        rl_district.setOnClickListener(this);
        scrollView.setOnClickListener(this);
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                changeAphla(scrollX,scrollY);
            }
        });
    }

    /**
     * Maps the vertical scroll offset onto the title bar's look; scrollX is passed in but not
     * read. At or above the top, the bar is transparent with the white back icon and no title. Up
     * to height+50 pixels, the background and title alpha grow with the offset. Past that, the bar
     * is opaque white with the dark back icon and a visible title.
     */
    private void changeAphla(int scrollX, int scrollY) {
        // getMeasuredHeight is 0 until the bar has been measured.
        int height = top.getMeasuredHeight();//标题栏高度
        if (scrollY <= 0) {  //设置标题的背景颜色
            top.setBackgroundColor(Color.parseColor("#00000000"));
            tv_title.setVisibility(View.GONE);
            iv_back.setImageResource(R.mipmap.back_white);
        } else if (scrollY > 0 && scrollY <= height+50) {
            // Example with a 100 px bar: scrollY 75 gives 75/200 = 0.375 and alpha 95. At the end
            // of the band, scrollY 150 gives alpha 191, and then the next branch switches to solid
            // white.
            float scale = (float) scrollY / (height+100);
            float alpha = (255 * scale);
            top.setBackgroundColor(Color.argb((int) alpha, 248, 248, 248));
            // Visibility is not changed here, so the title keeps whatever visibility the last
            // branch that ran gave it.
            tv_title.setTextColor(Color.argb((int) alpha, 0, 0, 0));
        } else {
            top.setBackgroundColor(Color.parseColor("#ffffff"));
            iv_back.setImageResource(R.mipmap.goback_button);
            tv_title.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Loads the offer details by carnivalId, with a loading dialog shown until either callback
     * dismisses it.
     */
    private void dovipCardNet(){
        dialoging.show();
        OkHttpUtils.get().url(BaseAPI.LifeOne)
                .addParams("carnivalId",vipId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
            }

            @Override
            public void onResponse(String response) {
                dialoging.dismiss();
                Log.e("9527","活动详情: "+response);
                codeAndmsg codeandmsg = FastJsonUtils.CodeandMsg(response);
                // Code 0 is success; any other code shows the server message as a toast and leaves
                // the page unfilled.
                if (codeandmsg.getCode()== 0){
                   feelInfoBean= FastJsonUtils.jobBean(response,feelInfo.class);
                    // photoList is parsed separately from the main bean; the first photo becomes
                    // the header image and the rest go to the list below.
                    photolist = FastJsonUtils.beanlist02(response,"photoList",feelInfo.class);
                    mresponse=response;
                    if (feelInfoBean!=null){
                        nameTv01.setText(feelInfoBean.getStrPrice()+"元领取"+feelInfoBean.getName());
                        tv_name.setText(feelInfoBean.getName());
                        tv_newpri.setText(feelInfoBean.getStrPrice()+"元领取");
                        tv_oldpri.setText("市场价"+feelInfoBean.getStrShowPrice());
                        ruleTv.setText(feelInfoBean.getContent());
                        if (photolist!=null && !photolist.isEmpty()){
                            // 加载图片
                            Glide.with(getApplicationContext())
                                    .load(photolist.get(0).getUrl())
                                    .dontAnimate()
                                    .into(imgIv01);
                            // Example: with three photos, index 0 goes to imgIv01 and indices 1
                            // and 2 fill the list, so a single photo leaves the list empty.
                            List<String> list=new ArrayList<>();
                            for (int i = 1; i <photolist.size() ; i++) {
                                list.add(photolist.get(i).getUrl());
                            }
                           imgAdapter=new SingleImageAdapter(FeelActDetailActivity.this,list);
                            photoLV.setAdapter(imgAdapter);
                            imgAdapter.notifyDataSetChanged();
                        }
                    }
                }else {
                    Utils.Toast(FeelActDetailActivity.this,codeandmsg.getMsg());

                }
            }
        });
    }
    /**
     * Dispatches clicks for the address rows, the back row and the go button; the Intent is
     * created up front but only the go branch uses it.
     */
    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.rl_province:
               // An empty regionId asks for the top level, the provinces.
               doAddressNet("","省");
                break;
            case R.id.rl_city:
                // While the label still holds its placeholder "省", no province has been picked, so
                // cityId has not been set.
                if (tv_province.getText().toString().equals("省")){
                    Utils.Toast(this,"请选择省份");
                }else {
                    doAddressNet(cityId,"市");

                }
                break;
            case R.id.rl_district:
                // Same guard for districts: the city label reads "市" when no city has been chosen
                // since the last province pick.
                if (tv_city.getText().toString().equals("市")){
                    Utils.Toast(this,"请选择市");
                }else {
                    doAddressNet(districtId,"区");

                }
                break;
            case R.id.rl_back:
                finish();
                break;
            case  R.id.tv_go:
                // Payment opens only once the detail response has produced feelInfoBean; with the
                // flag "1" before that, the tap does nothing.
                if (islogin.equals("1") && feelInfoBean!=null){
                    intent.setClass(this,PayFeelAct.class);
                    intent.putExtra("name01",nameTv01.getText().toString());
                    // Sends the header photo URL, or null when the offer has no photos.
                    intent.putExtra("img",photolist!=null && !photolist.isEmpty() ? photolist.get(0).getUrl() : null);
                    intent.putExtra("name",tv_name.getText().toString());
                    intent.putExtra("price",feelInfoBean.getStrPrice());
                    intent.putExtra("rule",ruleTv.getText().toString());
                    intent.putExtra("carnivalId",feelInfoBean.getId());
                    intent.putExtra("User_id",String.valueOf(userId));
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
                }else if (islogin.equals("0")){
                    intent.setClass(this,LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
                }

                break;
            default:
                break;
        }
    }
    /**
     * Builds a CardDetails from a JSON object string. optString fills "" for missing keys, and a
     * string that is not a JSON object yields a card with no fields set.
     */
    public CardDetails jsonToCard(String jsonData) {
        CardDetails card=new CardDetails();
        try {
            JSONObject jobt=new JSONObject(jsonData);
            card.setId(jobt.optString("id"));
            card.setName(jobt.optString("name"));
            card.setExpireTime(jobt.optString("expireTime"));
            card.setCreateTime(jobt.optString("createTime"));
            card.setRule(jobt.optString("rule"));
            card.setPrice(jobt.optString("price"));
            card.setResidueCount(jobt.optString("residueCount"));
            card.setAllCount(jobt.optString("allCount"));
            card.setGetCount(jobt.optString("getCount"));
            card.setPhotoUrl(jobt.optString("photoUrl"));
            card.setVipDateType(jobt.optString("vipDateType"));
            card.setVipDate(jobt.optString("vipDate"));
            card.setExpireType(jobt.optString("expireType"));
            card.setConsumeIntegral(jobt.optString("consumeIntegral"));
            card.setGeneralIntegral(jobt.optString("generalIntegral"));
            card.setCardNum(jobt.optString("cardNum"));
        } catch (JSONException e) {

        }
        return card;
    }

    /**
     * Fetches the children of regionId and shows them in a bottom dialog titled by type, which is
     * "省", "市" or "区". The chosen entry updates the matching label.
     */
    private void doAddressNet( String regionId,String type){
        dialoging.show();
        OkHttpUtils.get().url(BaseAPI.RegionList)
                .addParams("regionId",regionId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();

            }

            @Override
            public void onResponse(String response) {
                dialoging.dismiss();
                Log.e("9527","地址结果: "+response);
                codeAndmsg codeandmsg = FastJsonUtils.CodeandMsg(response);
                if (codeandmsg.getCode()== 0){
                    // Replaces citylist for every level, so ids read on click come from the list
                    // currently displayed.
                    citylist = FastJsonUtils.beanlist01(response, AddressOnline.class);
                    strs.clear();
                    for (int i=0;i<citylist.size();i++){
                        strs.add(citylist.get(i).getRegionName());
                    }
                    // A new dialog view and adapter are built on every response.
                    view= LayoutInflater.from(FeelActDetailActivity.this).inflate(R.layout.dialog_list, null);
                    dialogView=new ButtomDialogView(FeelActDetailActivity.this,view,true,true);
                    listView= view.findViewById(R.id.listview);
                    title=view.findViewById(R.id.tv_title);
                    if (type.equals("省")){
                        title.setText("省份选择");
                    }else if (type.equals("市")){
                        title.setText("市选择");
                    }else if (type.equals("区")){
                        title.setText("区/县选择");
                    }
                    adapter=new MyAdapter(FeelActDetailActivity.this,strs);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            dialogView.dismiss();
                            if (type.equals("省")){
                                tv_province.setText(strs.get(position));
                                // Picking a province stores its id for the city request and resets
                                // the city and district labels to their placeholders, which also
                                // re-arms the guards in onClick.
                                cityId=citylist.get(position).getId();
                                tv_city.setText("市");
                                tv_district.setText("区/县");
                            }else if (type.equals("市")){
                                tv_city.setText(strs.get(position));
                                // Picking a city stores its id for the district request and resets
                                // only the district label.
                                districtId=citylist.get(position).getId();
                                tv_district.setText("区/县");
                            }else if (type.equals("区")){
                                // A district choice only changes the label; no id is kept.
                                tv_district.setText(strs.get(position));
                            }

                        }
                    });
                    dialogView.show();

                }else {
                    Utils.Toast(FeelActDetailActivity.this,codeandmsg.getMsg());
                }
            }
        });
    }
}
