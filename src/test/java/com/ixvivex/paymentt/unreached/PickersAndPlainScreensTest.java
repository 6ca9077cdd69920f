/*
 * Covers picker screens that finish with a result code and an Intent holding the choice, a gift
 * claim that uses one of these pickers, and plain screens that only need to open and go back. The
 * result helper checks that a picker finished with the expected code and hands back its Intent,
 * which a test forwards to the calling screen with receiveResult when the caller's reaction
 * matters. Choices come from TestServer's seeded data: industries, merchant category codes, the
 * card groups and cards of boss 101, and gift 402.
 */
package com.ixvivex.paymentt.unreached;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.ixvivex.paymentt.AppTest;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.TestServer;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.activity.BankCardActivity;
import com.ixvivex.paymentt.activity.ChooseAddressActivity;
import com.ixvivex.paymentt.activity.ConsumeDetailAct;
import com.ixvivex.paymentt.activity.HangyeTypeAct;
import com.ixvivex.paymentt.activity.RuleSetAct;
import com.ixvivex.paymentt.activity.TeamDetailAct;
import com.ixvivex.paymentt.activity.bus.GetGiftAct;
import com.ixvivex.paymentt.activity.bus.MyChooseTeamCardListAct02;
import com.ixvivex.paymentt.activity.bus.MyChooseVipCardListAct;
import com.ixvivex.paymentt.activity.bus.WXandZFBMccActivity;
import com.ixvivex.paymentt.activity.user.GetRedPacketListActivity;
import com.ixvivex.paymentt.activity.user.SignInAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickers, claiming a shared gift for a card, the plain screens. */
public class PickersAndPlainScreensTest extends AppTest {

