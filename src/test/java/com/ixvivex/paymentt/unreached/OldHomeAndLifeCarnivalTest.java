/*
 * Exercises the older home tab, the nearby hot-shop list and the life carnival screens against
 * TestServer's seeded data. Location cases store a latitude and longitude through AppSpInfoUtils
 * and enable GPS through Robolectric's LocationManager shadow before launching the screen under
 * test. Results between screens are passed by hand with receiveResult, since the city and area
 * pickers finish with a result code and an Intent. The carnival sign-up walks the form's checks in
 * order, then follows the payment dialog to the Alipay URL and finds the unpaid order the server
 * recorded.
 */
package com.ixvivex.paymentt.unreached;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.ixvivex.paymentt.AppTest;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.TestServer;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.activity.ChooseAddressOnLineActivity;
import com.ixvivex.paymentt.activity.MainAddressOnLineActivity;
import com.ixvivex.paymentt.activity.user.FeelActActivity;
import com.ixvivex.paymentt.activity.user.FeelActDetailActivity;
import com.ixvivex.paymentt.activity.user.FeelBillActivity;
import com.ixvivex.paymentt.activity.user.HelpMyFeelActDetailActivity;
import com.ixvivex.paymentt.activity.user.MoreShops02Activity;
import com.ixvivex.paymentt.activity.user.MyFeelActDetailActivity;
import com.ixvivex.paymentt.activity.user.MyFeelActivity;
import com.ixvivex.paymentt.activity.user.PayFeelAct;
import com.ixvivex.paymentt.activity.user.VipMarketAct;
import com.ixvivex.paymentt.mainfragment.MainFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old home tab and the life carnival. */
public class OldHomeAndLifeCarnivalTest extends AppTest {

    @Test
    public void oldHomeTabListsCardsSwitchesCityAndOpensMarketAndHotShops() {
        // The seeded user at index 1 owns the gold card whose name shows once the home tab's card
        // list loads.
        login(st().users.get(1));
        FragmentActivity home = host(new MainFragment());
        waitShows(laidOut(home), "川味小馆金卡");
        clickAndWait(home, R.id.ll_choose);
        // The city picker is opened from the Intent the home tab started, so its result can be
        // routed back to that same request.
        Intent toCity = next(home, MainAddressOnLineActivity.class);
        MainAddressOnLineActivity city = launch(MainAddressOnLineActivity.class, toCity);
        // Tapping a province and then a city finishes the picker with code 2 and the city id
        // 440300.
        tapRow(laidOut(city), "广东省");
        tapRow(laidOut(city), "深圳市");
        assertEquals(2, shadowOf(city).getResultCode());
        Intent picked = shadowOf(city).getResultIntent();
        assertEquals("440300", picked.getStringExtra("cityId"));
        // The home tab receives the picked city by hand, then shows province and city joined and
        // reloads its cards.
        shadowOf(home).receiveResult(toCity, 2, picked);
        assertEquals("广东省深圳市", text(home, R.id.tv_address));
        waitShows(laidOut(home), "川味小馆金卡");
        clickAndWait(home, R.id.iv_vipmarket);
        // Opening the market first caches the chosen city id under vip_cityid.
        assertEquals("440300", ACache.get(home).getAsString("vip_cityid"));
        VipMarketAct market = openNext(home, VipMarketAct.class);
        waitShows(laidOut(market), "川味小馆金卡");
        // The home tab is still alive after the market opened, so its second button can be clicked
        // directly.
        clickAndWait(home, R.id.iv_mycard);
        MoreShops02Activity shops = openNext(home, MoreShops02Activity.class);
        waitShows(laidOut(shops), "附近热门商户");
        waitShows(laidOut(shops), "川味小馆");
    }

    @Test
    public void hotShopsLoadWhenNoPlaceIsStoredAndLocationIsOn() {
        // "0.0" for both coordinates means no place is stored, while GPS is enabled so that a
        // location can still be obtained.
        AppSpInfoUtils.setLatitude("0.0");
        AppSpInfoUtils.setLongitude("0.0");
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MoreShops02Activity shops = launch(MoreShops02Activity.class, new Intent()
                .putExtra("title", "附近热门商户").putExtra("isLogin", "0").putExtra("cityId", "440300"));
        waitShows(laidOut(shops), "川味小馆");
    }

    @Test
    public void aCarnivalWithoutPhotosShowsAndLeadsToSignUp() {
        AppSpInfoUtils.setId("1");
        // An empty photoList is the case under test; the server assigns the row an id that is read
        // back next.
        JSONObject life = add("lifes", "{'name':'无图活动','strPrice':'9','strShowPrice':'99','content':'规则','photoList':[]}");
        FeelActDetailActivity detail = launch(FeelActDetailActivity.class, new Intent()
                .putExtra("vipId", life.getString("id")).putExtra("islogin", "1"));
        // The heading joins strPrice, a fixed phrase and the name, so "9" and the name give this
        // text.
        waitShows(laidOut(detail), "9元领取无图活动");
        clickAndWait(detail, R.id.tv_go);
        // openNext fails unless the sign-up screen was started from the detail screen.
        openNext(detail, PayFeelAct.class);
    }

