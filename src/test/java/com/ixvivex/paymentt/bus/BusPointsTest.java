package com.ixvivex.paymentt.bus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.TestServer;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.activity.bus.BusMainAct;
import com.ixvivex.paymentt.activity.bus.VerificationExchangeAct;
import com.ixvivex.paymentt.activity.user.ScanExchangeGoodsDetailActivity;
import com.ixvivex.paymentt.bean.ScanExchangeResultBean;
import com.ixvivex.paymentt.server.State;
import com.ixvivex.paymentt.weight.X5WebView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

import static com.ixvivex.paymentt.bus.BusCardGiftTest.add;
import static com.ixvivex.paymentt.bus.BusCardGiftTest.clickDialog;
import static com.ixvivex.paymentt.bus.BusCardGiftTest.find;
import static com.ixvivex.paymentt.bus.BusCardGiftTest.go;
import static com.ixvivex.paymentt.bus.BusCardGiftTest.login;
import static com.ixvivex.paymentt.bus.BusCardGiftTest.next;
import static com.ixvivex.paymentt.bus.BusCardGiftTest.record;
import static com.ixvivex.paymentt.bus.BusCardGiftTest.root;
import static com.ixvivex.paymentt.bus.BusCardGiftTest.row;
import static com.ixvivex.paymentt.bus.BusCardGiftTest.start;
import static com.ixvivex.paymentt.bus.BusCardGiftTest.tap;
import static com.ixvivex.paymentt.bus.BusCardGiftTest.type;
import static com.ixvivex.paymentt.bus.BusCardGiftTest.waitShows;
import static com.ixvivex.paymentt.bus.BusCardGiftTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points-exchange activities of shop 101: the jobs of issue 16. */
@RunWith(RobolectricTestRunner.class)
public class BusPointsTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void shop() {
        login(101);
    }

    /** An activity of shop 101 on the server. */
    private static JSONObject activity(String subject) {
        return add("scoreActivities", "{'shopId':101,'subject':'" + subject + "','content':'到店兑换','periodStart':'2025-01-01',"
                + "'periodEnd':'2030-12-31','score':10,'convertibleMax':3,'convertibleTotal':20,'remaining':20}");
    }

    /** The text of the QR code image at url. */
    private static String qr(String url) throws Exception {
        BufferedImage img = ImageIO.read(new URL(url));
        int w = img.getWidth(), h = img.getHeight();
        int[] px = img.getRGB(0, 0, w, h, null, 0, w);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }

    private static String url(Activity a) {
        return ((X5WebView) a.findViewById(R.id.webview)).getUrl();
    }

    @Test
    public void createsAnActivityThatTheListShows() {
        BusMainAct main = Robolectric.buildActivity(BusMainAct.class).setup().get();
        tap(main.findViewById(R.id.iv_user_integral));
        VerificationExchangeAct list = next(main);
        tap(list.findViewById(R.id.tv_add));
        IntentForResult req = shadowOf(list).getNextStartedActivityForResult();
        Activity a = start(req.intent);
        go(a, "请输入主题");
        type(a, R.id.et_title, "30积分换小菜");
        go(a, "请选择开始时间");
        tap(a.findViewById(R.id.tv_begin_time));
        clickDialog("确定");
        go(a, "请选择结束时间");
        tap(a.findViewById(R.id.tv_end_time));
        clickDialog("确定");
        go(a, "请输入内容说明");
        type(a, R.id.et_content, "凉拌小菜一份");
        go(a, "请输入所需积分");
        type(a, R.id.et_mun, "30");
        go(a, "请输入可兑换次数");
        type(a, R.id.et_time, "50");
        go(a, "请输入最多兑换次数");
        type(a, R.id.et_allow, "2");
        tap(a.findViewById(R.id.tv_go));
        waitToast("活动新添成功");
        shadowOf(list).receiveResult(req.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        View row = row(list, "30积分换小菜");
        String today = ((TextView) a.findViewById(R.id.tv_begin_time)).getText().toString();
        assertTrue(find(row, "有效期：" + today + "-" + today) != null && find(row, "剩余数量：50/50") != null);
        assertEquals(2, record("scoreActivities", "subject", "30积分换小菜").getIntValue("convertibleMax"));
    }

    @Test
    public void detailShowsTheActivityAndItsQrCode() throws Exception {
        JSONObject act = activity("饮品兑换详情");
        VerificationExchangeAct list = Robolectric.buildActivity(VerificationExchangeAct.class).setup().get();
        row(list, "饮品兑换详情").findViewById(R.id.rl).performClick();
        Activity a = next(list);
        assertTrue(find(root(a), "有效期：2025-01-01 至 2030-12-31") != null && find(root(a), "剩余数量：20/20") != null);
        assertEquals(BaseAPI.BaseURL + "score/activity/" + act.get("id") + "/qrcode.png", url(a));
        String text = qr(url(a));
        assertTrue(text.contains("\"codeType\":\"activityExchange\""));
        ScanExchangeResultBean scanned = FastJsonUtils.getJsonBean(text, ScanExchangeResultBean.class);
        assertEquals(act.getString("id"), scanned.getActivityId());
        assertEquals("10", scanned.getScore());
        assertEquals("101", scanned.getShopId());
        tap(a.findViewById(R.id.tv_save));
        clickDialog("马上下载");
        assertEquals("图片已保存，可前往相册查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesAnActivityFromTheListAndFromTheDetail() {
        activity("列表删除活动");
        JSONObject second = activity("详情删除活动");
        VerificationExchangeAct list = Robolectric.buildActivity(VerificationExchangeAct.class).setup().get();
        row(list, "列表删除活动").findViewById(R.id.iv_delete).performClick();
        clickDialog("确定");
        waitToast("删除成功！");
        assertNull(record("scoreActivities", "subject", "列表删除活动"));
        row(list, "详情删除活动").findViewById(R.id.rl).performClick();
        IntentForResult req = shadowOf(list).getNextStartedActivityForResult();
        Activity a = start(req.intent);
        tap(a.findViewById(R.id.tv_delete));
        clickDialog("确定");
        assertTrue(TestServer.waitFor(() -> shadowOf(a).getResultCode() == 1));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertNull(record("scoreActivities", "id", second.get("id")));
        shadowOf(list).receiveResult(req.intent, 1, shadowOf(a).getResultIntent());
        assertTrue(TestServer.waitFor(() -> find(root(list), "详情删除活动") == null));
    }

    @Test
    public void instantCodeForTypedPoints() throws Exception {
        VerificationExchangeAct a = Robolectric.buildActivity(VerificationExchangeAct.class).setup().get();
        tap(a.findViewById(R.id.tv_manually_enter));
        tap(a.findViewById(R.id.tv_sure));
        assertEquals("请输入所需积分的数量", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_mun, "30");
        tap(a.findViewById(R.id.tv_sure));
        View result = a.findViewById(R.id.rl_manually_enter_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("30", ((TextView) result.findViewById(R.id.tv_mun)).getText().toString());
        assertEquals(BaseAPI.BaseURL + "score/qrcode/101/30/instant.png", url(a));
        ScanExchangeResultBean scanned = FastJsonUtils.getJsonBean(qr(url(a)), ScanExchangeResultBean.class);
        assertEquals("30", scanned.getScore());
        assertEquals("101", scanned.getShopId());
        assertNull(scanned.getActivityId());
    }

    @Test
    public void listsWhoExchanged() {
        JSONObject act = activity("谁兑换了");
        State st = TestServer.get().state();
        State.User user;
        synchronized (st) {
            user = st.newUser("1370000" + act.get("id"));
        }
        add("scores", "{'userId':" + user.id + ",'shopId':101,'score':100}");
        AppSpInfoUtils.setId(String.valueOf(user.id));
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), ScanExchangeGoodsDetailActivity.class)
                .putExtras(ScanExchangeGoodsDetailActivity.getBundle("10", "101", act.getString("id")));
        Activity userSide = Robolectric.buildActivity(ScanExchangeGoodsDetailActivity.class, scan).setup().get();
        waitShows(userSide, "本店可用积分：100");
        tap(userSide.findViewById(R.id.ll_bottom_bg));
        clickDialog("确定");
        waitToast("兑换成功");

        VerificationExchangeAct list = Robolectric.buildActivity(VerificationExchangeAct.class).setup().get();
        row(list, "谁兑换了").findViewById(R.id.rl).performClick();
        Activity detail = next(list);
        tap(detail.findViewById(R.id.tv_verification_list));
        View who = row(next(detail), user.nickName);
        assertTrue(find(who, "谁兑换了") != null && find(who, "10") != null);
    }

    @Test
    public void rankingListsTheShopsUsersByPoints() {
        VerificationExchangeAct list = Robolectric.buildActivity(VerificationExchangeAct.class).setup().get();
        tap(list.findViewById(R.id.tv_ranking_integral));
        Activity a = next(list);
        State st = TestServer.get().state();
        JSONObject top = null;
        for (JSONObject sc : st.table("scores")) {
            if (sc.getIntValue("shopId") == 101 && (top == null || sc.getIntValue("score") > top.getIntValue("score"))) top = sc;
        }
        View first = row(a, st.users.get(top.getIntValue("userId")).nickName);
        assertTrue(find(first, top.getIntValue("score") + "积分") != null && find(first, "1") != null);
    }
}
