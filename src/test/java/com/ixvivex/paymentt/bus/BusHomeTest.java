/*
 * Robolectric tests that drive the merchant home screen and the screens it opens. Each test logs
 * in as a seeded shop or a freshly made one, launches an activity, clicks views, and answers the
 * intents it starts. It then checks toasts, dialogs, view text and the records held by the test
 * server's state. The helpers read private fields by reflection, wait out the loading dialog, feed
 * a scanner result back to the home screen and seed a user's gift holding. Writes to the shared
 * state tables are made while holding its lock.
 */
package com.ixvivex.paymentt.bus;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.ixvivex.paymentt.AppTest;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.TestServer;
import com.ixvivex.paymentt.Utils.SystemTTS;
import com.ixvivex.paymentt.activity.bus.BusMainAct;
import com.ixvivex.paymentt.activity.bus.SetAct;
import com.ixvivex.paymentt.server.State;
import com.ixvivex.paymentt.zxing.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The merchant home and what it opens. */
public class BusHomeTest extends AppTest {

    /**
     * Looks only at fields declared by the runtime class itself, so an inherited field makes
     * getDeclaredField throw NoSuchFieldException.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Waits until the screen's loading dialog is gone. */
    static void loaded() {
        // Passes when no dialog has been shown yet or the latest one is hidden; if waitFor gives
        // up and returns false, the assertion fails.
        assertTrue(TestServer.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** BusMainAct's scan, handing it the text the scanner read. */
    static Intent scan(BusMainAct home, String text) {
        // The camera permission is granted before the click so that the click starts the scanner,
        // as the class check below requires.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(home, R.id.ll_can);
        Intent scanner = started(home);
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        // Answers the scanner with request code 1010 and the scanned text in the RESULTSTRING
        // extra; the home screen then starts whichever screen fits that text.
        shadowOf(home).receiveResult(scanner, 1010, new Intent().putExtra("RESULTSTRING", text));
        // This second started intent is the screen chosen for the text, and the caller opens it.
        return started(home);
    }

    @Test
    public void homeShowsTheShopAndAsksForRulesBeforeCards() {
        // Shop 104 is expected to have no consumption rules yet, so the card entry shows a dialog
        // that leads to SetAct instead of the card screens.
        loginAs(st().shops.get(104));
        BusMainAct home = launch(BusMainAct.class);
        waitShows(home, "悦读书屋文化用品店");
        // The banner's first child is its ViewPager, which is ready once its adapter holds exactly
        // one page.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertTrue(TestServer.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 1));
        click(home, R.id.ll_vipcard);
        dialog("请前往设置消费规则后，再创建会员卡", "立即前往");
        assertEquals(SetAct.class.getName(), started(home).getComponent().getClassName());

        // The same down event is sent twice: the first press only shows the exit toast and leaves
        // the activity running, and the second press finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertToast("再按一次退出程序");
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void incomeReportsAddUpThePaidOrders() {
        loginAs(st().shops.get(101));
        Activity menu = launch(BusMainAct.class);
        click(menu, R.id.ll_come);
        menu = open(started(menu));
        // Each triple holds the report title, the date to pick and the receivable total expected
        // for that date; the rows array below lists the menu rows in this same order.
        String[][] reports = {{"每日流水", "2024-03-02", "应收合计：￥208.00"}, {"每日汇总", "2024-03-31", "应收合计：￥258.00"},
                {"每月汇总", "2024-12-31", "应收合计：￥324.00"}};
        int[] rows = {R.id.rl_come03, R.id.rl_come01, R.id.rl_come02};
        for (int i = 0; i < 3; i++) {
            click(menu, rows[i]);
            Activity report = open(started(menu));
            assertEquals(reports[i][0], text(report, R.id.title));
            loaded();
            click(report, R.id.tv_choosetime);
            pickDate(reports[i][1]);
            waitShows(report, reports[i][2]);
            if (i == 0) {
                // each row's 实收金额 is what was paid (88.00 less 8.80, 120.00 less 12.00): the header's 实收合计
                waitShows(report, "实收合计：￥187.20");
                // Rows are found by their timestamp; maxPrice01 holds the receivable amount and
                // maxPrice02 the paid amount.
                View first = row(laidOut(report), "2024-03-02 12:30:00");
                assertEquals("￥88.00", text(first, R.id.maxPrice01));
                assertEquals("￥79.20", text(first, R.id.maxPrice02));
                assertEquals("￥108.00", text(row(laidOut(report), "2024-03-02 19:10:00"), R.id.maxPrice02));
            } else if (i == 1) {
                // The daily summary row adds up the two orders of 2024-03-02: 88.00 + 120.00 =
                // 208.00 receivable and 79.20 + 108.00 = 187.20 paid.
                View day = row(laidOut(report), "2024-03-02");
                assertEquals("￥208.00", text(day, R.id.maxPrice01));
                assertEquals("￥187.20", text(day, R.id.maxPrice02));
            }
        }

        // The profit report only needs a date picked before it shows the line naming the shop the
        // traffic came from.
        click(menu, R.id.rl_come04);
        Activity profit = open(started(menu));
        loaded();
        click(profit, R.id.tv_choosetime);
        pickDate("2024-03-02");
        waitShows(profit, "自 悦读书屋 商家引流");

        click(menu, R.id.rl_come05);
        Activity visits = open(started(menu));
        assertTrue(TestServer.waitFor(() -> ((RecyclerView) visits.findViewById(R.id.recycleview)).getAdapter() != null));
        // The visits list is checked only for its size: at least four items from the seeded data.
        assertTrue(((RecyclerView) visits.findViewById(R.id.recycleview)).getAdapter().getItemCount() >= 4);

        click(menu, R.id.rl_come06);
        Activity totals = open(started(menu));
        // Waits until the total leaves its initial "￥0", then checks that the other price has two
        // decimals, for example "￥12.50".
        assertTrue(TestServer.waitFor(() -> !"￥0".equals(text(totals, R.id.tv_yPrice))));
        assertTrue(text(totals, R.id.tv_price).matches("￥\\d+\\.\\d\\d"));
    }

    @Test
    public void paymentCodesShowTheShopsQrCodesAndSaveThem() throws Exception {
        loginAs(st().shops.get(101));
        BusMainAct home = launch(BusMainAct.class);
        click(home, R.id.ll_code);
        Activity choose = open(started(home));
        click(choose, R.id.rl1);
        Activity pay = open(started(choose));
        assertTrue(TestServer.waitFor(() -> pay.findViewById(R.id.rl_choose).getVisibility() == View.VISIBLE));
        // The private url field, passed through qr, must end with the shop id and the lowercase
        // pay scan type.
        assertTrue(qr((String) field(pay, "url")).endsWith("?shopId=101&scanType=pay"));
        click(pay, R.id.rl_choose);
        dialog("是否需要下载图片?", "马上下载");
        assertToast("图片已保存，可前往相册查看");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Exactly one file is expected in the public Pictures directory, so the directory has to
        // be empty when the test starts.
        assertTrue(TestServer.waitFor(() -> pictures.list() != null && pictures.list().length == 1));

        click(choose, R.id.rl2);
        Activity cards = open(started(choose));
        assertTrue(TestServer.waitFor(() -> cards.findViewById(R.id.rl_choose).getVisibility() == View.VISIBLE));
        // The card code differs from the payment code only in its scan type, which here is the
        // uppercase CARD.
        assertTrue(qr((String) field(cards, "url")).endsWith("?shopId=101&scanType=CARD"));
    }

    @Test
    public void settingsSwitchTheCampaignAndLogOut() {
        // A fresh shop starts with the campaign switched off and keeps the seeded shops unchanged.
        State.Shop shop = newShop("13922220004");
        loginAs(shop);
        BusMainAct home = launch(BusMainAct.class);
        click(home, R.id.rl_set);
        Activity set = open(started(home));
        click(set, R.id.rl_choose);
        dialog("敬告星桥商家", "同意条款");
        assertTrue(TestServer.waitFor(() -> set.findViewById(R.id.ll_consume).getVisibility() == View.VISIBLE));
        // After the agreement is accepted the switch sets isCampaign to 1 on the server's shop
        // record.
        assertEquals(1, shop.isCampaign);

        // A new SetAct reads the flag back from the server, so the visible consume section shows
        // that the on state was saved; one more click switches it off again.
        Activity again = launch(SetAct.class);
        assertTrue(TestServer.waitFor(() -> again.findViewById(R.id.ll_consume).getVisibility() == View.VISIBLE));
        click(again, R.id.rl_choose);
        assertTrue(TestServer.waitFor(() -> shop.isCampaign == 0));

        click(again, R.id.tv_finish);
        // Confirming logout finishes both the home screen and the settings screen that was
        // launched separately.
        dialog("确定退出啾啾啾啾软件吗?", "忍心离开");
        assertTrue(home.isFinishing());
        assertTrue(again.isFinishing());
    }

    @Test
    public void shopProfileSavesTheNewAvatarAndIntroduction() throws Exception {
        State.Shop shop = newShop("13922220005");
        loginAs(shop);
        BusMainAct home = launch(BusMainAct.class);
        ImageView avatar = home.findViewById(R.id.avatar);
        Drawable before = avatar.getDrawable();
        click(home, R.id.rl_set);
        Activity set = open(started(home));
        click(set, R.id.rl_shopset);
        Activity edit = open(started(set));
        // the shop's record lands first: landing after the upload it would put the old avatar back
        waitText(edit, R.id.phone, "13922220005");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Both the gallery pick and the crop output are 64×64 PNG bytes written to external
        // storage; the crop result is read from the fixed path crop_photo.jpg because its result
        // intent carries no data.
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(png(64, 64));
        }
        File cropped = new File(Environment.getExternalStorageDirectory(), "crop_photo.jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            out.write(png(64, 64));
        }
        click(edit, R.id.img);
        // Picks the second choice in the photo source dialog, which starts a picker whose result
        // is the picked file's Uri.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone02).performClick();
        shadowOf(edit).receiveResult(started(edit), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = started(edit);
        // Once the pick comes back, the screen starts a crop with this action before it uploads
        // anything.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
        // The upload is done when imgdata holds a URL under the server's "files/f" path; any
        // reflection failure is rethrown as an AssertionError so that waitFor does not keep
        // polling.
        assertTrue(TestServer.waitFor(() -> {
            try {
                return String.valueOf(field(edit, "imgdata")).startsWith(TestServer.get().url() + "files/f");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        type(edit, R.id.et_content, "社区便民小店，欢迎光临");
        click(edit, R.id.tv_save);
        assertToast("用户信息更新成功");
        // Saving sends the uploaded URL and the typed introduction to the shop record, and the
        // home screen's avatar then reloads to a different drawable.
        assertEquals(field(edit, "imgdata"), shop.img);
        assertEquals("社区便民小店，欢迎光临", shop.content);
        assertTrue(TestServer.waitFor(() -> avatar.getDrawable() != before));
    }

    @Test
    public void discountRulesSaveTheTypedTotalAndCardGroups() {
        State.Shop shop = newShop("13922220006");
        loginAs(shop);
        // One card of this shop is inserted so that the card picker has a row; its id 9006 is what
        // ends up in aids.
        JSONObject card = new JSONObject();
        card.put("id", 9006);
        card.put("shopId", shop.id);
        card.put("name", "测试金卡");
        synchronized (st()) {
            st().table("vipCards").add(card);
        }
        Activity set = launch(SetAct.class);
        click(set, R.id.rl_teamconsume);
        Activity rules = open(started(set));
        loaded();
        // A new shop has no preferences record, so the total discount starts empty.
        assertEquals("", text(rules, R.id.et_minMoney));
        type(rules, R.id.et_minMoney, "");
        click(rules, R.id.tv_go);
        assertToast("请输入总折扣优惠");
        // 31 lies outside the accepted range of 2 to 30 percent and gets the range toast; 12
        // inside it passes this check.
        type(rules, R.id.et_minMoney, "31");
        click(rules, R.id.tv_go);
        assertToast("总折扣优惠不能低于2%且不能高于30%");
        type(rules, R.id.et_minMoney, "12");
        // An A-level discount without a chosen card group is reported as incomplete.
        type(rules, R.id.et_aminMoney, "8");
        click(rules, R.id.tv_go);
        assertToast("请检查A级优惠是否输入完整");

        click(rules, R.id.rl_chooseabean);
        Intent pick = started(rules);
        Activity cards = open(pick);
        assertTrue(TestServer.waitFor(() -> ((RecyclerView) cards.findViewById(R.id.recycleview)).getAdapter() != null));
        click(cards, R.id.tv_all);
        click(cards, R.id.tv_go);
        // The picker's result intent is handed back to the rules screen under request code 1,
        // which fills in the chosen card's name.
        shadowOf(rules).receiveResult(pick, 1, shadowOf(cards).getResultIntent());
        assertEquals("测试金卡", text(rules, R.id.tv_datedetaila));
        click(rules, R.id.tv_go);
        assertToast("消费规则修改成功");
        // Finds this shop's saved preferences; every value is stored as a string, for example
        // leagueDiscount "12", aids "9006" and adiscount "8".
        JSONObject saved = st().table("preferences").stream()
                .filter(p -> p.getIntValue("shopId") == shop.id).findFirst().get();
        assertEquals("12", saved.getString("leagueDiscount"));
        assertEquals("9006", saved.getString("aids"));
        assertEquals("8", saved.getString("adiscount"));
    }

    /** A user's holding of gift 401 (card 201, shop 101) with count left. */
    private static JSONObject heldGift(int count) {
        JSONObject held = new JSONObject();
        synchronized (st()) {
            // nextId and the add happen under the same lock, so no other writer can take the same
            // id in between.
            held.put("id", st().nextId());
            held.put("userId", 1);
            held.put("giftId", 401);
            held.put("cardId", 201);
            held.put("shopId", 101);
            held.put("count", count);
            st().table("userGifts").add(held);
        }
        return held;
    }

    @Test
    public void scanningAGiftCodeWritesOffTheChosenCount() {
        loginAs(st().shops.get(101));
        JSONObject held = heldGift(3);
        BusMainAct home = launch(BusMainAct.class);
        // The scanned text has the form "id=<holding id>&giftId=401", and the write-off screen
        // shows the 3 still held.
        Activity writeOff = open(scan(home, "id=" + held.get("id") + "&giftId=401"));
        waitShows(writeOff, "当前客户剩余可领取数量：3");
        waitShows(writeOff, "招牌水煮鱼一份");
        for (int i = 0; i < 3; i++) {
            click(writeOff, R.id.item_chlid_add);
        }
        // Three increases followed by one decrease leave 2 chosen, and writing off 2 of the 3
        // leaves a count of 1 on the holding.
        click(writeOff, R.id.item_chlid_close);
        assertEquals("2", text(writeOff, R.id.item_chlid_num));
        click(writeOff, R.id.tv_go);
        dialog("确认进行核销操作？", "确定");
        assertToast("商品核销完成");
        assertEquals(1, held.getIntValue("count"));
    }

    @Test
    public void scanningACodeWithoutAnAmpersandOpensTheWriteOff() {
        loginAs(st().shops.get(101));
        JSONObject held = heldGift(2);
        BusMainAct home = launch(BusMainAct.class);
        // Without the "&giftId" part the holding id alone is enough to open the same screen.
        Activity writeOff = open(scan(home, "id=" + held.get("id")));
        waitShows(writeOff, "当前客户剩余可领取数量：2");
    }

    @Test
    public void scanningAPointsGoodsOrderWritesItOff() {
        loginAs(st().shops.get(101));
        BusMainAct home = launch(BusMainAct.class);
        // JSON text whose type is writeOffAfterVerification goes to the points-goods order screen
        // instead of the gift write-off.
        Activity order = open(scan(home,
                "{\"type\":\"writeOffAfterVerification\",\"code\":\"8K2M5Q\",\"orderSn\":\"G202403050001\"}"));
        waitShows(order, "川味小馆定制马克杯");
        // The price is shown as cash plus consumption points.
        assertEquals("￥12 + 30消费积分", text(order, R.id.tv_price));
        click(order, R.id.rl_bottom);
        dialog("确定核销该商品吗?", "确定");
        assertToast("核销完成");
        // Writing off sets the first goods order's status to 1.
        assertEquals(1, st().table("goodsOrders").get(0).getIntValue("status"));
    }

    @Test
    public void anIncomingPaymentIsSpokenAloud() throws Exception {
        loginAs(st().shops.get(101));
        BusMainAct home = launch(BusMainAct.class);
        // A local broadcast with action speakText and content "12.5" is what makes the app speak a
        // payment.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("speakText").putExtra("content", "12.5"));
        TextToSpeech tts = (TextToSpeech) field(SystemTTS.getInstance(home), "textToSpeech");
        // The amount is spoken in Chinese numerals, so 12.5 becomes twelve yuan and five jiao
        // after the spoken prefix.
        assertTrue(TestServer.waitFor(() -> "呐啦呐啦收款壹拾贰元伍角".equals(shadowOf(tts).getLastSpokenText())));
    }
}
