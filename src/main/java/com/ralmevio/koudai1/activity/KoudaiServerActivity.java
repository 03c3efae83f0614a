/*
 * Lists support staff and opens a chat with the one tapped. onCreate binds the views, sets up the
 * list and loads staff from a public endpoint while a loading dialog shows. Tapping a row requests
 * that staff member's user info. The reply supplies the company, city, mobile and privilege flag
 * passed into the chat screen. The header back row closes the screen, and the phone row starts a
 * call to a fixed number through Utils.callPhone.
 */
package com.ralmevio.koudai1.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.KoudaiServiceAdapter;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.KoudaiServiceItem;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.ItemDecoration;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class KoudaiServerActivity extends BaseFragmentActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Tag shared by every request sent from this screen.
     */
    public static final String TAG = "KoudaiServerActivity";

    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.layout_phone)
    LinearLayout layout_phone;
    @BindView(R.id.list_service)
    RecyclerView mVlistService;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private LoadingDialog loadingDialog;

    private KoudaiServiceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_koudaiserver);
        // Must run before any @BindView field is used, since those fields stay null until binding.
        ButterKnife.bind(this);
        tv_title.setText("口袋客服");
        layout_back.setOnClickListener(this);
        layout_phone.setOnClickListener(this);
        mVlistService.setLayoutManager(new LinearLayoutManager(this));
        mVlistService.setNestedScrollingEnabled(false);
        mVlistService.addItemDecoration(new ItemDecoration(this, R.color.gray_f4, R.dimen.dp_1));
        adapter = new KoudaiServiceAdapter();
        mVlistService.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        getServersList();
    }

    private void test() {
        List<KoudaiServiceItem> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
        }
        adapter.setNewData(data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_phone:
                Utils.callPhone(this, "010-55501234");
                break;
        }
    }


    /**
     * Builds the chat id by prefixing "im" to the user id with its hyphens removed, so "ab-12-cd"
     * becomes "imab12cd". The remaining values are passed through to UIHelper.intoChatFragment
     * unchanged.
     */
    private void chatToServer(String userId, String realName, String avatar,
                              String companyInfo, String mobile, boolean is_approved) {
        String imid = "im" + userId.replace("-", "");
        UIHelper.intoChatFragment(this, imid, realName, avatar, companyInfo, mobile, is_approved);
    }


    /**
     * The loading dialog is dismissed on both success and error. The adapter data is replaced only
     * when Code is 0 and the supporters array is non-empty, so an empty or failed reply leaves the
     * list as it was.
     */
    private void getServersList() {
        loadingDialog = UIHelper.showLoadingDialog(this);
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://api.example/public/support_staffs", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (jsonObject != null) {
                    try {
                        int Code = jsonObject.getInteger("Code");
                        if (Code == 0) {
                            JSONObject jsonData = jsonObject.getJSONObject("Data");
                            if (jsonData != null) {
                                JSONArray jsonSupporters = jsonData.getJSONArray("supporters");
                                if (jsonSupporters != null && jsonSupporters.size() > 0) {
                                    List<KoudaiServiceItem> koudaiServiceBeans = JSONArray.parseArray(jsonSupporters.toJSONString(), KoudaiServiceItem.class);
                                    adapter.setNewData(koudaiServiceBeans);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter handed to the callback, so position indexes the same list that
        // drew the tapped row.
        List<KoudaiServiceItem> data = adapter.getData();
        getUserInfo(data.get(position));
    }

    /**
     * Requests the tapped staff member's user info with no loading dialog, and an error leaves the
     * screen unchanged. On Code 0 it joins company_short_name and city_name with "-" into the
     * company string. It passes is_privilege as the is_approved argument, while name and avatar
     * come from the list item, not the reply.
     */
    private void getUserInfo(KoudaiServiceItem item) {
        String url = "https://api.example/ucenter/users/" + item.getUser_id() + "/userinfo";
        VolleyManager.newInstance().GsonGetRequest(TAG, url,
                JSONObject.class, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            try {

                                int Code = jsonObject.getInteger("Code");
                                if (Code == 0) {
                                    JSONObject jsonData = jsonObject.getJSONObject("Data");
                                    // Logs the full Data object for this user at verbose level.
                                    Logg.v(TAG, "个人中心 == " + jsonData.toJSONString());
                                    User user = JSONObject.parseObject(jsonData.toJSONString(), User.class);
                                    if (user != null) {
                                        chatToServer(item.getUser_id(), item.getRealname(), item.getAvatar(), user.getCompany_short_name() + "-" + user.getCity_name(),
                                                user.getMobile(), user.isIs_privilege());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }
}
