package com.ralmevio.koudai1;

import android.os.Looper;
import android.widget.EditText;

import com.ralmevio.koudai1.activity.LoginActivity;

import com.android.volley.RequestQueue;
import com.ralmevio.koudai1.http.HttpCommon;
import com.ralmevio.koudai1.http.VolleyManager;

import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stub.server.Server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in back end (stubs/server) on 127.0.0.1 with a free port, points the app's
 * server setting at it, and lets a test wait for the answers to reach the screen.
 */
public final class TestServer {

    private TestServer() {
    }

    public static Server start() throws Exception {
        cancelRequests();
        Server server = Server.start(0, new File("stubs/server/seed.json"));
        System.setProperty(HttpCommon.SERVER_PROPERTY, server.getUrl());
        return server;
    }

    /** Stops the server once the app has dropped the requests still on their way. */
    public static void stop(Server server) throws Exception {
        cancelRequests();
        server.stop();
    }

    /**
     * The app's one request queue outlives a test: answers to one test's requests must not reach
     * the next test's screens, nor run while the next test's application is being set up.
     */
    private static void cancelRequests() throws Exception {
        if (requestQueue() != null) {
            requestQueue().cancelAll(request -> true);
        }
    }

    /** The app's one Volley request queue, or null before the first request. */
    public static RequestQueue requestQueue() throws Exception {
        Field queue = VolleyManager.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        return (RequestQueue) queue.get(null);
    }

    /**
     * Logs in as a user would on the log-in screen (phone, password, 登录) and waits until the
     * screen closes; the app then holds the user and the session cookie.
     */
    public static LoginActivity logIn(String phone, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for the screen");
    }
}
