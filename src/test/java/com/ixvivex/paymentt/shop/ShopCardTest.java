/*
 * Exercises the user-facing shop and member-card screens against the test server's seeded state.
 * That state includes shop 101 with gold card 201 and diamond card 202, and gift 402. Tests that
 * need a held card or an extra shop edit State tables directly under State's lock. Each screen is
 * launched with the intent the previous screen started, and server data is awaited with waitShows
 * or waitFor. Each test checks both the UI and the records the server keeps, such as collects,
 * userCards, cardOrders and userGifts.
 */
package com.ixvivex.paymentt.shop;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixvivex.paymentt.AppTest;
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

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Life tab, shops, member cards and their gifts on the user side. */
public class ShopCardTest extends AppTest {

    /** Gives the user the card, as claiming it does. */
    static void hold(State.User u, int cardId) {
        // Writes the userCards row directly instead of going through a claim screen. The id is
        // taken and the row added inside one synchronized block on the shared State. The card
        // number is VIP followed by that id, for example VIP850 for id 850.
        JSONObject uc = new JSONObject();
        synchronized (st()) {
            uc.put("id", st().nextId());
            uc.put("userId", u.id);
            uc.put("cardId", cardId);
            uc.put("cardNum", "VIP" + uc.getIntValue("id"));
            st().table("userCards").add(uc);
        }
    }

    @Test
    public void lifeTabListsShopsByPopularityOrDistanceAndOpensOne() {
        // Fixes the user's position before launch, so the distance sort has a point to measure
        // from.
        AppSpInfoUtils.setLatitude("39.9087");
        AppSpInfoUtils.setLongitude("116.4605");
        MainActivity main = launch(MainActivity.class);
        View life = mainTab(main, R.id.rb_life, com.ixvivex.paymentt.mainfragment.LifeFragment.class);
        RecyclerView rv = life.findViewById(R.id.rv_all);
        // The default order puts 川味小馆 first; more than one child means the list has loaded.
        assertTrue(TestServer.waitFor(() -> rv.getChildCount() > 1 && shows(rv.getChildAt(0), "川味小馆")));
        // Switching to nearest-first puts 悦读书屋 at the top, with its distance text shown.
        life.findViewById(R.id.ll_near).performClick();
        assertTrue(TestServer.waitFor(() -> shows(rv.getChildAt(0), "悦读书屋") && shows(rv.getChildAt(0), "<0m")));
        tapRow(rv, "川味小馆");
        Intent shop = started(main, ShopDetailActivity.class);
        assertEquals("101", shop.getStringExtra("shopid"));
        // Shop 101's row passes publisherId 2 along with its shop id.
        assertEquals("2", shop.getStringExtra("publisherId"));
    }

