package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.MessagesItem;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;

import java.util.List;

import org.json.JSONException;

public class MessagesActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    public static final String TAG = "MessagesActivity";

    private LinearLayout layout_back;
    private TextView tv_title;

    private RelativeLayout layout_ActivityMessages, layout_SystemMessages;
    private TextView tv_ActivityMessages, tv_SystemMessages;
    private ImageView img_ActivityMessages, img_SystemMessages;
    private ListView lv_ActivityMessages, lv_SystemMessages;

    private List<MessagesItem> mActivityDatas, mSystemDatas;
    private QuickAdapter<MessagesItem> mActivityAdapter, mSystemAdapter;

    private boolean isActivitysHasUnread = false, isSystemHasUnread = false;

    private LoadingDialog loadingDialog = null;
    private boolean isMessagesPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_messages);

        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("消息中心");
        layout_back.setOnClickListener(this);

        layout_ActivityMessages = (RelativeLayout) findViewById(R.id.layout_ActivityMessages);
        layout_SystemMessages = (RelativeLayout) findViewById(R.id.layout_SystemMessages);
        layout_ActivityMessages.setOnClickListener(this);
        layout_SystemMessages.setOnClickListener(this);

        tv_ActivityMessages = (TextView) findViewById(R.id.tv_ActivityMessages);
        tv_SystemMessages = (TextView) findViewById(R.id.tv_SystemMessages);

        img_ActivityMessages = (ImageView) findViewById(R.id.img_ActivityMessages);
        img_SystemMessages = (ImageView) findViewById(R.id.img_SystemMessages);

        lv_ActivityMessages = (ListView) findViewById(R.id.lv_ActivityMessages);
        lv_SystemMessages = (ListView) findViewById(R.id.lv_SystemMessages);

        initView();
        getMessages();
    }

    private void initView() {
        mActivityAdapter = new QuickAdapter<MessagesItem>(this, R.layout.layout_messages_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final MessagesItem activityItem) {
                View view = helper.getView();
                helper.setText(R.id.tv_time, activityItem.getCreated())
                        .setText(R.id.tv_activity_title, activityItem.getTitle())
                        .setText(R.id.tv_InfoContent, activityItem.getInfoContent());

                TextView tv_activity_title = (TextView) view.findViewById(R.id.tv_activity_title);
                ImageView img_ContentImgUrl = (ImageView) view.findViewById(R.id.img_ContentImgUrl);
                LinearLayout layout_finddetail = (LinearLayout) view.findViewById(R.id.layout_finddetail);
                TextView tv_finddetail = (TextView) view.findViewById(R.id.tv_finddetail);
                ImageView img_end = (ImageView) view.findViewById(R.id.img_end);
                if (activityItem.getIsRead() == 0) {//未读
                    tv_activity_title.setTextColor(getResources().getColor(R.color.text_color_black));
                    tv_finddetail.setTextColor(getResources().getColor(R.color.text_color_black));
                    if (activityItem.getIsClosed() == 1) {//是否已截止
                        img_end.setVisibility(View.VISIBLE);
                    } else {
                        img_end.setVisibility(View.GONE);
                    }
                } else {//已读
                    tv_activity_title.setTextColor(getResources().getColor(R.color.text_color_gray));
                    tv_finddetail.setTextColor(getResources().getColor(R.color.text_color_gray));
                    if (activityItem.getIsClosed() == 1) {//是否已截止
                        img_end.setVisibility(View.VISIBLE);
                    } else {
                        img_end.setVisibility(View.GONE);
                    }
                }

                if (!TextUtils.isEmpty(activityItem.getContentImgUrl())) {
                    img_ContentImgUrl.setVisibility(View.VISIBLE);
                    GlideUtil.getInstance();
                    GlideUtil.setImg_Big(MessagesActivity.this, activityItem.getContentImgUrl(), img_ContentImgUrl);
                } else {
                    img_ContentImgUrl.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(activityItem.getH5Url())) {
                    layout_finddetail.setVisibility(View.VISIBLE);
                } else {
                    layout_finddetail.setVisibility(View.GONE);
                }
            }
        };
        lv_ActivityMessages.setAdapter(mActivityAdapter);
        lv_ActivityMessages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessagesItem activityItem = (MessagesItem) parent.getItemAtPosition(position);
                activityItem.setIsRead(1);//设置为已读
                mActivityAdapter.notifyDataSetChanged();
                updataUnread();
                if (!TextUtils.isEmpty(activityItem.getH5Url())) {//有网址就跳去网址
                    goWebActivity(activityItem);
                } else {//没有网址则上报已读
                    setReadInfo(activityItem.getId());
                }
            }
        });

        mSystemAdapter = new QuickAdapter<MessagesItem>(this, R.layout.layout_messages_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final MessagesItem systemItem) {
                View view = helper.getView();
                helper.setText(R.id.tv_time, systemItem.getStrartTime())
                        .setText(R.id.tv_activity_title, systemItem.getTitle())
                        .setText(R.id.tv_InfoContent, systemItem.getInfoContent());

                TextView tv_activity_title = (TextView) view.findViewById(R.id.tv_activity_title);
                LinearLayout layout_finddetail = (LinearLayout) view.findViewById(R.id.layout_finddetail);
                TextView tv_finddetail = (TextView) view.findViewById(R.id.tv_finddetail);
                ImageView img_end = (ImageView) view.findViewById(R.id.img_end);
                ImageView img_ContentImgUrl = (ImageView) view.findViewById(R.id.img_ContentImgUrl);

                if (systemItem.getIsRead() == 0) {//未读
                    tv_activity_title.setTextColor(getResources().getColor(R.color.text_color_black));
                    tv_finddetail.setTextColor(getResources().getColor(R.color.text_color_black));
                    if (systemItem.getIsClosed() == 1) {//是否已截止
                        img_end.setVisibility(View.VISIBLE);
                    } else {
                        img_end.setVisibility(View.GONE);
                    }
                } else {//已读
                    tv_activity_title.setTextColor(getResources().getColor(R.color.text_color_gray));
                    tv_finddetail.setTextColor(getResources().getColor(R.color.text_color_gray));
                    if (systemItem.getIsClosed() == 1) {//是否已截止
                        img_end.setVisibility(View.VISIBLE);
                    } else {
                        img_end.setVisibility(View.GONE);
                    }
                }

                if (!TextUtils.isEmpty(systemItem.getContentImgUrl())) {
                    img_ContentImgUrl.setVisibility(View.VISIBLE);
                    GlideUtil.getInstance();
                    GlideUtil.setImg_Big(MessagesActivity.this, systemItem.getContentImgUrl(), img_ContentImgUrl);
                } else {
                    img_ContentImgUrl.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(systemItem.getH5Url())) {
                    layout_finddetail.setVisibility(View.VISIBLE);
                } else {
                    layout_finddetail.setVisibility(View.GONE);
                }
            }
        };
        lv_SystemMessages.setAdapter(mSystemAdapter);
        lv_SystemMessages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessagesItem systemItem = (MessagesItem) parent.getItemAtPosition(position);
                systemItem.setIsRead(1);//设置为已读
                mSystemAdapter.notifyDataSetChanged();
                updataUnread();
                if (!TextUtils.isEmpty(systemItem.getH5Url())) {//有网址就跳去网址
                    goWebActivity(systemItem);
                } else {//没有网址则上报已读
                    setReadInfo(systemItem.getId());
                }
            }
        });
    }

    private void goWebActivity(MessagesItem item) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", item.getTitle());
        intent.putExtra("url", item.getH5Url());
        intent.putExtra("msgId", item.getId());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_ActivityMessages:
                tv_ActivityMessages.setTextColor(getResources().getColor(R.color.text_color_blue));
                tv_SystemMessages.setTextColor(getResources().getColor(R.color.text_color_black));
                lv_ActivityMessages.setVisibility(View.VISIBLE);
                lv_SystemMessages.setVisibility(View.GONE);
                break;
            case R.id.layout_SystemMessages:
                tv_ActivityMessages.setTextColor(getResources().getColor(R.color.text_color_black));
                tv_SystemMessages.setTextColor(getResources().getColor(R.color.text_color_blue));
                lv_ActivityMessages.setVisibility(View.GONE);
                lv_SystemMessages.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void updataUnread() {
        if (mActivityDatas != null && mActivityDatas.size() > 0) {
            for (int i = 0; i < mActivityDatas.size(); i++) {
                MessagesItem activityItem = mActivityDatas.get(i);
                if (activityItem.getIsRead() == 0) {
                    isActivitysHasUnread = true;
                    break;
                }
            }
        }

        if (mSystemDatas != null && mSystemDatas.size() > 0) {
            for (int i = 0; i < mSystemDatas.size(); i++) {
                MessagesItem systems = mSystemDatas.get(i);
                if (systems.getIsRead() == 0) {
                    isSystemHasUnread = true;
                    break;
                }
            }
        }

        if (!isActivitysHasUnread) {
            img_ActivityMessages.setVisibility(View.GONE);
        } else {
            img_ActivityMessages.setVisibility(View.VISIBLE);
        }
        if (!isSystemHasUnread) {
            img_SystemMessages.setVisibility(View.GONE);
        } else {
            img_SystemMessages.setVisibility(View.VISIBLE);
        }
        isActivitysHasUnread = false;
        isSystemHasUnread = false;
    }

    private void getMessages() {
        loadingDialog = UIHelper.showLoadingDialog(this);
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.messages.example/Info/GetInfos", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (json != null) {
                    try {
                        int Code = json.getInteger("Code");
                        if (Code == 0) {
                            JSONObject Data = json.getJSONObject("Data");
                            JSONArray ActivityInfos = Data.getJSONArray("ActivityInfos");
                            if (ActivityInfos != null && ActivityInfos.size() > 0) {
                                mActivityDatas = JSONArray.parseArray(ActivityInfos.toJSONString(), MessagesItem.class);
                                if (mActivityDatas != null && mActivityDatas.size() > 0) {
                                    mActivityAdapter.clear();
                                    mActivityAdapter.addAll(mActivityDatas);
                                }
                            }
                            JSONArray SystemInfos = Data.getJSONArray("SystemInfos");
                            if (SystemInfos != null && SystemInfos.size() > 0) {
                                mSystemDatas = JSONArray.parseArray(SystemInfos.toJSONString(), MessagesItem.class);
                                if (mSystemDatas != null && mSystemDatas.size() > 0) {
                                    mSystemAdapter.clear();
                                    mSystemAdapter.addAll(mSystemDatas);
                                }
                            }
                            updataUnread();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                Toast.makeText(MessagesActivity.this, R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setReadInfo(String msgId) {
        org.json.JSONObject reqJson = new org.json.JSONObject();
        org.json.JSONArray infoIds = new org.json.JSONArray();
        infoIds.put(msgId);
        try {
            reqJson.put("InfoIds", infoIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyManager.newInstance().PostjsonRequest(TAG, "https://client.messages.example/Info/SetReadInfo", reqJson, new Response.Listener<org.json.JSONObject>() {
            @Override
            public void onResponse(org.json.JSONObject jsonObject) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        VolleyManager.newInstance().cancel(TAG);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
            isMessagesPending = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isMessagesPending) {
            isMessagesPending = false;
            getMessages();
        }
    }
}
