package com.ixvivex.paymentt;

import android.os.Looper;

import com.ixvivex.paymentt.server.StubServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts stubs/server once (per Robolectric sandbox) on a free loopback port and points the app at
 * it through the system property BaseAPI reads; call get() before any app class reads BaseAPI.
 */
public class TestServer {

    private static StubServer server;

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
}