    @Test
    public void lifeTabLoadMoreKeepsTheEarlierPages() {
        // Adds ten approved shops, so the list needs more than one page of 10.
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
        // Counted after seeding, over every shop with status 1, including the ten just added.
        int approved = (int) st().shops.values().stream().filter(s -> s.status == 1).count();
        MainActivity main = launch(MainActivity.class);
        View life = mainTab(main, R.id.rb_life, com.ixvivex.paymentt.mainfragment.LifeFragment.class);
        RecyclerView rv = life.findViewById(R.id.rv_all);
        // The first page holds exactly 10 rows.
        assertTrue(TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 10));
        // (approved + 9) / 10 is the page count rounded up. For example, 23 shops give 3 pages, so
        // the loop loads pages 2 and 3.
        for (int page = 2; page <= (approved + 9) / 10; page++) {
            int before = rv.getAdapter().getItemCount();
            ((RefreshLayout) life.findViewById(R.id.refreshLayout)).autoLoadMore();
            // Advances the main looper so the load started by autoLoadMore runs. Each page must
            // add rows, not replace the earlier ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(TestServer.waitFor(() -> rv.getAdapter().getItemCount() > before));
        }
        // After the last page, the row count equals the number of approved shops.
        assertEquals(approved, rv.getAdapter().getItemCount());
    }

    @Test
    public void shopDetailFavouriteProfileNavigationAndPhone() {
        State.User u = loginNewUser();
        // getBundle takes the publisher id first and then the shop id.
        ShopDetailActivity a = launch(ShopDetailActivity.class, new Intent().putExtras(ShopDetailActivity.getBundle("2", "101")));
        waitShows(a, "川味小馆");
        waitShows(a, "广东省深圳市南山区科技园路1号");
        // Both of shop 101's cards must appear in its detail.
        waitShows(laidOut(a), "川味小馆金卡");
        waitShows(laidOut(a), "川味小馆钻石卡");
        // A fresh shop with no cards, opened with publisher 0, shows the empty view.
        ShopDetailActivity none = launch(ShopDetailActivity.class, new Intent().putExtras(ShopDetailActivity.getBundle("0", String.valueOf(newShop(newPhone()).id))));
        assertTrue(TestServer.waitFor(() -> none.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE));
        a.findViewById(R.id.iv_collect).performClick();
        // The first tap adds a collects record for publisher 2; the second tap removes it with a
        // toast.
        assertTrue(TestServer.waitFor(() -> record("collects", "userId", u.id, "publisherId", 2) != null));
        a.findViewById(R.id.iv_collect).performClick();
        assertToast("取消收藏");
        assertEquals(null, record("collects", "userId", u.id));

        a.findViewById(R.id.tv_more).performClick();
        Intent more = started(a, ShopSetAct.class);
        // Opening the profile as 查看 makes it read-only, so the save button is hidden.
        assertEquals("查看", more.getStringExtra("type"));
        ShopSetAct profile = launch(ShopSetAct.class, more);
        waitShows(profile, "二十年老店，主打麻辣香锅和水煮鱼。");
        assertEquals(View.GONE, profile.findViewById(R.id.tv_save).getVisibility());

        a.findViewById(R.id.ll_navigation).performClick();
        // Gaode map is not installed here, so picking it only toasts.
        dialog(R.id.ll_gaode_map).performClick();
        assertToast("尚未安装高德地图");
        a.findViewById(R.id.ll_phone).performClick();
        dialog("立即联系").performClick();
        Intent dial = started(a, i -> Intent.ACTION_DIAL.equals(i.getAction()));
        // Shop 101's phone number reaches the dialer as a tel: URI.
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void searchFindsCardsByNameAndOpensOne() {
        MainActivity main = launch(MainActivity.class);
        View life = mainTab(main, R.id.rb_life, com.ixvivex.paymentt.mainfragment.LifeFragment.class);
        life.findViewById(R.id.fl_search).performClick();
        SearchListAct search = launch(SearchListAct.class, started(main, SearchListAct.class));
        ((TextView) search.findViewById(R.id.et_mag)).setText("钻石");
        RecyclerView rv = search.findViewById(R.id.recycleview);
        // Only one card name contains 钻石, and its shop's full name shows too.
        assertTrue(TestServer.waitFor(() -> rv.getChildCount() == 1 && shows(rv, "川味小馆钻石卡")));
        waitShows(rv, "深圳市川味小馆餐饮有限公司");
        tapRow(rv, "川味小馆钻石卡");
        Intent card = forResult(search, VipCardDetailActivity.class).intent;
        // Search opens card 202 as type 1.
        assertEquals("202", card.getStringExtra("vipId"));
        assertEquals("1", card.getStringExtra("type"));
    }

    @Test
    public void cardDetailShowsGiftsAndAlliesSharesAndClaimsAFreeCard() {
        State.User u = loginNewUser();
        VipCardDetailActivity a = launch(VipCardDetailActivity.class,
                new Intent().putExtra("vipId", "201").putExtra("type", "1"));
        waitShows(a, "川味小馆金卡");
        waitShows(a, "· 卡片有效期：永久");
        waitShows(a, "招牌水煮鱼一份");
        waitShows(a, "饮品免费券");
        // Card 201 is free and not yet held, so the button offers to claim it.
        assertEquals("立即领卡", text(a, R.id.tv_go));

        a.findViewById(R.id.iv_share).performClick();
        dialog(R.id.ll_wechatfriend).performClick();
        // Neither WeChat nor QQ is installed, so each share option only toasts.
        assertToast("您还未安装微信客户端");
        a.findViewById(R.id.iv_share).performClick();
        dialog(R.id.ll_qq).performClick();
        assertToast("您还未安装QQ客户端");

        waitShows(a, "查看更多商户（1）");
        a.findViewById(R.id.tv_moreshop).performClick();
        MoreShopsActivity more = launch(MoreShopsActivity.class, started(a, MoreShopsActivity.class));
        tapRow(more.findViewById(R.id.recycleview), "悦读书屋");
        // The one other shop listed opens with publisher id 4.
        assertEquals("4", started(more, ShopDetailActivity.class).getStringExtra("publisherId"));

        a.findViewById(R.id.tv_go).performClick();
        assertToast("领取成功");
        // After claiming, the button text changes and a userCards row exists.
        waitShows(a, "已经领取");
        assertNotNull(record("userCards", "userId", u.id, "cardId", 201));
    }

    @Test
    public void aPricedCardOpensAlipayAndStaysUnpaid() {
        State.User u = loginNewUser();
        VipCardDetailActivity a = launch(VipCardDetailActivity.class,
                new Intent().putExtra("vipId", "202").putExtra("type", "1"));
        waitShows(a, "支付宝支付");
        a.findViewById(R.id.tv_go).performClick();
        // Card 202 is priced, so tapping buys through an Alipay link and the detail screen
        // finishes.
        Intent pay = started(a, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertTrue(pay.getDataString().startsWith("alipays://platformapi/startapp?appId=20000067&url=https://qr.alipay.com/"));
        assertTrue(a.isFinishing());
        // The order stays at status 0 and no card is granted, since no payment comes back.
        assertEquals(0, record("cardOrders", "userId", u.id, "cardId", 202).getIntValue("status"));
        assertEquals(null, record("userCards", "userId", u.id));
    }

    @Test
    public void myCardsListValidAndExpiredCards() {
        State.User u = loginNewUser();
        hold(u, 201);
        JSONObject old = new JSONObject();
        synchronized (st()) {
            old.put("id", st().nextId());
            old.put("shopId", 104);
            old.put("name", "悦读书屋旧年卡");
            // A card with expireType 1 and an end time already past is added to fill the expired
            // list.
            old.put("expireType", "1");
            old.put("expireTime", "2023-12-31 23:59:59");
            st().table("vipCards").add(old);
        }
        // The user holds both the valid card 201 and the old card.
        hold(u, old.getIntValue("id"));
        MainActivity main = launch(MainActivity.class);
        mainTab(main, R.id.rb_life, com.ixvivex.paymentt.mainfragment.LifeFragment.class).findViewById(R.id.ll_vipcard).performClick();
        PersonVipCardNoPassAct valid = launch(PersonVipCardNoPassAct.class, started(main, PersonVipCardNoPassAct.class));
        waitShows(valid, "川味小馆金卡");
        // The valid list leaves out the expired card.
        assertEquals(null, find(valid, "悦读书屋旧年卡"));
        tapRow(valid.findViewById(R.id.recycleview), "川味小馆金卡");
        Intent detail = started(valid, userVipCardDetailActivity.class);
        assertEquals("201", detail.getStringExtra("vipId"));
        // A held card opens its detail as type 0, whereas search opens it as type 1.
        assertEquals("0", detail.getStringExtra("type"));

        valid.findViewById(R.id.tv_haspass).performClick();
        PersonVipCardHasPassAct expired = launch(PersonVipCardHasPassAct.class, started(valid, PersonVipCardHasPassAct.class));
        waitShows(expired, "悦读书屋旧年卡");
        // The expired list shows the card together with its end time.
        waitShows(expired, "有效期：2023-12-31 23:59:59");
    }

    @Test
    public void aCardsGiftIsClaimedThenShowsItsRedeemCode() {
        State.User u = loginNewUser();
        hold(u, 201);
        // The extras mark card 201 as held and name shop 101, which the gift screen receives as
        // shopsid.
        ScanGiftMarketListAct gifts = launch(ScanGiftMarketListAct.class, new Intent().putExtra("vipId", "201")
                .putExtra("isHave", "1").putExtra("cardNum", "").putExtra("type", "1").putExtra("shops", "101"));
        tapRow(gifts.findViewById(R.id.recycleview), "饮品免费券");
        ShadowActivity.IntentForResult req = forResult(gifts, UserGiftDetailActivity.class);
        assertEquals("101", req.intent.getStringExtra("shopsid"));
        UserGiftDetailActivity gift = launch(UserGiftDetailActivity.class, req.intent);
        waitShows(gift, "饮品免费券");
        waitShows(gift, "我要领取");
        gift.findViewById(R.id.tv_get).performClick();
        assertToast("礼品领取成功");
        assertEquals(2, shadowOf(gift).getResultCode());
        // Claiming stores one unit of gift 402 for this user and card, and returns code 2.
        assertEquals(1, record("userGifts", "userId", u.id, "giftId", 402, "cardId", 201).getIntValue("count"));

        // Relaunching the same intent reloads the gift as already claimed and offers in-store
        // redemption. Tapping shows the one unit left.
        UserGiftDetailActivity again = launch(UserGiftDetailActivity.class, req.intent);
        waitShows(again, "到店核销礼品");
        again.findViewById(R.id.tv_get).performClick();
        dialog("剩余可核销数量：1");
    }
}
