/*
 * Builds a list of gifts with quantities to attach to a card and returns it to the caller. Tapping
 * rl_choose opens ChooseGiftToCardAct for a result. Each result with code 2 either appends the
 * chosen gift with count 1 or, when a gift with the same name is already listed, increments that
 * gift's count, and then binds a fresh GiftToCardAdapter. The radio group sets giftLoggingType to
 * "0" or "1", and the adapter's delete callback removes a row once a CommonDialog confirms it.
 * Saving turns the gift ids and counts into JSON with Gson and finishes with result code 1.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.adapter.GiftToCardAdapter;
import com.ixvivex.paymentt.data.Gift;
import com.ixvivex.paymentt.weight.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//新加指定礼品
public class AddGiftToCardActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout rl_back,rl_choose;
    private LinearLayout ll_null;
    ListView listView;
    TextView tv_save;
    String userid;
    String gifttype;
    TextView tv_id,tv_num;
    private HashMap<String, String> mMap = new HashMap<>();
    ArrayList<Gift> list = new ArrayList<>();
    private GiftToCardAdapter Giftadapter;
    int pos;
    private RadioGroup radioGroup;
    /**
     * Defaults to "0", the value radiobut1 selects, so saving without touching the group returns
     * "0".
     */
    String giftLoggingType="0";
    RadioButton r1,r2;
    @Override
    protected int initLayoutId() {
        return R.layout.activity_addgift_tocard;
    }

    @Override
    protected void initData() {
        // The dialog field is declared further down. It must be created here, before the delete
        // callback can call dialog.setMessage.
        dialog =new CommonDialog(this);
        userid = getIntent().getStringExtra("userid");
        // Forwarded as the "type" extra to the chooser.
        gifttype = getIntent().getStringExtra("gifttype");
        listView = (ListView) findViewById(R.id.listview);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_save =(TextView) findViewById(R.id.tv_save);
        rl_choose = (RelativeLayout) findViewById(R.id.rl_choose);
        radioGroup= (RadioGroup) findViewById(R.id.radioGroup);
        r1= (RadioButton) findViewById(R.id.radiobut1);
        r2= (RadioButton) findViewById(R.id.radiobut2);
        rl_back.setOnClickListener(this);
        rl_choose.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(radioGrouplisten);
    }
    private RadioGroup.OnCheckedChangeListener radioGrouplisten =  new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Reads the checked id back from the group. Any id other than the two buttons leaves
            // giftLoggingType unchanged.
            int radioButtonId = group.getCheckedRadioButtonId();
            switch (radioButtonId) {
                case R.id.radiobut1:
                    giftLoggingType ="0";
                    break;
                case R.id.radiobut2:
                    giftLoggingType ="1";
                    break;
            }
        }
    };
    /**
     * Records whether the last returned gift matched an existing row by name, which decides
     * between incrementing and appending.
     */
    boolean haslist=false;

    /**
     * Gson serializes these beans using their field names. Two rows with id "5" count "2" and id
     * "9" count "1" become [{"giftId":"5","count":"2"},{"giftId":"9","count":"1"}].
     */
    List<bean> gifts = new ArrayList<bean>();



    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.rl_choose:
                // Cleared before each chooser launch so the next result starts with no match.
                haslist=false;
                intent.setClass(this,ChooseGiftToCardAct.class);
                intent.putExtra("userid",userid);
                intent.putExtra("type",gifttype);
                startActivityForResult(intent,1);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_save:
                // Copies each row's id and its count (the num string) into a bean for the JSON
                // payload.
                for(int i=0;i<list.size();i++){
                    bean be = new bean();
                    be.setGiftId(list.get(i).getId());
                    be.setCount(list.get(i).getNum());
                    gifts.add(be);
                }
                String gis=new Gson().toJson(gifts);
                intent.putExtra("giftLoggingType",giftLoggingType);
                intent.putExtra("strGiftList",gis);
                if(list.size()>0){
                    // Builds a summary from the first gift's name and the row count. A three-row
                    // list starting with "Cup" gives "Cup...(3)", and an empty list gives "请设置".
                    intent.putExtra("name",list.get(0).getName()+"..."+"("+list.size()+")");
                }else{
                    intent.putExtra("name","请设置");
                }

                // Result code 1 carries the logging type, the JSON gift list and the summary name
                // back to the caller.
                setResult(1,intent);
                finish();
                break;
        }
    }
    StringBuilder strid = new StringBuilder();
    StringBuilder strnum = new StringBuilder();
    /**
     * Holder for one giftId/count pair. Only its field names matter, because they become the JSON
     * keys.
     */
    class bean{
        String giftId;
        String count;

        public String getGiftId() {
            return giftId;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser answers with result code 2 and passes the chosen gift in the choose_*
        // extras.
        if(requestCode ==1 && resultCode ==2){
            ll_null.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            Log.e("9527", "返回listview长度: "+list.size() );
            if(list.size() ==0){
                Gift gift = new Gift();
                gift.setPrice(data.getStringExtra("choose_price"));
                gift.setId(data.getStringExtra("choose_id"));
                gift.setName(data.getStringExtra("choose_name"));
                gift.setAllCount(data.getStringExtra("choose_allCount"));
                gift.setResidueCount(data.getStringExtra("choose_residueCount"));
                gift.setPhotoUrl(data.getStringExtra("choose_photoUrl"));
                gift.setNum("1");
                list.add(gift);
            }else if(list.size()>0){
                // Rows are matched by name, not by id. Each matching row's string count is parsed
                // and raised by one, so "1" becomes "2". Counts parse safely because every row
                // added here starts at "1".
                for (int i=0;i<list.size();i++){
                    if(list.get(i).getName().equals(data.getStringExtra("choose_name"))){
                        pos=i;
                        haslist=true;
                        int num =Integer.parseInt(list.get(i).getNum())+1;
                        list.get(i).setNum(String.valueOf(num));
                    }
                }
                if(haslist ==false){
                    Gift gift = new Gift();
                    gift.setPrice(data.getStringExtra("choose_price"));
                    gift.setId(data.getStringExtra("choose_id"));
                    gift.setName(data.getStringExtra("choose_name"));
                    gift.setAllCount(data.getStringExtra("choose_allCount"));
                    gift.setResidueCount(data.getStringExtra("choose_residueCount"));
                    gift.setPhotoUrl(data.getStringExtra("choose_photoUrl"));
                    gift.setNum("1");
                    list.add(gift);
                };
            }
            // A new adapter is bound after every result, given the same list and the delete
            // callback.
            Giftadapter = new GiftToCardAdapter( this,list,deleteClicklis);
            listView.setAdapter(Giftadapter);

        }
    }


    CommonDialog dialog;

    private GiftToCardAdapter.deleteClick deleteClicklis = new GiftToCardAdapter.deleteClick() {
        @Override
        public void myOnClick(final int position, View v) {
            // The confirm dialog is reused for every delete. The negative button deletes the row,
            // and the positive button only closes the dialog.
            dialog.setMessage("删除后无法恢复，确定删除该地址吗？").setTitle("注意").setPositive("点错了").setNegtive("忍心删除").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    dialog.dismiss();
                }

                @Override
                public void onNegtiveClick() {
                    dialog.dismiss();
                    // position is the row tapped when the dialog opened. Removing it shifts later
                    // rows up, and a later save reads the shortened list.
                    list.remove(position);
                    Giftadapter.notifyDataSetChanged();

                }
            }).show();
        }
    };
}
