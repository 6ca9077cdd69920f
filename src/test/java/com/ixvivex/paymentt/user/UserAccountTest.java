/*
 * Drives the account flows reached from the My tab: password, remembered-password and SMS-code
 * login, sign-up, password reset and change, the three-step pay password, profile edits, avatar
 * upload, logout, and the about and help pages. The server's State users keep passwords as
 * State.md5 hashes, so tests compare against those, and the stored login is read through
 * AppSpInfoUtils, where id "0" follows a failed login or a logout. SMS codes are read back from
 * TestServer through smsCode. Tests that change an account first create a fresh user or phone, so
 * seeded users stay as they are for later tests.
 */
package com.ixvivex.paymentt.user;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ixvivex.paymentt.AppTest;
import com.ixvivex.paymentt.MainActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.TestServer;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.activity.LoginActivity;
import com.ixvivex.paymentt.activity.WebViewAct;
import com.ixvivex.paymentt.activity.user.AboutAct;
import com.ixvivex.paymentt.activity.user.PayPwdSetAct;
import com.ixvivex.paymentt.activity.user.PwdSetAct;
import com.ixvivex.paymentt.activity.user.UserInfoActivity;
import com.ixvivex.paymentt.activity.user.UserSetAct;
import com.ixvivex.paymentt.login.RegisterActivity;
import com.ixvivex.paymentt.login.UserForgetPwdActivity;
import com.ixvivex.paymentt.server.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** User accounts, from the My tab. */
public class UserAccountTest extends AppTest {

    /** Asks for an SMS code with the screen's button; the code the server made. */
    static String smsCode(Activity a, int phoneId, int buttonId, String phone) {
        type(a, phoneId, phone);
        tap(a.findViewById(buttonId));
        // The lambda cannot assign a local, so the one-element array carries out the code the
        // server made; the assertion fails if no code for this phone ever arrives.
        String[] code = new String[1];
        assertTrue(TestServer.waitFor(() -> (code[0] = TestServer.get().lastSmsCode(phone)) != null));
        return code[0];
    }

