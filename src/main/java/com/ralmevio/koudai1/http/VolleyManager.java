package com.ralmevio.koudai1.http;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.common.network.BaseResp;
import com.ralmevio.koudai1.utils.SharedPreferences;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Volley requests of the app. All go through one request queue, to the server setting
 * (HttpCommon.toServer), and carry the log-in cookie: the Cookie header holds the "cookie" saved in
 * SharedPreferences (as AppContext.AddCookiesInterceptor sends it for OkHttp), and a response
 * with Set-Cookie saves its cookies there. Every request carries a tag; cancel(tag) drops them.
 */
public class VolleyManager {

    /**
     * The server's Code for a request whose log-in has ended: AppContext.reLogin sends the user to
     * log in again, with the server's Msg as the reason.
     */
    public static final int CODE_RELOGIN = 10001;
    /**
     * The server's Code for a user whose company profile is under review: AppContext opens
     * CheckingActivity, which stays until an answer with another Code.
     */
    public static final int CODE_CHECKING = 30001;
    /**
     * The server's Code for a user who has not completed the company profile: AppContext opens
     * CompleteInformationActivity.
     */
    public static final int CODE_INCOMPLETE = 30002;

    private static VolleyManager instance;
    private static RequestQueue requestQueue;

    private VolleyManager() {
    }

    public static synchronized VolleyManager newInstance() {
        if (instance == null) {
            instance = new VolleyManager();
        }
        return instance;
    }

