/*
 * Tests of shop 101's member cards, league cards and gifts, run against the stub server's tables.
 * Each flow opens screens from the intents they started and passes results back by hand with
 * receiveResult. The stored records are then read with record or the objects returned by add. The
 * flows cover issuing cards with gifts, publishing and sharing a card, a failed list refresh,
 * gifts from creation to take-down and deletion, lists that survive recreation, and a claim by
 * another shop.
 */
package com.ixvivex.paymentt.bus;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixvivex.paymentt.AppTest;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.TestServer;
import com.ixvivex.paymentt.activity.GiftDetailActivity;
import com.ixvivex.paymentt.activity.bus.AddCardAct;
import com.ixvivex.paymentt.activity.bus.BusMainAct;
import com.ixvivex.paymentt.activity.bus.BusVipCardDetailActivity;
import com.ixvivex.paymentt.activity.bus.ChooseGiftToCardAct;
import com.ixvivex.paymentt.activity.bus.MyGiftListAct;
import com.ixvivex.paymentt.activity.bus.MyVipCardListAct;
import com.ixvivex.paymentt.activity.bus.TeamCardListAct;
import com.ixvivex.paymentt.activity.bus.VipCardManagerAct;
import com.ixvivex.paymentt.server.StubServer;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchant member cards and gifts of shop 101. */
public class BusCardGiftTest extends AppTest {

    /** Picks the first points choice and the week's Monday, the common card fields. */
    private static void pointsAndDay(Activity a) {
        // Selects the points row labelled 100, then the first entry of the member-day list.
        row(a.findViewById(R.id.recycleview), "100").performClick();
        a.findViewById(R.id.tv_date).performClick();
        pickFromList(0);
    }