    @Test
    public void passwordLoginFromTheMyTab() {
        MainActivity main = launch(MainActivity.class);
        View my = myTab(main);
        click(my, R.id.tv_name);
        LoginActivity login = openStarted(main, LoginActivity.class);
        // Listening starts before the login, so the "loginin" event sent on success is caught.
        List<String> got = listen("loginin");
        type(login, R.id.et_phone02, "13800000000");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.tv_go);
        openStarted(login, MainActivity.class);
        // Phone 13800000000 is seeded as user 1, whose nickname the My tab shows once it
        // refreshes.
        assertEquals("1", AppSpInfoUtils.getId());
        assertTrue(AppSpInfoUtils.isLogin());
        assertTrue(got.contains("loginin"));
        waitText(my, R.id.tv_name, "小美");
    }

    @Test
    public void passwordLoginRefusesAnEmptyPhoneAndAWrongPassword() {
        LoginActivity login = launch(LoginActivity.class);
        // An empty phone is refused before any password check.
        click(login, R.id.tv_go);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone02, "13800000000");
        type(login, R.id.et_pwd, "wrong1");
        click(login, R.id.tv_go);
        assertToast("密码错误");
        // A wrong password leaves the stored id at "0".
        assertEquals("0", AppSpInfoUtils.getId());
    }

    @Test
    public void aRememberedPasswordIsKeptAsItsMd5AndLogsInAgain() {
        State.User u = newUser("123456");
        LoginActivity login = launch(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.check_box)).setChecked(true);
        type(login, R.id.et_phone02, u.phone);
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.tv_go);
        openStarted(login, MainActivity.class);
        // What is kept is the password's MD5, not the password typed.
        assertEquals(State.md5("123456"), AppSpInfoUtils.getUserLoginPass());
        // Only the id is cleared, so the kept phone and password remain for the second login,
        // which types nothing.
        AppSpInfoUtils.setId("0");
        LoginActivity again = launch(LoginActivity.class);
        click(again, R.id.tv_go);
        openStarted(again, MainActivity.class);
        assertEquals(String.valueOf(u.id), AppSpInfoUtils.getId());
    }

    @Test
    public void smsCodeLogin() {
        LoginActivity login = launch(LoginActivity.class);
        // This switches the form to code login, which has its own phone field and code button.
        click(login, R.id.tv_login_type);
        String phone = newPhone();
        type(login, R.id.et_coad, smsCode(login, R.id.et_phone, R.id.tv_getcoad, phone));
        click(login, R.id.tv_go);
        openStarted(login, MainActivity.class);
        // The id stored after login is the one the server holds for this new phone.
        assertEquals(String.valueOf(st().userByPhone(phone).id), AppSpInfoUtils.getId());
    }

    @Test
    public void signUpLogsTheNewUserIn() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity reg = openStarted(login, RegisterActivity.class);
        String phone = newPhone();
        type(reg, R.id.edt_smscode, smsCode(reg, R.id.et_phone, R.id.txt_captcha, phone));
        type(reg, R.id.et_pwd, "abc123");
        type(reg, R.id.et_surepwd, "abc123");
        click(reg, R.id.txt_submit);
        openStarted(reg, MainActivity.class);
        State.User u = st().userByPhone(phone);
        assertEquals(State.md5("abc123"), u.password);
        assertEquals(String.valueOf(u.id), AppSpInfoUtils.getId());
        assertTrue(AppSpInfoUtils.isLogin());
        // The login screen that opened sign-up is finished too.
        assertTrue(login.isFinishing());
    }

    @Test
    public void resetAForgottenPassword() {
        State.User u = newUser("old111");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.forget);
        UserForgetPwdActivity forget = openStarted(login, UserForgetPwdActivity.class);
        type(forget, R.id.edt_smscode, smsCode(forget, R.id.et_phone, R.id.txt_captcha, u.phone));
        type(forget, R.id.et_pwd, "new222");
        type(forget, R.id.et_surepwd, "new222");
        click(forget, R.id.txt_submit);
        assertToast("密码重置成功");
        assertTrue(forget.isFinishing());
        // The login screen is still open; the old password is now refused and the new one
        // accepted.
        type(login, R.id.et_phone02, u.phone);
        type(login, R.id.et_pwd, "old111");
        click(login, R.id.tv_go);
        assertToast("密码错误");
        type(login, R.id.et_pwd, "new222");
        click(login, R.id.tv_go);
        openStarted(login, MainActivity.class);
        assertEquals(String.valueOf(u.id), AppSpInfoUtils.getId());
    }

    @Test
    public void changeThePassword() {
        State.User u = newUser("old111");
        login(u);
        MainActivity main = launch(MainActivity.class);
        tap(myTab(main).findViewById(R.id.llmy_set));
        UserSetAct set = openStarted(main, UserSetAct.class);
        // The settings screen shows the login password as already set before it is changed.
        waitText(set, R.id.pwd, "已设置");
        click(set, R.id.rl_pwd);
        PwdSetAct pwd = openStarted(set, PwdSetAct.class);
        type(pwd, R.id.et_oldpwd, "nope00");
        type(pwd, R.id.et_newpwd01, "new333");
        type(pwd, R.id.et_newpwd02, "new333");
        click(pwd, R.id.txt_submit);
        // A wrong old password is refused, and the new password typed stays in place for the
        // retry.
        assertToast("原密码错误");
        type(pwd, R.id.et_oldpwd, "old111");
        click(pwd, R.id.txt_submit);
        assertToast("密码设置成功");
        assertEquals(2, shadowOf(pwd).getResultCode());
        // u is the server's own user object, so its password field shows the change.
        assertEquals(State.md5("new333"), u.password);
    }

    @Test
    public void setThePayPasswordInThreeSteps() {
        State.User u = newUser("abc123");
        login(u);
        UserSetAct set = launch(UserSetAct.class);
        waitText(set, R.id.paypwd, "未设置");
        click(set, R.id.rl_paypwd);
        PayPwdSetAct pay = openStarted(set, PayPwdSetAct.class);
        // Step one sends an SMS code, which is typed back before submitting.
        click(pay, R.id.txt_captcha);
        assertTrue(TestServer.waitFor(() -> TestServer.get().lastSmsCode(u.phone) != null));
        type(pay, R.id.edt_smscode, TestServer.get().lastSmsCode(u.phone));
        click(pay, R.id.txt_submit);
        // The second panel becoming visible marks step two.
        assertTrue(TestServer.waitFor(() -> pay.findViewById(R.id.ll02).getVisibility() == View.VISIBLE));
        // a volume key leaves step two as it is; the back key steps back to step one, the screen stays
        pay.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll02).getVisibility());
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll01).getVisibility());
        assertFalse(pay.isFinishing());
        // Submitting the code again returns the screen to step two.
        click(pay, R.id.txt_submit);
        assertTrue(TestServer.waitFor(() -> pay.findViewById(R.id.ll02).getVisibility() == View.VISIBLE));
        // The same six digits go into the first and then the confirming pass layout, each followed
        // by a submit.
        typeDigits(pay.findViewById(R.id.passLayout01), "246810");
        click(pay, R.id.txt_submit);
        typeDigits(pay.findViewById(R.id.passLayout02), "246810");
        click(pay, R.id.txt_submit);
        assertToast("密码设置成功");
        assertEquals(State.md5("246810"), u.payPassword);
        // The Intent here only names the request; the set screen gets code 2 and the pay screen's
        // result, then shows the pay password as set.
        shadowOf(set).receiveResult(new Intent(set, PayPwdSetAct.class), 2, shadowOf(pay).getResultIntent());
        waitText(set, R.id.paypwd, "已设置");
    }

    @Test
    public void editTheProfile() {
        State.User u = newUser("abc123");
        login(u);
        MainActivity main = launch(MainActivity.class);
        View my = myTab(main);
        waitText(my, R.id.tv_name, u.nickName);
        click(my, R.id.rl_userinfo);
        UserInfoActivity info = openStarted(main, UserInfoActivity.class);
        waitText(info, R.id.txt_phone, u.phone);
        // An empty nickname is refused with the "nickname cannot be empty" toast.
        type(info, R.id.txt_nickname, "");
        click(info, R.id.tv_go);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(info, R.id.txt_nickname, "新昵称");
        type(info, R.id.et_description, "爱吃辣");
        click(info, R.id.tv_go);
        assertToast("信息修改成功");
        // Both edits are saved on the server's user object and the My tab shows the new name.
        assertEquals("新昵称", u.nickName);
        assertEquals("爱吃辣", u.description);
        waitText(my, R.id.tv_name, "新昵称");
    }

    @Test
    public void logOut() {
        login(newUser("abc123"));
        MainActivity main = launch(MainActivity.class);
        View my = myTab(main);
        click(my, R.id.rl_userinfo);
        UserInfoActivity info = openStarted(main, UserInfoActivity.class);
        click(info, R.id.tv_out);
        // Confirming the dialog's leave button logs out: the id returns to "0" and the profile
        // screen finishes.
        clickDialog("忍心离开");
        assertEquals("0", AppSpInfoUtils.getId());
        assertTrue(info.isFinishing());
        waitText(my, R.id.tv_name, "登录/注册");
        // While logged out, both the name and the settings entry send the user to the login
        // screen.
        click(my, R.id.tv_name);
        openStarted(main, LoginActivity.class);
        click(my, R.id.llmy_set);
        openStarted(main, LoginActivity.class);
    }

    @Test
    public void changeTheAvatar() throws Exception {
        State.User u = loginNewUser();
        MainActivity main = launch(MainActivity.class);
        View my = myTab(main);
        waitText(my, R.id.tv_name, u.nickName);
        ImageView icon = my.findViewById(R.id.iv_icon);
        Drawable before = icon.getDrawable();
        click(my, R.id.rl_userinfo);
        UserInfoActivity info = openStarted(main, UserInfoActivity.class);
        // the profile lands first: landing after the upload it would put the old avatar back
        waitText(info, R.id.txt_phone, u.phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The crop step returns no data, so both the picked image and the crop output file hold
        // real 64 by 64 PNG bytes before the flow starts.
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
        File cropped = new File(Environment.getExternalStorageDirectory(), "crop_photo.jpg");
        for (File f : new File[]{picked, cropped}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(png(64, 64));
            }
        }
        // The file count before the upload is kept, so a new stored file proves the upload reached
        // the server.
        int files = st().files.size();
        click(info, R.id.img_avatar);
        // The photo dialog's second option starts a picker, whose started Intent is answered with
        // the picked file's Uri.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone02).performClick();
        shadowOf(info).receiveResult(started(info), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = started(info);
        // The screen follows the pick with a crop request, answered with RESULT_OK and no data.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        assertTrue(TestServer.waitFor(() -> st().files.size() > files));
        // The condition never holds, so this only pauses for 100 while the upload's response is
        // handled before saving.
        TestServer.waitFor(() -> false, 100);
        click(info, R.id.tv_go);
        assertToast("信息修改成功");
        // The saved avatar points at the file the server stored under its files path.
        assertTrue(u.avatar.startsWith(TestServer.get().url() + "files/"));
        assertTrue(TestServer.waitFor(() -> icon.getDrawable() != before));
    }

    @Test
    public void aboutAndTheHelpPages() {
        MainActivity main = launch(MainActivity.class);
        View my = myTab(main);
        // Each link and its title share an index, and every tap must open a web page with that
        // title.
        int[] links = {R.id.llmy_icon07, R.id.rl_fuwu, R.id.rl_yinsi};
        String[] titles = {"客服", "用户使用许可协议", "隐私协议"};
        for (int i = 0; i < links.length; i++) {
            tap(my.findViewById(links[i]));
            WebViewAct web = openStarted(main, WebViewAct.class);
            assertEquals(titles[i], text(web, R.id.tv_title));
        }
        click(my, R.id.rl_about);
        AboutAct about = openStarted(main, AboutAct.class);
        // The about screen shows the version name.
        assertEquals("版本：3.0.7", text(about, R.id.tv_versionname));
        click(about, R.id.tv_yisi);
        assertEquals("隐私协议", openStarted(about, WebViewAct.class).getIntent().getStringExtra("title"));
        click(about, R.id.iv_share);
        // Copying from the share dialog puts the share text, ending with the download page
        // address, on the clipboard and closes the dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy));
        assertEquals("复制成功，可以发给朋友们了。", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getText().toString().endsWith("https://image.merchantapp.example/index.html"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
