/*
 * Robolectric tests of merchant leagues that are owned by shop 101 and joined or left by shop 104.
 * The helpers seed a league and its membership logs straight into the server state, find list rows
 * by their text, confirm a CommonDialog and open league details in a given role. Each test logs
 * in, drives the screens, then checks toasts and the log status and shopIds that the server wrote.
 * As these tests use them, log statuses read "0" pending, "1" member, "2" refused, "3" quit and
 * "4" removed. Logs and shopIds are kept in step: a status "1" log always comes with 104 in the
 * league's shopIds.
 */
package com.ixvivex.paymentt.bus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvivex.paymentt.AppTest;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.TestServer;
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchant leagues between shops 101 and 104. */
public class BusLeagueTest extends AppTest {

    /** A new league of shop 101 on the server; its id. */
    private static int league(String name) {
        // Creates a league whose only member is owner 101; the lock makes taking the id and adding
        // the record happen together.
        State st = st();
        synchronized (st) {
            int id = st.nextId();
            st.table("leagues").add(JSON.parseObject("{id:" + id + ",name:'" + name + "',type:'0',rule:'满100减10',"
                    + "img:'',bossId:101,bossName:'深圳市川味小馆餐饮有限公司',startDate:'2025-01-01 23:59:59',status:'1',shopIds:[101]}"));
            return id;
        }
    }

    /** Shop 104's application (type "0") or 101's invitation of it (type "1") to the league; a member if status "1". */
    private static JSONObject log(int leagueId, String type, String status) {
        State st = st();
        synchronized (st) {
            // superId is the shop that acted: 104 itself for an application, or 101 for an
            // invitation.
            int superId = type.equals("0") ? 104 : 101;
            JSONObject o = JSON.parseObject("{id:" + st.nextId() + ",leagueId:" + leagueId + ",shopId:104,shopName:'"
                    + st.shops.get(104).name + "',img:'" + st.shops.get(104).img + "',type:'" + type + "',superId:" + superId
                    + ",superName:'" + st.shops.get(superId).name + "',status:'" + status + "'}");
            st.table("leagueLogs").add(o);
            // A member log must come with 104 in shopIds, or the screens would disagree with the
            // log; other statuses leave shopIds as they are.
            if (status.equals("1")) {
                shopIds(leagueId).add(104);
            }
            return o;
        }
    }

    private static JSONArray shopIds(int leagueId) {
        // Returns the array held inside the stored league, so adding to it changes the league
        // record directly.
        return record("leagues", "id", leagueId).getJSONArray("shopIds");
    }

    /** Shop 104's newest log in the league. */
    private static JSONObject lastLog(int leagueId) {
        // Keeps overwriting with each match, so the last log appended for shop 104 wins; the
        // result is null when there is none.
        JSONObject last = null;
        for (JSONObject o : st().table("leagueLogs")) {
            if (o.getIntValue("leagueId") == leagueId && o.getIntValue("shopId") == 104) last = o;
        }
        return last;
    }