    @Test
    public void hotShopsShowAShop2500MetresAwayAsUnder3Km() {
        // These coordinates put the seeded shop about 2500 metres away, which the list shows as
        // "<3km" since 2500 is under 3000.
        AppSpInfoUtils.setLatitude("22.5656");
        AppSpInfoUtils.setLongitude("113.9436");
        MoreShops02Activity shops = launch(MoreShops02Activity.class, new Intent().putExtra("title", "附近热门商户"));
        assertTrue(shows(row(laidOut(shops), "川味小馆"), "<3km"));
    }

    @Test
    public void oldHomeTabLoadsWhenLocationIsSwitchedOnAfterTheAppStarted() {
        login(st().users.get(1));
        // what MyApplication stores when location is off at start
        AppSpInfoUtils.setLatitude("0.0");
        AppSpInfoUtils.setLongitude("0.0");
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is turned on only after the "0.0" place was stored, as when location is switched on
        // after the app has started.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        waitShows(laidOut(host(new MainFragment())), "川味小馆金卡");
    }

    @Test
    public void carnivalSignUpChecksTheFormThenOpensAlipayForANewUnpaidOrder() {
        AppSpInfoUtils.setId("1");
        FeelActActivity list = launch(FeelActActivity.class, new Intent().putExtra("islogin", "1").putExtra("User_id", "1"));
        // The intro text holds a line break, so the whole string, newline included, must match.
        waitShows(laidOut(list), "签约合作商家，每期到店消费满额即可0元领取好物\n好友助力可抵扣每期消费额");
        tapRow(laidOut(list), "家用净水器");
        FeelActDetailActivity detail = openNext(list, FeelActDetailActivity.class);
        waitShows(laidOut(detail), "99元领取家用净水器");
        // Choosing a city before a province only raises the "choose province" toast.
        clickAndWait(detail, R.id.rl_city);
        assertEquals("请选择省份", ShadowToast.getTextOfLatestToast());
        // The sign-up screen opens even though no city was chosen on the detail screen.
        clickAndWait(detail, R.id.tv_go);
        PayFeelAct pay = openNext(detail, PayFeelAct.class);
        // Submitting checks the form in order: recipient name, an eleven-digit phone, then the
        // install area.
        clickAndWait(pay, R.id.tv_go);
        assertEquals("请输入领取人姓名", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.et_username, "小美");
        type(pay, R.id.et_phone, "1380000000");
        clickAndWait(pay, R.id.tv_go);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.et_phone, "13800000000");
        clickAndWait(pay, R.id.tv_go);
        assertEquals("请选择安装地区", ShadowToast.getTextOfLatestToast());
        clickAndWait(pay, R.id.tv_address);
        // The area picker's result carries only the area name, and the detailed address is
        // appended to it.
        shadowOf(pay).receiveResult(next(pay, ChooseAddressOnLineActivity.class), 3,
                new Intent().putExtra("name", "广东省深圳市南山区"));
        type(pay, R.id.et_address, "科技园路9号");
        clickAndWait(pay, R.id.tv_go);
        // Submitting the valid form shows the payment dialog, and its Alipay option is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_zhifubao).performClick();
        // The Alipay Intent is started only after the server answers, so the test waits for it
        // before reading.
        assertTrue(TestServer.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null));
        String url = shadowOf(pay).getNextStartedActivity().getDataString();
        // The URL is the assertion message, so a failure shows what was actually started.
        assertTrue(url, url.startsWith("alipays://platformapi/startapp?appId=20000067&url=https://qr.alipay.com/life"));
        JSONObject order = null;
        // The order is found by its joined address, area name followed by the detailed address,
        // which only this sign-up produced.
        for (JSONObject o : st().table("lifeOrders")) {
            if ("广东省深圳市南山区科技园路9号".equals(o.getString("address"))) order = o;
        }
        // Status "0" marks the new order as unpaid; carnival 51 is the tapped water purifier item
        // in the seeded data.
        assertEquals("0", order.getString("status"));
        assertEquals("51", order.getString("carnivalId"));
    }

    @Test
    public void myCarnivalOrdersShowTheContractTheHelpAndTheBill() {
        MyFeelActivity mine = launch(MyFeelActivity.class, new Intent().putExtra("userid", "1"));
        // The contract status text shows the order list has loaded before any row is tapped.
        waitShows(laidOut(mine), "安装完成合约生效");
        tapRow(laidOut(mine), "家用净水器");
        MyFeelActDetailActivity detail = openNext(mine, MyFeelActDetailActivity.class);
        // The amount per period and the count of 12 periods come from the seeded order.
        waitShows(laidOut(detail), "￥200x12期");
        waitShows(laidOut(detail), "广东省深圳市南山区科技园路2号");
        clickAndWait(detail, R.id.tv_detail);
        FeelBillActivity bill = openNext(detail, FeelBillActivity.class);
        // The bill lists period 2 of 12 with its date range, and a note that the unmet spend
        // carries over to the next period.
        waitShows(laidOut(bill), "第2/12期: 2024-04-08 - 2024-05-07");
        waitShows(laidOut(bill), "消费额未达标，将累计到下一期");
        // The order list is still open, so the "helping" row can be tapped there after the bill.
        tapRow(laidOut(mine), "助力中");
        HelpMyFeelActDetailActivity help = openNext(mine, HelpMyFeelActDetailActivity.class);
        waitShows(laidOut(help), "￥50");
    }
}
