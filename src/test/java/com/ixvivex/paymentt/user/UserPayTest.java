/*
 * Drives the payment, bill, voucher, point and exchange screens against the stub server's shared
 * State. Each test logs in a seeded or fresh user, launches an activity and checks its views, its
 * toasts and the rows the server changed. Tests that seed data change the State only while holding
 * its own lock. fromMyTab and exchange are the two reused entry paths: one goes through the main
 * screen's My tab, the other opens the exchange screen as a scanned code would.
 */
package com.ixvivex.paymentt.user;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixvivex.paymentt.AppTest;
import com.ixvivex.paymentt.MainActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.TestServer;
import com.ixvivex.paymentt.activity.IntegralAct;
import com.ixvivex.paymentt.activity.PersonVipCardListAct;
import com.ixvivex.paymentt.activity.user.BillActivity;
import com.ixvivex.paymentt.activity.user.MyExchangeListActivity;
import com.ixvivex.paymentt.activity.user.PayAct;
import com.ixvivex.paymentt.activity.user.PointActivity;
import com.ixvivex.paymentt.activity.user.ScanExchangeGoodsDetailActivity;
import com.ixvivex.paymentt.activity.user.VoucherActivity;
import com.ixvivex.paymentt.server.State;
import com.ixvivex.paymentt.weight.PassWordLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying a shop, bills, vouchers and points. */
public class UserPayTest extends AppTest {

    /** User 1 of the seed, logged in; their My tab opens the screen behind viewId. */
    private static <T extends Activity> T fromMyTab(int viewId, Class<T> cls) {
        login(st().users.get(1));
        MainActivity main = launch(MainActivity.class);
        View my = myTab(main);
        // Waits for the points field to leave its "-" placeholder, a sign that the tab has loaded
        // user 1's data, before the tap.
        TestServer.waitFor(() -> !"-".equals(text(my, R.id.tv_jifen)));
        tap(my.findViewById(viewId));
        return openStarted(main, cls);
    }

