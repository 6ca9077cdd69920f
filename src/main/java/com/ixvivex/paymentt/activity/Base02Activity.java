/*
 * Runtime-permission helper for subclasses. requestPermissions stores a callback and reports
 * granted() at once when nothing is missing. Otherwise it asks the system for the whole permission
 * set, showing a rationale dialog first when Android says one is due. onRequestPermissionsResult
 * handles answers for request code 1024, calling granted() when every result is granted and
 * denied() otherwise, and it points the user to the app's settings page when the system will no
 * longer prompt. The callback field is shared by both methods, so requestPermissions must run
 * before any result arrives.
 */
package com.ixvivex.paymentt.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Base02Activity extends AppCompatActivity {
    /**
     * Request code for every request made here; results with other codes only reach super.
     */
    private final int mRequestCode = 1024;
    private RequestPermissionCallBack mRequestPermissionCallBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Records whether any result was denied, which decides whether granted() is called after
        // the loop.
        boolean isBan = false;
        StringBuilder builder = new StringBuilder();
        // The dialog message lists every permission in the request, not only the denied ones.
        for (String forbidPermission : permissions) {
            builder.append(forbidPermission + "\r\n");
        }
        if (requestCode == mRequestCode) {
            // Stops at the first denied result, so each result produces at most one dialog or one
            // denied() call.
            for (int i=0;i<grantResults.length;i++) {
                if (grantResults[i]==PackageManager.PERMISSION_DENIED) {//被禁止
                    isBan = true;
                    // False after a denial means the user chose "don't ask again" or the system
                    // suppresses the prompt. Asking again would show nothing, so only the settings
                    // page can grant the permission.
                    boolean  showTip = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    if (!showTip)  {
                        //如果是“不再提示”或者系统禁止弹出权限申请 ，则将禁止的权限弹出，引导用户去应用设置页面去手动授权（注意提示用户具体需要哪些权限）
                        new AlertDialog.Builder(Base02Activity.this)
                                .setTitle("PermissionTest")
                                .setMessage("【用户选择了不再提示按钮，或者系统默认不在提示（如MIUI）。引导用户到应用设置页去手动授权,注意提示用户具体需要哪些权限】获取相关权限失败:" + builder + "将导致部分功能无法正常使用，需要到设置页面手动授权")
                                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens this app's details page in system settings. This
                                        // button dismisses the dialog rather than cancelling it,
                                        // so the OnCancelListener and denied() are not reached on
                                        // this path.
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        // Runs when the dialog is cancelled through the negative
                                        // button or by back or outside touch, and reports the
                                        // denial.
                                        mRequestPermissionCallBack.denied();
                                    }
                                })
                                .show();
                    } else {//只要有一个权限被禁止，则直接返回
                        mRequestPermissionCallBack.denied();
                    }
                    break;
                }
            }
            if (!isBan) {//同意全部权限之后返回
                mRequestPermissionCallBack.granted();
            }
        }
    }

    /**
     * context is cast to Activity for the rationale check and for the request, so it must be an
     * Activity; all entries of permission are requested together.
     */
    public void requestPermissions(final Context context, final String[] permission, RequestPermissionCallBack requestPermissionCallBack) {
        this.mRequestPermissionCallBack = requestPermissionCallBack;
        boolean isGranted = true;//是否已有权限
        StringBuilder builder = new StringBuilder();
        for (String forbidPermission : permission) {
            builder.append(forbidPermission + "\r\n");
        }
        // Only the first missing permission triggers action, but the system request always carries
        // the whole array, so permissions already granted are simply confirmed again.
        for (String p : permission) {
            if (ContextCompat.checkSelfPermission(context, p)== PackageManager.PERMISSION_DENIED) {
                isGranted = false;
                // True when the user denied before without choosing "don't ask again". In that
                // case the explanation dialog comes first, and its button re-issues the request.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, p)) {
                    //给出权限解释
                    new AlertDialog.Builder(this)
                            .setTitle("PermissionTest")
                            .setMessage("【用户曾经拒绝过你的请求，所以这次发起请求时解释一下】您好，需要如下权限："+builder+" 请允许，否则将影响部分功能的正常使用。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //再次申请权限
                                    ActivityCompat.requestPermissions((Activity) context,
                                            permission, mRequestCode);
                                }
                            })
                            .show();
                }else {//弹出权限请求（第一次请求）
                    ActivityCompat.requestPermissions((Activity) context,
                            permission, mRequestCode);
                }
                // isGranted is now false, so the callback waits for onRequestPermissionsResult
                // instead of firing here.
                break;
            }
        }
        if (isGranted) {
            this.mRequestPermissionCallBack.granted();
        }
    }

    //回调接口
    interface RequestPermissionCallBack {
        void granted();
        void denied();
    }
}
