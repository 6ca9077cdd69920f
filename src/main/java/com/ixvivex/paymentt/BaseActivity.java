/*
 * Serves as the base for the app's activities. onCreate fixes portrait mode, caches the stored
 * user id in a static field, and either builds the subclass screen through initLayoutId and
 * initData or, without network, shows a fallback screen. requestPermissions stores a callback that
 * onRequestPermissionsResult later reports to; both use request code 1024. The class also holds at
 * most one loading dialog, routes navigation through a login check, and keeps a stack of fragments
 * shown in the container set by setParamInt. EventBus registration in onCreate is matched by
 * unregistration in onDestroy.
 */
package com.ixvivex.paymentt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.LoginActivity;
import com.ixvivex.paymentt.base.BaseFragment;
import com.ixvivex.paymentt.event.EventCenter;
import com.ixvivex.paymentt.weight.LoadingDialog;
import com.ixvivex.paymentt.weight.ToastUtil;

import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

/**
 * 公共activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so every activity instance shares one value; each onCreate overwrites it with the id
     * stored at that moment, and getCurrentUserId returns whatever the most recent onCreate read.
     */
    private static String userId;

    /**
     * 上下文对象的使用
     */
    public Context context;

    /**
     * loading相关
     */
    private Dialog loadingDialog;


    private RelativeLayout rl_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is fixed before any layout is set, so every subclass runs in portrait
        // whatever its manifest entry says.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ImmersionBar.with(this).init();
        context = this;
        userId = AppSpInfoUtils.getId();
        // Network is checked only once, at creation; without it the subclass's initLayoutId and
        // initData are never called for this activity's lifetime.
        if (Utils.isNetworkAvailable(this)) {
            setContentView(initLayoutId());
            initData();
            // Binding comes after initData, so ButterKnife-bound view fields are still unset while
            // initData runs.
            ButterKnife.bind(this);
        } else {
            Utils.Toast(this, "请检查网络链接");
            // The fallback layout must contain a view with id rl_back, which is looked up directly
            // instead of through ButterKnife.
            setContentView(R.layout.activity_no_wifi);
            rl_back = (RelativeLayout) findViewById(R.id.rl_back);
            rl_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Registration happens on both branches, including the offline screen, so a subscribing
        // subclass receives events even when its own layout was never inflated.
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Returns null until some BaseActivity has run onCreate, and a stale id if the stored id
     * changed after the last onCreate.
     */
    public static String getCurrentUserId() {
        return userId;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //系统弹窗提示的请求码
        final int mRequestCode = 1024;
        //判断请求码
        if (requestCode == mRequestCode) {
            // The 1024 above must match the code passed by requestPermissions; results with any
            // other request code pass through untouched.
            boolean isAllGranted = true;
            // Every requested permission name goes into the settings-dialog text, one per line,
            // not only the denied ones.
            StringBuilder permissionBuilder = new StringBuilder();
            for (String permission : permissions) {
                permissionBuilder.append(permission + "\r\n");
            }
            //判断授权结果
            for (int i = 0; i < grantResults.length; i++) {
                //只要有一项没有允许，就不符合条件，不在进行后面操作
                if (grantResults[i] == -1) {
                    //判断是否勾选了不再提示
                    isAllGranted = false;
                    // -1 is PackageManager.PERMISSION_DENIED. When the system will no longer show
                    // its own prompt (rationale returns false after a denial), the user is offered
                    // the app settings page; otherwise denied() fires at once. Either way the loop
                    // stops at the first denial, so at most one dialog or one denied() call
                    // results.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this,
                            permissions[i])) {
                        //跳转到应用设置页面，手动开启权限
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(BaseActivity.this).setTitle("PermissionTest")
                                        .setMessage("【用户选择了不再提示按钮，或者系统默认不在提示（如MIUI）。引导用户到应用设置页去手动授权,"
                                                + "注意提示用户具体需要哪些权限】" + "获取相关权限失败:" + permissionBuilder + "将导致部分功能无法正常使用，需要到设置页面手动授权")
                                        .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //跳转到应用设置界面
                                                Intent intent = new Intent(
                                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                // The package URI makes the settings screen open on
                                                // this app's own details page.
                                                Uri uri =
                                                        Uri.fromParts("package", getApplicationContext().getPackageName(),
                                                                null);
                                                intent.setData(uri);
                                                startActivity(intent);
                                                // dismiss() does not fire the cancel listener, so
                                                // choosing to open settings reports neither
                                                // granted() nor denied().
                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // cancel() fires the OnCancelListener below, so the
                                                // negative button reports denied() just as backing
                                                // out of the dialog does.
                                                dialog.cancel();
                                            }
                                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                //取消了手动开启权限
                                                mRequestPermissionCallBack.denied();
                                            }
                                        });
                        builder.show();
                    } else {
                        //未获取到相关权限
                        mRequestPermissionCallBack.denied();
                    }
                    //中断申请
                    break;
                }
                //只有所有权限都允许了，才继续后面
                isAllGranted = true;
            }
            // True only when no result was a denial; an empty grantResults array also leaves it
            // true, so granted() is reported then as well.
            if (isAllGranted) {
                //已经授权了
                mRequestPermissionCallBack.granted();
            }
        }
    }


    /**
     * Overwritten by each requestPermissions call, so only the most recent caller's callback hears
     * about a result; both callback paths call it without a null check.
     */
    private RequestPermissionCallBack mRequestPermissionCallBack;

    /**
     * 动态权限申请的方法
     * @param permissions     要申请的权限数组
     * @param callBack
     */
    public void requestPermissions(final Context context, final String[] permissions,
            RequestPermissionCallBack callBack) {
        //请求码
        final int mRequestCode = 1024;
        //初始化监听
        mRequestPermissionCallBack = callBack;
        //判断当前是否已经全部授权
        boolean isAllGranted = true;
        StringBuilder permissionBuilder = new StringBuilder();
        for (String permission : permissions) {
            permissionBuilder.append(permission + "\r\n");
        }
        //循环判断权限
        for (String permission : permissions) {
            // Stops at the first permission not yet granted and requests the whole array again,
            // granted ones included. granted() is called synchronously only when none is denied;
            // otherwise the answer arrives later through onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_DENIED) {
                // True when the user denied before without choosing not to ask again. An
                // explanatory dialog comes first, and the system request starts only from its
                // positive button; dismissing it some other way starts no request and calls no
                // callback. context is cast to Activity, so it must be one.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                    //这里是拒绝后重新弹出申请的弹窗
                    new AlertDialog.Builder(this).setTitle("PermissionTest")
                            .setMessage("您好，需要如下权限：访问文件的权限 请允许，否则将影响部分功能的正常使用。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions((Activity) context, permissions,
                                            mRequestCode);
                                }
                            }).show();
                    isAllGranted = false;
                    break;
                } else {
                    //第一次请求
                    ActivityCompat.requestPermissions((Activity) context, permissions, mRequestCode);
                    //只要有一项没有授权，就不在进行后面
                    isAllGranted = false;
                    break;
                }
            }
        }
        if (isAllGranted) {
            //已经全部授权
            mRequestPermissionCallBack.granted();
        }
    }

    /**
     * 权限申请结果回调
     */
    public interface RequestPermissionCallBack {
        //授权成功
        void granted();

        //授权拒绝
        void denied();
    }


    /**
     * 初始化根布局
     * @return 布局layout的id
     */
    protected abstract int initLayoutId();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 显示进度对话框
     */
    public void showLoading(String message) {
        // Any dialog already held is dismissed first, so repeated calls replace the dialog instead
        // of stacking them.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = LoadingDialog.getInstance(context,message);
        loadingDialog.show();
    }

    /**
     * 隐藏进度对话框
     */
    public void hideLoading() {
        // Does nothing when no dialog is held, so it can follow any number of showLoading calls.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 打开Activity
     * @param cls cls
     */
    public void openAct(Class<? extends Activity> cls) {
        Intent intent = new Intent(this, cls);
        this.startActivity(intent);
    }

    public void openActByLogin(Class<? extends Activity> cls) {
        // Without a login the requested class is dropped and only the login screen opens; the
        // caller has to open the target again after login.
        if (AppSpInfoUtils.isLogin()) {
            Intent intent = new Intent(this, cls);
            this.startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            this.startActivity(intent);
        }
    }

    /**
     * 打开Activity，同时传递bundle
     * @param cls
     * @param bundle
     */
    public void openActBundle(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    public void openActBundleByLogin(Class<? extends Activity> cls, Bundle bundle) {
        if (AppSpInfoUtils.isLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, cls);
            intent.putExtras(bundle);
            this.startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            this.startActivity(intent);
        }
    }

    /**
     * 打开Activity,需要返回参数
     * @param cls
     * @param requestCode
     */
    public void openActForResult(Class<? extends Activity> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开Activity,需要返回参数
     * @param cls
     * @param requestCode
     */
    public void openActByLoginForResult(Class<? extends Activity> cls, int requestCode) {
        // When not logged in, the login screen is started without a request code, so
        // onActivityResult is not called with requestCode.
        if (AppSpInfoUtils.isLogin()) {
            Intent intent = new Intent(this, cls);

            this.startActivityForResult(intent, requestCode);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            this.startActivity(intent);
        }
    }

    /**
     * 打开Activity,同时传递bundle,需要返回参数
     * @param cls
     * @param bundle
     * @param requestCode
     */
    public void openActBundleForResult(Class<? extends Activity> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtras(bundle);
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * 是否注册事件分发
     * @return true绑定EventBus事件分发，默认不绑定，子类需要绑定的话复写此方法返回true.
     */
    protected boolean isBindEventBusHere() {
        // Must return the same value in onCreate and onDestroy, since each call decides
        // separately; a mismatch leaves the activity registered or unregisters one that never
        // registered.
        return false;
    }

    /**
     * Activity销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消EventBus的注册
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        //Dialog消失
        if (loadingDialog != null) {
            // Dismissed here as well, so a dialog left open when the activity ends does not
            // outlive its window.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        ToastUtil.reset();
        ImmersionBar.with(this).destroy();
    }

    /**
     * 事件回调方法，需要事件分发的时，子类复写此方法
     * @param eventCenter 消息中心
     */
    protected void onEventComming(EventCenter eventCenter) {
    }

    /**
     * Container view id for fragments added by startFragment; it is 0 until setParamInt is called,
     * so subclasses set it before the first add.
     */
    private int paramInt;


    public void setParamInt(int res) {
        this.paramInt = res;
    }


    private FragmentManager fragmentManager;

    /**
     * Mirrors the display order: the top entry is the fragment currently shown, and each entry
     * below it has been hidden. Created lazily on the first startFragment.
     */
    private Stack<BaseFragment> fragmentStack;

    /**
     * fragment入栈操作
     * @param toFragment
     */
    public void startFragment(BaseFragment toFragment) {
        if (toFragment == null) {
            return;
        }

        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        if (fragmentStack == null) {
            fragmentStack = new Stack<BaseFragment>();
        }
        try {
            //隐藏当前正在展示的fragment
            if (fragmentStack.size() > 0) {
                // Hiding is committed in its own transaction, before the next fragment is added or
                // shown.
                BaseFragment formFragment = fragmentStack.peek();
                fragmentManager.beginTransaction()
                        .hide(formFragment)
                        .commitAllowingStateLoss();
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Mode 2 reuses an instance already in the stack: it moves to the top and is shown
            // again with its state. In every other case the fragment is added to the paramInt
            // container and pushed. Example: starting A, then B, then A with mode 2 leaves the
            // stack B, A, with B hidden and A shown.
            if (fragmentStack.contains(toFragment) && toFragment.registerStartMode() == 2) {
                //该fragment实例已经存在堆栈中，且需要重复利用该实例进行show操作
                fragmentStack.remove(toFragment);
                fragmentStack.push(toFragment);
                transaction.show(toFragment).commitAllowingStateLoss();
            } else {
                // commitAllowingStateLoss lets this run after state is saved, at the cost that the
                // change may be lost if the activity is recreated.
                transaction.add(paramInt, toFragment).commitAllowingStateLoss();
                fragmentStack.push(toFragment);
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so callers get no signal that the fragment was
            // not shown.
            e.printStackTrace();
        }
    }

}
