/*
 * Shares text to QQ or Qzone through a plain ACTION_SEND intent aimed at that client's package.
 * The title, summary, and link are joined into one text body, and a toast replaces the share when
 * the client is not installed.
 */
package com.ixvivex.paymentt.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

/**
 * 分享到QQ：把标题、摘要和链接交给手机QQ（或QQ空间）的系统分享入口。
 */
public class QqShareUtils {

    /**
     * @param isQzone true分享到QQ空间，false分享给QQ好友
     */
    public static void Qqshare(Activity activity, String appId, String title, String appName, String summary,
                               String targetUrl, String imageUrl, boolean isQzone) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Setting the package limits resolution to that one app, so no chooser appears.
        intent.setPackage(isQzone ? "com.qzone" : "com.tencent.mobileqq");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The parts are joined with newlines; title "A", summary "B", and link "C" give "A\nB\nC".
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + summary + "\n" + targetUrl);
        // resolveActivity returns null when no installed app handles the intent. Checking it first
        // avoids the ActivityNotFoundException that startActivity would throw.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, isQzone ? "您还未安装QQ空间客户端" : "您还未安装QQ客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(intent);
    }
}
