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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.TestServer;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.activity.GiftDetailActivity;
import com.ixvivex.paymentt.activity.bus.AddCardAct;
import com.ixvivex.paymentt.activity.bus.BusMainAct;
import com.ixvivex.paymentt.activity.bus.BusVipCardDetailActivity;
import com.ixvivex.paymentt.activity.bus.MyGiftListAct;
import com.ixvivex.paymentt.activity.bus.TeamCardListAct;
import com.ixvivex.paymentt.activity.bus.VipCardManagerAct;
import com.ixvivex.paymentt.server.State;
import com.ixvivex.paymentt.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchant member cards and gifts of shop 101: the jobs of issue 14. */
@RunWith(RobolectricTestRunner.class)
public class BusCardGiftTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /** Keeps the shop logged in the way BusinessLoginActivity.loginSucess stores it. */
    static void login(int shopId) {
        State.Shop s = TestServer.get().state().shops.get(shopId);
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("User_id", String.valueOf(shopId));
        cache.put("User_name", s.name);
        cache.put("User_url", s.img);
        cache.put("User_mobile", s.mobile);
        AppSpInfoUtils.setBossId(String.valueOf(shopId));
        AppSpInfoUtils.setBossAvatar(s.img);
        AppSpInfoUtils.setBossName(s.name);
    }

    /** A record put into a server table with a new id; json holds its other fields. */
    static JSONObject add(String table, String json) {
        State st = TestServer.get().state();
        synchronized (st) {
            JSONObject o = JSON.parseObject(json.replace('\'', '"'));
            o.put("id", st.nextId());
            st.table(table).add(o);
            return o;
        }
    }

    static JSONObject record(String table, String key, Object value) {
        State st = TestServer.get().state();
        synchronized (st) {
            for (JSONObject o : st.table(table)) {
                if (String.valueOf(value).equals(o.getString(key))) return o;
            }
            return null;
        }
    }

    /** The first visible TextView under root with this text, or null. */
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

    static View root(Object o) {
        return o instanceof Activity ? ((Activity) o).getWindow().getDecorView()
                : o instanceof Dialog ? ((Dialog) o).getWindow().getDecorView() : (View) o;
    }

    static void waitShows(Object in, String text) {
        assertTrue("shows " + text, TestServer.waitFor(() -> find(root(in), text) != null));
    }

    /** The list row (the item view of the innermost RecyclerView) that shows text. */
    static View row(Object in, String text) {
        waitShows(in, text);
        View v = find(root(in), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static void click(Object in, String text) {
        waitShows(in, text);
        find(root(in), text).performClick();
    }

    static void clickDialog(String text) {
        click(ShadowDialog.getLatestDialog(), text);
    }

    /** Picks an item of the bottom list dialog. */
    static void pickFromList(int position) {
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, position, 0);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void waitToast(String text) {
        assertTrue(text, TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Taps the view. A ButterKnife listener takes one tap per main-looper turn and reopens its shared
     * gate from a posted task, which a test that ends at once leaves unrun: the gate is opened here.
     */
    static void tap(View v) {
        try {
            Field gate = DebouncingOnClickListener.class.getDeclaredField("enabled");
            gate.setAccessible(true);
            gate.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
    }

    /** Taps tv_go and expects the toast. */
    static void go(Activity a, String toast) {
        tap(a.findViewById(R.id.tv_go));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T next(Activity from) {
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** The page of a FragmentActivity's tab. */
    static View tab(FragmentActivity a, int position) {
        String tag = "android:switcher:" + R.id.viewPager + ":" + position;
        assertTrue(TestServer.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null));
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Picks the first points choice and the week's Monday, the common card fields. */
    private static void pointsAndDay(Activity a) {
        row(a.findViewById(R.id.recycleview), "100").performClick();
        a.findViewById(R.id.tv_date).performClick();
        pickFromList(0);
    }

    @Test
    public void issuesAMemberCardWithAGift() {
        login(101);
        VipCardManagerAct manager = Robolectric.buildActivity(VipCardManagerAct.class).setup().get();
        manager.findViewById(R.id.rl_card01).performClick();
        FragmentActivity list = next(manager);
        list.findViewById(R.id.tv_add).performClick();
        AddCardAct a = next(list);
        go(a, "请选择会员卡模板");
        a.findViewById(R.id.iv_img).performClick();
        Activity types = start(shadowOf(a).getNextStartedActivityForResult().intent);
        row(types, "钻石黑").performClick();
        Activity style = next(types);
        style.findViewById(R.id.txt_submit).performClick();
        assertTrue(TestServer.waitFor(types::isFinishing));
        go(a, "请输入会员卡名称");
        type(a, R.id.et_cardname, "川味小馆银卡");
        go(a, "请输入购买价");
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
        pickFromList(2);
        go(a, "请输入领取规则");
        type(a, R.id.et_rule, "到店出示即可");
        a.findViewById(R.id.rl_add_gift).performClick();
        IntentForResult giftsReq = shadowOf(a).getNextStartedActivityForResult();
        Activity gifts = start(giftsReq.intent);
        gifts.findViewById(R.id.rl_choose).performClick();
        IntentForResult chooseReq = shadowOf(gifts).getNextStartedActivityForResult();
        FragmentActivity choose = start(chooseReq.intent);
        row(tab(choose, 0), "招牌水煮鱼一份").performClick();
        shadowOf(gifts).receiveResult(chooseReq.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        gifts.findViewById(R.id.tv_save).performClick();
        shadowOf(a).receiveResult(giftsReq.intent, shadowOf(gifts).getResultCode(), shadowOf(gifts).getResultIntent());
        waitShows(a, "招牌水煮鱼一份...(1)");
        a.findViewById(R.id.tv_go).performClick();
        clickDialog("发行");
        waitToast("添加会员卡成功");
        assertTrue(a.isFinishing());
        row(tab(list, 0), "川味小馆银卡");
        JSONObject card = record("vipCards", "name", "川味小馆银卡");
        assertEquals("50", card.getString("consumeIntegral"));
        assertEquals("周一", card.getString("vipDate"));
        assertEquals(2, card.getIntValue("status"));
        assertEquals("401", record("cardGifts", "cardId", card.get("id")).getString("giftId"));
    }

    @Test
    public void cardDetailPublishesShowsItsCodesAndGifts() {
        login(101);
        JSONObject priced = add("vipCards", "{'shopId':101,'name':'待发布贵宾卡','price':1990,'allCount':10,'residueCount':10,"
                + "'expireType':'1','expireTime':'2031-06-30 23:59:59','vipDateType':'0','vipDate':'周三',"
                + "'consumeIntegral':'100','generalIntegral':'100','rule':'凭卡九折','status':1}");
        add("cardGifts", "{'cardId':" + priced.get("id") + ",'giftId':401,'count':1}");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BusVipCardDetailActivity.class);
        i.putExtra("vipId", priced.getString("id")).putExtra("status", "1").putExtra("type", "0");
        BusVipCardDetailActivity a = Robolectric.buildActivity(BusVipCardDetailActivity.class, i).setup().get();
        waitShows(a, "待发布贵宾卡");
        assertTrue(find(root(a), "￥19.9") != null && find(root(a), "2031-06-30 ") != null && find(root(a), "周三") != null);
        a.findViewById(R.id.rl_ma).performClick();
        assertTrue(TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_save) != null));
        a.findViewById(R.id.rl_guanlian).performClick();
        Activity about = next(a);
        row(about, "招牌水煮鱼一份").performClick();
        GiftDetailActivity gift = next(about);
        waitShows(gift, "到店消费时出示使用");
        assertEquals(View.GONE, gift.findViewById(R.id.tv_delete).getVisibility());
        a.findViewById(R.id.tv_go).performClick();
        waitToast("会员卡发布成功");
        assertEquals(2, priced.getIntValue("status"));

        JSONObject free = add("vipCards", "{'shopId':101,'name':'免费体验卡','price':0,'allCount':5,'residueCount':5,"
                + "'expireType':'2','consumeIntegral':'0','generalIntegral':'0','rule':'每人一张','status':2}");
        i.putExtra("vipId", free.getString("id")).putExtra("status", "2");
        a = Robolectric.buildActivity(BusVipCardDetailActivity.class, i).setup().get();
        waitShows(a, "免费体验卡");
        assertEquals(View.GONE, a.findViewById(R.id.rl_ma).getVisibility());
        a.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy).performClick();
        assertEquals("复制成功，可以发给朋友们了。", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getText().toString().endsWith("detail?id=" + free.getString("id")));
    }

    @Test
    public void issuesALeagueCardThatTheLeagueLists() {
        login(101);
        VipCardManagerAct manager = Robolectric.buildActivity(VipCardManagerAct.class).setup().get();
        manager.findViewById(R.id.rl_card02).performClick();
        Activity list = next(manager);
        tap(list.findViewById(R.id.tv_add));
        IntentForResult req = shadowOf(list).getNextStartedActivityForResult();
        Activity a = start(req.intent);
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
        Activity teams = start(teamReq.intent);
        row(teams, "南山美食联盟").performClick();
        shadowOf(a).receiveResult(teamReq.intent, shadowOf(teams).getResultCode(), shadowOf(teams).getResultIntent());
        a.findViewById(R.id.tv_type).performClick();
        pickFromList(2);
        type(a, R.id.et_rule, "联盟商家通用");
        a.findViewById(R.id.tv_go).performClick();
        waitToast("添加联盟卡成功");
        shadowOf(list).receiveResult(req.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        row(list, "南山联盟通用卡");
        assertEquals(601, record("vipCards", "name", "南山联盟通用卡").getIntValue("leagueId"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TeamCardListAct.class).putExtra("leagueId", "601");
        row(Robolectric.buildActivity(TeamCardListAct.class, i).setup().get(), "南山联盟通用卡");
    }

    @Test
    public void publishesALeagueGiftWithAPhotoOnce() throws Exception {
        login(101);
        MyGiftListAct list = Robolectric.buildActivity(MyGiftListAct.class).setup().get();
        list.findViewById(R.id.tv_add).performClick();
        Activity a = next(list);
        go(a, "礼品图片至少为一张");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.iv_img01).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone02).performClick();
        File photo = new File(Environment.getExternalStorageDirectory(), "crop_photo.jpg");
        Files.write(photo.toPath(), StubServer.qrPng("礼品"));
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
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
        Activity teams = start(teamReq.intent);
        row(teams, "南山美食联盟").performClick();
        teams.findViewById(R.id.tv_go).performClick();
        shadowOf(a).receiveResult(teamReq.intent, shadowOf(teams).getResultCode(), shadowOf(teams).getResultIntent());
        assertTrue(find(root(a), "已选(1)") != null);
        type(a, R.id.et_okmun, "11");
        go(a, "请输入商家可领取数量");
        type(a, R.id.et_okmun, "3");
        a.findViewById(R.id.tv_go).performClick();
        clickDialog("取消");
        a.findViewById(R.id.tv_go).performClick();
        clickDialog("立即发布");
        waitToast("添加礼品成功");
        JSONObject gift = record("gifts", "name", "联盟咖啡券");
        assertEquals(1, gift.getJSONArray("photos").size());
        assertEquals("LEAGUE", gift.getString("type"));
        assertEquals("601,", gift.getString("leagueIds"));
        assertEquals("3", gift.getString("upperLimit"));
        row(tab(list, 0), "联盟咖啡券");
    }

    @Test
    public void warehouseTakesDownAndDeletesAGift() {
        login(101);
        JSONObject gift = add("gifts", "{'shopId':101,'name':'仓库测试餐券','price':'0','rule':'堂食可用','allCount':'8',"
                + "'residueCount':'8','type':'MYSELF','auditStatus':'1','status':'1','upperLimit':'8',"
                + "'inDate':'2030-01-01 23:59:59','expirationDate':'2030-06-30 23:59:59'}");
        MyGiftListAct list = Robolectric.buildActivity(MyGiftListAct.class).setup().get();
        row(tab(list, 0), "仓库测试餐券").performClick();
        GiftDetailActivity a = next(list);
        waitShows(a, "堂食可用");
        assertTrue(find(root(a), "2030-06-30 前") != null);
        a.findViewById(R.id.tv_downoff).performClick();
        clickDialog("忍心下架");
        waitToast("下架成功");
        assertEquals("0", gift.getString("status"));
        waitShows(tab(list, 0), "已下架");
        row(tab(list, 0), "仓库测试餐券").performClick();
        a = next(list);
        waitShows(a, "堂食可用");
        assertEquals(View.GONE, a.findViewById(R.id.tv_downoff).getVisibility());
        a.findViewById(R.id.tv_delete).performClick();
        clickDialog("忍心删除");
        waitToast("删除成功");
        assertEquals("2", gift.getString("status"));
        View page = tab(list, 0);
        assertTrue(TestServer.waitFor(() -> find(page, "仓库测试餐券") == null));
    }

    @Test
    public void anotherShopClaimsASharedGiftAndTheOwnerSeesWhoTookIt() {
        JSONObject shared = add("gifts", "{'shopId':101,'name':'共享果汁券','price':'12','rule':'每人限领一次','allCount':'50',"
                + "'residueCount':'50','type':'INLAND','auditStatus':'1','status':'1','upperLimit':'5',"
                + "'inDate':'2030-01-01 23:59:59','expirationDate':'2030-06-30 23:59:59'}");
        login(104);
        BusMainAct main = Robolectric.buildActivity(BusMainAct.class).setup().get();
        tap(main.findViewById(R.id.iv_giftmarket));
        Activity mall = next(main);
        row(mall, "共享果汁券").performClick();
        GiftDetailActivity a = next(mall);
        waitShows(a, "每人限领一次");
        a.findViewById(R.id.tv_get).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.item_chlid_add).performClick();
        assertEquals("2", ((TextView) sheet.findViewById(R.id.item_chlid_num)).getText().toString());
        sheet.findViewById(R.id.tv_get).performClick();
        waitToast("领取礼品成功");
        assertEquals(2, shadowOf(a).getResultCode());
        JSONObject claim = null;
        for (JSONObject d : TestServer.get().state().table("giftDepot")) {
            if (d.getIntValue("giftId") == shared.getIntValue("id") && d.getIntValue("shopId") == 104) claim = d;
        }
        assertEquals(2, claim.getIntValue("count"));
        assertEquals("48", shared.getString("residueCount"));

        login(101);
        mall = Robolectric.buildActivity(mall.getClass(), mall.getIntent()).setup().get();
        mall.findViewById(R.id.tv_mygift).performClick();
        Activity mine = next(mall);
        row(mine, "共享果汁券").performClick();
        waitShows(next(mine), "悦读书屋文化用品店");
    }
}
