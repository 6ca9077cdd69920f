package com.ixvivex.paymentt.unreached;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.ixvivex.paymentt.AppTest;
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

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 17, jobs 3 and 4: the demo mall on its own hosts, and the address book. */
public class DemoMallAndAddressTest extends AppTest {

    @BeforeClass
    public static void mallServer() {
        System.setProperty("paymentt.mallUrl", TestServer.get().url());
    }

    @Test
    public void mallCategoriesLeadToSortedGoodsAndTheGoodsDetail() {
        FragmentActivity classify = host(new ClassifyMainFragment());
        waitShows(laidOut(classify), "耳机");
        ((View) find(laidOut(classify), "手机通讯").getParent()).performClick();
        GoodsListAvtivity goods = openNext(classify, GoodsListAvtivity.class);
        waitShows(laidOut(goods), "示例蓝牙耳机");
        clickAndWait(goods, R.id.rl_price);
        EditText search = goods.findViewById(R.id.edt_search);
        search.setText("耳机");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(TestServer.waitFor(() -> find(laidOut(goods), "示例智能手机") == null));
        tapRow(laidOut(goods), "示例蓝牙耳机");
        Intent toDetail = next(goods, GoodDetailActivity.class);
        assertEquals(1002, toDetail.getIntExtra("goodsid", 0));
        // a plain Activity, which TestServer.closeAll() cannot pause: built as is
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, toDetail).setup().get();
        waitShows(laidOut(detail), "¥ 199.00");
        waitShows(laidOut(detail), "自买省100.0元");
        waitShows(laidOut(detail), "服务  正品保障");
    }

    @Test
    public void cartDeletesOnlyWhatIsChecked() {
        FragmentActivity cart = host(new ShopcartMainFragment());
        waitShows(laidOut(cart), "示例自营店");
        clickAndWait(cart, R.id.txt_edit);
        clickAndWait(cart, R.id.tv_delete);
        assertEquals("您还没有选中商品", ShadowToast.getTextOfLatestToast());
        cart.findViewById(R.id.cb_group).performClick();
        clickAndWait(cart, R.id.tv_delete);
        assertToast("删除成功!");
        for (JSONObject c : st().table("mallCarts")) {
            assertFalse("1195".equals(c.getString("user_id")) && "1".equals(c.getString("id")));
        }
    }

    @Test
    public void addressBookChecksTheFormInOrderThenListsTheNewAddress() {
        AppSpInfoUtils.setId(String.valueOf(newUser().id));
        MyAddressActivity book = launch(MyAddressActivity.class, new Intent());
        assertTrue(TestServer.waitFor(() -> book.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE));
        clickAndWait(book, R.id.tv_add);
        Intent toAdd = next(book, AddAddressAct.class);
        AddAddressAct add = launch(AddAddressAct.class, toAdd);
        clickAndWait(add, R.id.tv_go);
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_name, "张三");
        clickAndWait(add, R.id.tv_go);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_phone, "1381111222");
        clickAndWait(add, R.id.tv_go);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_phone, "13811112222");
        clickAndWait(add, R.id.tv_go);
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        clickAndWait(add, R.id.rl_chooseadd);
        shadowOf(add).receiveResult(next(add, ChooseAddressOnLineActivity.class), 3, new Intent()
                .putExtra("provinceId", "440000").putExtra("cityId", "440300").putExtra("districtId", "440305")
                .putExtra("regionId", "440305001").putExtra("name", "广东省深圳市南山区粤海街道"));
        clickAndWait(add, R.id.tv_go);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_strssadd, "科技园路1号");
        clickAndWait(add, R.id.fl_approve);
        clickAndWait(add, R.id.tv_go);
        assertTrue(TestServer.waitFor(add::isFinishing));
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(add).getResultCode());
        shadowOf(book).receiveResult(toAdd, 2, shadowOf(add).getResultIntent());
        waitShows(laidOut(book), "张三    13811112222");
        waitShows(laidOut(book), "广东省深圳市南山区粤海街道");
        JSONObject saved = st().table("addresses").get(st().table("addresses").size() - 1);
        assertEquals("1", saved.getString("isDefault"));
        assertEquals("440305001", saved.getString("regionId"));
    }
}
