package com.ixvivex.paymentt.unreached;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.TestServer;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.activity.AddAddressAct;
import com.ixvivex.paymentt.activity.ChooseAddressOnLineActivity;
import com.ixvivex.paymentt.activity.MyAddressActivity;
import com.ixvivex.paymentt.activity.user.GoodDetailActivity;
import com.ixvivex.paymentt.activity.user.GoodsListAvtivity;
import com.ixvivex.paymentt.mainfragment.ClassifyMainFragment;
import com.ixvivex.paymentt.mainfragment.ShopcartMainFragment;
import com.ixvivex.paymentt.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 17, jobs 3 and 4: the demo mall on its own hosts, and the address book. */
@RunWith(RobolectricTestRunner.class)
public class DemoMallAndAddressTest {

    @BeforeClass
    public static void server() {
        System.setProperty("paymentt.mallUrl", TestServer.get().url());
    }

    @Test
    public void mallCategoriesLeadToSortedGoodsAndTheGoodsDetail() {
        FragmentActivity classify = Ui.host(new ClassifyMainFragment());
        Ui.waitShows(classify, "耳机");
        ((View) Ui.find(classify, "手机通讯").getParent()).performClick();
        GoodsListAvtivity goods = Ui.start(GoodsListAvtivity.class, Ui.next(classify, GoodsListAvtivity.class));
        Ui.waitShows(goods, "示例蓝牙耳机");
        Ui.click(goods, R.id.rl_price);
        EditText search = goods.findViewById(R.id.edt_search);
        search.setText("耳机");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(TestServer.waitFor(() -> Ui.find(goods, "示例智能手机") == null));
        Ui.tapRow(goods, "示例蓝牙耳机");
        Intent toDetail = Ui.next(goods, GoodDetailActivity.class);
        assertEquals(1002, toDetail.getIntExtra("goodsid", 0));
        GoodDetailActivity detail = Ui.start(GoodDetailActivity.class, toDetail);
        Ui.waitShows(detail, "¥ 199.00");
        Ui.waitShows(detail, "自买省100.0元");
        Ui.waitShows(detail, "服务  正品保障");
    }

    @Test
    public void cartDeletesOnlyWhatIsChecked() {
        FragmentActivity cart = Ui.host(new ShopcartMainFragment());
        Ui.waitShows(cart, "示例自营店");
        Ui.click(cart, R.id.txt_edit);
        Ui.click(cart, R.id.tv_delete);
        assertEquals("您还没有选中商品", ShadowToast.getTextOfLatestToast());
        cart.findViewById(R.id.cb_group).performClick();
        Ui.click(cart, R.id.tv_delete);
        assertTrue(TestServer.waitFor(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast())));
        for (JSONObject c : TestServer.get().state().table("mallCarts")) {
            assertFalse("1195".equals(c.getString("user_id")) && "1".equals(c.getString("id")));
        }
    }

    @Test
    public void addressBookChecksTheFormInOrderThenListsTheNewAddress() {
        State st = TestServer.get().state();
        State.User u;
        synchronized (st) {
            u = st.newUser("1669" + System.nanoTime() % 10000000);
        }
        AppSpInfoUtils.setId(String.valueOf(u.id));
        MyAddressActivity book = Ui.start(MyAddressActivity.class, new Intent());
        assertTrue(TestServer.waitFor(() -> book.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE));
        Ui.click(book, R.id.tv_add);
        Intent toAdd = Ui.next(book, AddAddressAct.class);
        AddAddressAct add = Ui.start(AddAddressAct.class, toAdd);
        Ui.click(add, R.id.tv_go);
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("张三");
        Ui.click(add, R.id.tv_go);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_phone)).setText("1381111222");
        Ui.click(add, R.id.tv_go);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_phone)).setText("13811112222");
        Ui.click(add, R.id.tv_go);
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        Ui.click(add, R.id.rl_chooseadd);
        shadowOf(add).receiveResult(Ui.next(add, ChooseAddressOnLineActivity.class), 3, new Intent()
                .putExtra("provinceId", "440000").putExtra("cityId", "440300").putExtra("districtId", "440305")
                .putExtra("regionId", "440305001").putExtra("name", "广东省深圳市南山区粤海街道"));
        Ui.click(add, R.id.tv_go);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_strssadd)).setText("科技园路1号");
        Ui.click(add, R.id.fl_approve);
        Ui.click(add, R.id.tv_go);
        assertTrue(TestServer.waitFor(add::isFinishing));
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(add).getResultCode());
        shadowOf(book).receiveResult(toAdd, 2, shadowOf(add).getResultIntent());
        Ui.waitShows(book, "张三    13811112222");
        Ui.waitShows(book, "广东省深圳市南山区粤海街道");
        JSONObject saved = st.table("addresses").get(st.table("addresses").size() - 1);
        assertEquals("1", saved.getString("isDefault"));
        assertEquals("440305001", saved.getString("regionId"));
    }
}
