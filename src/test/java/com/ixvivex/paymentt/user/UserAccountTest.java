package com.ixvivex.paymentt.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import com.ixvivex.paymentt.mainfragment.MyFragment;
import com.ixvivex.paymentt.server.State;
import com.ixvivex.paymentt.weight.PassWordLayout;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: user accounts, from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @After
    public void close() {
        TestServer.closeAll();
    }

    // ---------------------------------------------------------------- helpers (also used by UserPayTest)

    /** A phone number no test has used yet. */
    static String newPhone() {
        return "166" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** A new user on the server with this login password (null: none). */
    static State.User newUser(String password) {
        State st = TestServer.get().state();
        synchronized (st) {
            State.User u = st.newUser(newPhone());
            u.password = password == null ? null : State.md5(password);
            return u;
        }
    }

    /** Logged in as the login screen stores it. */
    static void login(State.User u) {
        AppSpInfoUtils.setId(String.valueOf(u.id));
        AppSpInfoUtils.setLogin(1);
    }

    /** The My tab of a new MainActivity: its MyFragment's view. */
    static View myTab(MainActivity main) {
        tap(main.findViewById(R.id.rb_my));
        TestServer.waitFor(() -> false, 200);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no MyFragment");
    }

    /** Waits for the activity to start one, checks its class and starts it. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent[] started = new Intent[1];
        assertTrue(TestServer.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null));
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return TestServer.launch(cls, started[0]);
    }

    /** Clicks and runs what the click posted (ButterKnife's listeners take one click at a time). */
    static void tap(View v) {
        v.performClick();
        TestServer.waitFor(() -> true);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static boolean toast(String text) {
        return TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static boolean text(View v, int id, String text) {
        return TestServer.waitFor(() -> text.contentEquals(((TextView) v.findViewById(id)).getText()));
    }

    /** Clicks the visible TextView showing text under root (dialog buttons). */
    static void click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            tap(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    static void typeDigits(PassWordLayout p, String digits) {
        for (char c : digits.toCharArray()) {
            int code = KeyEvent.KEYCODE_0 + (c - '0');
            p.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
    }

    /** Records the local broadcasts of this action. */
    static List<String> listen(String action) {
        List<String> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        }, new IntentFilter(action));
        return got;
    }

    /** Asks for an SMS code with the screen's button; the code the server made. */
    static String smsCode(Activity a, int phoneId, int buttonId, String phone) {
        type(a, phoneId, phone);
        tap(a.findViewById(buttonId));
        String[] code = new String[1];
        assertTrue(TestServer.waitFor(() -> (code[0] = TestServer.get().lastSmsCode(phone)) != null));
        return code[0];
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void passwordLoginFromTheMyTab() {
        MainActivity main = TestServer.launch(MainActivity.class, null);
        View my = myTab(main);
        tap(my.findViewById(R.id.tv_name));
        LoginActivity login = next(main, LoginActivity.class);
        List<String> got = listen("loginin");
        type(login, R.id.et_phone02, "13800000000");
        type(login, R.id.et_pwd, "123456");
        tap(login.findViewById(R.id.tv_go));
        next(login, MainActivity.class);
        assertEquals("1", AppSpInfoUtils.getId());
        assertTrue(AppSpInfoUtils.isLogin());
        assertTrue(got.contains("loginin"));
        assertTrue(text(my, R.id.tv_name, "小美"));
    }

    @Test
    public void passwordLoginRefusesAnEmptyPhoneAndAWrongPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_go));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone02, "13800000000");
        type(login, R.id.et_pwd, "wrong1");
        tap(login.findViewById(R.id.tv_go));
        assertTrue(toast("密码错误"));
        assertEquals("0", AppSpInfoUtils.getId());
    }

    @Test
    public void smsCodeLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_login_type));
        String phone = newPhone();
        type(login, R.id.et_coad, smsCode(login, R.id.et_phone, R.id.tv_getcoad, phone));
        tap(login.findViewById(R.id.tv_go));
        next(login, MainActivity.class);
        assertEquals(String.valueOf(TestServer.get().state().userByPhone(phone).id), AppSpInfoUtils.getId());
    }

    @Test
    public void signUpLogsTheNewUserIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_register));
        RegisterActivity reg = next(login, RegisterActivity.class);
        String phone = newPhone();
        type(reg, R.id.edt_smscode, smsCode(reg, R.id.et_phone, R.id.txt_captcha, phone));
        type(reg, R.id.et_pwd, "abc123");
        type(reg, R.id.et_surepwd, "abc123");
        tap(reg.findViewById(R.id.txt_submit));
        next(reg, MainActivity.class);
        State.User u = TestServer.get().state().userByPhone(phone);
        assertEquals(State.md5("abc123"), u.password);
        assertEquals(String.valueOf(u.id), AppSpInfoUtils.getId());
        assertTrue(AppSpInfoUtils.isLogin());
        assertTrue(login.isFinishing());
    }

    @Test
    public void resetAForgottenPassword() {
        State.User u = newUser("old111");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.forget));
        UserForgetPwdActivity forget = next(login, UserForgetPwdActivity.class);
        type(forget, R.id.edt_smscode, smsCode(forget, R.id.et_phone, R.id.txt_captcha, u.phone));
        type(forget, R.id.et_pwd, "new222");
        type(forget, R.id.et_surepwd, "new222");
        tap(forget.findViewById(R.id.txt_submit));
        assertTrue(toast("密码重置成功"));
        assertTrue(forget.isFinishing());
        type(login, R.id.et_phone02, u.phone);
        type(login, R.id.et_pwd, "old111");
        tap(login.findViewById(R.id.tv_go));
        assertTrue(toast("密码错误"));
        type(login, R.id.et_pwd, "new222");
        tap(login.findViewById(R.id.tv_go));
        next(login, MainActivity.class);
        assertEquals(String.valueOf(u.id), AppSpInfoUtils.getId());
    }

    @Test
    public void changeThePassword() {
        State.User u = newUser("old111");
        login(u);
        MainActivity main = TestServer.launch(MainActivity.class, null);
        tap(myTab(main).findViewById(R.id.llmy_set));
        UserSetAct set = next(main, UserSetAct.class);
        assertTrue(text(set.getWindow().getDecorView(), R.id.pwd, "已设置"));
        tap(set.findViewById(R.id.rl_pwd));
        PwdSetAct pwd = next(set, PwdSetAct.class);
        type(pwd, R.id.et_oldpwd, "nope00");
        type(pwd, R.id.et_newpwd01, "new333");
        type(pwd, R.id.et_newpwd02, "new333");
        tap(pwd.findViewById(R.id.txt_submit));
        assertTrue(toast("原密码错误"));
        type(pwd, R.id.et_oldpwd, "old111");
        tap(pwd.findViewById(R.id.txt_submit));
        assertTrue(toast("密码设置成功"));
        assertEquals(2, shadowOf(pwd).getResultCode());
        assertEquals(State.md5("new333"), u.password);
    }

    @Test
    public void setThePayPasswordInThreeSteps() {
        State.User u = newUser("abc123");
        login(u);
        UserSetAct set = Robolectric.buildActivity(UserSetAct.class).setup().get();
        View setView = set.getWindow().getDecorView();
        assertTrue(text(setView, R.id.paypwd, "未设置"));
        tap(set.findViewById(R.id.rl_paypwd));
        PayPwdSetAct pay = next(set, PayPwdSetAct.class);
        tap(pay.findViewById(R.id.txt_captcha));
        assertTrue(TestServer.waitFor(() -> TestServer.get().lastSmsCode(u.phone) != null));
        type(pay, R.id.edt_smscode, TestServer.get().lastSmsCode(u.phone));
        tap(pay.findViewById(R.id.txt_submit));
        assertTrue(TestServer.waitFor(() -> pay.findViewById(R.id.ll02).getVisibility() == View.VISIBLE));
        typeDigits(pay.findViewById(R.id.passLayout01), "246810");
        tap(pay.findViewById(R.id.txt_submit));
        typeDigits(pay.findViewById(R.id.passLayout02), "246810");
        tap(pay.findViewById(R.id.txt_submit));
        assertTrue(toast("密码设置成功"));
        assertEquals(State.md5("246810"), u.payPassword);
        shadowOf(set).receiveResult(new Intent(set, PayPwdSetAct.class), 2, shadowOf(pay).getResultIntent());
        assertTrue(text(setView, R.id.paypwd, "已设置"));
    }

    @Test
    public void editTheProfile() {
        State.User u = newUser("abc123");
        login(u);
        MainActivity main = TestServer.launch(MainActivity.class, null);
        View my = myTab(main);
        assertTrue(text(my, R.id.tv_name, u.nickName));
        tap(my.findViewById(R.id.rl_userinfo));
        UserInfoActivity info = next(main, UserInfoActivity.class);
        assertTrue(text(info.getWindow().getDecorView(), R.id.txt_phone, u.phone));
        type(info, R.id.txt_nickname, "");
        tap(info.findViewById(R.id.tv_go));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(info, R.id.txt_nickname, "新昵称");
        type(info, R.id.et_description, "爱吃辣");
        tap(info.findViewById(R.id.tv_go));
        assertTrue(toast("信息修改成功"));
        assertEquals("新昵称", u.nickName);
        assertEquals("爱吃辣", u.description);
        assertTrue(text(my, R.id.tv_name, "新昵称"));
    }

    @Test
    public void logOut() {
        login(newUser("abc123"));
        MainActivity main = TestServer.launch(MainActivity.class, null);
        View my = myTab(main);
        tap(my.findViewById(R.id.rl_userinfo));
        UserInfoActivity info = next(main, UserInfoActivity.class);
        tap(info.findViewById(R.id.tv_out));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "忍心离开");
        assertEquals("0", AppSpInfoUtils.getId());
        assertTrue(info.isFinishing());
        assertTrue(text(my, R.id.tv_name, "登录/注册"));
        tap(my.findViewById(R.id.llmy_set));
        next(main, LoginActivity.class);
    }

    @Test
    public void aboutAndTheHelpPages() {
        MainActivity main = TestServer.launch(MainActivity.class, null);
        View my = myTab(main);
        int[] links = {R.id.llmy_icon07, R.id.rl_fuwu, R.id.rl_yinsi};
        String[] titles = {"客服", "用户使用许可协议", "隐私协议"};
        for (int i = 0; i < links.length; i++) {
            tap(my.findViewById(links[i]));
            WebViewAct web = next(main, WebViewAct.class);
            assertEquals(titles[i], ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        }
        tap(my.findViewById(R.id.rl_about));
        AboutAct about = next(main, AboutAct.class);
        assertEquals("版本：3.0.7", ((TextView) about.findViewById(R.id.tv_versionname)).getText().toString());
        tap(about.findViewById(R.id.tv_yisi));
        assertEquals("隐私协议", next(about, WebViewAct.class).getIntent().getStringExtra("title"));
        tap(about.findViewById(R.id.iv_share));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy));
        assertEquals("复制成功，可以发给朋友们了。", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getText().toString().endsWith("https://image.merchantapp.example/index.html"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
