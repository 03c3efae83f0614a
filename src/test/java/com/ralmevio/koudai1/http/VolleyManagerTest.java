/*
 * Runs a local HttpServer on a free loopback port and points the server property at it. Requests
 * are then built with hosts no one serves, so one reaches the handler only if the host is
 * rewritten. The handler records the path and Cookie header it received and answers a fixed JSON
 * body with a Set-Cookie header. The success listener stores the answer, the error listener fails
 * the test, and waitForAnswer idles the main looper, where Volley delivers its callbacks, until an
 * answer comes. Each test then compares the recorded path, the cookie sent and the cookie saved in
 * preferences.
 */
package com.ralmevio.koudai1.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.utils.SharedPreferences;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;

/**
 * Volley requests go to the server setting and carry the saved log-in cookie; a Set-Cookie answer
 * is saved. VolleyManagerNoCookie sends none.
 */
@RunWith(RobolectricTestRunner.class)
public class VolleyManagerTest {

    /**
     * Local server started before each test and stopped after it.
     */
    private HttpServer server;
    /**
     * Path and Cookie header of the last request, written on the server's thread and read by the
     * test once an answer has come.
     */
    private String seenPath;
    private String seenCookie;
    /**
     * The parsed answer; it stays null until the success listener runs.
     */
    private JSONObject answer;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, and the property is then built from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                seenPath = exchange.getRequestURI().getPath();
                seenCookie = exchange.getRequestHeaders().getFirst("Cookie");
                byte[] body = "{\"Code\":0,\"Data\":{\"id\":\"7\"}}".getBytes("UTF-8");
                // The cookie carries attributes; the first test expects only the name=value part
                // to be saved.
                exchange.getResponseHeaders().add("Set-Cookie", "sid=new; Path=/; HttpOnly");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream os = exchange.getResponseBody();
                os.write(body);
                os.close();
            }
        });
        server.start();
        System.setProperty(HttpCommon.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Cleared before stopping so no later test goes to the closed port.
        System.clearProperty(HttpCommon.SERVER_PROPERTY);
        server.stop(0);
    }

    private final Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            answer = response;
        }
    };

    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Throws on the main looper while the test idles it, so a failed request fails the
            // test instead of just timing out.
            throw new AssertionError(error);
        }
    };

    private void waitForAnswer() throws InterruptedException {
        // After ten seconds the loop just ends, and the next read of the still-null answer fails
        // the test.
        long end = System.currentTimeMillis() + 10000;
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void sendsSavedCookieAndSavesNewOne() throws Exception {
        SharedPreferences.getInstance().put("cookie", "sid=old");
        VolleyManager.newInstance().GsonGetRequest("test", "https://client.wallet-host.example/ucenter/account",
                JSONObject.class, listener, errorListener);
        waitForAnswer();
        assertEquals(0, (int) answer.getInteger("Code"));
        assertEquals("7", answer.getJSONObject("Data").getString("id"));
        // The path arrives unchanged although the host was replaced.
        assertEquals("/ucenter/account", seenPath);
        assertEquals("sid=old", seenCookie);
        // The Set-Cookie answer replaces the saved cookie with its name=value part.
        assertEquals("sid=new", SharedPreferences.getInstance().get("cookie", ""));
    }

    @Test
    public void noCookieManagerSendsNone() throws Exception {
        SharedPreferences.getInstance().put("cookie", "sid=old");
        VolleyManagerNoCookie.newInstance().GsonPostRequest("test", new HashMap<String, String>(),
                "https://client.lender.example/passport/validatecode", JSONObject.class, listener, errorListener);
        waitForAnswer();
        assertEquals("/passport/validatecode", seenPath);
        // No Cookie header reached the server even though a cookie was saved.
        assertNull(seenCookie);
        // The saved cookie is left alone although the answer carried Set-Cookie.
        assertEquals("sid=old", SharedPreferences.getInstance().get("cookie", ""));
    }
}
