package com.ixvivex.paymentt;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;

import com.ixvivex.paymentt.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts stubs/server once (per Robolectric sandbox) on a free loopback port and points the app at
 * it through the system property BaseAPI reads; call get() before any app class reads BaseAPI.
 */
public class TestServer {

    private static StubServer server;
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = new StubServer().start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("paymentt.baseUrl", server.url());
        }
        return server;
    }

    /** Runs the main looper until cond holds, for up to 10 s; true if it did. */
    public static boolean waitFor(BooleanSupplier cond) {
        return waitFor(cond, 10000);
    }

    public static boolean waitFor(BooleanSupplier cond, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Starts the activity as the system does; closeAll() pauses it after the test. */
    public static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        launched.add(c);
        return c;
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return start(cls, intent).get();
    }

    /**
     * After each test: pauses what launch() started (the video feed's score timer runs on a thread
     * of its own and would toast into the next test; destroyed screens would leave their receivers
     * in the shared LocalBroadcastManager), reopens ButterKnife's shared click gate (it is
     * reopened by a posted task that a test ending at once leaves unrun) and drops FileProvider's
     * cached paths (each test has its own storage).
     */
    public static void closeAll() {
        for (ActivityController<?> c : launched) {
            if (c.get() instanceof ComponentActivity
                    && ((ComponentActivity) c.get()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                c.pause();
            }
        }
        launched.clear();
        try {
            Field gate = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            gate.setAccessible(true);
            gate.setBoolean(null, true);
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
