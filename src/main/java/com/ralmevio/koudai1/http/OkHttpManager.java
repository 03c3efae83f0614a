package com.ralmevio.koudai1.http;

import com.alibaba.fastjson.JSONObject;
import com.ralmevio.koudai1.common.AppContext;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One OkHttpClient for uploads and for Fresco's image loading. Its requests go to the server
 * setting (HttpCommon.toServer) and carry the log-in cookie (AppContext.AddCookiesInterceptor).
 */
public class OkHttpManager {

    private static OkHttpManager instance;
    private final OkHttpClient okHttpClient;

    private OkHttpManager() {
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new ServerInterceptor())
                .addInterceptor(AppContext.getInstance().new AddCookiesInterceptor())
                .build();
    }

    public static synchronized OkHttpManager newInstance() {
        if (instance == null) {
            instance = new OkHttpManager();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Multipart POST: each entry of params as a form field (params may be null) and each file as a
     * part named "file". callback runs on OkHttp's thread. An IOException out of its onResponse,
     * such as a connection that drops while the body is read, goes to its onFailure, as OkHttp
     * would otherwise only log it.
     */
    public void uploadFile(String url, List<File> files, Map<String, String> params, final Callback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        for (File file : files) {
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    callback.onResponse(call, response);
                } catch (IOException e) {
                    callback.onFailure(call, e);
                }
            }
        });
    }

    /**
     * An upload's JSON answer. One that is not JSON or has no whole-number "Code" reads as
     * {"Code": -1, "Msg": failure}, so the caller shows failure.
     */
    public static JSONObject answer(String body, String failure) {
        try {
            JSONObject answer = JSONObject.parseObject(body);
            if (answer != null && answer.getInteger("Code") != null) {
                return answer;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject answer = new JSONObject();
        answer.put("Code", -1);
        answer.put("Msg", failure);
        return answer;
    }

    /**
     * Sends each request to the server setting (HttpCommon.toServer); with no setting it goes out
     * unchanged.
     */
    public static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String url = request.url().toString();
            String serverUrl = HttpCommon.toServer(url);
            if (!serverUrl.equals(url)) {
                request = request.newBuilder().url(serverUrl).build();
            }
            return chain.proceed(request);
        }
    }
}
