/*
 * Drives the merchant account screens against the stub server: login with each review outcome, the
 * remembered password, password reset, the seven-screen sign-up and the re-application of a
 * rejected shop. Screens are opened from the intents the previous screen started, and results are
 * fed back by hand. pick, choose and photo work the list pickers and photo slots, and smsCode
 * takes the code the stub server recorded. The stub state is read at the end to check what was
 * stored.
 */
package com.ixvivex.paymentt.bus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixvivex.paymentt.AppTest;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.TestServer;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.activity.bus.BusMainAct;
import com.ixvivex.paymentt.activity.bus.BusinessLoginActivity;
import com.ixvivex.paymentt.login.BusForgetPwdActivity;
import com.ixvivex.paymentt.login.RegisterAct0001;
import com.ixvivex.paymentt.login.RegisterActFinish;
import com.ixvivex.paymentt.server.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchant login, password reset, the stepped sign-up and the re-application. */
public class BusAccountTest extends AppTest {

    /** A picked or taken photo, as the gallery hands it back. */
    static final Uri IMAGE = Uri.parse("content://media/external/images/media/7");

    /** Runs the picker the intent starts, tapping the row at each position in turn; its result. */
    static Intent pick(Intent started, int... positions) {
        // The picker is opened from the intent the calling screen started; Robolectric does not
        // start it on its own.
        Activity picker = open(started);
        RecyclerView rv = picker.findViewById(R.id.recycleview);
        RecyclerView.Adapter<?> shown = null;
        for (int pos : positions) {
            RecyclerView.Adapter<?> old = shown;
            // A multi-level picker swaps in a new adapter after each tap. Waiting for an adapter
            // other than the last one, with a row at pos, keeps the next tap from landing on the
            // previous level. For example, positions 0, 0, 0 tap a province, then a city, then a
            // district.
            assertTrue(TestServer.waitFor(() -> rv.getAdapter() != old && rv.getAdapter().getItemCount() > pos));
            shown = rv.getAdapter();
            // A fixed 720x1280 measure and layout creates the view holders; without them
            // findViewHolderForAdapterPosition returns null and the click throws.
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 1280);
            rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        }
        // The picker finishes after its last tap, and its result intent is what choose hands back
        // to the caller.
        assertTrue(TestServer.waitFor(picker::isFinishing));
        return shadowOf(picker).getResultIntent();
    }

    /** Opens the picker, returns its result to a (result code 3) */
    static void choose(Activity a, int id, int... positions) {
        click(a, id);
        Intent started = started(a);
        // receiveResult matches the started intent to its request code and delivers result code 3
        // with the picker's data to the caller's onActivityResult.
        shadowOf(a).receiveResult(started, 3, pick(started, positions));
    }

    /** Taps the photo slot, picks from the gallery (dialog_phone) and waits for the upload. */
    static void photo(Activity a, int id) {
        // Backs IMAGE with a 40x30 PNG so the app can read the picked photo through the content
        // resolver.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(IMAGE, () -> new ByteArrayInputStream(png(40, 30)));
        // The toast count is taken before the tap, so the wait below sees only the upload toast
        // from this photo, even when an earlier photo showed the same text.
        int toasts = ShadowToast.shownToastCount();
        click(a, id);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone02).performClick();
        // The gallery result carries IMAGE as its data, as a real picker would.
        shadowOf(a).receiveResult(started(a), Activity.RESULT_OK, new Intent().setData(IMAGE));
        assertTrue(TestServer.waitFor(() -> ShadowToast.shownToastCount() > toasts));
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Types both fields and taps login without waiting; callers check the toast, the dialog or the
     * started intent afterwards.
     */
    static BusinessLoginActivity login(String mobile, String pwd) {
        BusinessLoginActivity a = launch(BusinessLoginActivity.class);
        type(a, R.id.et_phone, mobile);
        type(a, R.id.et_pwd, pwd);
        click(a, R.id.tv_go);
        return a;
    }

    /** Gets an SMS code for the phone through the screen's button and types it. */
    static void smsCode(Activity a, int button, int field, String mobile) {
        click(a, button);
        assertToast("短信发送成功");
        // The code is read from the stub server's record for this phone, so it matches whatever
        // the server sent in this test.
        type(a, field, TestServer.get().lastSmsCode(mobile));
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void merchantLoginTakesEachBranchOfTheReview() {
        // A ten-digit number is rejected with a toast before any password check.
        login("1390000000", "123456");
        assertToast("请输入正确手机号");
        login("13900000001", "000000");
        assertToast("密码错误");

        // The approved shop opens BusMainAct and stores the boss id, name and avatar path that the
        // stub server sent.
        BusinessLoginActivity approved = login("13900000001", "123456");
        assertEquals(BusMainAct.class.getName(), started(approved).getComponent().getClassName());
        assertEquals("101", AppSpInfoUtils.getBossId());
        assertEquals("深圳市川味小馆餐饮有限公司", AppSpInfoUtils.getBossName());
        assertTrue(AppSpInfoUtils.getBossAvatar().endsWith("files/shop101.png"));

        // This number is the shop under review: only a dialog appears and nothing is started.
        login("13900000002", "123456");
        dialog("你的账户正在审核中，请耐心等待", "知道了");

        // The rejected shop's dialog shows the cause. Its button starts the sign-up form with
        // MEMBERID 103, and the form is prefilled from that shop's stored application.
        BusinessLoginActivity rejected = login("13900000003", "123456");
        dialog("很抱歉，你的账户审核不通过，营业执照照片不清晰，请重新上传", "重新注册");
        Intent again = started(rejected);
        assertEquals("103", again.getStringExtra("MEMBERID"));
        RegisterAct0001 form = open(again);
        assertEquals("老街理发店", text(form, R.id.etmerchantName));
        assertEquals("美容美发", text(form, R.id.tvmcc));
        assertEquals("广东省广州市天河区天河南街道", text(form, R.id.tv_address));
    }

    @Test
    public void aRememberedPasswordIsKeptAsItsMd5AndLogsInAgain() {
        String mobile = "13911110003";
        newShop(mobile);
        BusinessLoginActivity login = launch(BusinessLoginActivity.class);
        ((CheckBox) login.findViewById(R.id.check_box)).setChecked(true);
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.tv_go);
        started(login, BusMainAct.class);
        assertEquals(State.md5("123456"), AppSpInfoUtils.getBossLoginPass());
        // The second screen is submitted without typing anything, so it can only log in from the
        // stored phone and password.
        BusinessLoginActivity again = launch(BusinessLoginActivity.class);
        click(again, R.id.tv_go);
        started(again, BusMainAct.class);
    }

    @Test
    public void passwordResetLetsTheNewPasswordLogIn() {
        String mobile = "13911110002";
        newShop(mobile);
        BusinessLoginActivity login = launch(BusinessLoginActivity.class);
        click(login, R.id.forget);
        BusForgetPwdActivity reset = open(started(login));
        type(reset, R.id.et_phone, mobile);
        smsCode(reset, R.id.txt_captcha, R.id.edt_smscode, mobile);
        type(reset, R.id.et_pwd, "abc789");
        // A confirmation that differs by one character must be refused before the reset is sent.
        type(reset, R.id.et_surepwd, "abc788");
        click(reset, R.id.txt_submit);
        assertToast("两次输入密码不正确，请重新输入");
        type(reset, R.id.et_surepwd, "abc789");
        click(reset, R.id.txt_submit);
        assertToast("密码重置成功");
        assertTrue(reset.isFinishing());

        // After the reset the old password fails and only the new one reaches BusMainAct.
        login(mobile, "123456");
        assertToast("密码错误");
        assertEquals(BusMainAct.class.getName(), started(login(mobile, "abc789")).getComponent().getClassName());
    }

    @Test
    public void steppedSignUpCreatesAShopAwaitingReview() {
        String mobile = "13911110001";
        BusinessLoginActivity login = launch(BusinessLoginActivity.class);
        click(login, R.id.tv_register);
        Activity m1 = open(started(login));
        ((RadioButton) m1.findViewById(R.id.radiobut1)).setChecked(true);
        click(m1, R.id.tv_go);

        Activity m2 = open(started(m1));
        // Each step is first submitted empty, to check that it blocks and prompts before its
        // fields are filled.
        click(m2, R.id.tv_go);
        assertToast("请输入商户名称");
        type(m2, R.id.etshortName, "阿明烧腊");
        choose(m2, R.id.tvmcc, 0);
        assertEquals("餐饮", text(m2, R.id.tvmcc));
        click(m2, R.id.tv_go);

        Activity m3 = open(started(m2));
        click(m3, R.id.tv_go);
        assertToast("请输入照营业执照名称");
        type(m3, R.id.etmerchantName, "深圳市南山区阿明烧腊店");
        type(m3, R.id.etbusinessLicenseCode, "92440300MA5D000101");
        click(m3, R.id.tvbusinessLicenseFrom);
        pickDate("2021-05-01");
        // Three taps walk province, city and district; the label joins all three.
        choose(m3, R.id.tvbusinessAddress, 0, 0, 0);
        assertEquals("广东省深圳市南山区", text(m3, R.id.tvbusinessAddress));
        type(m3, R.id.et_stress, "科技园路8号");
        photo(m3, R.id.img01);
        click(m3, R.id.tv_go);

        Activity m4 = open(started(m3));
        click(m4, R.id.tv_go);
        assertToast("请输入法人姓名");
        type(m4, R.id.etlawyerName, "陈明");
        type(m4, R.id.etlawyerCertNo, "440305198505051234");
        click(m4, R.id.tvcertificateFome);
        pickDate("2019-01-01");
        // The validity radios are switched to the second option, given an end date, then toggled
        // back to it. The stored certificateTo checked at the end shows that the picked date
        // survives the toggling.
        click(m4, R.id.radiobut2);
        click(m4, R.id.tvcertificateTo);
        pickDate("2039-01-01");
        click(m4, R.id.radiobut1);
        click(m4, R.id.radiobut2);
        photo(m4, R.id.img03);
        // the camera writes the ID card into the app's own cache folder, not onto shared storage
        click(m4, R.id.img04);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone01).performClick();
        Intent camera = started(m4);
        // The camera is never run, so the test reads where the app asked it to write and checks
        // that this is the cache folder.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("/cache/photo.jpg", shot.getPath());
        // Registers a PNG at that output URI to play the photo the camera would have written.
        shadowOf(m4.getContentResolver()).registerInputStreamSupplier(shot, () -> new ByteArrayInputStream(png(40, 30)));
        int toasts = ShadowToast.shownToastCount();
        // A camera that writes to EXTRA_OUTPUT returns no data, so the result carries null and the
        // app must read the file it named.
        shadowOf(m4).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(TestServer.waitFor(() -> ShadowToast.shownToastCount() > toasts));
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
        click(m4, R.id.tv_go);

        Activity m5 = open(started(m4));
        // The settlement account name is prefilled with the legal person's name typed on the
        // previous step.
        assertEquals("陈明", text(m5, R.id.tvsettleAccount));
        click(m5, R.id.tv_go);
        assertToast("请输入结算账户号码");
        type(m5, R.id.etsettleAccountNo, "6222020200998877665");
        type(m5, R.id.etopenBankReservePhone, mobile);
        choose(m5, R.id.tvopenBank, 0);
        choose(m5, R.id.tvopenSubBank, 0);
        assertEquals("中国工商银行深圳南山支行", text(m5, R.id.tvopenSubBank));
        for (int id : new int[]{R.id.img20, R.id.img21, R.id.img30, R.id.img31, R.id.img11, R.id.img12}) {
            photo(m5, id);
        }
        type(m5, R.id.transferPhotoNo, "440305198505051234");
        click(m5, R.id.tv_go);

        Activity m6 = open(started(m5));
        click(m6, R.id.tv_go);
        assertToast("请上传店铺门头照");
        photo(m6, R.id.img06);
        photo(m6, R.id.img07);
        photo(m6, R.id.img08);
        click(m6, R.id.tv_go);

        Activity m7 = open(started(m6));
        click(m7, R.id.tv_go);
        assertToast("请输入手机号码");
        type(m7, R.id.et_phone, mobile);
        smsCode(m7, R.id.txt_captcha, R.id.et_coad, mobile);
        type(m7, R.id.et_pwd, "abc123");
        type(m7, R.id.et_invitcode, "INV2024");
        // This address picker goes four levels deep; the stored appAddress below includes the
        // street level.
        choose(m7, R.id.tv_address, 0, 0, 0, 0);
        click(m7, R.id.fl_aggress);
        click(m7, R.id.tv_go);
        Intent done = started(m7);

        // The new shop is found by its phone and must be stored with status 0, the chosen short
        // name and the MD5 of the password.
        State.Shop shop = st().shopByMobile(mobile);
        assertEquals(0, shop.status);
        assertEquals("阿明烧腊", shop.shortName);
        assertEquals(State.md5("abc123"), shop.password);
        JSONObject app = st().table("applications").stream()
                .filter(o -> o.getIntValue("shopId") == shop.id).findFirst().get();
        assertEquals("广东省深圳市南山区粤海街道", app.getString("appAddress"));
        assertEquals("2039-01-01", app.getString("certificateTo"));
        // The bank code comes from the first bank and the first branch picked on the settlement
        // step.
        assertEquals("102584000011", app.getString("openBankCode"));
        RegisterActFinish finish = open(done);
        assertEquals(String.valueOf(shop.id), text(finish, R.id.tv_num));
        click(finish, R.id.tv_go);
        // The finish screen's button must close the earlier steps still open behind it.
        assertTrue(TestServer.waitFor(() -> m1.isFinishing() && m2.isFinishing() && m6.isFinishing()));
    }

    @Test
    public void reApplicationResubmitsTheRejectedShop() {
        BusinessLoginActivity rejected = login("13900000005", "123456");
        dialog("很抱歉，你的账户审核不通过，门头照与经营地址不符，请重新上传", "重新注册");
        RegisterAct0001 form = open(started(rejected));
        // The rejected application is cached under MEMBEROBJECT for the form to read.
        assertTrue(ACache.get(form).getAsString("MEMBEROBJECT").contains("晨光便利店"));
        assertEquals("中国建设银行深圳福田支行", text(form, R.id.tvopenSubBank));
        assertEquals("广东省深圳市南山区", text(form, R.id.tvbusinessAddress));
        type(form, R.id.etopenBankReservePhone, "13712345678");
        // The SMS code goes to the login phone, not to the bank reserve phone typed just before.
        smsCode(form, R.id.tv_getcoad, R.id.et_coad, "13900000005");
        type(form, R.id.et_pwd, "xyz123");
        click(form, R.id.fl_aggress);
        // the saved photos are still loading (Glide) until each slot has a drawable
        for (int id : new int[]{R.id.img01, R.id.img03, R.id.img04, R.id.img06, R.id.img07, R.id.img08, R.id.img20, R.id.img21}) {
            ImageView saved = form.findViewById(id);
            assertTrue(TestServer.waitFor(() -> saved.getDrawable() != null));
        }
        click(form, R.id.tv_go);
        assertEquals(RegisterActFinish.class.getName(), started(form).getComponent().getClassName());

        // The re-application updates the existing shop 105 instead of creating a new one: status
        // back to 0, cause cleared, new password and door photo stored.
        State.Shop shop = st().shops.get(105);
        assertEquals(0, shop.status);
        assertNull(shop.cause);
        assertEquals(State.md5("xyz123"), shop.password);
        assertNotNull(shop.shopsDoorImg);
        assertEquals("广东省深圳市南山区华侨城路5号", shop.address);

        // rejected again: the next re-application opens with what this one sent
        shop.status = 2;
        shop.cause = "门头照不清晰";
        BusinessLoginActivity rejectedAgain = login("13900000005", "xyz123");
        dialog("很抱歉，你的账户审核不通过，门头照不清晰", "重新注册");
        RegisterAct0001 again = open(started(rejectedAgain));
        // The second form must show what the first re-application sent: the address split into
        // region and street, and the new reserve phone.
        assertEquals("广东省深圳市南山区", text(again, R.id.tvbusinessAddress));
        assertEquals("华侨城路5号", text(again, R.id.et_stress));
        assertEquals("13712345678", text(again, R.id.etopenBankReservePhone));
    }
}
