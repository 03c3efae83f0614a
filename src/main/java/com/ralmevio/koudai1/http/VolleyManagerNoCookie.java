package com.ralmevio.koudai1.http;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

/**
 * Like VolleyManager (same queue, same server setting), but the requests carry no cookie and
 * don't save one: for calls to other services, e.g. the bank card code check.
 */
public class VolleyManagerNoCookie {

    private static VolleyManagerNoCookie instance;

    private VolleyManagerNoCookie() {
    }

    public static synchronized VolleyManagerNoCookie newInstance() {
        if (instance == null) {
            instance = new VolleyManagerNoCookie();
        }
        return instance;
    }

    /**
     * POST of params as a form; the answer is parsed into clazz.
     */
    public <T> void GsonPostRequest(Object tag, Map<String, String> params, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        VolleyManager.add(tag, new VolleyManager.GsonRequest<T>(Request.Method.POST, url, params, clazz, false, listener, errorListener));
    }
}
