package com.ixvivex.paymentt.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixvivex.paymentt.MainActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.TestServer;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.activity.ScanGiftMarketListAct;
import com.ixvivex.paymentt.activity.VipCardDetailActivity;
import com.ixvivex.paymentt.activity.bus.ShopSetAct;
import com.ixvivex.paymentt.activity.user.MoreShopsActivity;
import com.ixvivex.paymentt.activity.user.PersonVipCardHasPassAct;
import com.ixvivex.paymentt.activity.user.PersonVipCardNoPassAct;
import com.ixvivex.paymentt.activity.user.SearchListAct;
import com.ixvivex.paymentt.activity.user.ShopDetailActivity;
import com.ixvivex.paymentt.activity.user.UserGiftDetailActivity;
import com.ixvivex.paymentt.activity.userVipCardDetailActivity;
import com.ixvivex.paymentt.server.State;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: the Life tab, shops, member cards and their gifts on the user side. */
@RunWith(RobolectricTestRunner.class)
public class ShopCardTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @After
    public void close() {
        TestServer.closeAll();
    }

    // ---------------------------------------------------------------- helpers (also used by ScanTest)

    static MainActivity main() {
        return TestServer.launch(MainActivity.class, null);
    }

    static State st() {
        return TestServer.get().state();
    }

    /** A new user on the server, logged in as the login screen stores it. */
    static State.User login() {
        State.User u;
        synchronized (st()) {
            u = st().newUser("167" + String.format("%08d", new Random().nextInt(100000000)));
        }
        AppSpInfoUtils.setId(String.valueOf(u.id));
        AppSpInfoUtils.setLogin(1);
        return u;
    }

    /** Gives the user the card, as claiming it does. */
    static void hold(State.User u, int cardId) {
        JSONObject uc = new JSONObject();
        synchronized (st()) {
            uc.put("id", st().nextId());
            uc.put("userId", u.id);
            uc.put("cardId", cardId);
            uc.put("cardNum", "VIP" + uc.getIntValue("id"));
            st().table("userCards").add(uc);
        }
    }

    /** The first record of the server table whose fields equal these key/value pairs, or null. */
    static JSONObject record(String table, Object... kv) {
        synchronized (st()) {
            for (JSONObject o : st().table(table)) {
                boolean all = true;
                for (int i = 0; i < kv.length; i += 2) {
                    all &= String.valueOf(kv[i + 1]).equals(o.getString((String) kv[i]));
                }
                if (all) return o;
            }
        }
        return null;
    }

    /** The view of the tab's fragment after tapping its button. */
    static View tab(MainActivity main, int button, Class<? extends Fragment> cls) {
        main.findViewById(button).performClick();
        TestServer.waitFor(() -> false, 200);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError(cls.getSimpleName());
    }

    /** Waits until some screen starts an intent that matches; returns it. */
    static Intent started(Activity any, Predicate<Intent> match) {
        Intent[] got = new Intent[1];
        assertTrue("nothing started", TestServer.waitFor(() -> {
            for (Intent i; (i = shadowOf(any).getNextStartedActivity()) != null; ) {
                if (match.test(i)) return (got[0] = i) != null;
            }
            return false;
        }));
        return got[0];
    }

    static Intent started(Activity any, Class<?> cls) {
        return started(any, i -> i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()));
    }

    /** The last activity started for a result, of this class. */
    static ShadowActivity.IntentForResult forResult(Activity any, Class<?> cls) {
        ShadowActivity.IntentForResult r = shadowOf(any).getNextStartedActivityForResult();
        assertNotNull(r);
        assertEquals(cls.getName(), r.intent.getComponent().getClassName());
        return r;
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The visible view under root showing exactly text, or null. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static boolean shows(View root, String text) {
        return TestServer.waitFor(() -> find(root, text) != null);
    }

    static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /** Taps the list row (an item of the RecyclerView) that shows text. */
    static void tapRow(View root, String text) {
        assertTrue(text, shows(root, text));
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }

    static boolean toast(String text) {
        return TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The view with this id (or showing this text) in the dialog on top, once it shows. */
    static View dialog(Object idOrText) {
        View[] v = new View[1];
        assertTrue(String.valueOf(idOrText), TestServer.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && (v[0] = idOrText instanceof Integer
                    ? d.findViewById((Integer) idOrText) : find(d.getWindow().getDecorView(), (String) idOrText)) != null;
        }));
        return v[0];
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void lifeTabListsShopsByPopularityOrDistanceAndOpensOne() {
        AppSpInfoUtils.setLatitude("39.9087");
        AppSpInfoUtils.setLongitude("116.4605");
        MainActivity main = main();
        View life = tab(main, R.id.rb_life, com.ixvivex.paymentt.mainfragment.LifeFragment.class);
        RecyclerView rv = life.findViewById(R.id.rv_all);
        assertTrue(TestServer.waitFor(() -> rv.getChildCount() > 1 && find(rv.getChildAt(0), "川味小馆") != null));
        life.findViewById(R.id.ll_near).performClick();
        assertTrue(TestServer.waitFor(() -> find(rv.getChildAt(0), "悦读书屋") != null && find(rv.getChildAt(0), "<0m") != null));
        tapRow(rv, "川味小馆");
        Intent shop = started(main, ShopDetailActivity.class);
        assertEquals("101", shop.getStringExtra("shopid"));
        assertEquals("2", shop.getStringExtra("publisherId"));
    }

    @Test
    public void lifeTabLoadMoreKeepsTheEarlierPages() {
        synchronized (st()) {
            for (int i = 0; i < 10; i++) {
                State.Shop s = new State.Shop();
                s.id = st().nextId();
                s.status = 1;
                s.name = s.shortName = "分页测试店" + s.id;
                s.latitude = s.longitude = 1;
                st().shops.put(s.id, s);
            }
        }
        int approved = (int) st().shops.values().stream().filter(s -> s.status == 1).count();
        MainActivity main = main();
        View life = tab(main, R.id.rb_life, com.ixvivex.paymentt.mainfragment.LifeFragment.class);
        RecyclerView rv = life.findViewById(R.id.rv_all);
        assertTrue(TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 10));
        for (int page = 2; page <= (approved + 9) / 10; page++) {
            int before = rv.getAdapter().getItemCount();
            ((RefreshLayout) life.findViewById(R.id.refreshLayout)).autoLoadMore();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(TestServer.waitFor(() -> rv.getAdapter().getItemCount() > before));
        }
        assertEquals(approved, rv.getAdapter().getItemCount());
    }

    @Test
    public void shopDetailFavouriteProfileNavigationAndPhone() {
        State.User u = login();
        ShopDetailActivity a = open(ShopDetailActivity.class, new Intent().putExtras(ShopDetailActivity.getBundle("2", "101")));
        assertTrue(shows(a, "川味小馆"));
        assertTrue(shows(a, "广东省深圳市南山区科技园路1号"));
        a.findViewById(R.id.iv_collect).performClick();
        assertTrue(TestServer.waitFor(() -> record("collects", "userId", u.id, "publisherId", 2) != null));
        a.findViewById(R.id.iv_collect).performClick();
        assertTrue(toast("取消收藏"));
        assertEquals(null, record("collects", "userId", u.id));

        a.findViewById(R.id.tv_more).performClick();
        Intent more = started(a, ShopSetAct.class);
        assertEquals("查看", more.getStringExtra("type"));
        ShopSetAct profile = open(ShopSetAct.class, more);
        assertTrue(shows(profile, "二十年老店，主打麻辣香锅和水煮鱼。"));
        assertEquals(View.GONE, profile.findViewById(R.id.tv_save).getVisibility());

        a.findViewById(R.id.ll_navigation).performClick();
        dialog(R.id.ll_gaode_map).performClick();
        assertTrue(toast("尚未安装高德地图"));
        a.findViewById(R.id.ll_phone).performClick();
        dialog("立即联系").performClick();
        Intent dial = started(a, i -> Intent.ACTION_DIAL.equals(i.getAction()));
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void searchFindsCardsByNameAndOpensOne() {
        MainActivity main = main();
        View life = tab(main, R.id.rb_life, com.ixvivex.paymentt.mainfragment.LifeFragment.class);
        life.findViewById(R.id.fl_search).performClick();
        SearchListAct search = open(SearchListAct.class, started(main, SearchListAct.class));
        ((TextView) search.findViewById(R.id.et_mag)).setText("钻石");
        RecyclerView rv = search.findViewById(R.id.recycleview);
        assertTrue(TestServer.waitFor(() -> rv.getChildCount() == 1 && find(rv, "川味小馆钻石卡") != null));
        assertTrue(shows(rv, "深圳市川味小馆餐饮有限公司"));
        tapRow(rv, "川味小馆钻石卡");
        Intent card = forResult(search, VipCardDetailActivity.class).intent;
        assertEquals("202", card.getStringExtra("vipId"));
        assertEquals("1", card.getStringExtra("type"));
    }

    @Test
    public void cardDetailShowsGiftsAndAlliesSharesAndClaimsAFreeCard() {
        State.User u = login();
        VipCardDetailActivity a = open(VipCardDetailActivity.class,
                new Intent().putExtra("vipId", "201").putExtra("type", "1"));
        assertTrue(shows(a, "川味小馆金卡"));
        assertTrue(shows(a, "· 卡片有效期：永久"));
        assertTrue(shows(a, "招牌水煮鱼一份"));
        assertTrue(shows(a, "饮品免费券"));
        assertEquals("立即领卡", text(a, R.id.tv_go));

        a.findViewById(R.id.iv_share).performClick();
        dialog(R.id.ll_wechatfriend).performClick();
        assertTrue(toast("您还未安装微信客户端"));
        a.findViewById(R.id.iv_share).performClick();
        dialog(R.id.ll_qq).performClick();
        assertTrue(toast("您还未安装QQ客户端"));

        assertTrue(shows(a, "查看更多商户（1）"));
        a.findViewById(R.id.tv_moreshop).performClick();
        MoreShopsActivity more = open(MoreShopsActivity.class, started(a, MoreShopsActivity.class));
        tapRow(more.findViewById(R.id.recycleview), "悦读书屋");
        assertEquals("4", started(more, ShopDetailActivity.class).getStringExtra("publisherId"));

        a.findViewById(R.id.tv_go).performClick();
        assertTrue(toast("领取成功"));
        assertTrue(shows(a, "已经领取"));
        assertNotNull(record("userCards", "userId", u.id, "cardId", 201));
    }

    @Test
    public void aPricedCardOpensAlipayAndStaysUnpaid() {
        State.User u = login();
        VipCardDetailActivity a = open(VipCardDetailActivity.class,
                new Intent().putExtra("vipId", "202").putExtra("type", "1"));
        assertTrue(shows(a, "支付宝支付"));
        a.findViewById(R.id.tv_go).performClick();
        Intent pay = started(a, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertTrue(pay.getDataString().startsWith("alipays://platformapi/startapp?appId=20000067&url=https://qr.alipay.com/"));
        assertTrue(a.isFinishing());
        assertEquals(0, record("cardOrders", "userId", u.id, "cardId", 202).getIntValue("status"));
        assertEquals(null, record("userCards", "userId", u.id));
    }

    @Test
    public void myCardsListValidAndExpiredCards() {
        State.User u = login();
        hold(u, 201);
        JSONObject old = new JSONObject();
        synchronized (st()) {
            old.put("id", st().nextId());
            old.put("shopId", 104);
            old.put("name", "悦读书屋旧年卡");
            old.put("expireType", "1");
            old.put("expireTime", "2023-12-31 23:59:59");
            st().table("vipCards").add(old);
        }
        hold(u, old.getIntValue("id"));
        MainActivity main = main();
        tab(main, R.id.rb_life, com.ixvivex.paymentt.mainfragment.LifeFragment.class).findViewById(R.id.ll_vipcard).performClick();
        PersonVipCardNoPassAct valid = open(PersonVipCardNoPassAct.class, started(main, PersonVipCardNoPassAct.class));
        assertTrue(shows(valid, "川味小馆金卡"));
        assertEquals(null, find(valid.getWindow().getDecorView(), "悦读书屋旧年卡"));
        tapRow(valid.findViewById(R.id.recycleview), "川味小馆金卡");
        Intent detail = started(valid, userVipCardDetailActivity.class);
        assertEquals("201", detail.getStringExtra("vipId"));
        assertEquals("0", detail.getStringExtra("type"));

        valid.findViewById(R.id.tv_haspass).performClick();
        PersonVipCardHasPassAct expired = open(PersonVipCardHasPassAct.class, started(valid, PersonVipCardHasPassAct.class));
        assertTrue(shows(expired, "悦读书屋旧年卡"));
        assertTrue(shows(expired, "有效期：2023-12-31 23:59:59"));
    }

    @Test
    public void aCardsGiftIsClaimedThenShowsItsRedeemCode() {
        State.User u = login();
        hold(u, 201);
        ScanGiftMarketListAct gifts = open(ScanGiftMarketListAct.class, new Intent().putExtra("vipId", "201")
                .putExtra("isHave", "1").putExtra("cardNum", "").putExtra("type", "1").putExtra("shops", "101"));
        tapRow(gifts.findViewById(R.id.recycleview), "饮品免费券");
        ShadowActivity.IntentForResult req = forResult(gifts, UserGiftDetailActivity.class);
        assertEquals("101", req.intent.getStringExtra("shopsid"));
        UserGiftDetailActivity gift = open(UserGiftDetailActivity.class, req.intent);
        assertTrue(shows(gift, "饮品免费券"));
        assertTrue(shows(gift, "我要领取"));
        gift.findViewById(R.id.tv_get).performClick();
        assertTrue(toast("礼品领取成功"));
        assertEquals(2, shadowOf(gift).getResultCode());
        assertEquals(1, record("userGifts", "userId", u.id, "giftId", 402, "cardId", 201).getIntValue("count"));

        UserGiftDetailActivity again = open(UserGiftDetailActivity.class, req.intent);
        assertTrue(shows(again, "到店核销礼品"));
        again.findViewById(R.id.tv_get).performClick();
        dialog("剩余可核销数量：1");
    }
}
