package com.ixvivex.paymentt.bus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.TestServer;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.activity.GiftDetailActivity;
import com.ixvivex.paymentt.activity.bus.AddTeamAct;
import com.ixvivex.paymentt.activity.bus.BusDetailActivity;
import com.ixvivex.paymentt.activity.bus.BusMainAct;
import com.ixvivex.paymentt.activity.bus.BusSearchListAct;
import com.ixvivex.paymentt.activity.bus.MyGiftWhoGetAct;
import com.ixvivex.paymentt.activity.bus.MyMessageAct;
import com.ixvivex.paymentt.activity.bus.MyTeamAct;
import com.ixvivex.paymentt.activity.bus.SetTeamAct;
import com.ixvivex.paymentt.activity.bus.TeamDetailActivity;
import com.ixvivex.paymentt.activity.bus.TeamGiftMarketListAct;
import com.ixvivex.paymentt.activity.bus.TeamMyGiftListAct;
import com.ixvivex.paymentt.activity.bus.TeamSearchListAct;
import com.ixvivex.paymentt.activity.bus.UpDateMyTeamAct;
import com.ixvivex.paymentt.server.State;
import com.ixvivex.paymentt.weight.CommonDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchant leagues between shops 101 and 104: the jobs of issue 15. */
@RunWith(RobolectricTestRunner.class)
public class BusLeagueTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /** Keeps the shop logged in the way BusinessLoginActivity.loginSucess stores it. */
    private static void login(int shopId) {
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

    /** A new league of shop 101 on the server; its id. */
    private static int league(String name) {
        State st = TestServer.get().state();
        synchronized (st) {
            int id = st.nextId();
            st.table("leagues").add(JSON.parseObject("{id:" + id + ",name:'" + name + "',type:'0',rule:'满100减10',"
                    + "img:'',bossId:101,bossName:'深圳市川味小馆餐饮有限公司',startDate:'2025-01-01 23:59:59',status:'1',shopIds:[101]}"));
            return id;
        }
    }

    /** Shop 104's application (type "0") or 101's invitation of it (type "1") to the league; a member if status "1". */
    private static JSONObject log(int leagueId, String type, String status) {
        State st = TestServer.get().state();
        synchronized (st) {
            int superId = type.equals("0") ? 104 : 101;
            JSONObject o = JSON.parseObject("{id:" + st.nextId() + ",leagueId:" + leagueId + ",shopId:104,shopName:'"
                    + st.shops.get(104).name + "',img:'" + st.shops.get(104).img + "',type:'" + type + "',superId:" + superId
                    + ",superName:'" + st.shops.get(superId).name + "',status:'" + status + "'}");
            st.table("leagueLogs").add(o);
            if (status.equals("1")) {
                shopIds(leagueId).add(104);
            }
            return o;
        }
    }

    private static JSONObject find(String table, int id) {
        State st = TestServer.get().state();
        synchronized (st) {
            for (JSONObject o : st.table(table)) {
                if (o.getIntValue("id") == id) return o;
            }
            return null;
        }
    }

    private static JSONArray shopIds(int leagueId) {
        return find("leagues", leagueId).getJSONArray("shopIds");
    }

    /** Shop 104's newest log in the league. */
    private static JSONObject lastLog(int leagueId) {
        JSONObject last = null;
        for (JSONObject o : TestServer.get().state().table("leagueLogs")) {
            if (o.getIntValue("leagueId") == leagueId && o.getIntValue("shopId") == 104) last = o;
        }
        return last;
    }

    /** The first visible view under root that is a TextView with this text, or null. */
    private static View find(View root, String text) {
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

    private static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    private static void waitShows(Activity a, String text) {
        assertTrue("shows " + text, TestServer.waitFor(() -> shows(a, text)));
    }

    /** The row of the list under root that shows text, or null. */
    private static View rowOrNull(View root, String text) {
        RecyclerView rv = root.findViewById(R.id.recycleview);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (find(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
        }
        return null;
    }

    private static View row(View root, String text) {
        assertTrue("row " + text, TestServer.waitFor(() -> rowOrNull(root, text) != null));
        return rowOrNull(root, text);
    }

    /** Clicks "确定" in the shown CommonDialog. */
    private static void confirm() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CommonDialog && d.isShowing()) {
                find(d.getWindow().getDecorView(), "确定").performClick();
                return;
            }
        }
        throw new AssertionError("no dialog");
    }

    private static void waitToast(String text) {
        assertTrue(text, TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static TeamDetailActivity detail(int leagueId, String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TeamDetailActivity.class);
        i.putExtra("teamId", String.valueOf(leagueId));
        i.putExtra("type", type);
        TeamDetailActivity a = start(TeamDetailActivity.class, i);
        waitShows(a, find("leagues", leagueId).getString("name"));
        return a;
    }

    /** The MyMessageAct tab's page (0 审核通知, 1 我的通知, 2 申请通知, 3 邀请通知). */
    private static View tab(MyMessageAct a, int position) {
        String tag = "android:switcher:" + R.id.viewPager + ":" + position;
        assertTrue(TestServer.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null));
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void joinedLeaguesAfterTheAgreement() {
        login(104);
        BusMainAct home = Robolectric.buildActivity(BusMainAct.class).setup().get();
        home.findViewById(R.id.ll_team).performClick();
        SetTeamAct a = start(SetTeamAct.class, shadowOf(home).getNextStartedActivity());
        View agree = a.findViewById(R.id.rl_agree);
        assertEquals(View.VISIBLE, agree.getVisibility());
        a.findViewById(R.id.iv_agree).performClick();
        assertEquals(View.GONE, agree.getVisibility());
        assertTrue(AppSpInfoUtils.isBossTeamType());
        row(a.getWindow().getDecorView(), "南山美食联盟").performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("601", next.getStringExtra("teamId"));
        assertEquals("我是盟友", next.getStringExtra("type"));
    }

    @Test
    public void createsALeagueThatMyTeamActLists() {
        login(101);
        MyTeamAct list = Robolectric.buildActivity(MyTeamAct.class).setup().get();
        list.findViewById(R.id.rl_add_team).performClick();
        ShadowActivity.IntentForResult req = shadowOf(list).getNextStartedActivityForResult();
        AddTeamAct a = start(AddTeamAct.class, req.intent);
        View go = a.findViewById(R.id.tv_go);
        go.performClick();
        assertEquals("请输入联盟名称", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_name)).setText("科技园商圈联盟");
        go.performClick();
        assertEquals("请选择起始时间", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_startDate).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        go.performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_teamtype).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 0, 0);
        go.performClick();
        assertEquals("请输入消费规则", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_rule)).setText("会员消费九五折");
        go.performClick();
        waitToast("新建联盟成功");
        assertEquals(3, shadowOf(a).getResultCode());
        shadowOf(list).receiveResult(req.intent, 3, shadowOf(a).getResultIntent());
        row(list.getWindow().getDecorView(), "科技园商圈联盟");
        JSONObject saved = null;
        for (JSONObject o : TestServer.get().state().table("leagues")) {
            if (o.getString("name").equals("科技园商圈联盟")) saved = o;
        }
        assertEquals(101, saved.getIntValue("bossId"));
        assertEquals("0", saved.getString("type"));
        assertTrue(saved.getString("startDate").endsWith(" 23:59:59"));
    }

    @Test
    public void findsALeagueAndApplies() {
        int id = league("海岸城书香联盟");
        login(104);
        TeamSearchListAct search = Robolectric.buildActivity(TeamSearchListAct.class).setup().get();
        ((EditText) search.findViewById(R.id.et_mag)).setText("书香");
        row(search.getWindow().getDecorView(), "海岸城书香联盟").performClick();
        ShadowActivity.IntentForResult req = shadowOf(search).getNextStartedActivityForResult();
        assertEquals("申请", req.intent.getStringExtra("type"));
        TeamDetailActivity a = start(TeamDetailActivity.class, req.intent);
        waitShows(a, "海岸城书香联盟");
        a.findViewById(R.id.tv_go).performClick();
        waitToast("申请成功");
        assertEquals(2, shadowOf(a).getResultCode());
        JSONObject log = lastLog(id);
        assertEquals("0", log.getString("type"));
        assertEquals("0", log.getString("status"));
        // once a member, the server refuses another application with its message
        log(id, "1", "1");
        a = detail(id, "申请");
        a.findViewById(R.id.tv_go).performClick();
        waitToast("该商家已在联盟中");
    }

    @Test
    public void ownerApprovesAnApplicationAndTheShopJoins() {
        int id = league("后海美食联盟");
        JSONObject log = log(id, "0", "0");
        login(101);
        MyTeamAct teams = Robolectric.buildActivity(MyTeamAct.class).setup().get();
        teams.findViewById(R.id.tv_myteam).performClick();
        MyMessageAct msg = start(MyMessageAct.class, shadowOf(teams).getNextStartedActivity());
        View row = row(tab(msg, 0), "后海美食联盟");
        assertTrue(find(row, "自商家 悦读书屋文化用品店 的加盟申请") != null);
        find(row, "同意").performClick();
        assertTrue(TestServer.waitFor(() -> {
            View r = rowOrNull(tab(msg, 0), "后海美食联盟");
            return r != null && find(r, "通过") != null;
        }));
        assertEquals("1", log.getString("status"));
        assertTrue(shopIds(id).contains(104));
        TeamDetailActivity owner = detail(id, "我是盟主");
        waitShows(owner, "联盟商家(1)");
        row(owner.getWindow().getDecorView(), "悦读书屋文化用品店");
        login(104);
        SetTeamAct joined = Robolectric.buildActivity(SetTeamAct.class).setup().get();
        row(joined.getWindow().getDecorView(), "后海美食联盟");
    }

    @Test
    public void ownerInvitesAShopThatRefuses() {
        int id = league("蛇口邻里联盟");
        login(101);
        TeamDetailActivity a = detail(id, "我是盟主");
        a.findViewById(R.id.iv_more).performClick();
        ((ListView) a.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        BusSearchListAct search = start(BusSearchListAct.class, shadowOf(a).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_mag)).setText("悦读");
        row(search.getWindow().getDecorView(), "悦读书屋文化用品店").performClick();
        BusDetailActivity shop = start(BusDetailActivity.class, shadowOf(search).getNextStartedActivity());
        assertTrue(shows(shop, "休闲娱乐"));
        shop.findViewById(R.id.tv_type).performClick();
        waitToast("邀请成功");
        JSONObject log = lastLog(id);
        assertEquals("1", log.getString("type"));
        assertEquals(101, log.getIntValue("superId"));
        login(104);
        MyMessageAct msg = Robolectric.buildActivity(MyMessageAct.class).setup().get();
        View row = row(tab(msg, 1), "蛇口邻里联盟");
        assertTrue(find(row, "自商家 深圳市川味小馆餐饮有限公司 的邀请") != null);
        find(row, "拒绝").performClick();
        assertTrue(TestServer.waitFor(() -> "2".equals(log.getString("status"))));
        assertFalse(shopIds(id).contains(104));
    }

    @Test
    public void ownerEditsTheLeague() {
        int id = league("前海商户联盟");
        login(101);
        TeamDetailActivity a = detail(id, "我是盟主");
        a.findViewById(R.id.iv_more).performClick();
        ((ListView) a.findViewById(R.id.listview)).performItemClick(null, 1, 0);
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        UpDateMyTeamAct edit = start(UpDateMyTeamAct.class, req.intent);
        assertTrue(shows(edit, "2025-01-01"));
        EditText name = edit.findViewById(R.id.et_name);
        assertEquals("前海商户联盟", name.getText().toString());
        name.setText("前海商户共赢联盟");
        ((EditText) edit.findViewById(R.id.et_rule)).setText("会员消费满200减30");
        edit.findViewById(R.id.tv_go).performClick();
        waitToast("修改联盟成功");
        shadowOf(a).receiveResult(req.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(shows(a, "前海商户共赢联盟"));
        a.findViewById(R.id.tv_rule).performClick();
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "会员消费满200减30") != null);
        assertEquals("会员消费满200减30", find("leagues", id).getString("rule"));
        MyTeamAct list = Robolectric.buildActivity(MyTeamAct.class).setup().get();
        row(list.getWindow().getDecorView(), "前海商户共赢联盟");
    }

    @Test
    public void ownerRemovesAMemberAndAMemberQuits() {
        int removeFrom = league("西丽社区联盟");
        JSONObject member = log(removeFrom, "1", "1");
        int quitFrom = league("大冲商圈联盟");
        JSONObject quitter = log(quitFrom, "0", "1");
        login(101);
        TeamDetailActivity owner = detail(removeFrom, "我是盟主");
        View member104 = row(owner.getWindow().getDecorView(), "悦读书屋文化用品店");
        assertTrue(find(member104, "移除") != null);
        member104.performClick();
        confirm();
        waitToast("移除成功");
        waitShows(owner, "联盟商家(0)");
        assertEquals("4", member.getString("status"));
        assertFalse(shopIds(removeFrom).contains(104));
        login(104);
        TeamDetailActivity a = detail(quitFrom, "我是盟友");
        a.findViewById(R.id.iv_more).performClick();
        ((ListView) a.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        confirm();
        waitToast("成功退出联盟");
        assertTrue(a.isFinishing());
        assertEquals("3", quitter.getString("status"));
        assertFalse(shopIds(quitFrom).contains(104));
    }

    @Test
    public void leagueGiftsAreClaimedAndTheOwnerSeesWhoTookThem() {
        login(104);
        TeamDetailActivity a = detail(601, "我是盟友");
        a.findViewById(R.id.tv_gift).performClick();
        TeamGiftMarketListAct gifts = start(TeamGiftMarketListAct.class, shadowOf(a).getNextStartedActivity());
        waitShows(gifts, "南山美食联盟联盟礼品");
        row(gifts.getWindow().getDecorView(), "联盟专享甜品券").performClick();
        ShadowActivity.IntentForResult req = shadowOf(gifts).getNextStartedActivityForResult();
        assertEquals("403", req.intent.getStringExtra("giftId"));
        GiftDetailActivity gift = start(GiftDetailActivity.class, req.intent);
        waitShows(gift, "联盟专享甜品券");
        gift.findViewById(R.id.tv_get).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_get).performClick();
        waitToast("领取礼品成功");
        login(101);
        TeamDetailActivity owner = detail(601, "我是盟主");
        owner.findViewById(R.id.tv_gift).performClick();
        gifts = start(TeamGiftMarketListAct.class, shadowOf(owner).getNextStartedActivity());
        gifts.findViewById(R.id.tv_mygift).performClick();
        Activity mine = start(TeamMyGiftListAct.class, shadowOf(gifts).getNextStartedActivityForResult().intent);
        row(mine.getWindow().getDecorView(), "联盟专享甜品券").performClick();
        Activity who = start(MyGiftWhoGetAct.class, shadowOf(mine).getNextStartedActivity());
        row(who.getWindow().getDecorView(), "悦读书屋文化用品店");
    }
}
