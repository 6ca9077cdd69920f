package com.ixvivex.paymentt;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.mainfragment.MyFragment;
import com.ixvivex.paymentt.server.State;
import com.ixvivex.paymentt.weight.PassWordLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's tests: the stub server for each class, TestServer.closeAll() after each test, and the
 * helpers they share (the server's records and logins, screens started, texts found, taps, dialogs, toasts).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /**
     * After each test the main looper runs 100 ms first: a screen's answer that came after closeAll()
     * paused it would still act (the video feed's detail starts the score timer, which then toasts into
     * a later test).
     */
    @After
    public void close() {
        TestServer.waitFor(() -> false, 100);
        TestServer.closeAll();
    }

    // ---------------------------------------------------------------- the server's records and logins

    protected static State st() {
        return TestServer.get().state();
    }

    /** A record put into a server table with a new id; json holds its other fields. */
    protected static JSONObject add(String table, String json) {
        synchronized (st()) {
            JSONObject o = JSON.parseObject(json.replace('\'', '"'));
            o.put("id", st().nextId());
            st().table(table).add(o);
            return o;
        }
    }

    /** The first record of the server table whose fields equal these key/value pairs, or null. */
    protected static JSONObject record(String table, Object... kv) {
        synchronized (st()) {
            for (JSONObject o : st().table(table)) {
                boolean all = true;
                for (int i = 0; i < kv.length; i += 2) {
                    all &= String.valueOf(kv[i + 1]).equals(o.getString((String) kv[i]));
                }
                if (all) return o;
            }
        }
        return null;
    }

    /** A phone number no test has used yet. */
    protected static String newPhone() {
        return "166" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** A new user on the server. */
    protected static State.User newUser() {
        synchronized (st()) {
            return st().newUser(newPhone());
        }
    }

    /** A new user on the server with this login password. */
    protected static State.User newUser(String password) {
        synchronized (st()) {
            State.User u = newUser();
            u.password = State.md5(password);
            return u;
        }
    }

    /** Logged in as the login screen stores it. */
    protected static void login(State.User u) {
        AppSpInfoUtils.setId(String.valueOf(u.id));
        AppSpInfoUtils.setLogin(1);
    }

    /** A new user on the server, logged in. */
    protected static State.User loginNewUser() {
        State.User u = newUser();
        login(u);
        return u;
    }

    /** A fresh approved shop, password 123456. */
    protected static State.Shop newShop(String mobile) {
        synchronized (st()) {
            State.Shop s = new State.Shop();
            s.id = st().nextId();
            s.mobile = mobile;
            s.password = State.md5("123456");
            s.name = "测试商户" + mobile;
            s.shortName = "测试" + mobile.substring(7);
            s.status = 1;
            st().shops.put(s.id, s);
            return s;
        }
    }

    /** Logged in as BusinessLoginActivity leaves the shop in AppSpInfoUtils. */
    protected static void loginAs(State.Shop shop) {
        AppSpInfoUtils.setBossId(String.valueOf(shop.id));
        AppSpInfoUtils.setBossName(shop.name);
        AppSpInfoUtils.setBossAvatar(shop.img);
    }

    /** Keeps the shop logged in the way BusinessLoginActivity.loginSucess stores it, in ACache too. */
    protected static void loginShop(int shopId) {
        State.Shop s = st().shops.get(shopId);
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("User_id", String.valueOf(shopId));
        cache.put("User_name", s.name);
        cache.put("User_url", s.img);
        cache.put("User_mobile", s.mobile);
        loginAs(s);
    }

    // ---------------------------------------------------------------- screens

    /** Starts the activity as the system does; closeAll() pauses it after the test. */
    protected static <T extends Activity> T launch(Class<T> cls) {
        return TestServer.launch(cls, null);
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return TestServer.launch(cls, intent);
    }

    /** Starts the activity the intent names, with its extras. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The fragment in a plain FragmentActivity. */
    protected static FragmentActivity host(Fragment fragment) {
        FragmentActivity a = launch(FragmentActivity.class);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return a;
    }

    /** The screen from started next, which it has started already. */
    protected static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** The screen from started next, checked to be cls. */
    protected static Intent next(Activity from, Class<?> cls) {
        Intent intent = next(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen from started next, checked to be cls. */
    protected static <T extends Activity> T openNext(Activity from, Class<T> cls) {
        return launch(cls, next(from, cls));
    }

    /** Waits until from starts an intent that matches (skipping others); returns it. */
    protected static Intent started(Activity from, Predicate<Intent> match) {
        Intent[] got = new Intent[1];
        assertTrue("nothing started", TestServer.waitFor(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (match.test(i)) return (got[0] = i) != null;
            }
            return false;
        }));
        return got[0];
    }

    /** Waits until from starts a screen; its intent. */
    protected static Intent started(Activity from) {
        return started(from, i -> true);
    }

    protected static Intent started(Activity from, Class<?> cls) {
        return started(from, i -> i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()));
    }

    /** Waits until from starts a screen, checks that it is cls and starts it. */
    protected static <T extends Activity> T openStarted(Activity from, Class<T> cls) {
        Intent intent = started(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** The last activity started for a result, of this class. */
    protected static ShadowActivity.IntentForResult forResult(Activity from, Class<?> cls) {
        ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(r);
        assertEquals(cls.getName(), r.intent.getComponent().getClassName());
        return r;
    }

    /** The view of MainActivity's tab after tapping its button. */
    protected static View mainTab(MainActivity main, int button, Class<? extends Fragment> cls) {
        tap(main.findViewById(button));
        TestServer.waitFor(() -> false, 200);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError(cls.getSimpleName());
    }

    protected static View myTab(MainActivity main) {
        return mainTab(main, R.id.rb_my, MyFragment.class);
    }

    /** The page of a FragmentActivity's tab. */
    protected static View tab(FragmentActivity a, int position) {
        String tag = "android:switcher:" + R.id.viewPager + ":" + position;
        assertTrue(TestServer.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null));
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    // ---------------------------------------------------------------- texts on screen

    /** The view to look in: an activity's or a dialog's window, laidOut's window, or the view itself. */
    protected static View root(Object in) {
        return in instanceof Activity ? ((Activity) in).getWindow().getDecorView()
                : in instanceof Dialog ? ((Dialog) in).getWindow().getDecorView()
                : in instanceof Supplier ? (View) ((Supplier<?>) in).get() : (View) in;
    }

    /** The window of a, laid out at 1080x1920 each time it is looked in (lists make all their rows). */
    protected static Supplier<View> laidOut(Activity a) {
        return () -> {
            View root = a.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return root;
        };
    }

    /** The first visible TextView under in showing text, or null. */
    protected static TextView find(Object in, String text) {
        View v = root(in);
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    protected static boolean shows(Object in, String text) {
        return find(in, text) != null;
    }

    protected static void waitShows(Object in, String text) {
        assertTrue("not shown: " + text, TestServer.waitFor(() -> shows(in, text)));
    }

    /** The list row (the item view of the innermost RecyclerView or AdapterView) showing text, once shown. */
    protected static View row(Object in, String text) {
        waitShows(in, text);
        View v = find(in, text);
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the list row showing text; the looper runs for 100 ms. */
    protected static void tapRow(Object in, String text) {
        View v = row(in, text);
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
        TestServer.waitFor(() -> false, 100);
    }

    /** The text of the TextView with this id under in. */
    protected static String text(Object in, int id) {
        return ((TextView) root(in).findViewById(id)).getText().toString();
    }

    protected static boolean showsText(Object in, int id, String text) {
        return text.equals(text(in, id));
    }

    /** Waits until the TextView with this id under in shows text. */
    protected static void waitText(Object in, int id, String text) {
        assertTrue(text, TestServer.waitFor(() -> showsText(in, id, text)));
    }

    // ---------------------------------------------------------------- taps, typing, dialogs, toasts

    /** Taps the view; the looper runs before (ButterKnife's debouncing reopens there) and after (what the tap posted). */
    protected static void tap(View v) {
        TestServer.waitFor(() -> true);
        v.performClick();
        TestServer.waitFor(() -> true);
    }

    protected static void click(Object in, int id) {
        tap(root(in).findViewById(id));
    }

    /** Taps the view with this id; the looper runs for 100 ms after. */
    protected static void clickAndWait(Object in, int id) {
        click(in, id);
        TestServer.waitFor(() -> false, 100);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void typeDigits(PassWordLayout p, String digits) {
        for (char c : digits.toCharArray()) {
            int code = KeyEvent.KEYCODE_0 + (c - '0');
            p.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
    }

    /** Taps tv_go and expects the toast. */
    protected static void go(Activity a, String toast) {
        click(a, R.id.tv_go);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Pulls down the page's list, once it has loaded, while its request's address refuses
     * connections; set puts url back once the request has failed.
     */
    protected static RefreshLayout refreshOffline(View page, String url, Consumer<String> set) {
        assertTrue(TestServer.waitFor(() -> ((RecyclerView) page.findViewById(R.id.recycleview)).getAdapter() != null));
        RefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        set.accept("http://127.0.0.1:1/");
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        set.accept(url);
        return refresh;
    }

    protected static void assertToast(String text) {
        assertTrue(text, TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The view with this id (or showing this text) in the dialog on top, once it shows. */
    protected static View dialog(Object idOrText) {
        View[] v = new View[1];
        assertTrue(String.valueOf(idOrText), TestServer.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && (v[0] = idOrText instanceof Integer
                    ? d.findViewById((Integer) idOrText) : find(d, (String) idOrText)) != null;
        }));
        return v[0];
    }

    /** Waits for the dialog on top showing text, then taps its button labelled button. */
    protected static void dialog(String text, String button) {
        dialog(text);
        clickDialog(button);
    }

    protected static void clickDialog(String text) {
        tap(dialog(text));
    }

    /** Picks an item of the bottom list dialog. */
    protected static void pickFromList(int position) {
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, position, 0);
    }

    /** Sets the date picker just shown to "yyyy-MM-dd" and confirms. */
    protected static void pickDate(String date) {
        Dialog d = ShadowDialog.getLatestDialog();
        String[] ymd = date.split("-");
        ViewGroup root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup pickers = (ViewGroup) root.getChildAt(1);
        for (int i = 0; i < 3; i++) {
            NumberPicker p = (NumberPicker) ((ViewGroup) pickers.getChildAt(i)).getChildAt(0);
            p.setValue(Integer.parseInt(ymd[i]));
        }
        find(d, "确定").performClick();
    }

    // ---------------------------------------------------------------- broadcasts and images

    /** Records the local broadcasts of this action. */
    protected static List<String> listen(String action) {
        List<String> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        }, new IntentFilter(action));
        return got;
    }

    protected static byte[] png(int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    /** The text of the QR code the image at url shows. */
    protected static String qr(String url) throws Exception {
        BufferedImage img;
        try (InputStream in = new URL(url).openStream()) {
            img = ImageIO.read(in);
        }
        int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(img.getWidth(), img.getHeight(), px)))).getText();
    }
}
