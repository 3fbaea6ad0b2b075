package com.tj.jinzao;

import android.os.Looper;

import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.common.Settings;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.server.BackendServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: one backend stand-in on a free loopback port for the whole run, pointed to by the
 * app's server setting, and a bounded wait that runs the main looper.
 */
public final class Backend {
    private static BackendServer sServer;

    private Backend() {
    }

    /**
     * Starts the stand-in once and points the app at it; call before the first screen. The
     * signed-in user is forgotten, since UserManager keeps it in a static field across tests.
     */
    public static synchronized BackendServer start() {
        UserManager.userLogout();
        // App's static flags would start cleared in a new process.
        App.type_bind = 0;
        App.isShare = false;
        // Frames (and so the home page's endless arrow and ripple animations) come only as the
        // clock advances, 16 ms apart, instead of at once and forever.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        if (sServer == null) {
            sServer = BackendServer.start(0);
        }
        Settings.setString(RuntimeEnvironment.getApplication(), ApiRetrofit.PREF_BASE_URL,
                "http://127.0.0.1:" + sServer.port() + "/");
        return sServer;
    }

    /** The running stand-in (after start). */
    public static BackendServer server() {
        return sServer;
    }

    /** Runs the main looper for about the given real time, so that answers in flight arrive. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor("idle", () -> System.currentTimeMillis() >= end);
    }

    /** Runs the main looper (tasks and delayed posts) until the condition holds; fails after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
