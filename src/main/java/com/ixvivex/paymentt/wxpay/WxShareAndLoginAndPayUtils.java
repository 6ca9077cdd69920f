/*
 * Sends webpage shares, image shares, and payment requests to WeChat through the open SDK. Each
 * entry point creates an IWXAPI, stops if WeChat is missing, registers the app id, then builds and
 * sends its request. Share messages get their scene and transaction tag from request(), and
 * thumbnails are shrunk by thumbData. The webpage share downloads its thumbnail on a background
 * thread before sending. pay copies an OrderResult into a PayReq, and its result later reaches
 * WXPayEntryActivity. A missing WeChat gives a toast for shares but throws for pay, so callers of
 * pay must catch.
 */
package com.ixvivex.paymentt.wxpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 微信分享与支付。
 */
public class WxShareAndLoginAndPayUtils {
    //与MyApplication注册到微信的appId相同
    private static final String APP_ID = "WX_APP_ID";
    /**
     * Thumbnails are scaled to exactly 100 by 100 pixels whatever the source's aspect ratio.
     */
    private static final int THUMB_SIZE = 100;

    /**
     * 分享网页到微信
     * @param isTimeline true分享到朋友圈，false分享给好友
     */
    public static void WXshare(final Activity activity, String appId, final String title, final String description,
                               final String url, final String thumbUrl, final boolean isTimeline) {
        // Uses the appId passed in, while WxBitmapShare uses APP_ID.
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(appId);
        // 缩略图要先下载
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The message is built on the worker thread so the network download below stays
                // off the main thread.
                WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
                msg.title = title;
                msg.description = description;
                try {
                    // Any failure while downloading or scaling is caught below and the share
                    // continues without a thumbnail.
                    InputStream in = new URL(thumbUrl).openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    msg.thumbData = thumbData(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even after a failed download, in which case the share carries only the
                // link, title, and description.
                api.sendReq(request("webpage", msg, isTimeline));
            }
        }).start();
    }

    /**
     * 分享图片到微信
     * @param scene 0好友，1朋友圈
     */
    public static void WxBitmapShare(Activity activity, Bitmap bitmap, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(APP_ID);
        // The same bitmap serves as both the shared image and the source of its thumbnail.
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = thumbData(bitmap);
        // Scene 1 posts to the timeline; any other value, not only 0, sends to a chat.
        api.sendReq(request("img", msg, scene == 1));
    }

    /**
     * 调起微信支付，结果回到WXPayEntryActivity。
     * @throws ActivityNotFoundException 没有安装微信
     */
    public static void pay(Activity activity, OrderResult order) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, order.getAppid(), true);
        if (!api.isWXAppInstalled()) {
            // Throws instead of showing a toast, so the caller decides how to report the missing
            // app.
            throw new ActivityNotFoundException("WeChat is not installed");
        }
        api.registerApp(order.getAppid());
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.packageValue = order.getWechatpackage();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.sign = order.getSign();
        api.sendReq(req);
    }

    private static SendMessageToWX.Req request(String type, WXMediaMessage msg, boolean isTimeline) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is the type followed by the current milliseconds, e.g. "webpage" then a long
        // number, which keeps separate sends distinct.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // Timeline posts to Moments; session sends to a chat.
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return req;
    }

    private static byte[] thumbData(Bitmap bitmap) {
        // Both sides are forced to THUMB_SIZE, so a 200 by 100 image is squeezed to a square; true
        // enables filtering while scaling.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80 keeps the thumbnail bytes small.
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