    /** The row of the list (R.id.recycleview) under in that shows text, or null. */
    private static View listRowOrNull(Object in, String text) {
        // Only the rows currently attached to the RecyclerView are searched, so a row scrolled out
        // of view is not found.
        RecyclerView rv = root(in).findViewById(R.id.recycleview);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (find(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
        }
        return null;
    }

    private static View listRow(Object in, String text) {
        // Waits for the row to appear, failing with a message that names it, then looks it up once
        // more to return it.
        assertTrue("row " + text, TestServer.waitFor(() -> listRowOrNull(in, text) != null));
        return listRowOrNull(in, text);
    }

    /** Clicks "确定" in the shown CommonDialog. */
    private static void confirm() {
        // The first visible CommonDialog among all shown dialogs gets its confirm button clicked;
        // if none is showing, the test fails.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CommonDialog && d.isShowing()) {
                find(d, "确定").performClick();
                return;
            }
        }
        throw new AssertionError("no dialog");
    }

    /**
     * teamId travels as a string and type is the role label the screen shows; the method returns
     * only once the league's name is on screen.
     */
    private static TeamDetailActivity detail(int leagueId, String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TeamDetailActivity.class);
        i.putExtra("teamId", String.valueOf(leagueId));
        i.putExtra("type", type);
        TeamDetailActivity a = launch(TeamDetailActivity.class, i);
        waitShows(a, record("leagues", "id", leagueId).getString("name"));
        return a;
    }

    @Test
    public void joinedLeaguesAfterTheAgreement() {
        loginShop(104);
        BusMainAct home = launch(BusMainAct.class);
        home.findViewById(R.id.ll_team).performClick();
        SetTeamAct a = openNext(home, SetTeamAct.class);
        View agree = a.findViewById(R.id.rl_agree);
        assertEquals(View.VISIBLE, agree.getVisibility());
        // Accepting the agreement hides its overlay and stores the league-role flag in
        // preferences.
        a.findViewById(R.id.iv_agree).performClick();
        assertEquals(View.GONE, agree.getVisibility());
        assertTrue(AppSpInfoUtils.isBossTeamType());
        listRow(a, "南山美食联盟").performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The seeded league 601 opens its detail screen with the member role.
        assertEquals("601", next.getStringExtra("teamId"));
        assertEquals("我是盟友", next.getStringExtra("type"));
    }

    @Test
    public void createsALeagueThatMyTeamActLists() {
        loginShop(101);
        MyTeamAct list = launch(MyTeamAct.class);
        list.findViewById(R.id.rl_add_team).performClick();
        // The add screen is captured as a for-result request and launched by hand, so its result
        // can be fed back to the list below.
        ShadowActivity.IntentForResult req = forResult(list, AddTeamAct.class);
        AddTeamAct a = launch(AddTeamAct.class, req.intent);
        View go = a.findViewById(R.id.tv_go);
        go.performClick();
        assertEquals("请输入联盟名称", ShadowToast.getTextOfLatestToast());
        // Validation runs in a fixed order: name, then start date, then category, then rule, and
        // each missing item gets its own toast.
        type(a, R.id.et_name, "科技园商圈联盟");
        go.performClick();
        assertEquals("请选择起始时间", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_startDate).performClick();
        // The date picker is confirmed with its default date.
        find(ShadowDialog.getLatestDialog(), "确定").performClick();
        go.performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_teamtype).performClick();
        pickFromList(0);
        go.performClick();
        assertEquals("请输入消费规则", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_rule, "会员消费九五折");
        go.performClick();
        assertToast("新建联盟成功");
        // Result code 3 is what MyTeamAct receives back in order to reload and list the new
        // league.
        assertEquals(3, shadowOf(a).getResultCode());
        shadowOf(list).receiveResult(req.intent, 3, shadowOf(a).getResultIntent());
        listRow(list, "科技园商圈联盟");
        JSONObject saved = null;
        for (JSONObject o : st().table("leagues")) {
            if (o.getString("name").equals("科技园商圈联盟")) saved = o;
        }
        assertEquals(101, saved.getIntValue("bossId"));
        assertEquals("0", saved.getString("type"));
        // The chosen start date is stored with an end-of-day time.
        assertTrue(saved.getString("startDate").endsWith(" 23:59:59"));
    }

    @Test
    public void findsALeagueAndApplies() {
        int id = league("海岸城书香联盟");
        loginShop(104);
        TeamSearchListAct search = launch(TeamSearchListAct.class);
        // The search matches a part of the name.
        type(search, R.id.et_mag, "书香");
        listRow(search, "海岸城书香联盟").performClick();
        ShadowActivity.IntentForResult req = forResult(search, TeamDetailActivity.class);
        // A shop that is not a member opens the detail screen in apply mode.
        assertEquals("申请", req.intent.getStringExtra("type"));
        TeamDetailActivity a = launch(TeamDetailActivity.class, req.intent);
        waitShows(a, "海岸城书香联盟");
        a.findViewById(R.id.tv_go).performClick();
        assertToast("申请成功");
        // After the application the detail screen closes with result code 2, and the new log is an
        // application (type "0") that is still pending.
        assertEquals(2, shadowOf(a).getResultCode());
        JSONObject log = lastLog(id);
        assertEquals("0", log.getString("type"));
        assertEquals("0", log.getString("status"));
        // once a member, the server refuses another application with its message
        log(id, "1", "1");
        a = detail(id, "申请");
        a.findViewById(R.id.tv_go).performClick();
        assertToast("该商家已在联盟中");
    }

    @Test
    public void ownerApprovesAnApplicationAndTheShopJoins() {
        int id = league("后海美食联盟");
        JSONObject log = log(id, "0", "0");
        loginShop(101);
        MyTeamAct teams = launch(MyTeamAct.class);
        teams.findViewById(R.id.tv_myteam).performClick();
        MyMessageAct msg = openNext(teams, MyMessageAct.class);
        // Tab 0 lists applications; after "同意" the same row stays in the list and shows that it
        // passed.
        View row = listRow(tab(msg, 0), "后海美食联盟");
        assertTrue(shows(row, "自商家 悦读书屋文化用品店 的加盟申请"));
        find(row, "同意").performClick();
        assertTrue(TestServer.waitFor(() -> {
            View r = listRowOrNull(tab(msg, 0), "后海美食联盟");
            return r != null && shows(r, "通过");
        }));
        // Approving writes status "1" to the log and adds 104 to the league's members.
        assertEquals("1", log.getString("status"));
        assertTrue(shopIds(id).contains(104));
        TeamDetailActivity owner = detail(id, "我是盟主");
        // The member count shows 1 even though shopIds holds both 101 and 104.
        waitShows(owner, "联盟商家(1)");
        listRow(owner, "悦读书屋文化用品店");
        loginShop(104);
        // Logged in as 104 again, the joined list now includes the league.
        SetTeamAct joined = launch(SetTeamAct.class);
        listRow(joined, "后海美食联盟");
    }

    /** Pulls the list up once the last pull has closed; its load-more runs a second later. */
    private static void pullUp(View page) {
        // The first wait lets any earlier pull close so a new load-more can start, and the second
        // lets that delayed load run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(((RefreshLayout) page.findViewById(R.id.refreshLayout)).autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aDecisionAfterLoadingMoreStillLoadsPageTwo() {
        // A fresh owner with an empty image owns only this league, so its message list holds
        // exactly these eleven applications.
        State.Shop boss = newShop(newPhone());
        boss.img = "";
        int id = add("leagues", "{'name':'翻页测试联盟','type':'0','rule':'','img':'','bossId':" + boss.id
                + ",'startDate':'2025-01-01 23:59:59','status':'1','shopIds':[" + boss.id + "]}").getIntValue("id");
        for (int i = 0; i < 11; i++) log(id, "0", "0");
        loginShop(boss.id);
        View page = tab(launch(MyMessageAct.class), 0);
        RecyclerView rv = page.findViewById(R.id.recycleview);
        // Pages hold 10 rows, so the first load shows 10 and one pull-up loads page two for 11.
        assertTrue(TestServer.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10));
        pullUp(page);
        assertTrue(TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 11));
        find(listRow(page, "翻页测试联盟"), "同意").performClick();
        // The approval reloads page one, which drops the count back to 10; the next pull-up must
        // fetch page two again to reach 11.
        assertTrue(TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 10));
        pullUp(page);
        assertTrue(TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 11));
    }

    @Test
    public void aMessageRefreshThatFailsStopsAndSaysSo() {
        loginShop(101);
        // refreshOffline takes the message URL together with a setter for it and refreshes the tab
        // while offline; the failure must show a toast and stop the refresh.
        RefreshLayout refresh = refreshOffline(tab(launch(MyMessageAct.class), 0), BaseAPI.LeagueLoggingMsg, u -> BaseAPI.LeagueLoggingMsg = u);
        assertToast("网络请求失败");
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void ownerInvitesAShopThatRefuses() {
        int id = league("蛇口邻里联盟");
        loginShop(101);
        TeamDetailActivity a = detail(id, "我是盟主");
        a.findViewById(R.id.iv_more).performClick();
        ((ListView) a.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        BusSearchListAct search = openNext(a, BusSearchListAct.class);
        type(search, R.id.et_mag, "悦读");
        listRow(search, "悦读书屋文化用品店").performClick();
        BusDetailActivity shop = openNext(search, BusDetailActivity.class);
        assertTrue(shows(shop, "休闲娱乐"));
        // Sending the invitation writes a log of type "1" with 101 as superId.
        shop.findViewById(R.id.tv_type).performClick();
        assertToast("邀请成功");
        JSONObject log = lastLog(id);
        assertEquals("1", log.getString("type"));
        assertEquals(101, log.getIntValue("superId"));
        loginShop(104);
        // recreated as after a rotation, the tabs keep their types
        ActivityController<MyMessageAct> c = TestServer.start(MyMessageAct.class, null);
        // Selecting tab 1, which lists invitations, before recreating shows whether the recreated
        // screen keeps that tab's content.
        tab(c.get(), 1);
        MyMessageAct msg = c.recreate().get();
        View row = listRow(tab(msg, 1), "蛇口邻里联盟");
        assertTrue(shows(row, "自商家 深圳市川味小馆餐饮有限公司 的邀请"));
        find(row, "拒绝").performClick();
        // Refusing sets the log to "2" and leaves 104 out of the members.
        assertTrue(TestServer.waitFor(() -> "2".equals(log.getString("status"))));
        assertFalse(shopIds(id).contains(104));
    }

    @Test
    public void ownerEditsTheLeague() {
        int id = league("前海商户联盟");
        loginShop(101);
        TeamDetailActivity a = detail(id, "我是盟主");
        a.findViewById(R.id.iv_more).performClick();
        ((ListView) a.findViewById(R.id.listview)).performItemClick(null, 1, 0);
        ShadowActivity.IntentForResult req = forResult(a, UpDateMyTeamAct.class);
        UpDateMyTeamAct edit = launch(UpDateMyTeamAct.class, req.intent);
        assertTrue(shows(edit, "2025-01-01"));
        EditText name = edit.findViewById(R.id.et_name);
        assertEquals("前海商户联盟", name.getText().toString());
        name.setText("前海商户共赢联盟");
        type(edit, R.id.et_rule, "会员消费满200减30");
        edit.findViewById(R.id.tv_go).performClick();
        assertToast("修改联盟成功");
        // The edit screen's result is handed back so that the detail screen shows the new name and
        // rule.
        shadowOf(a).receiveResult(req.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(shows(a, "前海商户共赢联盟"));
        a.findViewById(R.id.tv_rule).performClick();
        assertTrue(shows(ShadowDialog.getLatestDialog(), "会员消费满200减30"));
        assertEquals("会员消费满200减30", record("leagues", "id", id).getString("rule"));
        MyTeamAct list = launch(MyTeamAct.class);
        listRow(list, "前海商户共赢联盟");

        // a second edit opens with the edited rule and keeps it
        a.findViewById(R.id.iv_more).performClick();
        ((ListView) a.findViewById(R.id.listview)).performItemClick(null, 1, 0);
        UpDateMyTeamAct again = launch(UpDateMyTeamAct.class, forResult(a, UpDateMyTeamAct.class).intent);
        assertEquals("会员消费满200减30", text(again, R.id.et_rule));
        type(again, R.id.et_name, "前海共赢联盟");
        again.findViewById(R.id.tv_go).performClick();
        // The second save changes only the name; the rule typed in the first edit stays stored.
        assertTrue(TestServer.waitFor(() -> "前海共赢联盟".equals(record("leagues", "id", id).getString("name"))));
        assertEquals("会员消费满200减30", record("leagues", "id", id).getString("rule"));
    }

    @Test
    public void ownerRemovesAMemberAndAMemberQuits() {
        int removeFrom = league("西丽社区联盟");
        // One membership comes from an invitation and the other from an application, so removal
        // and quitting each start from a member log.
        JSONObject member = log(removeFrom, "1", "1");
        int quitFrom = league("大冲商圈联盟");
        JSONObject quitter = log(quitFrom, "0", "1");
        loginShop(101);
        TeamDetailActivity owner = detail(removeFrom, "我是盟主");
        View member104 = listRow(owner, "悦读书屋文化用品店");
        assertTrue(shows(member104, "移除"));
        // Clicking a member row in owner mode asks to remove it; confirming marks the log "4" and
        // drops 104 from shopIds.
        member104.performClick();
        confirm();
        assertToast("移除成功");
        waitShows(owner, "联盟商家(0)");
        assertEquals("4", member.getString("status"));
        assertFalse(shopIds(removeFrom).contains(104));
        loginShop(104);
        TeamDetailActivity a = detail(quitFrom, "我是盟友");
        a.findViewById(R.id.iv_more).performClick();
        ((ListView) a.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        confirm();
        assertToast("成功退出联盟");
        assertTrue(a.isFinishing());
        assertEquals("3", quitter.getString("status"));
        assertFalse(shopIds(quitFrom).contains(104));
    }

    @Test
    public void leagueGiftsAreClaimedAndTheOwnerSeesWhoTookThem() {
        loginShop(104);
        // Shop 104 claims gift 403 in the seeded league 601; the claim needs a second tap inside
        // the dialog.
        TeamDetailActivity a = detail(601, "我是盟友");
        a.findViewById(R.id.tv_gift).performClick();
        TeamGiftMarketListAct gifts = openNext(a, TeamGiftMarketListAct.class);
        waitShows(gifts, "南山美食联盟联盟礼品");
        listRow(gifts, "联盟专享甜品券").performClick();
        ShadowActivity.IntentForResult req = forResult(gifts, GiftDetailActivity.class);
        assertEquals("403", req.intent.getStringExtra("giftId"));
        GiftDetailActivity gift = launch(GiftDetailActivity.class, req.intent);
        waitShows(gift, "联盟专享甜品券");
        gift.findViewById(R.id.tv_get).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_get).performClick();
        assertToast("领取礼品成功");
        loginShop(101);
        // The owner then goes through the gift market to its own gifts and to the list of who took
        // one, which must include shop 104.
        TeamDetailActivity owner = detail(601, "我是盟主");
        owner.findViewById(R.id.tv_gift).performClick();
        gifts = openNext(owner, TeamGiftMarketListAct.class);
        gifts.findViewById(R.id.tv_mygift).performClick();
        Activity mine = launch(TeamMyGiftListAct.class, forResult(gifts, TeamMyGiftListAct.class).intent);
        listRow(mine, "联盟专享甜品券").performClick();
        Activity who = openNext(mine, MyGiftWhoGetAct.class);
        listRow(who, "悦读书屋文化用品店");
    }
}