    @Test
    public void payAShopWithACardAndVouchers() {
        State st = st();
        State.User u = newUser("abc123");
        JSONObject held = new JSONObject();
        // The card row and the balance are written under the State's lock; cardNum is built from
        // the same fresh id, so it can be compared with what the card list returns.
        synchronized (st) {
            // The stored pay password is the MD5 of "123456", which is why "111111" is refused
            // below and "123456" is accepted.
            u.payPassword = State.md5("123456");
            // A balance of 50 is shown as the screen's total and is later cut to 30 by the 20
            // voucher.
            u.money = 50;
            held.put("id", st.nextId());
            held.put("userId", u.id);
            held.put("cardId", 201);
            held.put("cardNum", "VIP" + held.get("id"));
            held.put("integral", 0);
            st.table("userCards").add(held);
        }
        login(u);
        // The extras are the ones a scan of shop 101's pay code would supply.
        Intent intent = new Intent().putExtra("sid", "101").putExtra("scanstr", "PAYCODE101");
        PayAct pay = launch(PayAct.class, intent);
        waitText(pay, R.id.tv_type, "川味小馆金卡");
        waitText(pay, R.id.tv_money, "共：50.0");
        type(pay, R.id.et_menoy, "100");
        // An amount of 100 yields the 10.00 discount that is later stored on the order.
        waitText(pay, R.id.et_mun, "10.00元");
        click(pay, R.id.tv_type);
        PersonVipCardListAct cards = openStarted(pay, PersonVipCardListAct.class);
        RecyclerView list = cards.findViewById(R.id.recycleview);
        assertTrue(TestServer.waitFor(() -> list.getChildCount() == 1));
        // No dialog may still be showing once the list has its single row.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(list.getChildAt(0));
        // Choosing a card returns result code 2 with the number under "cardnum"; Robolectric does
        // not deliver that result by itself, so receiveResult hands it to PayAct.
        assertEquals(2, shadowOf(cards).getResultCode());
        assertEquals(held.getString("cardNum"), shadowOf(cards).getResultIntent().getStringExtra("cardnum"));
        shadowOf(pay).receiveResult(cards.getIntent(), 2, shadowOf(cards).getResultIntent());
        waitText(pay, R.id.tv_usermoney, "30");
        click(pay, R.id.fl_daijinjuan);
        // A voucher of 20 is added on top of the discount: 100 - 10.00 - 20 = 70.00 is the
        // payPrice asserted below, and the user's money goes from 50 to 30.
        type(pay, R.id.et_jmun, "20");
        PassWordLayout password = pay.findViewById(R.id.passLayout);
        typeDigits(password, "111111");
        click(pay, R.id.tv_go);
        assertToast("支付密码错误");
        // Six delete keys empty the six-digit layout, so the correct password is entered into a
        // blank field.
        for (int i = 0; i < 6; i++) {
            password.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
        typeDigits(password, "123456");
        // Listening starts before the click, so a success notice that comes back quickly is still
        // caught.
        List<String> got = listen("paysuccess");
        click(pay, R.id.tv_go);
        assertTrue(TestServer.waitFor(() -> got.contains("paysuccess")));
        JSONObject order = null;
        // Keeps the last order row that belongs to this user.
        for (JSONObject o : st.table("orders")) {
            if (o.getIntValue("userId") == u.id) order = o;
        }
        assertEquals("10.00", order.getString("discount"));
        assertEquals("70.00", order.getString("payPrice"));
        assertEquals(0, order.getIntValue("status"));
        assertEquals(30.0, u.money, 0.001);
        // A successful payment also starts an external payment-app link and closes PayAct.
        assertTrue(shadowOf(pay).getNextStartedActivity().getDataString()
                .startsWith("alipays://platformapi/startapp?appId=20000067&url=https://qr.alipay.example/"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payRefusesAnEmptyAmountAndCardStepsAtAShopWithoutCampaign() {
        login(newUser("abc123"));
        PayAct pay = launch(PayAct.class, new Intent().putExtra("sid", "104"));
        // A condition that is never true simply waits the full 500 ms, which gives the shop time
        // to load before the clicks.
        TestServer.waitFor(() -> false, 500);
        // The refusals are checked in this order: no amount, then a voucher before any card is
        // chosen, then the card picker at shop 104, which has no campaign.
        click(pay, R.id.tv_go);
        assertToast("请输入金额");
        click(pay, R.id.fl_daijinjuan);
        assertToast("请先选择会员卡");
        click(pay, R.id.tv_type);
        assertToast("该商家没有开启优惠活动，无法享受会员卡功能");
    }

    @Test
    public void bills() {
        BillActivity bills = fromMyTab(R.id.llmy_icon01, BillActivity.class);
        waitShows(bills, "-￥79.20");
        waitShows(bills, "悦读书屋");
    }

    @Test
    public void vouchers() {
        login(st().users.get(1));
        VoucherActivity vouchers = launch(VoucherActivity.class);
        waitShows(vouchers, "返￥4.4");
        waitShows(vouchers, "抵扣￥5.0");
        // The balance goes through BigDecimal.toPlainString, so the expected text is the double
        // without exponent notation.
        waitShows(vouchers, BigDecimal.valueOf(st().users.get(1).money).toPlainString());
        waitShows(vouchers, "未到账代金券（T+1到账）：￥0");
    }

    @Test
    public void cardPoints() {
        PointActivity points = fromMyTab(R.id.llmy_icon06, PointActivity.class);
        waitShows(points, "120");
        waitShows(points, "川味小馆金卡");
    }

    @Test
    public void myPointsAndExchanges() {
        IntegralAct integral = fromMyTab(R.id.tv_jifen2, IntegralAct.class);
        // IntegralAct receives the logged-in user's id as the _uid extra; user 1 of the seed gives
        // "1".
        assertEquals("1", integral.getIntent().getStringExtra("_uid"));
        waitShows(integral, "川味小馆");
        waitShows(integral, "悦读书屋");
        click(integral, R.id.tv_my_exchange);
        MyExchangeListActivity mine = openStarted(integral, MyExchangeListActivity.class);
        waitShows(mine, "50积分兑换饮品一杯");
    }

    @Test
    public void exchangePointsForGoodsUntilTooFewAreLeft() {
        State st = st();
        State.User u = newUser("abc123");
        JSONObject row = new JSONObject();
        synchronized (st) {
            row.put("userId", u.id);
            row.put("shopId", 101);
            // The user starts with 60 points at shop 101 and one exchange costs 50 (the _score
            // extra), so the first exchange leaves 10 and the second is refused.
            row.put("score", 60);
            st.table("scores").add(row);
        }
        login(u);
        ScanExchangeGoodsDetailActivity ex = exchange();
        waitText(ex, R.id.tv_userScore, "本店可用积分：60");
        assertEquals("50积分兑换饮品一杯", text(ex, R.id.tv_act_name));
        click(ex, R.id.ll_bottom_bg);
        clickDialog("确定");
        assertToast("兑换成功");
        assertEquals(View.VISIBLE, ex.findViewById(R.id.ll_finish).getVisibility());
        // row is the same object the table holds, so the server's deduction shows here directly:
        // 60 - 50 = 10.
        assertEquals(10, row.getIntValue("score"));
        ScanExchangeGoodsDetailActivity again = exchange();
        waitText(again, R.id.tv_userScore, "本店可用积分：10");
        click(again, R.id.ll_bottom_bg);
        clickDialog("确定");
        assertToast("积分不足，本店可用积分：10");
        // The refused exchange leaves the 10 points untouched.
        assertEquals(10, row.getIntValue("score"));
    }

    /** The screen as the scan of activity 601's exchange code opens it. */
    private static ScanExchangeGoodsDetailActivity exchange() {
        // The extras carry cost 50, shop 101 and activity 601; each call launches a new screen.
        Intent intent = new Intent().putExtra("_score", "50").putExtra("_shopId", "101").putExtra("_activityId", "601");
        return launch(ScanExchangeGoodsDetailActivity.class, intent);
    }
}
