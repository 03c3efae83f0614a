/*
 * Collects a refund request for one order and posts it to the server. onCreate reads the order id,
 * display number and purchased quantity from the launching Intent. It builds the refund-type grid
 * from one of two resource array pairs, chosen by quantity, and preselects the first entry into
 * mType. The risk approver is picked in ChooseApproveUserActivity and comes back through
 * onActivityResult into mRisk; submit runs only after onClick has checked type, amount, reason and
 * approver. A successful response posts UpdateOrderDebitDetail on EventBus, opens
 * RefundDetailActivity with the new id and closes this screen.
 */
package com.ralmevio.koudai1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.event.UpdateOrderDebitDetail;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.CustomModel;
import com.ralmevio.koudai1.model.SaleManItem;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.NumberPickerView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RefundApplyActivity extends BaseFragmentActivity {


    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_ordernum)
    TextView tv_ordernum;

    @BindView(R.id.et_refund_price)
    EditText et_refund_price;

    @BindView(R.id.et_refund_cause)
    EditText et_refund_cause;

    @BindView(R.id.tv_chooserisk)
    TextView tv_chooserisk;

    @BindView(R.id.tv_textcount)
    TextView tv_textcount;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.layout_refund_count)
    RelativeLayout layout_refund_count;

    @BindView(R.id.numberPickerView)
    NumberPickerView numberPickerView;

    public static final String TAG = RefundApplyActivity.class.getSimpleName();

    @BindView(R.id.gv_type)
    NoScrollGridView gv_type;
    /**
     * Renders each refund type as a chip whose background follows CustomModel.isChecked; the click
     * listener sets those flags and calls notifyDataSetChanged to redraw.
     */
    private QuickAdapter<CustomModel> adapter_type;

    /**
     * Currently selected refund type, set to the first grid entry in onCreate so it is non-null
     * whenever the name array is non-empty; its code decides whether a vehicle count is sent.
     */
    private CustomModel mType;
    /**
     * Approver returned by ChooseApproveUserActivity; it stays null until a result arrives, and
     * while null it blocks submission.
     */
    private SaleManItem mRisk;

    private String order_id;
    /**
     * Purchased vehicle count from the Intent; it chooses the refund-type arrays and caps the
     * number picker.
     */
    private int quantity;

    /**
     * Shown by submit and dismissed then nulled by whichever Volley callback runs, so a later
     * dismiss is skipped.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refundapply);
        ButterKnife.bind(this);
        tv_title.setText("退款申请");
        order_id = getIntent().getStringExtra("order_id");
        // A missing extra yields 1, which selects the second array pair below.
        quantity = getIntent().getIntExtra("quantity",1);
        String id_number = getIntent().getStringExtra("id_number");
        tv_ordernum.setText(id_number);

        adapter_type = new QuickAdapter<CustomModel>(this, R.layout.layout_choose_item) {

            @Override
            protected void convert(BaseAdapterHelper helper, CustomModel item) {
                TextView textview = (TextView) helper.getView().findViewById(R.id.textview);
                textview.setText(item.getName());
                if (!item.isChecked) {
                    textview.setBackgroundResource(R.drawable.shape_tvchoose_normal);
                } else {
                    textview.setBackgroundResource(R.drawable.shape_tvchoose_selected);
                }
            }
        };
        final List<CustomModel> datas_type = new ArrayList<>();
        String[] names_type;
        String[] codes_type;
        // Quantity above 1 uses array_refund_type, otherwise array_refund_type2; e.g. quantity 3
        // takes the first pair. The loop indexes codes_type by each name's position, so each code
        // array must be at least as long as its name array.
        if(quantity>1){
            names_type = getResources().getStringArray(R.array.array_refund_type);
            codes_type = getResources().getStringArray(R.array.array_refund_typecode);
        }else{
            names_type = getResources().getStringArray(R.array.array_refund_type2);
            codes_type = getResources().getStringArray(R.array.array_refund_typecode2);
        }


        for (int i = 0; i < names_type.length; i++) {
            CustomModel customModel = new CustomModel();
            customModel.setName(names_type[i]);
            customModel.setCode(codes_type[i]);
            // Only index 0 starts checked, matching the preselected mType so validation passes
            // without a tap.
            if (i == 0) {
                customModel.isChecked = true;
                mType = customModel;
            }
            datas_type.add(customModel);
        }
        adapter_type.addAll(datas_type);
        gv_type.setAdapter(adapter_type);
        gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomModel customModel = (CustomModel) parent.getItemAtPosition(position);
                for (CustomModel item : datas_type) {
                    // Items are matched by name rather than by object identity, so entries with
                    // equal names would all be marked checked; mType always takes the tapped item.
                    if (item.getName().equals(customModel.getName())) {
                        mType = customModel;
                        item.isChecked = true;
                        // Only the refund_vehicle code shows the count picker; any other type
                        // hides it, and submit then omits the count as well.
                        if("refund_vehicle".equals(mType.getCode())){
                            layout_refund_count.setVisibility(View.VISIBLE);
                        }else{
                            layout_refund_count.setVisibility(View.GONE);
                        }
                    } else {
                        item.isChecked = false;
                    }
                }
                adapter_type.notifyDataSetChanged();
            }
        });

        // The picker runs from 1 to quantity; with quantity 1 the only choice is 1.
        numberPickerView.setCurrentNum(1);
        numberPickerView.setMinDefaultNum(1);
        numberPickerView.setMaxValue(quantity);

        et_refund_cause.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the reason's current character count after every edit.
                tv_textcount.setText(""+s.length());
            }
        });
    }

    @OnClick({R.id.layout_back,R.id.tv_chooserisk,R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;

            case R.id.tv_submit:

                // Checks run in this order and stop at the first failure with a toast, so the
                // approver check is reached only once type, amount and reason are present.
                if(mType==null){
                    Toast.makeText(this,"请选择退款类型",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only emptiness after trimming is checked; the amount is not parsed as a number
                // here.
                if(TextUtils.isEmpty(et_refund_price.getText().toString().trim())){
                    Toast.makeText(this,"请填写退款金额",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(et_refund_cause.getText().toString().trim())){
                    Toast.makeText(this,"请填写退款原因",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(mRisk==null){
                    Toast.makeText(this,"请选择风控",Toast.LENGTH_SHORT).show();
                    return;
                }
                submit();

                break;

            case R.id.tv_chooserisk:
                Intent intent = new Intent(this,ChooseApproveUserActivity.class);
                intent.putExtra("role_name","risk");
                // Request code 0 is the value onActivityResult matches to accept the chosen user.
                startActivityForResult(intent,0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick with no data, or a different request code, leaves mRisk and its label
        // unchanged.
        if (data != null) {

            if (requestCode == 0) {
                if (Activity.RESULT_OK == resultCode) {
                    // The user extra is cast to SaleManItem, and its real name becomes the button
                    // text.
                    mRisk = (SaleManItem) data.getSerializableExtra("user");
                    tv_chooserisk.setText(mRisk.getRealname());
                }
            }
        }
    }

    private void submit() {

        loadingDialog =  UIHelper.showLoadingDialog(RefundApplyActivity.this);

        HashMap<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("order_id", order_id);
        reqMap.put("category_code",mType.getCode());
        // Amount and remark are sent untrimmed, although validation trimmed them.
        reqMap.put("refund_amount",et_refund_price.getText().toString());
        reqMap.put("remark",et_refund_cause.getText().toString());
        reqMap.put("risk_user_id",mRisk.getUser_id());

        if("refund_vehicle".equals(mType.getCode())){
            // For a refund_vehicle request the picker value is converted to a string by
            // concatenation and added to the form.
            reqMap.put("refund_vehicle_count",numberPickerView.getNumText()+"");
        }
        // The success listener handles a nonzero Code and a malformed payload with the same toast.
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://client.company.example/ucenter/v25/refund/info/create", JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is dismissed before any parsing, so it closes on every
                        // response path.
                        if(loadingDialog!=null){
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if (response != null) {
                            try {
                                // fastjson getInteger returns null when "Code" is missing;
                                // unboxing it then throws, and the catch below handles it. A
                                // missing Data leaves the form open with no message.
                                int code = response.getInteger("Code");
                                if (code == 0) {
                                    JSONObject Data = response.getJSONObject("Data");
                                    if (Data != null) {
                                        // 通知订单详情页刷新
                                        EventBus.getDefault().post(new UpdateOrderDebitDetail());

                                        // target_id becomes the id extra that RefundDetailActivity
                                        // loads; finish then removes the form from the back stack.
                                        String target_id = Data.getString("target_id");

                                        Intent intent = new Intent(RefundApplyActivity.this, RefundDetailActivity.class);
                                        intent.putExtra("id", target_id);
                                        RefundApplyActivity.this.startActivity(intent);

                                        finish();

                                    }
                                } else {
                                    Toast.makeText(RefundApplyActivity.this,"退款申请失败",Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(RefundApplyActivity.this,"退款申请失败",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(loadingDialog!=null){
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        // Network and HTTP failures show the same toast as a server rejection, and
                        // the form stays filled in for another attempt.
                        Toast.makeText(RefundApplyActivity.this,"退款申请失败",Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

}
