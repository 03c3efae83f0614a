/*
 * Lists the users of the role named by the "role_name" extra and returns the tapped one to the
 * caller. onCreate sets the title, binds each SaleManItem's real name into the list and starts the
 * single request. requestNet shows a loading dialog that both callbacks dismiss, then fills the
 * adapter only when the reply has Code 0 and a non-empty Data.users array. A tap puts the chosen
 * item in the "user" extra with RESULT_OK and finishes.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.SaleManItem;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;

import java.util.List;

public class ChooseApproveUserActivity extends BaseFragmentActivity {

    public static final String TAG = ChooseApproveUserActivity.class.getSimpleName();

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private String role_name;
    private QuickAdapter<SaleManItem> mAdapter;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview3);
        ButterKnife.bind(this);

        // A missing extra leaves role_name null: the null-safe equals picks the finance title, and
        // string concatenation puts "null" at the end of the request path.
        role_name = getIntent().getStringExtra("role_name");
        if ("risk".equals(role_name)) {
            tv_title.setText("选择风控");
        } else {
            tv_title.setText("选择财务");
        }

        mAdapter = new QuickAdapter<SaleManItem>(this, R.layout.layout_user_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, SaleManItem item) {
                helper.setText(R.id.textview, item.getRealname());
            }
        };
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's own SaleManItem for the row.
                SaleManItem user = (SaleManItem) parent.getItemAtPosition(position);

                Intent intent = new Intent();
                intent.putExtra("user",user);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        requestNet();
    }

    /**
     * 网络请求
     */
    private void requestNet() {
        // The dialog is kept in a field so whichever callback runs first can dismiss it. Clearing
        // the field afterwards stops a second dismiss.
        loadingDialog = UIHelper.showLoadingDialog(this);
        VolleyManager.newInstance().GsonGetRequest(TAG,
                "https://client.lender.example/ucenter/v25/refund/user/list/" + role_name, JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        if (jsonObject != null) {
                            try {
                                // getInteger returns an Integer, so a missing Code fails when
                                // unboxed and is caught below, leaving the list empty.
                                int code = jsonObject.getInteger("Code");
                                if (code != 0)
                                    return;

                                JSONObject data = jsonObject.getJSONObject("Data");
                                if (data == null)
                                    return;
                                JSONArray entities = data.getJSONArray("users");
                                // An empty or absent users array leaves the list blank with no
                                // message shown.
                                if (entities == null || entities.size() <= 0)
                                    return;
                                // The array is serialized again and parsed into typed SaleManItem
                                // objects.
                                List<SaleManItem> list = JSONArray.parseArray(entities.toJSONString(), SaleManItem.class);
                                // addAll appends rather than replaces, and requestNet runs only
                                // once from onCreate, so rows are not duplicated.
                                mAdapter.addAll(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // On failure only the dialog is closed, and the list stays empty.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                }
        );
    }
}