    @Test
    public void issuesAMemberCardWithAGift() {
        loginShop(101);
        VipCardManagerAct manager = launch(VipCardManagerAct.class);
        // The first card entry leads to the shop's own member-card list.
        manager.findViewById(R.id.rl_card01).performClick();
        FragmentActivity list = open(next(manager));
        list.findViewById(R.id.tv_add).performClick();
        AddCardAct a = open(next(list));
        // go is called with the prompt expected while the next field is still empty, so the steps
        // follow the form's own validation order.
        go(a, "请选择会员卡模板");
        a.findViewById(R.id.iv_img).performClick();
        // The template picker is started for a result, so it is read from the results queue rather
        // than the plain start queue.
        Activity types = open(shadowOf(a).getNextStartedActivityForResult().intent);
        row(types, "钻石黑").performClick();
        Activity style = open(next(types));
        style.findViewById(R.id.txt_submit).performClick();
        // Submitting the chosen style must also finish the template list behind it.
        assertTrue(TestServer.waitFor(types::isFinishing));
        go(a, "请输入会员卡名称");
        type(a, R.id.et_cardname, "川味小馆银卡");
        go(a, "请输入购买价");
        // A price of 0 is accepted.
        type(a, R.id.et_price, "0");
        go(a, "请选择内含积分");
        row(a.findViewById(R.id.recycleview), "100").performClick();
        go(a, "请选择会员日类型");
        a.findViewById(R.id.tv_date).performClick();
        pickFromList(0);
        go(a, "请选择会员日具体时间");
        a.findViewById(R.id.tv_datedetail).performClick();
        pickFromList(0);
        go(a, "请设置发行数量");
        type(a, R.id.et_mun, "30");
        go(a, "请选择过期方式");
        a.findViewById(R.id.tv_type).performClick();
        // Picks the third expiry choice.
        pickFromList(2);
        go(a, "请输入领取规则");
        type(a, R.id.et_rule, "到店出示即可");
        a.findViewById(R.id.rl_add_gift).performClick();
        // The gift chain is two screens deep; each result is passed back by hand, from the chooser
        // to the gift list and from the gift list to the form.
        IntentForResult giftsReq = shadowOf(a).getNextStartedActivityForResult();
        Activity gifts = open(giftsReq.intent);
        gifts.findViewById(R.id.rl_choose).performClick();
        IntentForResult chooseReq = shadowOf(gifts).getNextStartedActivityForResult();
        FragmentActivity choose = open(chooseReq.intent);
        // a reload on "updategift" shows each gift once
        RecyclerView mine = tab(choose, 0).findViewById(R.id.recycleview);
        row(mine, "招牌水煮鱼一份");
        RecyclerView.Adapter<?> first = mine.getAdapter();
        // The row count is taken before the broadcast; a reload that appended instead of replacing
        // would raise it.
        int shown = first.getItemCount();
        LocalBroadcastManager.getInstance(choose).sendBroadcast(new Intent("updategift"));
        assertTrue(TestServer.waitFor(() -> mine.getAdapter() != first));
        assertEquals(shown, mine.getAdapter().getItemCount());
        row(tab(choose, 0), "招牌水煮鱼一份").performClick();
        shadowOf(gifts).receiveResult(chooseReq.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        gifts.findViewById(R.id.tv_save).performClick();
        shadowOf(a).receiveResult(giftsReq.intent, shadowOf(gifts).getResultCode(), shadowOf(gifts).getResultIntent());
        // The form lists the chosen gift with its count in brackets.
        waitShows(a, "招牌水煮鱼一份...(1)");
        a.findViewById(R.id.tv_go).performClick();
        clickDialog("发行");
        assertToast("添加会员卡成功");
        assertTrue(a.isFinishing());
        row(tab(list, 0), "川味小馆银卡");
        // Reads the stored card: its points, member day, status 2 and the link to gift 401.
        JSONObject card = record("vipCards", "name", "川味小馆银卡");
        assertEquals("50", card.getString("consumeIntegral"));
        assertEquals("周一", card.getString("vipDate"));
        assertEquals(2, card.getIntValue("status"));
        assertEquals("401", record("cardGifts", "cardId", card.get("id")).getString("giftId"));
    }

    @Test
    public void aCardListRefreshThatFailsStopsAndSaysSo() {
        loginShop(101);
        // refreshOffline is given the list URL and a setter for it. The refresh must fail with a
        // toast, and its indicator must stop.
        RefreshLayout refresh = refreshOffline(tab(launch(MyVipCardListAct.class), 0), BaseAPI.VipCardMerchantList, u -> BaseAPI.VipCardMerchantList = u);
        assertToast("网络请求失败");
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void cardDetailPublishesShowsItsCodesAndGifts() {
        loginShop(101);
        // The price is stored as 1990 and shown as ￥19.9, so 1990 / 100 = 19.9 is what the detail
        // screen must display.
        JSONObject priced = add("vipCards", "{'shopId':101,'name':'待发布贵宾卡','price':1990,'allCount':10,'residueCount':10,"
                + "'expireType':'1','expireTime':'2031-06-30 23:59:59','vipDateType':'0','vipDate':'周三',"
                + "'consumeIntegral':'100','generalIntegral':'100','rule':'凭卡九折','status':1}");
        add("cardGifts", "{'cardId':" + priced.get("id") + ",'giftId':401,'count':1}");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BusVipCardDetailActivity.class);
        // The extras are strings; status 1 opens the card in its unpublished state.
        i.putExtra("vipId", priced.getString("id")).putExtra("status", "1").putExtra("type", "0");
        BusVipCardDetailActivity a = launch(BusVipCardDetailActivity.class, i);
        waitShows(a, "待发布贵宾卡");
        assertTrue(shows(a, "￥19.9") && shows(a, "2031-06-30 ") && shows(a, "周三"));
        // The code entry opens a dialog; the wait holds until one with a save button exists.
        a.findViewById(R.id.rl_ma).performClick();
        assertTrue(TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_save) != null));
        a.findViewById(R.id.rl_guanlian).performClick();
        Activity about = open(next(a));
        row(about, "招牌水煮鱼一份").performClick();
        GiftDetailActivity gift = open(next(about));
        waitShows(gift, "到店消费时出示使用");
        // A gift opened from a card shows no delete button.
        assertEquals(View.GONE, gift.findViewById(R.id.tv_delete).getVisibility());
        a.findViewById(R.id.tv_go).performClick();
        assertToast("会员卡发布成功");
        // priced is the stub's own record, so publishing is visible on it as status 2.
        assertEquals(2, priced.getIntValue("status"));

