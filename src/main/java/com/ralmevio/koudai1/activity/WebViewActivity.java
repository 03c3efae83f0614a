package com.ralmevio.koudai1.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.http.VolleyManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the page from the "url" extra under the "title" extra, as WebViewExplainActivity does.
 * Opened from a message ("msgId" extra), it reports that message read, which MessagesActivity
 * leaves to this screen for messages that have a page.
 */
public class WebViewActivity extends WebViewExplainActivity {

    public static final String TAG = "WebViewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String msgId = getIntent().getStringExtra("msgId");
        if (!TextUtils.isEmpty(msgId)) {
            JSONObject reqJson = new JSONObject();
            try {
                reqJson.put("InfoIds", new JSONArray().put(msgId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            VolleyManager.newInstance().PostjsonRequest(TAG, "https://client.messages.example/Info/SetReadInfo", reqJson, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });
        }
    }
}
