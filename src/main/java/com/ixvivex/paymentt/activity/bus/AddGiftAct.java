/*
 * Runs a form for publishing a gift: up to four photos, a name, a publish type, counts, a claim
 * date, a write-off date, a rule and a pre-claim flag. Each photo slot goes from a camera or
 * gallery pick, through a square crop and an upload by UpPhoneNet, to a returned URL that is kept
 * in img01 to img04. Tapping tv_go checks the fields in a fixed order and joins the URLs, then
 * asks for confirmation before posting everything to BaseAPI.GiftSave. The shared `type` field
 * decides which photo slot the pick, crop and upload callbacks touch, and `time` decides which
 * date label the picker fills, so each must be set before its flow starts.
 */
package com.ixvivex.paymentt.activity.bus;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.BasisTimesUtils;
import com.ixvivex.paymentt.Utils.BitmapUtil;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.PhotoUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.ImageSeeAct;
import com.ixvivex.paymentt.adapter.MyAdapter;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.datepicker.CustomDatePicker;
import com.ixvivex.paymentt.datepicker.DateFormatUtils;
import com.ixvivex.paymentt.net.UpPhoneNet;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能描述：发布礼品
 */
public class AddGiftAct extends BaseActivity {
    private RadioGroup radioGroup;
    RadioButton r1, r2;
    String styleId;
    private ImageView iv_img01, iv_img02, iv_img03, iv_img04;
    private TextView tv_team,tv_set_type;
    private RelativeLayout rl_back,rl_chooseteam,rl_okgetmun;
    /**
     * Fixed file on external storage that the camera writes to; each new photo overwrites it, and
     * fileCropUri below is reused the same way for every crop.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private Uri imageUri;
    private Uri cropImageUri;
    private Bitmap bmp;
    private ArrayList<String> mImagePaths;
    /**
     * Request codes that onActivityResult uses to tell a gallery pick, a camera shot and a
     * finished crop apart; they must stay distinct from each other and from REQUESTCODE02.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    ACache aCache;
    CommonDialog dialog;
    LocalBroadcastManager mLocalBroadcastManager;
    private TextView tv_type, tv_writeoff_time,tv_go;
    private CustomDatePicker mDatePicker;
    /**
     * Set to the claim-date or write-off-date label just before the picker opens, so
     * onTimeSelected knows which TextView to fill.
     */
    String time;
    /**
     * Request code for the alliance picker; its result is only accepted when it comes back with
     * result code 1.
     */
    private static final int REQUESTCODE02 = 6;
    /**
     * Holds the teamId extra from the alliance picker and is sent as leagueIds, but only for the
     * LEAGUE type.
     */
    String teamId = "";
    private EditText et_cardname, et_rule, et_mun, et_okmun;//礼品名，规则，总数量
    String IMAGESEE = "";
    ButtomDialogView dialogView;
    /**
     * Names the photo slot being edited ("first" to "fourth" gift image), and is compared by exact
     * string in the dialog, crop and upload-fail handlers.
     */
    String type;
    View view;
    TextView title;
    MyAdapter adapter;
    ListView listView;
    String needphone = "0";//是否提前申领0否1是
    /**
     * set_type is filled only by the publish-type list, as MYSELF, INLAND or LEAGUE, and is sent
     * as the request's type field.
     */
    String userid,set_type;
    /**
     * Each holds the server URL once its slot has uploaded and stays null otherwise; joinPhotos
     * skips the null ones.
     */
    String img01, img02, img03, img04;//礼品图片
    private CustomDialog dialoging;
    /**
     * Holds the comma-joined photo URLs. It is cleared on each submit tap and appended to just
     * before dovipGiftNet, and its whole content is sent as giftPhotoUrl.
     */
    StringBuffer stringBuffer = new StringBuffer();
    /**
     * Single uploader shared by all four slots; doNet registers a fresh listener on it for every
     * upload.
     */
    UpPhoneNet upDateNet = new UpPhoneNet();
    /**
     * Backing list for the publish-type dialog, rebuilt on every open so its three entries never
     * pile up.
     */
    ArrayList<String> strs = new ArrayList<String>();
    @Override
    protected int initLayoutId() {
        return R.layout.activity_add_gift;
    }

