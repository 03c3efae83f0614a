/*
 * Shows one vehicle-search request and the quotes made on it, using the id passed in the launching
 * Intent under "find_id". onCreate binds views and resource arrays through ButterKnife. init()
 * then sets up the quote list and calls requestNet(), which parses the GET response into a
 * FindVehiclesItem; initViewData() writes that item into the views. The end button opens a confirm
 * dialog, and on confirmation endFind() posts the end request; on success it broadcasts a refresh
 * and calls requestNet() again so the page redraws in its finished state. Tapping a quote row
 * opens QuoteDetailActivity for that quoter.
 */
package com.ralmevio.koudai1.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.ParticipateQuotationAdapter;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.FindVehiclesItem;
import com.ralmevio.koudai1.model.QuotationsItem;
import com.ralmevio.koudai1.ui.CustomDialog;
import com.ralmevio.koudai1.ui.ItemDecoration;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.OtherUtils;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.HashMap;

//我的报价--寻车详情
public class MyQuotationVehicleActivity extends BaseFragmentActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Passed as the request tag to both Volley calls made here.
     */
    public static final String TAG = "MyQuotationVehicleActivity";
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_brand_icon)
    ImageView iv_brand_icon;
    @BindView(R.id.tv_title_below)
    TextView tv_title_below;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_exterior)
    TextView tv_exterior;
    @BindView(R.id.tv_deposit)
    TextView tv_deposit;
    @BindView(R.id.tv_deal_price)
    TextView tv_deal_price;
    @BindView(R.id.tv_city)
    TextView tv_city;
    //更多详情
    @BindView(R.id.tv_show_more)
    TextView tv_show_more;   //详情
    @BindView(R.id.ll_more_view)
    LinearLayout ll_more_view;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_production_date)
    TextView tv_production_date;
    @BindView(R.id.tv_formalities)
    TextView tv_formalities;
    @BindView(R.id.tv_invoice_type)
    TextView tv_invoice_type;
    @BindView(R.id.tv_claim)
    TextView tv_claim;
    @BindView(R.id.tv_accept_code)
    TextView tv_accept_code;
    @BindView(R.id.tv_receive_car_date)
    TextView tv_receive_car_date;
    @BindView(R.id.tv_receive_car_area)
    TextView tv_receive_car_area;
    @BindView(R.id.tv_client_info)
    TextView tv_client_info;  //客户信息
    @BindView(R.id.tv_note)
    TextView tv_note;    //备注
    //参与报价
    @BindView(R.id.ll_participate)
    LinearLayout ll_participate;  //参与报价的
    @BindView(R.id.participate_number)
    TextView participate_number;
    @BindView(R.id.list_participate)
    RecyclerView list_participate;
    /**
     * Shown while the search is open and hidden once the loaded item reports is_finished.
     */
    @BindView(R.id.vehicle_end_view)
    RelativeLayout vehicle_end_view;
    /**
     * Read once in init() from the "find_id" extra. It forms the path of the detail and end
     * requests and is forwarded to QuoteDetailActivity.
     */
    private String mFindId;
    /**
     * Replaced by each successful load. initViewData() reads only this object, so it must be set
     * before that call.
     */
    private FindVehiclesItem mFindVehicle;
    private ParticipateQuotationAdapter adapter;
    private DecimalFormat mFormater;
    /**
     * Both response callbacks dismiss and clear it when it is non-null, so the same dialog is not
     * dismissed twice.
     */
    private LoadingDialog loadingDialog;
    //数据资源
    @BindArray(R.array.dialog_vehiclestatus_code)
    String[] vehiclestatus_code;
    @BindArray(R.array.dialog_vehiclestatus)
    String[] vehiclestatus;
    @BindArray(R.array.dialog_formality_code)
    String[] formality_code;
    @BindArray(R.array.dialog_formality_status)
    String[] formality_status;
    @BindArray(R.array.dialog_billtype_code)
    String[] billtype_code;
    @BindArray(R.array.dialog_billtypes)
    String[] billtypes;
    @BindArray(R.array.dialog_dianchedianpiao_code)
    String[] dianchedianpiao_code;
    @BindArray(R.array.dialog_dianchedianpiao)
    String[] dianchedianpiao;
    @BindArray(R.array.dialog_productdate_code)
    String[] productdate_code;
    @BindArray(R.array.dialog_productdate)
    String[] productdate;
    /**
     * Here the label array is declared before its code array; initViewData() pairs
     * tichearea_code2[i] with tichearea2[i].
     */
    @BindArray(R.array.dialog_tichearea2)
    String[] tichearea2;
    @BindArray(R.array.dialog_tichearea_code2)
    String[] tichearea_code2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_quotation_vehicle);
        // Binding must follow setContentView(), since the lookups search the inflated layout, and
        // must precede init(), which uses the bound views and arrays.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mFindId = getIntent().getStringExtra("find_id");
        initView();
        // Runs after initView() because the response handler fills the adapter created there.
        requestNet(); //请求网络
    }

    private void initView() {
        // Pattern "#0.00" always gives two decimals and at least one integer digit, e.g. 0.5
        // becomes "0.50".
        mFormater = new DecimalFormat("#0.00");
        tv_title.setText("寻车详情");
        list_participate.setLayoutManager(new LinearLayoutManager(this));
        list_participate.addItemDecoration(new ItemDecoration(this, R.color.gray_f4, R.dimen.px_1));  //划线
        // Created once; later loads only replace its data through setNewData().
        adapter = new ParticipateQuotationAdapter();
        list_participate.setAdapter(adapter);
        adapter.setOnItemClickListener(this);   //条目点击进入报价详情
    }

    //网络请求
    private void requestNet() {
        // Issues a GET on the item's detail path. fastjson parses the body into a JSONObject, and
        // Volley delivers both callbacks on the main thread, so the views can be touched directly.
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.vendor.example/ucenter/find_vehicles/" + mFindId, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (response != null) {
                    try {
                        Logg.i("json", response.toJSONString());
                        // fastjson returns a null Integer for a missing "Code"; unboxing it
                        // throws, and the catch below reports the failure to the user.
                        int Code = response.getInteger("Code");
                        // A non-zero Code, a missing Data or a missing find node leaves the views
                        // as they were and shows no message.
                        if (Code == 0) {
                            JSONObject Data = response.getJSONObject("Data");
                            if (Data != null) {
                                JSONObject find = Data.getJSONObject("find");
                                if (find != null) {
                                    // The "find" node is serialized again and parsed into the
                                    // typed model. Any exception inside initViewData() is also
                                    // caught and reported below; the remaining views stay unfilled.
                                    mFindVehicle = JSONObject.parseObject(find.toJSONString(), FindVehiclesItem.class);
                                    if (mFindVehicle != null) {
                                        initViewData();  //显示数据
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MyQuotationVehicleActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only dismisses the dialog; no toast is shown and the screen
                // keeps its previous contents.
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }

    /**
     * Fills every detail view from mFindVehicle in a fixed order and ends by loading the quote
     * list. Views filled before any exception keep their new values.
     */
    private void initViewData() {
        GlideUtil.setImg_Small(this, mFindVehicle.getBrand_icon(), iv_brand_icon);  //品牌头像在这里
        if (mFindVehicle.isIs_finished()) {
            vehicle_end_view.setVisibility(View.GONE);
        } else {
            vehicle_end_view.setVisibility(View.VISIBLE);
        }
        String replacePrivce = mFormater.format(mFindVehicle.getVehicle_price()/10000.0).replace(".", "");
        tv_title_below.setText(mFindVehicle.getVehicle_title() + " " + replacePrivce);
        tv_date.setText(TimeUtils.formartTime(mFindVehicle.getCreation_date()));
        String outside,inside;
        // Each colour is the free-text custom value when its custom flag is set, otherwise the
        // name of the chosen colour object; e.g. outside "白" and inside "黑" display as "白 / 黑".
        if (mFindVehicle.getPrepayment().isIs_custom_outside()) {
            outside=mFindVehicle.getPrepayment().getCustom_outside();
        } else {
            outside=mFindVehicle.getPrepayment().getOutside_color().getName();
        }
        if (mFindVehicle.getPrepayment().isIs_custom_inside()) {
            inside=mFindVehicle.getPrepayment().getCustom_inside();
        } else {
            inside = mFindVehicle.getPrepayment().getInside_color().getName();
        }
        String exterior = outside + " / " + inside;
        tv_exterior.setText(exterior);                                           //外观颜色
        tv_deposit.setText(mFindVehicle.getPrepayment().getAmount() + "元");    //订金
        // The price is shown in units of ten thousand: 256800 / 10000.0 = 25.68, displayed as
        // "25.68万".
        tv_deal_price.setText(mFormater.format(mFindVehicle.getPrice()/10000.0) + "万"); //成交价格
        tv_city.setText(mFindVehicle.getPrepayment().getCity().getName());      //车源所在地
        //寻车条件数据填充
        //车辆状况填充
        for(int i = 0; i<vehiclestatus_code.length; i++){
            if(mFindVehicle.getVehicle_status_code().equals(vehiclestatus_code[i])){
                tv_status.setText(vehiclestatus[i]);
            }
        }
        //生产日期
        for(int i = 0; i<productdate_code.length;i++){
            if( mFindVehicle.getProduction_date_code().equals(productdate_code[i])){
                tv_production_date.setText(productdate[i]);
            }
        }
        //手续状况填充
        for(int i = 0;i<formality_code.length;i++){
            if(mFindVehicle.getPrepayment().getFormality_status_code().equals(formality_code[i])){
                tv_formalities.setText(formality_status[i]);
            }
        }
        //发票类型
        if (!TextUtils.isEmpty(mFindVehicle.getPrepayment().getBill_type_code())) {
            for(int i = 0;i < billtype_code.length;i++){
                if(mFindVehicle.getPrepayment().getBill_type_code().equals(billtype_code[i])){
                    tv_invoice_type.setText(billtypes[i]);
                }
            }
        } else {
            tv_invoice_type.setText("不限");
        }
        //索赔凭证填充
        for(int i =0;i<dianchedianpiao_code.length;i++){
            if(mFindVehicle.getPrepayment().getTicket_type_code().equals(dianchedianpiao_code[i])){
                tv_claim.setText(dianchedianpiao[i]);
            }
        }
        //提车区域填充，未匹配时显示全国
        tv_receive_car_area.setText("全国");
        for(int i = 0; i<tichearea_code2.length;i++){
            if(mFindVehicle.getReceiving_area_code().equals(tichearea_code2[i])){
                tv_receive_car_area.setText(tichearea2[i]);
            }
        }

        //代办保险填充
        int insurance_type = mFindVehicle.getPrepayment().getInsurance_type();
        // Maps 0 to "--", 1 to "是" and every other value to "否".
        String accept_code = insurance_type == 0 ? ("--") : insurance_type == 1 ? ("是") : ("否");
        tv_accept_code.setText(accept_code);
        //提车日期
        String receive_vehicle_time = mFindVehicle.getPrepayment().getReceive_vehicle_time();
        // An empty string shows "--"; any other value is shown as sent.
        tv_receive_car_date.setText(receive_vehicle_time.equals("")?"--":receive_vehicle_time);
        //客户信息填充
        int customer_type = mFindVehicle.getPrepayment().getCustomer_type();
        // Uses the same shape as the insurance mapping: 0 gives "--", 1 gives "公户", and any other
        // value gives "个人".
        String customer = customer_type == 0 ? ("--") : customer_type == 1 ? ("公户") : ("个人");
        tv_client_info.setText(customer);
        //备注信息填充
        String remark = mFindVehicle.getRemark();
        String findRemark = TextUtils.isEmpty(remark) ? ("--") : remark;
        tv_note.setText(findRemark);
        mFindVehicle.getFind_user().getCity_name();
        // The quote section appears only for a non-null, non-empty list. Otherwise it is hidden,
        // which also covers a reload that returns no quotes after earlier ones were shown.
        if (mFindVehicle.getQuotations() != null && mFindVehicle.getQuotations().size() > 0) {
            ll_participate.setVisibility(View.VISIBLE);
            adapter.setNewData(mFindVehicle.getQuotations());
        } else {
            ll_participate.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves the three ids wired in the binding class and branches on the clicked
     * view's id.
     */
    @OnClick({R.id.tv_show_more, R.id.layout_back, R.id.tv_end_btn})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.layout_back:
                onBackPressed();
                break;
            case R.id.tv_show_more:
                // Expanding is one-way: the more-details block opens and its trigger is hidden,
                // and nothing here closes it again.
                ll_more_view.setVisibility(View.VISIBLE);
                tv_show_more.setVisibility(View.GONE);
                break;
            case R.id.tv_end_btn:
                // The confirm dialog opens only when OtherUtils.isFastClick() returns true for
                // this tap.
                if (OtherUtils.isFastClick()) {
                    showEndDialog(mFindId);
                }
                break;
        }
    }

    /**
     * Only the positive button proceeds: it dismisses the dialog before calling endFind(). The
     * cancel button just dismisses.
     */
    private void showEndDialog(String find_id) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("提示\n确认要结束寻车？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    // Exceptions thrown while building or queuing the request are only printed, so
                    // they do not propagate out of the dialog callback.
                    endFind(find_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void endFind(String find_id) {
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("", "");
        // POSTs to the item's end path, keyed by the same find_id that opened the dialog.
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://client.vendor.example/ucenter/find_vehicle/" + find_id + "/end",
                JSONObject.class, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            try {
                                // A missing Code throws on unboxing and is only printed, with no
                                // toast.
                                int code = jsonObject.getInteger("Code");
                                if (code == 0) {
                                    Intent updateIntent = new Intent();
                                    // The "updateMyFindVehicles" broadcast lets any receiver
                                    // registered for that action refresh its list. requestNet()
                                    // then reloads this item so that is_finished hides the end
                                    // view.
                                    updateIntent.setAction("updateMyFindVehicles");
                                    sendBroadcast(updateIntent);
                                    requestNet();    //重新请求网络更新数据
                                    Toast.makeText(MyQuotationVehicleActivity.this, "已结束寻车", Toast.LENGTH_SHORT).show();
                                } else {
                                    // On a non-zero Code the server's Msg text is shown as given.
                                    Toast.makeText(MyQuotationVehicleActivity.this, jsonObject.getString("Msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(MyQuotationVehicleActivity.this, "网络错误，结束寻车失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's item at the tapped position is cast to QuotationsItem. Its user_id plus
        // mFindId tell QuoteDetailActivity which quote to open.
        QuotationsItem item = (QuotationsItem) adapter.getItem(position);
        Intent intent = new Intent(this, QuoteDetailActivity.class);
        intent.putExtra("find_id", mFindId);
        intent.putExtra("user_id", item.getUser_id());
        startActivity(intent);
    }
}
