/*
 * Checks the user-side scan flow: the Life and Found tabs' scan buttons start CaptureActivity for
 * a result, and the text it returns decides which screen opens. One test runs the full path: it
 * asks for the camera, decodes a generated QR frame in CaptureActivity and passes the result back.
 * The others skip the camera by handing MainActivity the result directly through scan. frame
 * builds preview data with ZXing's encoder, so decode sees a real QR image. Later checks follow
 * the opened card screens through claiming, buying, navigation and gift lists.
 */
package com.ixvivex.paymentt.shop;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixvivex.paymentt.AppTest;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.MainActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.activity.H5WebViewAct;
import com.ixvivex.paymentt.activity.ScanGiftMarketListAct;
import com.ixvivex.paymentt.activity.ScanMarketActivity;
import com.ixvivex.paymentt.activity.ScanVipCardDetailActivity;
import com.ixvivex.paymentt.activity.VipCardDetailActivity;
import com.ixvivex.paymentt.activity.user.PayAct;
import com.ixvivex.paymentt.activity.user.PayCardDetailActivity;
import com.ixvivex.paymentt.activity.user.ScanExchangeGoodsDetailActivity;
import com.ixvivex.paymentt.mainfragment.FoundFragment;
import com.ixvivex.paymentt.mainfragment.LifeFragment;
import com.ixvivex.paymentt.server.State;
import com.ixvivex.paymentt.zxing.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scan buttons of the Life and Found tabs, CaptureActivity and the screens a scan opens. */
public class ScanTest extends AppTest {