    /**
     * Wires the views and helpers once; the date picker has to exist before any date label can be
     * tapped, because onClick calls mDatePicker.show.
     */
    @Override
    protected void initData() {
        //拿数据
        userid = AppSpInfoUtils.getBossId();
        aCache = ACache.get(this);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据提交中...");
        initDatePicker();
        dialog = new CommonDialog(this);
        et_cardname = findViewById(R.id.et_cardname);
        et_mun = findViewById(R.id.et_mun);
        tv_team = findViewById(R.id.tv_team);
        rl_chooseteam = findViewById(R.id.rl_chooseteam);
        rl_back = findViewById(R.id.rl_back);
        et_rule = findViewById(R.id.et_rule);
        et_okmun = findViewById(R.id.et_okmun);
        rl_okgetmun = findViewById(R.id.rl_okgetmun);
        radioGroup = findViewById(R.id.radioGroup);
        r1 = findViewById(R.id.radiobut1);
        r2 = findViewById(R.id.radiobut2);
        tv_type = findViewById(R.id.tv_type);
        tv_writeoff_time = findViewById(R.id.tv_writeoff_time);
        tv_go = findViewById(R.id.tv_go);
        iv_img01 = findViewById(R.id.iv_img01);
        iv_img02 = findViewById(R.id.iv_img02);
        iv_img03 = findViewById(R.id.iv_img03);
        iv_img04 = findViewById(R.id.iv_img04);
        tv_set_type = findViewById(R.id.tv_set_type);
        // The activity is the click listener for every tappable view, so each of these ids needs a
        // matching case in onClick.
        tv_go.setOnClickListener(this);
        tv_set_type.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_writeoff_time.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        iv_img01.setOnClickListener(this);
        iv_img02.setOnClickListener(this);
        tv_team.setOnClickListener(this);
        iv_img03.setOnClickListener(this);
        iv_img04.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(radioGrouplisten);


    }
    /**
     * Routes every tap: photo slots, date labels, back, publish type, alliance choice, and submit.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Shake animation that the submit checks play on whichever field failed.
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);  //加载动画资源文件
        switch (view.getId()) {
            // doPhoneChoose only builds and shows the dialog, and `type` is set right after; the
            // dialog's buttons read `type` only when tapped, so the slot is known by then.
            case R.id.iv_img01:
                doPhoneChoose();
                type = "添加礼品第一张";
                break;
            case R.id.iv_img02:
                doPhoneChoose();
                type = "添加礼品第二张";
                break;
            case R.id.iv_img03:
                doPhoneChoose();
                type = "添加礼品第三张";
                break;
            case R.id.iv_img04:
                doPhoneChoose();
                type = "添加礼品第四张";
                break;
            // Both date labels open the same picker starting at the current time; `time` tells its
            // callback which label to update.
            case R.id.tv_type:
                time = "领取时间";
                mDatePicker.show(System.currentTimeMillis());
                break;
            case R.id.tv_writeoff_time:
                time = "核销时间";
                mDatePicker.show(System.currentTimeMillis());
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_set_type:
                // The three entries map to MYSELF, INLAND and LEAGUE in the item handler below.
                strs.clear();
                strs.add("商家礼品");
                strs.add("共享礼品");
                strs.add("联盟开放");
                this.view = LayoutInflater.from(this).inflate(R.layout.dialog_list, null);
                ButtomDialogView dialogView = new ButtomDialogView(this, this.view, true, true);
                listView = this.view.findViewById(R.id.listview);
                title = this.view.findViewById(R.id.tv_title);
                title.setText("发布类型");
                adapter = new MyAdapter(AddGiftAct.this, strs);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        dialogView.dismiss();
                        tv_set_type.setText(strs.get(i));
                        // MYSELF hides both the alliance row and the claimable-count row, LEAGUE
                        // shows both, and INLAND shows only the count row; the submit checks
                        // follow the same split.
                        if (tv_set_type.getText().toString().equals("商家礼品")){
                            set_type = "MYSELF";
                            rl_chooseteam.setVisibility(View.GONE);
                            rl_okgetmun.setVisibility(View.GONE);
                        }else if (tv_set_type.getText().toString().equals("联盟开放")){
                            set_type = "LEAGUE";
                            rl_chooseteam.setVisibility(View.VISIBLE);
                            rl_okgetmun.setVisibility(View.VISIBLE);
                        }else if (tv_set_type.getText().toString().equals("共享礼品")){
                            set_type = "INLAND";
                            rl_chooseteam.setVisibility(View.GONE);
                            rl_okgetmun.setVisibility(View.VISIBLE);
                        }
                    }
                });
                dialogView.show();
                break;
            case R.id.tv_team:
                // Opens the alliance picker with the boss id; the chosen ids and count come back
                // through onActivityResult under REQUESTCODE02.
                intent.setClass(this, MyChooseTeamListAct.class);
                intent.putExtra("userid", userid);
                startActivityForResult(intent, REQUESTCODE02);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.tv_go:
                // Cleared first so a repeat tap, after a failed check or a cancelled confirmation,
                // does not append the URLs twice.
                stringBuffer.setLength(0);
                // The first slot still showing the photo_bg placeholder drawable means no photo
                // was set, so at least one image is required; the comparison uses the drawables'
                // constant states.
                if (iv_img01.getDrawable().getConstantState().equals(getResources().getDrawable(R.mipmap.photo_bg).getConstantState())) { //礼品图片
                    Utils.Toast(getApplicationContext(), "礼品图片至少为一张");
                    iv_img01.startAnimation(shake);
                } else if (et_cardname.getText().toString().length() == 0) {//礼品名称
                    Utils.Toast(getApplicationContext(), "请输入礼品名称");
                    et_cardname.startAnimation(shake);
                }
                else if (tv_set_type.getText().toString().equals("请选择")) {//发布类型
                    Utils.Toast(getApplicationContext(), "请选择发布类型");
                    tv_set_type.startAnimation(shake);
                }
                else if (et_mun.getText().toString().length() == 0 || Integer.parseInt(et_mun.getText().toString()) == 0) {//发布总数量
                    Utils.Toast(getApplicationContext(), "请输入总数量");
                    et_mun.startAnimation(shake);
                } else if (tv_type.getText().toString().equals("请选择")) {//领取有效期
                    Utils.Toast(getApplicationContext(), "请选择顾客领取有效期");
                    tv_type.startAnimation(shake);
                } else if (tv_writeoff_time.getText().toString().equals("请选择")) {//核销有效期
                    Utils.Toast(getApplicationContext(), "请选择顾客核销有效期");
                    tv_writeoff_time.startAnimation(shake);
                } else if (BasisTimesUtils.getTimeCompareSize(tv_type.getText().toString() + " 11:59:59", tv_writeoff_time.getText().toString() + " 11:59:59") == 1) {//核销有效期应大于领取有效期
                    Utils.Toast(getApplicationContext(), "顾客核销有效期不能小于顾客领取有效期");
                    tv_writeoff_time.startAnimation(shake);
                } else if (et_rule.getText().toString().length() == 0) {//礼品规则
                    Utils.Toast(getApplicationContext(), "请填写规则");
                    et_rule.startAnimation(shake);
                }else if (tv_set_type.getText().toString().equals("联盟开放")){
                    if (tv_team.getText().toString().equals("请选择")) {//选择联盟
                    Utils.Toast(getApplicationContext(), "请选择联盟");
                    tv_team.startAnimation(shake);
                    }
                    else if(et_okmun.getText().toString().length() == 0 ||Integer.parseInt(et_okmun.getText().toString())>Integer.parseInt(et_mun.getText().toString())){    //联盟可领取数量
                        Utils.Toast(getApplicationContext(), "请输入商家可领取数量");
                        et_okmun.startAnimation(shake);
                    }else {
                        // Joins the uploaded photo URLs with commas, skipping slots that were
                        // never uploaded.
                        stringBuffer.append(joinPhotos()); //拼接照片
                        Log.e("9527", "图片集合: " + stringBuffer.toString());
                        dovipGiftNet();
                    }

                }else if (tv_set_type.getText().toString().equals("共享礼品")){
                    // INLAND needs the same claimable-count bound as LEAGUE but no alliance.
                    if(et_okmun.getText().toString().length() == 0 ||Integer.parseInt(et_okmun.getText().toString())>Integer.parseInt(et_mun.getText().toString())){    //商家可领取数量
                        Utils.Toast(getApplicationContext(), "请输入商家可领取数量");
                        et_okmun.startAnimation(shake);
                    }else {
                        stringBuffer.append(joinPhotos()); //拼接照片
                        Log.e("9527", "图片集合: " + stringBuffer.toString());
                        dovipGiftNet();
                    }
                }else {
                    // MYSELF has no extra checks; its upper limit is taken from the total count at
                    // submit time.
                    stringBuffer.append(joinPhotos()); //拼接照片
                    Log.e("9527", "图片集合: " + stringBuffer.toString());
                    dovipGiftNet();
                }
            default:
                break;

        }
    }

    /**
     * Joins the uploaded URLs in slot order with commas, leaving out slots still null; for example
     * img01="a", img02=null, img03="c", img04=null gives "a,c", and all four null gives an empty
     * string.
     */
    private String joinPhotos() {
        StringBuilder sb = new StringBuilder();
        for (String img : new String[]{img01, img02, img03, img04}) {
            if (img == null) continue;
            if (sb.length() > 0) sb.append(",");
            sb.append(img);
        }
        return sb.toString();
    }

