/*
 * Drives shop 101's points-exchange screens under Robolectric and checks both what the screens
 * show and the records kept in the test server's state. Each test starts logged in as shop 101
 * through the @Before method. Where a test needs data, it seeds rows with activity or add, then
 * walks the activities by clicking views and opening the intent each step starts. Results are fed
 * back with receiveResult so the list reloads. QR images are checked twice: by the URL the web
 * view loads and by the JSON text read out of that image. listsWhoExchanged also runs the user
 * side of an exchange, so the shop's records list has an entry to show.
 */
package com.ixvivex.paymentt.bus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixvivex.paymentt.AppTest;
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
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points-exchange activities of shop 101. */
public class BusPointsTest extends AppTest {

    @Before
    public void shop() {
        loginShop(101);
    }

    /** An activity of shop 101 on the server. */
    private static JSONObject activity(String subject) {
        // Seeds one scoreActivities row for shop 101. Its period, 10-point cost and 20-of-20
        // remaining are what detailShowsTheActivityAndItsQrCode later reads back from the screen
        // and from the QR code. The subject is pasted into the JSON text unescaped, so it must not
        // contain a single quote. The returned object carries the row's id, which callers use to
        // build expected URLs and to find the record again.
        return add("scoreActivities", "{'shopId':101,'subject':'" + subject + "','content':'到店兑换','periodStart':'2025-01-01',"
                + "'periodEnd':'2030-12-31','score':10,'convertibleMax':3,'convertibleTotal':20,'remaining':20}");
    }

    private static String url(Activity a) {
        // Reads the URL the activity's X5WebView was given. The tests compare it with the image
        // endpoint and hand it to qr to get the encoded text.
        return ((X5WebView) a.findViewById(R.id.webview)).getUrl();
    }

