/* Stand-in for com.zhy.http.okhttp.log.LoggerInterceptor (okhttputils, not served): an okhttp3
 * interceptor writing each request, and if asked its response, to android.util.Log under the
 * given tag. Only the members the app calls. */
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggerInterceptor implements Interceptor {
    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(tag, request.method() + " " + request.url() + "\n" + request.headers());
        Response response = chain.proceed(request);
        if (showResponse) {
            Log.d(tag, response.code() + " " + response.message() + " " + request.url() + "\n"
                    + response.peekBody(1024 * 1024).string());
        }
        return response;
    }
}