    /**
     * 选择显示上传图片
     */
    private void doPhoneChoose() {
        // Bottom sheet with three choices for the current slot: take a photo, pick from the
        // gallery, or view the current image.
        view = LayoutInflater.from(this).inflate(R.layout.dialog_phone, null);
        dialogView = new ButtomDialogView(this, view, true, true);
        TextView phone01 = view.findViewById(R.id.tv_phone01);
        TextView phone02 = view.findViewById(R.id.tv_phone02);
        TextView phone03 = view.findViewById(R.id.tv_phone03);
        phone01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermissions(AddGiftAct.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, new RequestPermissionCallBack() {
                    @Override
                    public void granted() {
                        imageUri = Uri.fromFile(fileUri);
                        //通过FileProvider创建一个content类型的Uri
                        if (Build.VERSION.SDK_INT >= 24)
                            imageUri = FileProvider.getUriForFile(AddGiftAct.this, "com.ixvivex.payment.fileprovider", fileUri);
                        PhotoUtils.takePicture(AddGiftAct.this, imageUri, CODE_CAMERA_REQUEST);
                        dialogView.dismiss();
                    }

                    @Override
                    public void denied() {
                        Toast.makeText(AddGiftAct.this, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
                    }
                });

            }
        });
        phone02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery needs only storage read permission; its pick returns under
                // CODE_GALLERY_REQUEST.
                requestPermissions(AddGiftAct.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new RequestPermissionCallBack() {
                    @Override
                    public void granted() {
                        PhotoUtils.openPic(AddGiftAct.this, CODE_GALLERY_REQUEST);
                        dialogView.dismiss();
                    }

                    @Override
                    public void denied() {
                        Toast.makeText(AddGiftAct.this, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        phone03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogView.dismiss();
                // Viewing opens ImageSeeAct with the slot's stored URL, which is null if that slot
                // never uploaded, and it also reveals the next slot's ImageView.
                if (type.equals("添加礼品第一张")) {
                    IMAGESEE = img01;
                    iv_img02.setVisibility(View.VISIBLE);
                } else if (type.equals("添加礼品第二张")) {
                    IMAGESEE = img02;
                    iv_img03.setVisibility(View.VISIBLE);
                } else if (type.equals("添加礼品第三张")) {
                    IMAGESEE = img03;
                    iv_img04.setVisibility(View.VISIBLE);
                } else if (type.equals("添加礼品第四张")) {
                    IMAGESEE = img04;
                }
                Intent intent = new Intent();
                intent.setClass(AddGiftAct.this, ImageSeeAct.class);
                intent.putExtra("image", IMAGESEE);
                startActivity(intent);
            }
        });
        dialogView.show();
    }

    /**
     * 提交数据 添加礼品
     */
    private void dovipGiftNet() {
        // The button labelled as positive is the cancel action, and the one labelled as negative
        // is the one that publishes.
        dialog.setMessage("立即上架礼品，确认发布？").setTitle("注意").setPositive("取消").setNegtive("立即发布").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
                dialoging.show();
                // set_type cannot be null here, because dovipGiftNet is only reached after the
                // publish-type check has passed.
                HashMap<String, String> map = new HashMap<>();
                map.put("shopId", userid);
                map.put("name",et_cardname.getText().toString());
                // allCount is always the total, while upperLimit equals the total for MYSELF and
                // comes from the claimable field for INLAND and LEAGUE.
                if (set_type.equals("MYSELF")){
                    map.put("allCount", et_mun.getText().toString());
                    map.put("upperLimit", et_mun.getText().toString());
                }else if (set_type.equals("INLAND")){
                    map.put("allCount", et_mun.getText().toString());
                    map.put("upperLimit", et_okmun.getText().toString());
                }else if (set_type.equals("LEAGUE")){
                    map.put("allCount", et_mun.getText().toString());
                    map.put("upperLimit", et_okmun.getText().toString());
                    map.put("leagueIds", teamId);
                }

                // Both dates are sent with the end of day appended to the picked date, for example
                // a picked day plus " 23:59:59".
                map.put("inDate", tv_type.getText().toString() + " 23:59:59");
                map.put("expirationDate", tv_writeoff_time.getText().toString()+ " 23:59:59");
                map.put("rule", et_rule.getText().toString());
                map.put("isBeforehand", needphone);
                map.put("giftPhotoUrl", stringBuffer.toString());
                map.put("userType", "0");
                map.put("type", set_type);
                map.put("status","0");
                map.put("isMail","0");
                map.put("auditStatus","0");
                map.put("originalPrice","0");
                map.put("price","0");
                map.put("isPrice","1");
                // Form-encoded POST; the progress dialog shown above is dismissed in both
                // callbacks.
                OkHttpUtils.post().url(BaseAPI.GiftSave).params(map).build().execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network error the progress dialog closes and a message is shown.
                        // The form stays filled.
                        dialoging.dismiss();
                        Utils.Toast(AddGiftAct.this, "网络异常，礼品未发布");
                    }

                    @Override
                    public void onResponse(String s) {
                        dialoging.dismiss();
                        Log.e("9527", "添加会员卡: " + s);
                        codeAndmsg cm = FastJsonUtils.CodeandMsg(s);
                        // A code of 0 counts as success: a local "updategift" broadcast goes out,
                        // result code 2 is returned to the caller, and the screen closes; any
                        // other code shows the server's message.
                        if (cm.getCode() == 0) {
                            Intent intent = new Intent();
                            intent.setAction("updategift");
                            mLocalBroadcastManager.sendBroadcast(intent);
                            Utils.Toast(AddGiftAct.this, "添加礼品成功");
                            setResult(2, intent);
                            finish();
                        } else {
                            Utils.Toast(AddGiftAct.this, cm.getMsg());
                        }
                    }
                });
            }

        }).show();
    }

    /**
     * 选择联盟、拍照及相册选择的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        // The alliance picker returns result code 1 with teamId and teamSize extras; the label
        // shows only the count.
        if (requestCode == REQUESTCODE02 && resultCode == 1) {
            teamId = data.getStringExtra("teamId");
            tv_team.setText("已选(" + data.getStringExtra("teamSize") + ")");
            Log.e("9527", "选择联盟: " + data.getStringExtra("teamId") + "    选择长度：" + data.getStringExtra("teamSize"));
        } else

            if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    // Every crop is written to the same crop file, which the CODE_RESULT_REQUEST
                    // branch then reads back.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // The gallery Uri is turned into a file path, and on API 24 and above back
                    // into a FileProvider content Uri, so the crop activity gets a Uri it is
                    // allowed to read.
                    Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        newUri = FileProvider.getUriForFile(this, "com.ixvivex.payment.fileprovider", new File(newUri.getPath()));
                    }
                    // Crops to a 1:1 aspect at 800 by 800 output, and the result comes back as
                    // CODE_RESULT_REQUEST.
                    PhotoUtils.cropImageUri(this, newUri, cropImageUri, CODE_RESULT_REQUEST, 1, 1, 800, 800);
                    break;
                case CODE_CAMERA_REQUEST:
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // The camera result carries no Uri of its own; the imageUri saved before
                    // launching the camera is cropped instead.
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, CODE_RESULT_REQUEST, 1, 1, 800, 800);
                    break;
                case CODE_RESULT_REQUEST:
                    // The cropped bitmap is shown compressed in the slot picked by `type` and
                    // uploaded; a null bitmap leaves the slot unchanged.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (BitmapisNoll(bitmap)) {
                        if (type.equals("添加礼品第一张")) {
                            iv_img01.setImageBitmap(Utils.comp(bitmap));
                            doNet("添加礼品第一张", bitmap);
                        } else if (type.equals("添加礼品第二张")) {
                            iv_img02.setImageBitmap(Utils.comp(bitmap));
                            doNet("添加礼品第二张", bitmap);
                        } else if (type.equals("添加礼品第三张")) {
                            iv_img03.setImageBitmap(Utils.comp(bitmap));
                            doNet("添加礼品第三张", bitmap);
                        } else if (type.equals("添加礼品第四张")) {
                            iv_img04.setImageBitmap(Utils.comp(bitmap));
                            doNet("添加礼品第四张", bitmap);
                        }

                    }
                    break;
            }
        }
        // Called last, after the handling above, so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 判断bitmap对象是否不为空
     */
    boolean BitmapisNoll(Bitmap bm) {
        // Returns true exactly when the bitmap is non-null.
        if (bm != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 上传照片
     *
     * @param type   图片位置标识
     * @param bitmap 要上传的图片
     */
    private void doNet(String type, Bitmap bitmap) {
        // The slot label goes with the image and comes back in onUpSuccess, which is how the
        // returned URL reaches the right img field.
        upDateNet.UpPublicDateAvatar(type, BitmapUtil.compressImage02(bitmap));
        upDateNet.onSetUpListener(new update());
        dialoging.show();
    }

    /**
     * Upload listener; success stores the URL and reveals the next ImageView, so slots open one
     * after another from first to fourth.
     */
    class update implements UpPhoneNet.onGetUpListener {
        @Override
        public void onUpSuccess(String url, String type) {
            dialoging.dismiss();
            // Uses the label echoed back by the upload, which shadows the activity's `type` field
            // inside this method.
            if (type.equals("添加礼品第一张")) {
                img01 = url;
                iv_img02.setVisibility(View.VISIBLE);
            }else if (type.equals("添加礼品第二张")){
                img02 = url;
                iv_img03.setVisibility(View.VISIBLE);
            }
            else if (type.equals("添加礼品第三张")) {
                img03 = url;
                iv_img04.setVisibility(View.VISIBLE);
            }
            else if (type.equals("添加礼品第四张")) {
                img04 = url;
            }
            Log.e("9527", "图片上传成功: " + url);
        }

        @Override
        public void onUpFail(int code, String msg) {
            dialoging.dismiss();
            // Unlike success, this reads the activity's current `type` field and resets that
            // slot's ImageView to the photo_bg placeholder.
            if (type.equals("添加礼品第一张")) {
                iv_img01.setImageResource(R.mipmap.photo_bg);
            }else if (type.equals("添加礼品第二张")){
                iv_img02.setImageResource(R.mipmap.photo_bg);
            }
            else if (type.equals("添加礼品第三张")) {
                iv_img03.setImageResource(R.mipmap.photo_bg);
            }else if (type.equals("添加礼品第四张")) {
                iv_img04.setImageResource(R.mipmap.photo_bg);
            }
            Utils.Toast(AddGiftAct.this, "图片上传失败");
        }
        @Override
        public void onSystemFail(int code, String msg) {
            // System failures are handled the same way as upload failures.
            onUpFail(code, msg);
        }
    }
    /**
     * The picker allows dates from now up to a fixed far-future date, showing the date only.
     */
    private void initDatePicker() {
        long beginTimestamp = System.currentTimeMillis();
        long endTimestamp = DateFormatUtils.str2Long("2999-12-30", false);
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // A `time` value that matches neither label updates nothing.
                if (time.equals("领取时间")) {
                    tv_type.setText(DateFormatUtils.long2Str(timestamp, false));
                } else if (time.equals("核销时间")) {
                    tv_writeoff_time.setText(DateFormatUtils.long2Str(timestamp, false));
                }
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(true);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }
    ///显示商家可领取的是否能提前领取
    /// 0不能  1能
    private RadioGroup.OnCheckedChangeListener radioGrouplisten = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // needphone starts at "0" and is sent as isBeforehand; the first button sets "0" and
            // the second sets "1".
            switch (group.getCheckedRadioButtonId()) {
                case R.id.radiobut1:
                    needphone = "0";
                    break;
                case R.id.radiobut2:
                    needphone = "1";
                    break;

            }
        }
    };
}
