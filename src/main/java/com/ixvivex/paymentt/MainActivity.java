/*
 * Hosts the app's bottom navigation, where five radio buttons switch one FrameLayout between
 * lazily created Video, Found, Life and My fragments. Each switch hides every existing fragment
 * and then adds or shows the chosen one. The recording button shows no fragment: a user whose id
 * is "0" goes to login, and anyone else gets a runtime permission request and then
 * VideoRecordActivity. When request 250 returns, the activity falls back to the My tab. Permission
 * results, the scan flow for the Found or Life tab, and a press-back-twice-to-exit rule are
 * handled here too.
 */
package com.ixvivex.paymentt;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gyf.barlibrary.ImmersionBar;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.activity.LoginActivity;
import com.ixvivex.paymentt.activity.videoRecordedActivity.activity.ConfigActivity;
import com.ixvivex.paymentt.activity.videoRecordedActivity.activity.VideoRecordActivity;
import com.ixvivex.paymentt.mainfragment.FoundFragment;
import com.ixvivex.paymentt.mainfragment.LifeFragment;
import com.ixvivex.paymentt.mainfragment.MyFragment;
import com.ixvivex.paymentt.mainfragment.VideoFragment;
import com.ixvivex.paymentt.zxing.android.CaptureActivity;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private FrameLayout fl;
    private RadioGroup rg;
    private RadioButton videoRb;
    private RadioButton foundRb;
    private RadioButton recordingRb;
    private RadioButton lifeRb;
    private RadioButton myRb;


    /**
     * Each tab fragment is null until its first selection. After that the same instance is hidden
     * and shown rather than replaced, so it keeps its state.
     */
    private Fragment videoFm = null;
    private Fragment foundFm = null;
    private Fragment recordingFm = null;
    private Fragment lifeFm = null;
    private Fragment MyFm = null;

    public Double mLatitude= 0.0;
    public Double mLongitude= 0.0;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    long firstTime = 0;

    /**
     * Requested together under code 321 before recording; in the result handlers only the first
     * entry, CAMERA, decides the outcome.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.INTERNET,
            Manifest.permission.VIBRATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.REQUEST_INSTALL_PACKAGES,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECORD_AUDIO,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Paired with the destroy call in onDestroy.
        ImmersionBar.with(this).init();

        fl = (FrameLayout) findViewById(R.id.fl);
        rg = (RadioGroup) findViewById(R.id.rg);
        videoRb = (RadioButton) findViewById(R.id.rb_video);
        foundRb = (RadioButton) findViewById(R.id.rb_found);
        recordingRb = (RadioButton) findViewById(R.id.rb_recording);
        lifeRb = (RadioButton) findViewById(R.id.rb_life);
        myRb = (RadioButton) findViewById(R.id.rb_my);


        //设置打开触发选中第一个模块
        rg.check(R.id.rb_video);
        //设置导航栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // setNavigationBarColor exists only from API 21, hence the version check.
            window.setNavigationBarColor(Color.parseColor("#1F1F1F"));//设置底部虚拟按钮颜色
        }

        // Tabs are driven by click listeners, not a checked-change listener, so rg.check calls
        // elsewhere move the selection without switching fragments.
        videoRb.setOnClickListener(this);
        foundRb.setOnClickListener(this);
        recordingRb.setOnClickListener(this);
        lifeRb.setOnClickListener(this);
        myRb.setOnClickListener(this);

        // After recreation the FragmentManager has already restored the added fragments. They are
        // picked up by type here, because adding them again would stack duplicates in R.id.fl.
        if (savedInstanceState != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof VideoFragment) videoFm = f;
                else if (f instanceof FoundFragment) foundFm = f;
                else if (f instanceof LifeFragment) lifeFm = f;
                else if (f instanceof MyFragment) MyFm = f;
            }
        }
        // On a fresh start the video fragment is added; a restored video fragment keeps the
        // visibility it was saved with.
        if (videoFm == null) {
            videoFm = new VideoFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl, videoFm).commit();
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().show(videoFm).commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Every existing fragment is hidden first, each in its own committed transaction. Commits
        // run in order, so the fragment shown or added below ends up the only visible one.
        if (videoFm != null) {
            getSupportFragmentManager().beginTransaction().hide(videoFm).commit();
        }
        if (foundFm != null) {
            getSupportFragmentManager().beginTransaction().hide(foundFm).commit();
        }
        if (recordingFm != null) {
            getSupportFragmentManager().beginTransaction().hide(recordingFm).commit();
        }
        if (lifeFm != null) {
            getSupportFragmentManager().beginTransaction().hide(lifeFm).commit();
        }
        if (MyFm != null) {
            getSupportFragmentManager().beginTransaction().hide(MyFm).commit();
        }
        switch (v.getId()) {
            case R.id.rb_video://视屏
                if (videoFm == null) {
                    videoFm = new VideoFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.fl, videoFm).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(videoFm).commit();
                }
                break;
            case R.id.rb_found://发现
                if (foundFm == null) {
                    foundFm = new FoundFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.fl, foundFm).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(foundFm).commit();
                }
                break;
            case R.id.rb_recording://录像
                // An id of "0" is treated as signed out and leads to LoginActivity. Login and the
                // recording screen both use request 250, which onActivityResult answers by
                // switching to the My tab.
                MyLogUtils.e(AppSpInfoUtils.getId());
                if((AppSpInfoUtils.getId()).equals("0")){
                    Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivityForResult(loginIntent, 250);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }else {
                    // From API 23 permissions are granted at runtime, so recording waits for the
                    // 321 result; below that they come with the install and the recorder starts
                    // straight away.
                    if (Build.VERSION.SDK_INT >= 23) {
                        ActivityCompat.requestPermissions(MainActivity.this, permissions, 321);
                    } else {
                        Intent intent = new Intent(MainActivity.this, VideoRecordActivity.class);
                        // The recorder's settings are passed as the ConfigActivity position
                        // constants under these extra keys. The same set is built in three places
                        // and must stay in step.
                        intent.putExtra("PreviewSizeRatio", ConfigActivity.PREVIEW_SIZE_RATIO_POS);
                        intent.putExtra("PreviewSizeLevel", ConfigActivity.PREVIEW_SIZE_LEVEL_POS);
                        intent.putExtra("EncodingMode", ConfigActivity.ENCODING_MODE_LEVEL_POS);
                        intent.putExtra("EncodingSizeLevel", ConfigActivity.ENCODING_SIZE_LEVEL_POS);
                        intent.putExtra("EncodingBitrateLevel", ConfigActivity.ENCODING_BITRATE_LEVEL_POS);
                        intent.putExtra("AudioChannelNum", ConfigActivity.AUDIO_CHANNEL_NUM_POS);
                        startActivityForResult(intent, 250);
                    }
                }

                break;

            case R.id.rb_life://优抵
                if (lifeFm == null) {
                    lifeFm = new LifeFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.fl, lifeFm).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(lifeFm).commit();
                }
                break;

            case R.id.rb_my://我的
                if (MyFm == null) {
                    MyFm = new MyFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.fl, MyFm).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(MyFm).commit();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A press at 10000 ms shows the toast and stores 10000. A press at 11500 is 1500 ms later,
        // within 2000, so it ends the process with System.exit. A press at 12500 would instead
        // show the toast again and store 12500.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
                Toast toast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
                toast.show();
                firstTime = secondTime;//更新firstTime
                // Returning true consumes the first press, so the activity is not finished.
                return true;
            } else {                                                    //两次按键小于2秒时，退出应用
                System.exit(0);
            }
        }

            // Other keys, and key events that are not ACTION_DOWN, go to the default handling.
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request 1 is the camera request for scanning. The capture screen is started from a
            // fragment, not the activity, so its result returns to that fragment's
            // onActivityResult under 1011. That is the Found fragment when it is visible,
            // otherwise the Life fragment.
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 允许
                    // The scan result goes back to the tab that asked for the camera (its request 1011).
                    (foundFm != null && foundFm.isVisible() ? foundFm : lifeFm).startActivityForResult(new Intent(MainActivity.this, CaptureActivity.class), 1011);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                } else {// 拒绝
                    Toast.makeText(this, "拒绝权限", Toast.LENGTH_SHORT).show();
                }
                break;
            // Result of the recording permission request. Both an empty result, meaning the
            // request was cancelled, and a denied CAMERA land on the My tab, since onClick had
            // already hidden every fragment.
            case 321:
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    if (grantResults.length == 0) {
                        // 请求被取消
                        Toast.makeText(this, "拒绝权限", Toast.LENGTH_SHORT).show();
                        showMyTab();
                    } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        //提示用户缺少权限
                        //判断是否需要 向用户解释，为什么要申请该权限
                        if (shouldShowRequestPermissionRationale(permissions[0]))
                            Toast.makeText(this, "拒绝权限", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(this, "拒绝权限", Toast.LENGTH_SHORT).show();
                        showMyTab();
                    } else {
                        // Only CAMERA is checked, so other requested permissions may still be
                        // denied when the recorder starts.
                        Intent intent = new Intent(MainActivity.this, VideoRecordActivity.class);
                        intent.putExtra("PreviewSizeRatio", ConfigActivity.PREVIEW_SIZE_RATIO_POS);
                        intent.putExtra("PreviewSizeLevel", ConfigActivity.PREVIEW_SIZE_LEVEL_POS);
                        intent.putExtra("EncodingMode", ConfigActivity.ENCODING_MODE_LEVEL_POS);
                        intent.putExtra("EncodingSizeLevel", ConfigActivity.ENCODING_SIZE_LEVEL_POS);
                        intent.putExtra("EncodingBitrateLevel", ConfigActivity.ENCODING_BITRATE_LEVEL_POS);
                        intent.putExtra("AudioChannelNum", ConfigActivity.AUDIO_CHANNEL_NUM_POS);
                        startActivityForResult(intent, 250);
                    }
                }


        }

    }

    /****
     *处理回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super lets requests started by fragments, such as 1011, reach those fragments.
        super.onActivityResult(requestCode, resultCode, data);
        // Login and recording both return here under 250, whatever the result code.
        if(requestCode == 250 ){
            showMyTab();
        }
        // Request 123 re-checks CAMERA on return and starts the recorder only if it is now
        // granted.
        if (requestCode == 123) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    //提示用户缺少权限
                    //判断是否需要 向用户解释，为什么要申请该权限
                    if (shouldShowRequestPermissionRationale(permissions[0]))
                        Toast.makeText(this, "拒绝权限", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(this, "拒绝权限", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(MainActivity.this, VideoRecordActivity.class);
                    intent.putExtra("PreviewSizeRatio", ConfigActivity.PREVIEW_SIZE_RATIO_POS);
                    intent.putExtra("PreviewSizeLevel", ConfigActivity.PREVIEW_SIZE_LEVEL_POS);
                    intent.putExtra("EncodingMode", ConfigActivity.ENCODING_MODE_LEVEL_POS);
                    intent.putExtra("EncodingSizeLevel", ConfigActivity.ENCODING_SIZE_LEVEL_POS);
                    intent.putExtra("EncodingBitrateLevel", ConfigActivity.ENCODING_BITRATE_LEVEL_POS);
                    intent.putExtra("AudioChannelNum", ConfigActivity.AUDIO_CHANNEL_NUM_POS);
                    startActivityForResult(intent, 250);

                }
            }
        }
    }


    /**
     * Used after leaving the recording flow. rg.check only moves the radio selection, so the
     * fragment is added or shown here, relying on onClick having already hidden the others.
     */
    private void showMyTab() {
        rg.check(R.id.rb_my);
        if (MyFm == null) {
            MyFm = new MyFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl, MyFm).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(MyFm).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases what init set up in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