        // The free card starts published, and its detail hides the code entry.
        JSONObject free = add("vipCards", "{'shopId':101,'name':'免费体验卡','price':0,'allCount':5,'residueCount':5,"
                + "'expireType':'2','consumeIntegral':'0','generalIntegral':'0','rule':'每人一张','status':2}");
        i.putExtra("vipId", free.getString("id")).putExtra("status", "2");
        a = launch(BusVipCardDetailActivity.class, i);
        waitShows(a, "免费体验卡");
        assertEquals(View.GONE, a.findViewById(R.id.rl_ma).getVisibility());
        a.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy).performClick();
        assertEquals("复制成功，可以发给朋友们了。", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying the share link puts a URL ending in this card's id on the clipboard.
        assertTrue(cm.getText().toString().endsWith("detail?id=" + free.getString("id")));
    }

    @Test
    public void issuesALeagueCardThatTheLeagueLists() {
        loginShop(101);
        VipCardManagerAct manager = launch(VipCardManagerAct.class);
        manager.findViewById(R.id.rl_card02).performClick();
        Activity list = open(next(manager));
        click(list, R.id.tv_add);
        IntentForResult req = shadowOf(list).getNextStartedActivityForResult();
        Activity a = open(req.intent);
        // The broadcast plays a template choice, style 3 with its image URL; the form hides its
        // choose prompt once it has one.
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("chooseviptype")
                .putExtra("styleId", "3").putExtra("imgUrl", TestServer.get().url() + "files/style3.png"));
        assertTrue(TestServer.waitFor(() -> a.findViewById(R.id.tv_click).getVisibility() == View.GONE));
        type(a, R.id.et_cardname, "南山联盟通用卡");
        pointsAndDay(a);
        a.findViewById(R.id.tv_datedetail).performClick();
        pickFromList(0);
        type(a, R.id.et_mun, "100");
        go(a, "请选择发行联盟");
        a.findViewById(R.id.tv_teamname).performClick();
        IntentForResult teamReq = shadowOf(a).getNextStartedActivityForResult();
        Activity teams = open(teamReq.intent);
        row(teams, "南山美食联盟").performClick();
        // The chosen league comes back through the team list's result.
        shadowOf(a).receiveResult(teamReq.intent, shadowOf(teams).getResultCode(), shadowOf(teams).getResultIntent());
        a.findViewById(R.id.tv_type).performClick();
        pickFromList(2);
        type(a, R.id.et_rule, "联盟商家通用");
        a.findViewById(R.id.tv_go).performClick();
        assertToast("添加联盟卡成功");
        // The form's result is forwarded to the list so it reloads and shows the new card.
        shadowOf(list).receiveResult(req.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        row(list, "南山联盟通用卡");
        // The card stores league 601, and that league's card list shows it.
        assertEquals(601, record("vipCards", "name", "南山联盟通用卡").getIntValue("leagueId"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TeamCardListAct.class).putExtra("leagueId", "601");
        row(launch(TeamCardListAct.class, i), "南山联盟通用卡");
    }

    @Test
    public void publishesALeagueGiftWithAPhotoOnce() throws Exception {
        loginShop(101);
        MyGiftListAct list = launch(MyGiftListAct.class);
        list.findViewById(R.id.tv_add).performClick();
        Activity a = open(next(list));
        go(a, "礼品图片至少为一张");
        // Granting storage read lets the gallery path run without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.iv_img01).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone02).performClick();
        // The crop step's output is played by this file in external storage, filled with a
        // generated PNG.
        File photo = new File(Environment.getExternalStorageDirectory(), "crop_photo.jpg");
        Files.write(photo.toPath(), StubServer.qrPng("礼品"));
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // The crop result carries no data, so the form reads crop_photo.jpg itself.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // A second photo slot appears once the first holds a picture.
        assertTrue(TestServer.waitFor(() -> a.findViewById(R.id.iv_img02).getVisibility() == View.VISIBLE));
        go(a, "请输入礼品名称");
        type(a, R.id.et_cardname, "联盟咖啡券");
        go(a, "请选择发布类型");
        a.findViewById(R.id.tv_set_type).performClick();
        pickFromList(2);
        go(a, "请输入总数量");
        type(a, R.id.et_mun, "10");
        go(a, "请选择顾客领取有效期");
        a.findViewById(R.id.tv_type).performClick();
        clickDialog("确定");
        go(a, "请选择顾客核销有效期");
        a.findViewById(R.id.tv_writeoff_time).performClick();
        clickDialog("确定");
        go(a, "请填写规则");
        type(a, R.id.et_rule, "联盟商家到店兑换");
        go(a, "请选择联盟");
        a.findViewById(R.id.tv_team).performClick();
        IntentForResult teamReq = shadowOf(a).getNextStartedActivityForResult();
        Activity teams = open(teamReq.intent);
        row(teams, "南山美食联盟").performClick();
        teams.findViewById(R.id.tv_go).performClick();
        shadowOf(a).receiveResult(teamReq.intent, shadowOf(teams).getResultCode(), shadowOf(teams).getResultIntent());
        assertTrue(shows(a, "已选(1)"));
        // 11 is more than the total of 10, so the form asks again for the merchant limit; 3
        // passes.
        type(a, R.id.et_okmun, "11");
        go(a, "请输入商家可领取数量");
        type(a, R.id.et_okmun, "3");
        a.findViewById(R.id.tv_go).performClick();
        // Cancelling the confirm dialog must not publish; only the second tap does.
        clickDialog("取消");
        a.findViewById(R.id.tv_go).performClick();
        clickDialog("立即发布");
        assertToast("添加礼品成功");
        JSONObject gift = record("gifts", "name", "联盟咖啡券");
        assertEquals(1, gift.getJSONArray("photos").size());
        assertEquals("LEAGUE", gift.getString("type"));
        // The stored league list ends with a comma after the id.
        assertEquals("601,", gift.getString("leagueIds"));
        assertEquals("3", gift.getString("upperLimit"));
        row(tab(list, 0), "联盟咖啡券");
    }

    @Test
    public void warehouseTakesDownAndDeletesAGift() {
        loginShop(101);
        // A live gift with status 1.
        JSONObject gift = add("gifts", "{'shopId':101,'name':'仓库测试餐券','price':'0','rule':'堂食可用','allCount':'8',"
                + "'residueCount':'8','type':'MYSELF','auditStatus':'1','status':'1','upperLimit':'8',"
                + "'inDate':'2030-01-01 23:59:59','expirationDate':'2030-06-30 23:59:59'}");
        MyGiftListAct list = launch(MyGiftListAct.class);
        row(tab(list, 0), "仓库测试餐券").performClick();
        GiftDetailActivity a = open(next(list));
        waitShows(a, "堂食可用");
        assertTrue(shows(a, "2030-06-30 前"));
        a.findViewById(R.id.tv_downoff).performClick();
        clickDialog("忍心下架");
        assertToast("下架成功");
        // Take-down sets status to 0, and the list row shows it as taken down.
        assertEquals("0", gift.getString("status"));
        waitShows(tab(list, 0), "已下架");
        row(tab(list, 0), "仓库测试餐券").performClick();
        a = open(next(list));
        waitShows(a, "堂食可用");
        // A taken-down gift hides the take-down button and keeps delete.
        assertEquals(View.GONE, a.findViewById(R.id.tv_downoff).getVisibility());
        a.findViewById(R.id.tv_delete).performClick();
        clickDialog("忍心删除");
        assertToast("删除成功");
        assertEquals("2", gift.getString("status"));
        View page = tab(list, 0);
        // Deletion sets status 2, and the row leaves the first tab.
        assertTrue(TestServer.waitFor(() -> find(page, "仓库测试餐券") == null));
    }

    /** Started with its first tab shown, then recreated as after a rotation or a process death. */
    private static <T extends FragmentActivity> T recreated(Class<T> cls, Intent intent) {
        // Showing the first tab before recreate makes its fragment exist, so the recreated screen
        // has to restore it.
        ActivityController<T> c = TestServer.start(cls, intent);
        tab(c.get(), 0);
        return c.recreate().get();
    }

    @Test
    public void recreatedListsKeepTheirTypeAndStatus() {
        loginShop(101);
        add("vipCards", "{'shopId':101,'name':'重建测试卡','price':0,'allCount':5,'residueCount':5,'expireType':'2',"
                + "'consumeIntegral':'0','generalIntegral':'0','rule':'每人一张','status':2}");
        add("gifts", "{'shopId':101,'name':'重建测试礼品','price':'0','rule':'堂食可用','allCount':'8','residueCount':'8',"
                + "'type':'MYSELF','auditStatus':'1','status':'1','upperLimit':'8','expirationDate':'2030-06-30 23:59:59'}");
        FragmentActivity cards = recreated(MyVipCardListAct.class, null);
        row(tab(cards, 0), "重建测试卡").performClick();
        // After recreation the card list still opens details with status 2.
        assertEquals("2", next(cards, BusVipCardDetailActivity.class).getStringExtra("status"));
        row(tab(recreated(MyGiftListAct.class, null), 0), "重建测试礼品");
        FragmentActivity choose = recreated(ChooseGiftToCardAct.class, new Intent().putExtra("type", "普通礼品"));
        row(tab(choose, 0), "重建测试礼品").performClick();
        // After recreation, picking a gift still returns result code 2.
        assertEquals(2, shadowOf(choose).getResultCode());
    }

    @Test
    public void anotherShopClaimsASharedGiftAndTheOwnerSeesWhoTookIt() {
        // An INLAND gift of shop 101 with 50 left, to be claimed by shop 104.
        JSONObject shared = add("gifts", "{'shopId':101,'name':'共享果汁券','price':'12','rule':'每人限领一次','allCount':'50',"
                + "'residueCount':'50','type':'INLAND','auditStatus':'1','status':'1','upperLimit':'5',"
                + "'inDate':'2030-01-01 23:59:59','expirationDate':'2030-06-30 23:59:59'}");
        loginShop(104);
        BusMainAct main = launch(BusMainAct.class);
        click(main, R.id.iv_giftmarket);
        Activity mall = open(next(main));
        row(mall, "共享果汁券").performClick();
        GiftDetailActivity a = open(next(mall));
        waitShows(a, "每人限领一次");
        a.findViewById(R.id.tv_get).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The plus button raises the claim from 1 to 2.
        sheet.findViewById(R.id.item_chlid_add).performClick();
        assertEquals("2", text(sheet, R.id.item_chlid_num));
        sheet.findViewById(R.id.tv_get).performClick();
        assertToast("领取礼品成功");
        assertEquals(2, shadowOf(a).getResultCode());
        JSONObject claim = null;
        for (JSONObject d : st().table("giftDepot")) {
            if (d.getIntValue("giftId") == shared.getIntValue("id") && d.getIntValue("shopId") == 104) claim = d;
        }
        assertEquals(2, claim.getIntValue("count"));
        // The stub records a claim of 2 for shop 104 and lowers the remaining count from 50 to 48.
        assertEquals("48", shared.getString("residueCount"));

        loginShop(101);
        // Relaunched with shop 101 logged in, the same mall screen leads to the owner's list,
        // whose detail shows the claiming shop's name.
        mall = launch(mall.getClass(), mall.getIntent());
        mall.findViewById(R.id.tv_mygift).performClick();
        Activity mine = open(next(mall));
        row(mine, "共享果汁券").performClick();
        waitShows(open(next(mine)), "悦读书屋文化用品店");
    }
}