    @Test
    public void createsAnActivityThatTheListShows() {
        BusMainAct main = launch(BusMainAct.class);
        click(main, R.id.iv_user_integral);
        VerificationExchangeAct list = open(next(main));
        click(list, R.id.tv_add);
        // The add screen is started for a result, so the request is kept to hand that result back
        // to the list at the receiveResult call below.
        IntentForResult req = shadowOf(list).getNextStartedActivityForResult();
        Activity a = open(req.intent);
        // Each go call names the prompt for the next required field before that field is filled,
        // so the fields are completed in the order the prompts list them.
        go(a, "请输入主题");
        type(a, R.id.et_title, "30积分换小菜");
        go(a, "请选择开始时间");
        click(a, R.id.tv_begin_time);
        // Confirming the date dialog without moving it keeps the current day. Start and end are
        // therefore the same day, which the row check below relies on.
        clickDialog("确定");
        go(a, "请选择结束时间");
        click(a, R.id.tv_end_time);
        clickDialog("确定");
        go(a, "请输入内容说明");
        type(a, R.id.et_content, "凉拌小菜一份");
        go(a, "请输入所需积分");
        type(a, R.id.et_mun, "30");
        go(a, "请输入可兑换次数");
        type(a, R.id.et_time, "50");
        go(a, "请输入最多兑换次数");
        type(a, R.id.et_allow, "2");
        click(a, R.id.tv_go);
        assertToast("活动新添成功");
        // Delivers the add screen's own result code and intent to the list, which is what makes
        // the list show the new row.
        shadowOf(list).receiveResult(req.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        View row = row(list, "30积分换小菜");
        // The day is read back from the form instead of computed, so the expected text matches
        // whatever format the screen uses. With begin and end equal, the row shows the same day
        // twice, and the 50 typed into et_time gives 50/50 remaining.
        String today = text(a, R.id.tv_begin_time);
        assertTrue(shows(row, "有效期：" + today + "-" + today) && shows(row, "剩余数量：50/50"));
        // The 2 typed into et_allow must reach the server as convertibleMax.
        assertEquals(2, record("scoreActivities", "subject", "30积分换小菜").getIntValue("convertibleMax"));
    }

    @Test
    public void detailShowsTheActivityAndItsQrCode() throws Exception {
        JSONObject act = activity("饮品兑换详情");
        VerificationExchangeAct list = launch(VerificationExchangeAct.class);
        row(list, "饮品兑换详情").findViewById(R.id.rl).performClick();
        Activity a = open(next(list));
        assertTrue(shows(a, "有效期：2025-01-01 至 2030-12-31") && shows(a, "剩余数量：20/20"));
        // The image comes from the path score/activity/<id>/qrcode.png. For an activity with id 7,
        // that is BaseURL followed by score/activity/7/qrcode.png.
        assertEquals(BaseAPI.BaseURL + "score/activity/" + act.get("id") + "/qrcode.png", url(a));
        String text = qr(url(a));
        assertTrue(text.contains("\"codeType\":\"activityExchange\""));
        // The QR text is parsed as the same bean a user's scan produces. Its activity id, 10-point
        // cost and shop 101 must match the seeded row.
        ScanExchangeResultBean scanned = FastJsonUtils.getJsonBean(text, ScanExchangeResultBean.class);
        assertEquals(act.getString("id"), scanned.getActivityId());
        assertEquals("10", scanned.getScore());
        assertEquals("101", scanned.getShopId());
        click(a, R.id.tv_save);
        clickDialog("马上下载");
        // Robolectric's WebView draws no picture, so nothing can be saved
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesAnActivityFromTheListAndFromTheDetail() {
        // Two activities are seeded: the first is deleted from its list row, the second from its
        // detail screen.
        activity("列表删除活动");
        JSONObject second = activity("详情删除活动");
        VerificationExchangeAct list = launch(VerificationExchangeAct.class);
        row(list, "列表删除活动").findViewById(R.id.iv_delete).performClick();
        clickDialog("确定");
        assertToast("删除成功！");
        assertNull(record("scoreActivities", "subject", "列表删除活动"));
        row(list, "详情删除活动").findViewById(R.id.rl).performClick();
        IntentForResult req = shadowOf(list).getNextStartedActivityForResult();
        Activity a = open(req.intent);
        click(a, R.id.tv_delete);
        clickDialog("确定");
        // The detail screen sets result code 1 once the delete has gone through, and waitFor polls
        // until that has happened.
        assertTrue(TestServer.waitFor(() -> shadowOf(a).getResultCode() == 1));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertNull(record("scoreActivities", "id", second.get("id")));
        // Passing code 1 back to the list is what makes it reload, after which the deleted row
        // must vanish.
        shadowOf(list).receiveResult(req.intent, 1, shadowOf(a).getResultIntent());
        assertTrue(TestServer.waitFor(() -> find(list, "详情删除活动") == null));
    }

    @Test
    public void instantCodeForTypedPoints() throws Exception {
        VerificationExchangeAct a = launch(VerificationExchangeAct.class);
        click(a, R.id.tv_manually_enter);
        // Confirming with the points field empty must only toast, not show a code.
        click(a, R.id.tv_sure);
        assertEquals("请输入所需积分的数量", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_mun, "30");
        click(a, R.id.tv_sure);
        View result = a.findViewById(R.id.rl_manually_enter_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("30", text(result, R.id.tv_mun));
        // An instant code's image path holds the shop id and the typed points, here 101 and 30.
        assertEquals(BaseAPI.BaseURL + "score/qrcode/101/30/instant.png", url(a));
        ScanExchangeResultBean scanned = FastJsonUtils.getJsonBean(qr(url(a)), ScanExchangeResultBean.class);
        assertEquals("30", scanned.getScore());
        assertEquals("101", scanned.getShopId());
        // Having no activity id is what tells an instant code apart from an activity's code.
        assertNull(scanned.getActivityId());
    }

    @Test
    public void listsWhoExchanged() {
        JSONObject act = activity("谁兑换了");
        State st = st();
        State.User user;
        synchronized (st) {
            // The phone number ends in the activity id, so it differs for each seeded activity.
            // The shared State is changed only while holding its lock.
            user = st.newUser("1370000" + act.get("id"));
        }
        // Gives the user 100 points at shop 101. That is enough for the 10-point exchange and is
        // what the user screen shows as available.
        add("scores", "{'userId':" + user.id + ",'shopId':101,'score':100}");
        // Makes the new user the one the user-side screen acts as.
        AppSpInfoUtils.setId(String.valueOf(user.id));
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), ScanExchangeGoodsDetailActivity.class)
                .putExtras(ScanExchangeGoodsDetailActivity.getBundle("10", "101", act.getString("id")));
        Activity userSide = launch(ScanExchangeGoodsDetailActivity.class, scan);
        waitShows(userSide, "本店可用积分：100");
        click(userSide, R.id.ll_bottom_bg);
        clickDialog("确定");
        assertToast("兑换成功");

        VerificationExchangeAct list = launch(VerificationExchangeAct.class);
        row(list, "谁兑换了").findViewById(R.id.rl).performClick();
        Activity detail = open(next(list));
        click(detail, R.id.tv_verification_list);
        // The records list must hold a row under the user's nickname showing the activity subject
        // and its 10-point cost.
        View who = row(open(next(detail)), user.nickName);
        assertTrue(shows(who, "谁兑换了") && shows(who, "10"));
    }

    @Test
    public void rankingListsTheShopsUsersByPoints() {
        VerificationExchangeAct list = launch(VerificationExchangeAct.class);
        click(list, R.id.tv_ranking_integral);
        Activity a = open(next(list));
        State st = st();
        JSONObject top = null;
        // Picks shop 101's score row with the most points. With equal scores the first row found
        // wins, because the comparison is strict. That user must appear ranked 1, with their
        // points.
        for (JSONObject sc : st.table("scores")) {
            if (sc.getIntValue("shopId") == 101 && (top == null || sc.getIntValue("score") > top.getIntValue("score"))) top = sc;
        }
        View first = row(a, st.users.get(top.getIntValue("userId")).nickName);
        assertTrue(shows(first, top.getIntValue("score") + "积分") && shows(first, "1"));
    }
}