    /** A camera preview frame (luminance first, as NV21) showing the QR code of text. */
    private static byte[] frame(String text, int size) throws Exception {
        // The encoder gives a size-by-size matrix in which true marks a dark module.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // NV21 holds a full luminance plane of size*size bytes followed by half as many
        // interleaved chroma bytes. For size 300 that is 135000 bytes, of which the first 90000
        // are luminance; the chroma part stays zero.
        byte[] data = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Dark modules become luminance 0 and light ones 255, written row by row.
                data[y * size + x] = (byte) (m.get(x, y) ? 0 : 255);
            }
        }
        return data;
    }

    /** Taps the tab's scan button and hands the tab the text as CaptureActivity returns it. */
    private static void scan(MainActivity main, View tab, String text) {
        tab.findViewById(R.id.fl_scan).performClick();
        ShadowActivity.IntentForResult req = forResult(main, CaptureActivity.class);
        // 1010 and the RESULTSTRING extra are the result code and key that CaptureActivity answers
        // with; the first test confirms the code.
        shadowOf(main).receiveResult(req.intent, 1010, new Intent().putExtra("RESULTSTRING", text));
    }

    @Test
    public void firstScanAfterGrantingTheCameraPaysTheShop() throws Exception {
        loginNewUser();
        MainActivity main = launch(MainActivity.class);
        mainTab(main, R.id.rb_life, LifeFragment.class).findViewById(R.id.fl_scan).performClick();
        // Without the camera permission, the tap only asks for it, using request code 1.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is reported back with the same code 1, after which the tab starts
        // CaptureActivity.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult req = forResult(main, CaptureActivity.class);

        CaptureActivity capture = launch(CaptureActivity.class, req.intent);
        String code = "https://pay.merchantapp.example/#/pages/user/payment/payment?shopId=101&scanType=pay";
        // decode returns true once it reads the code from the 300-pixel frame, and the capture
        // screen then sets result code 1010.
        assertTrue(capture.decode(frame(code, 300), 300, 300));
        assertEquals(1010, shadowOf(capture).getResultCode());
        shadowOf(main).receiveResult(req.intent, 1010, shadowOf(capture).getResultIntent());

        // Picks the Alipay option in the dialog that the pay code brings up.
        dialog(R.id.iv_zhifubao).performClick();
        Intent pay = started(main, PayAct.class);
        started(main, H5WebViewAct.class);
        assertEquals("101", pay.getStringExtra("sid"));
        // Shop id 101 reaches PayAct as sid and, padded with zeros to ten digits, as scanstr.
        assertEquals("0000000101", pay.getStringExtra("scanstr"));
    }

    @Test
    public void foundTabDispatchesEachKindOfCode() {
        loginNewUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = launch(MainActivity.class);
        View found = mainTab(main, R.id.rb_found, FoundFragment.class);

        // Shop 102's pay code brings only a toast saying its collection code is still under
        // review, and no screen.
        scan(main, found, "shopId=102&scanType=pay");
        assertToast("商家收款码还在审核中");
        scan(main, found, "https://pay.merchantapp.example/#/pages/user/card/list?shopId=101&scanType=CARD");
        // For a card-list code, only the query after the question mark is passed on as shopid.
        assertEquals("shopId=101&scanType=CARD", started(main, ScanMarketActivity.class).getStringExtra("shopid"));
        scan(main, found, BaseAPI.VIPCARDSHARE + "201");
        assertEquals("201", started(main, VipCardDetailActivity.class).getStringExtra("vipId"));
        // A JSON code whose codeType is activityExchange opens the exchange screen with its
        // activity id.
        scan(main, found, "{\"codeType\":\"activityExchange\",\"score\":\"50\",\"shopId\":\"101\",\"activityId\":\"601\"}");
        assertEquals("601", started(main, ScanExchangeGoodsDetailActivity.class).getStringExtra("_activityId"));
        // A PAY_CARD code opens card 202. Its detail loads the shop's diamond card and shows the
        // Alipay button.
        scan(main, found, "shopId=101&scanType=PAY_CARD&cardId=202&");
        PayCardDetailActivity card = launch(PayCardDetailActivity.class, started(main, PayCardDetailActivity.class));
        waitShows(card, "川味小馆钻石卡");
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_zhifubao).getVisibility());
        // navigation opens the map app that is installed
        PackageInfo map = new PackageInfo();
        // Registering a package under this name lets the card screen find the Tencent map app, so
        // that option starts an intent with the qqmap scheme.
        map.packageName = "com.tencent.map";
        map.applicationInfo = new ApplicationInfo();
        map.applicationInfo.packageName = map.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(map);
        card.findViewById(R.id.rl_navigation).performClick();
        dialog(R.id.ll_tencent_map).performClick();
        assertEquals("qqmap", started(card).getData().getScheme());
        // a card that did not load leaves its gift label without a shop to open
        PayCardDetailActivity missing = launch(PayCardDetailActivity.class, new Intent().putExtra("cardId", "999999"));
        assertToast("会员卡不存在");
        // Clearing earlier starts lets the null check see only what the gift tap starts.
        shadowOf(missing).clearNextStartedActivities();
        missing.findViewById(R.id.tv_gift).performClick();
        assertNull(shadowOf(missing).getNextStartedActivity());

        // Text matching no known format ends in a warning dialog that repeats the text.
        scan(main, found, "hello");
        dialog("下个页面非示例链接哦，使用时注意安全\nhello");
    }

    @Test
    public void aShopsCardCodeListsItsCardsToClaimOrBuy() {
        State.User u = loginNewUser();
        ScanMarketActivity market = launch(ScanMarketActivity.class, new Intent()
                .putExtra("shopid", "shopId=101&scanType=CARD").putExtra("User_id", String.valueOf(u.id)));
        tapRow(market.findViewById(R.id.recycleview), "川味小馆金卡");
        ScanVipCardDetailActivity free = launch(ScanVipCardDetailActivity.class, forResult(market, ScanVipCardDetailActivity.class).intent);
        waitShows(free, "川味小馆金卡");
        waitShows(free, "立即领取");
        free.findViewById(R.id.tv_gift).performClick();
        // The free card's gift label opens the gift list for shop 101.
        assertEquals("101", forResult(free, ScanGiftMarketListAct.class).intent.getStringExtra("shops"));
        free.findViewById(R.id.tv_go).performClick();
        assertToast("领取成功");
        // Claiming returns code 2 to the market and leaves a userCards record for card 201.
        assertEquals(2, shadowOf(free).getResultCode());
        assertNotNull(record("userCards", "userId", u.id, "cardId", 201));

        tapRow(market.findViewById(R.id.recycleview), "川味小馆钻石卡");
        ScanVipCardDetailActivity priced = launch(ScanVipCardDetailActivity.class, forResult(market, ScanVipCardDetailActivity.class).intent);
        waitShows(priced, "立即购买");
        priced.findViewById(R.id.tv_go).performClick();
        // The priced diamond card offers to buy instead, and a tap brings up a dialog holding
        // tv_save.
        dialog(R.id.tv_save);
    }
}
