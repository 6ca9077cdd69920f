/*
 * Drives the demo mall screens, the cart and the address book under Robolectric against
 * TestServer, which holds every record these screens fetch and change. Tests seed rows with add,
 * read them back with record or st().table, and wait on each asynchronous load with waitShows or
 * TestServer.waitFor before asserting. Screens are opened from the Intent the previous screen
 * started, or built directly from an Intent, so each step's extras can be checked on the way. The
 * tests rely on rows the server already holds, such as goods 1001 and 1002, and a cart line with
 * id 2 for user 1.
 */
package com.ixvivex.paymentt.unreached;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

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
import com.ixvivex.paymentt.weight.CustomDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The demo mall on its own hosts, its cart, and the address book. */
public class DemoMallAndAddressTest extends AppTest {

    /**
     * Runs once before any test of the class, so the mall URL property already names the test
     * server when the first screen is built.
     */
    @BeforeClass
    public static void mallServer() {
        System.setProperty("paymentt.mallUrl", TestServer.get().url());
    }

    @Test
    public void mallCategoriesLeadToSortedGoodsAndTheGoodsDetail() {
        // The categories tab is a fragment, so it is given a FragmentActivity to live in before it
        // can be laid out and clicked.
        FragmentActivity classify = host(new ClassifyMainFragment());
        // A category label appearing shows that the category list has arrived from the server;
        // clicking before that would find no row.
        waitShows(laidOut(classify), "耳机");
        ((View) find(laidOut(classify), "手机通讯").getParent()).performClick();
        // openNext launches the activity the click asked for and returns it, so the goods list
        // opens for the tapped category.
        GoodsListAvtivity goods = openNext(classify, GoodsListAvtivity.class);
        waitShows(laidOut(goods), "示例蓝牙耳机");
        // Exercises the price sort before the search; the list must still answer the search
        // afterwards.
        clickAndWait(goods, R.id.rl_price);
        EditText search = goods.findViewById(R.id.edt_search);
        search.setText("耳机");
        // A full key press, down then up, so the search box sees both events it would get from a
        // keyboard.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The earphone search drops the phone from the list; the result of waitFor is asserted so
        // that a list which never updates fails the test.
        assertTrue(TestServer.waitFor(() -> find(laidOut(goods), "示例智能手机") == null));
        // one search for one Enter: no loading dialog is left behind
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only a CustomDialog still on screen counts as left behind; dialogs of other kinds,
            // or CustomDialogs already dismissed, pass.
            assertFalse(d instanceof CustomDialog && d.isShowing());
        }
        tapRow(laidOut(goods), "示例蓝牙耳机");
        // next hands back the started Intent without launching it, so the goods id extra can be
        // checked and the same Intent reused to build the screen.
        Intent toDetail = next(goods, GoodDetailActivity.class);
        assertEquals(1002, toDetail.getIntExtra("goodsid", 0));
        // a plain Activity, which TestServer.closeAll() cannot pause: built as is
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, toDetail).setup().get();
        // Price, saving line and service line come from goods 1002's server record, so each one
        // proves that a different part of the detail response was bound.
        waitShows(laidOut(detail), "¥ 199.00");
        waitShows(laidOut(detail), "自买省100.0元");
        waitShows(laidOut(detail), "服务  正品保障");
        // The banner's first child is its ViewPager; an adapter count of 1 means the banner holds
        // exactly one page for this item.
        ViewPager banner = (ViewPager) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        // a goods item without pictures, services, attributes, content or specs shows without an error
        add("mallGoods", "{'goods_id':'1009','category_id':112,'type':1,'name':'示例纸巾','cover_image':'','market_price':'19.90',"
                + "'price':'9.90','view_num':0,'stock':5,'free_freight':1,'enable_sku':0,'is_collect':0,'comment_total':0,"
                + "'cart_total':0,'rush_activity_status':0,'is_add_to_cart':'1'}");
        // Toasts from earlier screens are cleared, so the null check below sees only toasts raised
        // by the plain item's screen.
        ShadowToast.reset();
        GoodDetailActivity plain = Robolectric.buildActivity(GoodDetailActivity.class, new Intent().putExtra("goodsid", 1009)).setup().get();
        // Waiting for the price means the detail response has been handled before the absence of
        // an error toast is checked.
        waitShows(laidOut(plain), "¥ 9.90");
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void cartListsTheServersLinesTotalsTheCheckedOneAndDeletesOnlyIt() {
        // The seeded cart line with id 2 belongs to user "1", so this user sees it alongside the
        // line added next.
        login(st().users.get(1));
        // The returned row carries the id the server gave it, which is read at the end to prove
        // the phone line survives.
        JSONObject phone = add("mallCarts", "{'user_id':'1','goods_id':'1001','qty':1}");
        FragmentActivity cart = host(new ShopcartMainFragment());
        waitShows(laidOut(cart), "示例智能手机");
        // Deleting while nothing is checked only raises the "no goods selected" toast and removes
        // nothing.
        clickAndWait(cart, R.id.txt_edit);
        clickAndWait(cart, R.id.tv_delete);
        assertEquals("您还没有选中商品", ShadowToast.getTextOfLatestToast());
        // The edit button toggles: this press leaves edit mode, and the one after checking the
        // nuts row enters it again.
        clickAndWait(cart, R.id.txt_edit);
        row(laidOut(cart), "示例每日坚果").findViewById(R.id.img_select).performClick();
        // The total counts only the checked nuts line; the phone line, left unchecked, adds
        // nothing.
        assertEquals("¥ 179.8", text(cart, R.id.cart_money));
        clickAndWait(cart, R.id.txt_edit);
        clickAndWait(cart, R.id.tv_delete);
        assertToast("删除成功!");
        // Only the checked line is gone on the server; the phone line added above is still there.
        assertNull(record("mallCarts", "id", "2"));
        assertNotNull(record("mallCarts", "id", phone.getString("id")));
        assertTrue(TestServer.waitFor(() -> find(laidOut(cart), "示例每日坚果") == null));
        waitShows(laidOut(cart), "示例智能手机");
    }

    @Test
    public void addToCartAddsTheGoodsTheBadgeShowsTheCartsTotalAndTheCartListsIt() {
        // A fresh user keeps other users' cart lines out of the count and out of the list.
        String user = String.valueOf(loginNewUser().id);
        GoodDetailActivity detail = launch(GoodDetailActivity.class, new Intent().putExtra("goodsid", 1002));
        waitShows(laidOut(detail), "¥ 199.00");
        clickAndWait(detail, R.id.txt_addshopcart);
        assertToast("加入购物车成功");
        assertNotNull(record("mallCarts", "user_id", user, "goods_id", "1002"));
        // The badge total is summed from this user's server lines rather than assumed: one line
        // with qty 1 gives a badge of "1".
        int total = 0;
        for (JSONObject c : st().table("mallCarts")) {
            total += user.equals(c.getString("user_id")) ? c.getIntValue("qty") : 0;
        }
        // The badge must be visible, not only hold the right text.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txt_shopcartnum).getVisibility());
        assertEquals(String.valueOf(total), text(detail, R.id.txt_shopcartnum));
        FragmentActivity cart = host(new ShopcartMainFragment());
        waitShows(laidOut(cart), "示例蓝牙耳机");
        // another user's cart line is not in this user's cart
        assertNull(find(laidOut(cart), "示例每日坚果"));
    }

    @Test
    public void addressBookChecksTheFormInOrderThenListsTheNewAddress() {
        // The id is set directly with no login; a new user has no addresses, so the empty view is
        // expected.
        AppSpInfoUtils.setId(String.valueOf(newUser().id));
        MyAddressActivity book = launch(MyAddressActivity.class, new Intent());
        assertTrue(TestServer.waitFor(() -> book.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE));
        clickAndWait(book, R.id.tv_add);
        Intent toAdd = next(book, AddAddressAct.class);
        AddAddressAct add = launch(AddAddressAct.class, toAdd);
        // Each press of the submit button checks one field and stops at the first that fails:
        // name, phone, phone format, area, then the detailed address.
        clickAndWait(add, R.id.tv_go);
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_name, "张三");
        clickAndWait(add, R.id.tv_go);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // Ten digits fail the format check; the eleven-digit number typed next passes it.
        type(add, R.id.et_phone, "1381111222");
        clickAndWait(add, R.id.tv_go);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_phone, "13811112222");
        clickAndWait(add, R.id.tv_go);
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        clickAndWait(add, R.id.rl_chooseadd);
        // Delivers the area picker's result as the picker would send it: result code 3 with
        // province, city, district and region ids and the joined area name.
        shadowOf(add).receiveResult(next(add, ChooseAddressOnLineActivity.class), 3, new Intent()
                .putExtra("provinceId", "440000").putExtra("cityId", "440300").putExtra("districtId", "440305")
                .putExtra("regionId", "440305001").putExtra("name", "广东省深圳市南山区粤海街道"));
        clickAndWait(add, R.id.tv_go);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_strssadd, "科技园路1号");
        // This toggle is what makes the saved record's isDefault "1", checked at the end.
        clickAndWait(add, R.id.fl_approve);
        clickAndWait(add, R.id.tv_go);
        // The screen finishes only after the server has answered the save.
        assertTrue(TestServer.waitFor(add::isFinishing));
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(add).getResultCode());
        // Robolectric does not carry results between activities, so the book is handed the add
        // screen's code 2 and result Intent, after which it lists the new address.
        shadowOf(book).receiveResult(toAdd, 2, shadowOf(add).getResultIntent());
        // Name and phone are joined with four spaces in one line of the address row.
        waitShows(laidOut(book), "张三    13811112222");
        waitShows(laidOut(book), "广东省深圳市南山区粤海街道");
        // The newest row of the addresses table is the one just saved.
        JSONObject saved = st().table("addresses").get(st().table("addresses").size() - 1);
        assertEquals("1", saved.getString("isDefault"));
        assertEquals("440305001", saved.getString("regionId"));
    }

    @Test
    public void addressBookDeletesTheTappedAddressAndKeepsTheOther() {
        String userId = String.valueOf(newUser().id);
        AppSpInfoUtils.setId(userId);
        // Two addresses for the same user, so deleting one can be checked against the other
        // staying put.
        for (String name : new String[] {"李四", "王五"}) {
            add("addresses", "{'userId':'" + userId + "','name':'" + name + "','phone':'13800000000','address':'广东省深圳市南山区','street':'科技园路1号','isDefault':'0'}");
        }
        MyAddressActivity book = launch(MyAddressActivity.class, new Intent());
        // row finds the list item holding this text, so the delete button pressed belongs to that
        // address only.
        row(laidOut(book), "李四    13800000000").findViewById(R.id.ll_delete).performClick();
        assertToast("地址删除成功");
        assertTrue(TestServer.waitFor(() -> find(laidOut(book), "李四    13800000000") == null));
        waitShows(laidOut(book), "王五    13800000000");
        // The server confirms the delete: only the tapped address's record is gone.
        assertNull(record("addresses", "userId", userId, "name", "李四"));
        assertNotNull(record("addresses", "userId", userId, "name", "王五"));
    }
}