    /**
     * The one queue of the app, shared with VolleyManagerNoCookie, set up as Volley.newRequestQueue
     * does but on OkHttpNetwork: Volley's own HurlStack needs org.apache.http classes to load on a
     * JVM, and the Robolectric host (android-all 35) has none.
     */
    static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            File cacheDir = new File(AppContext.getContext().getCacheDir(), "volley");
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new OkHttpNetwork());
            requestQueue.start();
        }
        return requestQueue;
    }

    static void add(Object tag, Request<?> request) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    /**
     * GET; the answer is parsed into clazz.
     */
    public <T> void GsonGetRequest(Object tag, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        add(tag, new GsonRequest<T>(Request.Method.GET, url, null, clazz, true, listener, errorListener));
    }

    /**
     * POST of params as a form; the answer is parsed into clazz.
     */
    public <T> void GsonPostRequest(Object tag, Map<String, String> params, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        add(tag, new GsonRequest<T>(Request.Method.POST, url, params, clazz, true, listener, errorListener));
    }

    /**
     * PUT of params as a form; the answer is parsed into clazz.
     */
    public <T> void GsonPutRequest(Object tag, Map<String, String> params, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        add(tag, new GsonRequest<T>(Request.Method.PUT, url, params, clazz, true, listener, errorListener));
    }

    /**
     * Sends jsonRequest as the JSON body with the given Request.Method (POST, PUT or DELETE).
     */
    public void JsonRequest(Object tag, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        add(tag, new CookieJsonRequest(method, url, jsonRequest, listener, errorListener));
    }

    public void PostjsonRequest(Object tag, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JsonRequest(tag, Request.Method.POST, url, jsonRequest, listener, errorListener);
    }

    public void PutjsonRequest(Object tag, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JsonRequest(tag, Request.Method.PUT, url, jsonRequest, listener, errorListener);
    }

    /**
     * Cancels every request sent with this tag; their listeners are then not called.
     */
    public void cancel(Object tag) {
        getRequestQueue().cancelAll(tag);
    }

    static Map<String, String> cookieHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", (String) SharedPreferences.getInstance().get("cookie", ""));
        return headers;
    }

    /**
     * Keeps the name=value part of each Set-Cookie of the response as the saved "cookie",
     * e.g. "sid=abc; uid=7".
     */
    static void saveCookie(NetworkResponse response) {
        StringBuilder cookie = new StringBuilder();
        if (response.allHeaders != null) {
            for (Header header : response.allHeaders) {
                if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
                    if (cookie.length() > 0) {
                        cookie.append("; ");
                    }
                    cookie.append(header.getValue().split(";")[0].trim());
                }
            }
        }
        if (cookie.length() > 0) {
            SharedPreferences.getInstance().put("cookie", cookie.toString());
        }
    }

    static void checkLogin(int code, String msg) {
        if (code == CODE_RELOGIN) {
            AppContext.getInstance().reLogin(msg);
        } else if (code == CODE_CHECKING) {
            AppContext.getInstance().goCheckingActivity();
        } else if (code == CODE_INCOMPLETE) {
            AppContext.getInstance().goCompleteInformationActivity();
        }
    }

    /**
     * Form (or plain GET) request whose JSON answer is parsed into clazz. The app's answers are
     * read as fastjson JSONObjects, so parsing goes through fastjson.
     */
    static class GsonRequest<T> extends Request<T> {
        private final Map<String, String> params;
        private final Class<T> clazz;
        private final boolean withCookie;
        private final Response.Listener<T> listener;

        GsonRequest(int method, String url, Map<String, String> params, Class<T> clazz, boolean withCookie,
                    Response.Listener<T> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.params = params;
            this.clazz = clazz;
            this.withCookie = withCookie;
            this.listener = listener;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return params;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return withCookie ? cookieHeaders() : super.getHeaders();
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            if (withCookie) {
                saveCookie(response);
            }
            try {
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                return Response.success(JSON.parseObject(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            if (response instanceof com.alibaba.fastjson.JSONObject) {
                com.alibaba.fastjson.JSONObject answer = (com.alibaba.fastjson.JSONObject) response;
                checkLogin(answer.getIntValue("Code"), answer.getString("Msg"));
            } else if (response instanceof BaseResp) {
                checkLogin(((BaseResp) response).getCode(), ((BaseResp) response).getMsg());
            }
            listener.onResponse(response);
        }
    }

    /**
     * JSON body request (org.json) that carries and saves the cookie.
     */
    static class CookieJsonRequest extends JsonObjectRequest {

        CookieJsonRequest(int method, String url, JSONObject jsonRequest,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            super(method, url, jsonRequest, listener, errorListener);
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return cookieHeaders();
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            saveCookie(response);
            return super.parseNetworkResponse(response);
        }

        @Override
        protected void deliverResponse(JSONObject response) {
            checkLogin(response.optInt("Code"), response.optString("Msg"));
            super.deliverResponse(response);
        }
    }

    /**
     * Sends Volley's requests with OkHttp, to the server setting (HttpCommon.toServer). Headers
     * (the cookie) come from the request only. An answer other than 2xx is a ServerError.
     */
    static class OkHttpNetwork implements Network {
        private final OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new OkHttpManager.ServerInterceptor())
                .build();

        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            long start = SystemClock.elapsedRealtime();
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            switch (request.getMethod()) {
                case Request.Method.POST:
                    builder.post(requestBody(request, body));
                    break;
                case Request.Method.PUT:
                    builder.put(requestBody(request, body));
                    break;
                case Request.Method.DELETE:
                    builder.delete(body == null ? null : requestBody(request, body));
                    break;
                default:
                    builder.get();
                    break;
            }
            okhttp3.Response response;
            byte[] data;
            try {
                response = client.newCall(builder.build()).execute();
                data = response.body().bytes();
            } catch (IOException e) {
                throw new NetworkError(e);
            }
            List<Header> headers = new ArrayList<Header>();
            for (int i = 0; i < response.headers().size(); i++) {
                headers.add(new Header(response.headers().name(i), response.headers().value(i)));
            }
            NetworkResponse networkResponse = new NetworkResponse(response.code(), data, false,
                    SystemClock.elapsedRealtime() - start, headers);
            if (!response.isSuccessful()) {
                throw new ServerError(networkResponse);
            }
            return networkResponse;
        }

        private static RequestBody requestBody(Request<?> request, byte[] body) {
            return RequestBody.create(MediaType.parse(request.getBodyContentType()), body == null ? new byte[0] : body);
        }
    }
}