    /**
     * Asserts the picker finished and returned the given code before its result Intent is handed
     * back, so a picker that stayed open fails here.
     */
    private static Intent result(Activity a, int code) {
        assertTrue(a.isFinishing());
        assertEquals(code, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent();
    }

    @Test
    public void industryPickerReturnsTheTappedIndustry() {
        HangyeTypeAct picker = launch(HangyeTypeAct.class, new Intent());
        tapRow(laidOut(picker), "生鲜果蔬");
        // Picking the fresh produce row returns its id "2" together with its name.
        Intent r = result(picker, 3);
        assertEquals("2", r.getStringExtra("hangyeId"));
        assertEquals("生鲜果蔬", r.getStringExtra("hangyeName"));
    }

    @Test
    public void bundledAreaPickerWalksProvinceCityDistrict() {
        ChooseAddressActivity picker = launch(ChooseAddressActivity.class, new Intent());
        tapRow(laidOut(picker), "广东省");
        tapRow(laidOut(picker), "深圳市");
        tapRow(laidOut(picker), "南山区");
        // Names come back as three string extras and ids as ints: province, city and district
        // names join to the full area, with city 440300 and district 440305.
        Intent r = result(picker, 3);
        assertEquals("广东省深圳市南山区", r.getStringExtra("provincename") + r.getStringExtra("cityname") + r.getStringExtra("districtname"));
        assertEquals(440300, r.getIntExtra("city_id", 0));
        assertEquals(440305, r.getIntExtra("district_id", 0));
    }

    @Test
    public void weChatMccPickerOffersOnlyTheMerchantsKindThenReturnsTheCode() {
        // Type "1" with weixintype01 set to 1 restricts the list to the individual business kind,
        // so the enterprise kind must not appear.
        WXandZFBMccActivity picker = launch(WXandZFBMccActivity.class,
                new Intent().putExtra("type", "1").putExtra("weixintype01", 1));
        waitShows(laidOut(picker), "个体工商户");
        assertNull(find(laidOut(picker), "企业"));
        tapRow(laidOut(picker), "个体工商户");
        // Within retail only the matching categories appear: the convenience store is listed, the
        // department store is not.
        tapRow(laidOut(picker), "零售");
        waitShows(laidOut(picker), "便利店");
        assertNull(find(laidOut(picker), "百货商场"));
        tapRow(laidOut(picker), "便利店");
        Intent r = result(picker, 3);
        // The convenience store leaf returns its category code "203".
        assertEquals("203", r.getStringExtra("categoryId"));
    }

    @Test
    public void cardGroupPickerNeedsAChoiceAndReturnsAllChecked() {
        // The boss id picks the shop whose card groups the picker loads.
        AppSpInfoUtils.setBossId("101");
        MyChooseTeamCardListAct02 picker = launch(MyChooseTeamCardListAct02.class, new Intent());
        waitShows(laidOut(picker), "川味小馆钻石卡");
        // Submitting with nothing checked only raises the "no alliance chosen" toast and keeps the
        // picker open.
        clickAndWait(picker, R.id.tv_go);
        assertEquals("你还未选择相关联盟", ShadowToast.getTextOfLatestToast());
        clickAndWait(picker, R.id.tv_all);
        clickAndWait(picker, R.id.tv_go);
        Intent r = result(picker, 1);
        // teamId is a comma-joined list; containsAll lets the ids come in any order and allows
        // others besides 201 and 202.
        assertTrue(Arrays.asList(r.getStringExtra("teamId").split(",")).containsAll(Arrays.asList("201", "202")));
    }

    @Test
    public void getGiftNeedsACardPickedFromTheShopsCardsThenClaimsTheCount() {
        AppSpInfoUtils.setBossId("101");
        JSONObject gift = null;
        // Gift 402 is read from the server's own table; this same object is checked after the
        // claim, so the server's decrement shows on it.
        for (JSONObject g : st().table("gifts")) {
            if (g.getIntValue("id") == 402) gift = g;
        }
        int left = gift.getIntValue("residueCount");
        // The extras feed the screen's labels; ismail "0" shows the no-free-shipping text.
        GetGiftAct get = launch(GetGiftAct.class, new Intent().putExtra("name", "饮品免费券").putExtra("time", "2030-12-31")
                .putExtra("ismail", "0").putExtra("rule", "每桌限用一张").putExtra("giftId", gift.getString("id")));
        waitShows(laidOut(get), "不包邮");
        // Claiming without a card only raises the "choose a membership card" toast.
        clickAndWait(get, R.id.tv_go);
        assertEquals("请选择会员卡", ShadowToast.getTextOfLatestToast());
        clickAndWait(get, R.id.rl_viptype);
        Intent toCards = next(get, MyChooseVipCardListAct.class);
        MyChooseVipCardListAct cards = launch(MyChooseVipCardListAct.class, toCards);
        tapRow(laidOut(cards), "川味小馆金卡");
        // The card picker's code 1 and its Intent are forwarded to the gift screen, which then
        // shows the chosen card.
        shadowOf(get).receiveResult(toCards, 1, result(cards, 1));
        assertEquals("川味小馆金卡", text(get, R.id.tv_viptype));
        // Claiming 2 lowers residueCount by 2, so a count of 10 would become 8.
        type(get, R.id.et_count, "2");
        clickAndWait(get, R.id.tv_go);
        assertTrue(TestServer.waitFor(get::isFinishing));
        assertEquals("领取礼品成功", ShadowToast.getTextOfLatestToast());
        assertEquals(left - 2, gift.getIntValue("residueCount"));
        // Reopening the card picker with the same Intent and pressing back closes it without a
        // choice.
        MyChooseVipCardListAct again = launch(MyChooseVipCardListAct.class, toCards);
        clickAndWait(again, R.id.rl_back);
        assertTrue(again.isFinishing());
    }

    @Test
    public void plainScreensOpenAndGoBack() {
        AppSpInfoUtils.setId("1");
        SignInAct signIn = launch(SignInAct.class, new Intent());
        // Sign-in opens a loading dialog; it must close without raising any toast.
        assertTrue(TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertNull(ShadowToast.getTextOfLatestToast());
        // These two screens are only launched; they must open without failing.
        launch(BankCardActivity.class, new Intent());
        launch(GetRedPacketListActivity.class, new Intent());
        for (Class<? extends BaseActivity> c : Arrays.asList(SignInAct.class, GetRedPacketListActivity.class,
                ConsumeDetailAct.class, RuleSetAct.class, TeamDetailAct.class)) {
            // Each screen's back button must finish it, and the class name in the message tells
            // which one did not.
            BaseActivity a = launch(c, new Intent());
            clickAndWait(a, R.id.rl_back);
            assertTrue(c.getName(), a.isFinishing());
        }
    }
}
