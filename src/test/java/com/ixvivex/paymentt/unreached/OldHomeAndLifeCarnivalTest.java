package com.ixvivex.paymentt.unreached;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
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

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 17, jobs 1 and 2: the old home tab and the life carnival. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeAndLifeCarnivalTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Test
    public void oldHomeTabListsCardsSwitchesCityAndOpensMarketAndHotShops() {
        AppSpInfoUtils.setId("1");
        AppSpInfoUtils.setLogin(1);
        FragmentActivity home = Ui.host(new MainFragment());
        Ui.waitShows(home, "川味小馆金卡");
        Ui.click(home, R.id.ll_choose);
        Intent toCity = Ui.next(home, MainAddressOnLineActivity.class);
        MainAddressOnLineActivity city = Ui.start(MainAddressOnLineActivity.class, toCity);
        Ui.tapRow(city, "广东省");
        Ui.tapRow(city, "深圳市");
        assertEquals(2, shadowOf(city).getResultCode());
        Intent picked = shadowOf(city).getResultIntent();
        assertEquals("440300", picked.getStringExtra("cityId"));
        shadowOf(home).receiveResult(toCity, 2, picked);
        assertEquals("广东省深圳市", ((TextView) home.findViewById(R.id.tv_address)).getText().toString());
        Ui.waitShows(home, "川味小馆金卡");
        Ui.click(home, R.id.iv_vipmarket);
        assertEquals("440300", ACache.get(home).getAsString("vip_cityid"));
        VipMarketAct market = Ui.start(VipMarketAct.class, Ui.next(home, VipMarketAct.class));
        Ui.waitShows(market, "川味小馆金卡");
        Ui.click(home, R.id.iv_mycard);
        MoreShops02Activity shops = Ui.start(MoreShops02Activity.class, Ui.next(home, MoreShops02Activity.class));
        Ui.waitShows(shops, "附近热门商户");
        Ui.waitShows(shops, "川味小馆");
    }

    @Test
    public void carnivalSignUpChecksTheFormThenOpensAlipayForANewUnpaidOrder() {
        AppSpInfoUtils.setId("1");
        FeelActActivity list = Ui.start(FeelActActivity.class, new Intent().putExtra("islogin", "1").putExtra("User_id", "1"));
        Ui.waitShows(list, "签约合作商家，每期到店消费满额即可0元领取好物\n好友助力可抵扣每期消费额");
        Ui.tapRow(list, "家用净水器");
        FeelActDetailActivity detail = Ui.start(FeelActDetailActivity.class, Ui.next(list, FeelActDetailActivity.class));
        Ui.waitShows(detail, "99元领取家用净水器");
        Ui.click(detail, R.id.rl_city);
        assertEquals("请选择省份", ShadowToast.getTextOfLatestToast());
        Ui.click(detail, R.id.tv_go);
        PayFeelAct pay = Ui.start(PayFeelAct.class, Ui.next(detail, PayFeelAct.class));
        Ui.click(pay, R.id.tv_go);
        assertEquals("请输入领取人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.et_username)).setText("小美");
        ((EditText) pay.findViewById(R.id.et_phone)).setText("1380000000");
        Ui.click(pay, R.id.tv_go);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.et_phone)).setText("13800000000");
        Ui.click(pay, R.id.tv_go);
        assertEquals("请选择安装地区", ShadowToast.getTextOfLatestToast());
        Ui.click(pay, R.id.tv_address);
        shadowOf(pay).receiveResult(Ui.next(pay, ChooseAddressOnLineActivity.class), 3,
                new Intent().putExtra("name", "广东省深圳市南山区"));
        ((EditText) pay.findViewById(R.id.et_address)).setText("科技园路9号");
        Ui.click(pay, R.id.tv_go);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_zhifubao).performClick();
        assertTrue(TestServer.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null));
        String url = shadowOf(pay).getNextStartedActivity().getDataString();
        assertTrue(url, url.startsWith("alipays://platformapi/startapp?appId=20000067&url=https://qr.alipay.com/life"));
        JSONObject order = null;
        for (JSONObject o : TestServer.get().state().table("lifeOrders")) {
            if ("广东省深圳市南山区科技园路9号".equals(o.getString("address"))) order = o;
        }
        assertEquals("0", order.getString("status"));
        assertEquals("51", order.getString("carnivalId"));
    }

    @Test
    public void myCarnivalOrdersShowTheContractTheHelpAndTheBill() {
        MyFeelActivity mine = Ui.start(MyFeelActivity.class, new Intent().putExtra("userid", "1"));
        Ui.waitShows(mine, "安装完成合约生效");
        Ui.tapRow(mine, "家用净水器");
        MyFeelActDetailActivity detail = Ui.start(MyFeelActDetailActivity.class, Ui.next(mine, MyFeelActDetailActivity.class));
        Ui.waitShows(detail, "￥200x12期");
        Ui.waitShows(detail, "广东省深圳市南山区科技园路2号");
        Ui.click(detail, R.id.tv_detail);
        FeelBillActivity bill = Ui.start(FeelBillActivity.class, Ui.next(detail, FeelBillActivity.class));
        Ui.waitShows(bill, "第2/12期: 2024-04-08 - 2024-05-07");
        Ui.waitShows(bill, "消费额未达标，将累计到下一期");
        Ui.tapRow(mine, "助力中");
        HelpMyFeelActDetailActivity help = Ui.start(HelpMyFeelActDetailActivity.class,
                Ui.next(mine, HelpMyFeelActDetailActivity.class));
        Ui.waitShows(help, "￥50");
    }
}
