/*
 * Sets up process-wide state when the app starts and exposes it through a static reference.
 * onCreate first initializes networking, then stores this instance in ins, and only after that
 * sets up preferences, the cache, local broadcasts, the short-video SDK, text-to-speech, the
 * location check, the IWXAPI registration and the screen metrics in DisplayUtil. A
 * foreground/background listener then reads the "main_video" cache entry and, when it holds the
 * marker value, sends a local broadcast so the video page can resume or stop playback. mList keeps
 * registered activities so exit can finish them together.
 */
package com.ixvivex.paymentt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quararex.mvplibrary.BaseApplication;
import com.quararex.mvplibrary.network.NetworkApi;
import com.quararex.mvplibrary.network.NetworkRequiredInfo;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEnv;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppFrontBackHelper;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.Utils.SPUtils;
import com.ixvivex.paymentt.Utils.SystemTTS;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.zxing.utils.DisplayUtil;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends BaseApplication {

    /**
     * Public and mutable; this class only ever writes 0.0 to them, which happens when
     * checkLocation finds location services unavailable.
     */
    public Double mLongitude = 0.0;
    public Double mLatitude = 0.0;

    /**
     * Set in onCreate and read by the front/back listener, whose "main_video" lookup decides
     * whether a playback broadcast goes out.
     */
    private ACache aCache;
    private LocalBroadcastManager mLocalBroadcastManager;// activity内部摧毁页面 利用广播恢复播放


    /**
     * Insertion order is kept, so exit finishes activities oldest first; duplicates are kept too,
     * and removeActivity drops only the first matching entry.
     */
    private List<Activity> mList = new LinkedList<Activity>();

    /**
     * Static handle that getContext returns as is, so it is null until onCreate assigns it.
     */
    private static MyApplication ins;

    //保存上下文
    public static MyApplication getContext() {
        //getApplication也也一样
        return ins;
    }

    /**
     * 返回单个对象
     * @return
     */
    public static synchronized MyApplication getInstance() {
        //判断对象
        if (null == ins) {
            ins = new MyApplication();
        }
        return ins;
    }
    /************ 想要摧毁全部的Activity 管理类 ***************/

    // 添加Activity到容器中
    public void addActivity(Activity activity) {
        mList.add(activity);
    }
    //移除Activity
    public void removeActivity(Activity activity) {
        mList.remove(activity);
    }
    // 遍历所有Activity并finish
    public void exit() {
        try {
            // Null entries are skipped; an exception thrown inside the loop ends it and is only
            // printed, so exit never throws to its caller.
            for (Activity activity : mList) {
                if (activity!= null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化网络工具类
        NetworkApi.init(new NetworkRequiredInfo(this));
        // Assigned after NetworkApi.init, so getContext still returns null while the network setup
        // runs.
        ins = this;
        SPUtils.init(this, "cetuan");//默认的一个sp存储名字
        aCache = ACache.get(MyApplication.this);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(MyApplication.this);//获得实例化对象
        //  初始化 七牛云 小视屏 SDK
        PLShortVideoEnv.init(getApplicationContext());

        //实例化 系统语音 合成
        SystemTTS.getInstance(getApplicationContext());
        //设置定位
        checkLocation();
        // 微信 API 注册
        wxAPI = WXAPIFactory.createWXAPI(MyApplication.this, "WX_APP_ID", true);
        // 将应用的appId注册到微信
        wxAPI.registerApp("WX_APP_ID");
        // 初始化屏幕宽高属性
        initDisplayOpinion();
        // Both callbacks share this one Intent and set its action just before sending, so each
        // broadcast carries the action of the callback that sent it.
        final AppFrontBackHelper helper = new AppFrontBackHelper();
        final Intent intent = new Intent();
        helper.register(MyApplication.this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                //app切到前台
                MyLogUtils.e("应用切到前台");
                // The isEmpty check keeps equals off a null value; a broadcast is sent only when
                // the cached entry equals the marker string exactly.
                if (!TextUtils.isEmpty(aCache.getAsString("main_video")))
                    if (aCache.getAsString("main_video").equals("在此页面"))
                    {
                        intent.setAction("reset_video_fm");
                        mLocalBroadcastManager.sendBroadcast(intent);
                    }
            }
            @Override
            public void onBack() {
                //app切到后台
                MyLogUtils.e("应用切到后台");
                if (!TextUtils.isEmpty(aCache.getAsString("main_video")))
                    if (aCache.getAsString("main_video").equals("在此页面"))
                    {
                        intent.setAction("finish_video_fm");
                        mLocalBroadcastManager.sendBroadcast(intent);
                    }
            }
        });
    }

    /**
     * theme title:初始化屏幕宽高属性
     */
    private void initDisplayOpinion() {
        // 获得手机的像素等相关信息
        Resources resources = this.getResources();
        // Copies the raw metrics into DisplayUtil's static fields; the two dip sizes are computed
        // by px2dip from the pixel width and height read here.
        DisplayMetrics dm = resources.getDisplayMetrics();
        // 获得屏幕的宽度
        DisplayUtil.density = dm.density;
        DisplayUtil.densityDPI = dm.densityDpi;
        DisplayUtil.screenWidthPx = dm.widthPixels;
        DisplayUtil.screenhightPx = dm.heightPixels;
        DisplayUtil.screenWidthDip = DisplayUtil.px2dip(getApplicationContext(), dm.widthPixels);
        DisplayUtil.screenHightDip = DisplayUtil.px2dip(getApplicationContext(), dm.heightPixels);
    }

    /**
     * theme title:定位
     */
    private void checkLocation() {

        // With location services off, both coordinates and their stored string copies are reset to
        // 0.0; otherwise only the GPS provider is checked and the coordinates are left untouched.
        if(!Utils.isLocationServicesAvailable(MyApplication.this))
        {
            mLatitude = 0.0;//纬度
            mLongitude = 0.0;//经度
            AppSpInfoUtils.setLatitude("0.0");
            AppSpInfoUtils.setLongitude("0.0");
            Log.e("9527", "定位失败！ 纬度：" + mLatitude + "   经度：" + mLongitude);
        }else{
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gPS = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            Log.e("9527", "定位权限: 1  是否开启权限:" + gPS);
            if(!gPS)
            {
                // getContext is non-null here because onCreate sets ins before calling
                // checkLocation.
                Utils.Toast(MyApplication.getContext(),"当前未开启GPS定位,可能存在部分功能无法正常使用");
            }
        }
    }

    //微信 API
    private static IWXAPI wxAPI;

}
