/*
 * Shows one vehicle-search request and the quotes it received, and lets its owner end it. onCreate
 * reads the find id from the launching intent and calls getFindDetail. That method's response is
 * parsed into mFindVehicle and then rendered by initViewData, so every view-filling step depends
 * on that callback having run. Each quote row offers phone and chat actions, and tapping a row
 * opens a quote-detail screen. The end button asks for confirmation through showEndDialog; endFind
 * then posts to the server, and on success it hides the end bar and sends a broadcast.
 */
package com.ralmevio.koudai1.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hyphenate.chat.EMClient;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.FindVehiclesItem;
import com.ralmevio.koudai1.model.QuotationsItem;
import com.ralmevio.koudai1.ui.CustomDialog;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollListView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.utils.HighLightKeyWordUtil;
import com.ralmevio.koudai1.utils.OtherUtils;
import com.ralmevio.koudai1.utils.TimeUtils;
import com.ralmevio.koudai1.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Views and the code/name string arrays are injected by ButterKnife.bind in onCreate. Each code
 * array and its name array are parallel, so index i of the name array labels index i of the code
 * array.
 */
public class FindVehicleDetailActivity2 extends BaseFragmentActivity {

    /**
     * Passed as the request tag to both Volley calls.
     */
    public static final String TAG = "FindVehicleDetailActivity2";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_header_line)
    View viewHeaderLine;

    @BindView(R.id.img_brand)
    ImageView imgBrand;
    @BindView(R.id.tv_vehicletitle)
    TextView tvVehicletitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_productDate)
    TextView tvProductDate;
    @BindView(R.id.tv_ticheArea)
    TextView tvTicheArea;
    @BindView(R.id.tv_vehicleStatus)
    TextView tvVehicleStatus;
    @BindView(R.id.tv_expectPrice)
    TextView tvExpectPrice;
    @BindView(R.id.tv_quotationed_count)
    TextView tvQuotationedCount;
    @BindView(R.id.listview_quotations)
    NoScrollListView listviewQuotations;
    @BindView(R.id.layout_bottom_end)
    RelativeLayout layoutBottomEnd;
    @BindView(R.id.tv_end)
    TextView tvEnd;

    @BindArray(R.array.dialog_productdate_code)
    String[] arrayProductionDateCode;
    @BindArray(R.array.dialog_productdate)
    String[] arrayProductionDateName;

    @BindArray(R.array.dialog_tichearea_code)
    String[] arrayReceivingAreaCode;
    @BindArray(R.array.dialog_tichearea)
    String[] arrayReceivingAreaName;

    @BindArray(R.array.dialog_vehiclestatus_code)
    String[] arrayVehicleStatusCode;
    @BindArray(R.array.dialog_vehiclestatus)
    String[] arrayVehicleStatusName;

    /**
     * Read from the "find_id" extra; it builds both request paths and is forwarded to the
     * quote-detail screen.
     */
    private String mFindId;

    /**
     * Null until getFindDetail gets a parsed "find" object; initViewData, the row adapter and the
     * row click listener all read it.
     */
    private FindVehiclesItem mFindVehicle;
    /**
     * Pattern "#0.00" gives two decimals; it formats prices that are shown in units of ten
     * thousand.
     */
    private DecimalFormat mFormater;
    /**
     * Held so that either Volley callback can dismiss it, then set to null so a second dismissal
     * is skipped.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findvehicledetail2);
        // Must run before any bound field or array is touched, including inside the request
        // callbacks.
        ButterKnife.bind(this);
        // Created before getFindDetail so that the response handler can format prices.
        mFormater = new DecimalFormat("#0.00");
        tvTitle.setText("寻车详情");
        viewHeaderLine.setVisibility(View.VISIBLE);

        mFindId = getIntent().getStringExtra("find_id");
        // Rendering happens later, in the response callback, not here.
        getFindDetail();
    }

    /**
     * Reached through the debounced listeners set up in the view binding.
     */
    @OnClick({R.id.layout_back, R.id.tv_end})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_end:
                showEndDialog();
                break;
        }
    }

    /**
     * Fills every section from mFindVehicle. It is called only from the success path of
     * getFindDetail, so mFindVehicle is non-null here, and any exception thrown inside is caught
     * there and shown as the failure toast.
     */
    private void initViewData() {
        boolean is_finished = mFindVehicle.isIs_finished();
        // The end bar is only made visible here, for a find that is still open; this method never
        // hides it.
        if (!is_finished) {
            layoutBottomEnd.setVisibility(View.VISIBLE);
        }
        GlideUtil.setImg_Small(this, mFindVehicle.getBrand_icon(), imgBrand);

        // The guide price is shown in tens of thousands with the decimal point removed: a
        // vehicle_price of 235000 gives 23.5, formatted "23.50", shown as "2350".
        String guidePrice = mFormater.format(mFindVehicle.getVehicle_price() / 10000.0).replace(".", "");
        // Line breaks are dropped and character 160 becomes a plain space, so the collapse loop
        // below also merges those spaces.
        String title = mFindVehicle.getVehicle_title().replace("\n", "").replace(Character.toString((char)160), " ");
        // collapse runs of spaces into a single space
        while (title.indexOf("  ")>=0){
            title=title.replace("  ", " ");
        }
        tvVehicletitle.setText(title + " " + guidePrice);

        tvTime.setText(TimeUtils.formartTime(mFindVehicle.getCreation_date()));
        // The outside and inside colour names are joined with "/", followed by the remark after
        // two spaces if one is present; both colour objects must be non-null.
        String remarks = mFindVehicle.getOutside_color().getName() + "/" + mFindVehicle.getInside_color().getName();
        if (!TextUtils.isEmpty(mFindVehicle.getRemark())) {
            remarks += "  " + mFindVehicle.getRemark();
        }
        tvRemark.setText(remarks);

        // The code is looked up by index in the parallel code/name arrays. A code with no match
        // leaves the text view unchanged, and an empty code shows a fixed default label.
        String production_date_code = mFindVehicle.getProduction_date_code();
        if (!TextUtils.isEmpty(production_date_code)) {
            for (int i = 0; i < arrayProductionDateCode.length; i++) {
                if (production_date_code.equals(arrayProductionDateCode[i])) {
                    tvProductDate.setText(arrayProductionDateName[i]);
                    break;
                }
            }
        } else {
            tvProductDate.setText("6个月内");
        }

        // Same lookup as the production date, against the receiving-area arrays, with its own
        // default label.
        String receiving_area_code = mFindVehicle.getReceiving_area_code();
        if (!TextUtils.isEmpty(receiving_area_code)) {
            for (int i = 0; i < arrayReceivingAreaCode.length; i++) {
                if (receiving_area_code.equals(arrayReceivingAreaCode[i])) {
                    tvTicheArea.setText(arrayReceivingAreaName[i]);
                    break;
                }
            }
        } else {
            tvTicheArea.setText("全国");
        }

        // Same lookup again, against the vehicle-status arrays, with its own default label.
        String vehicle_status_code = mFindVehicle.getVehicle_status_code();
        if (!TextUtils.isEmpty(vehicle_status_code)) {
            for (int i = 0; i < arrayVehicleStatusCode.length; i++) {
                if (vehicle_status_code.equals(arrayVehicleStatusCode[i])) {
                    tvVehicleStatus.setText(arrayVehicleStatusName[i]);
                    break;
                }
            }
        } else {
            tvVehicleStatus.setText("不限");
        }

        // Zero means no expected price and shows "--"; otherwise 185000 becomes "18.50" followed
        // by the ten-thousand unit.
        double expectPrice = mFindVehicle.getPrice();
        if (0d != expectPrice) {
            tvExpectPrice.setText(mFormater.format(expectPrice / 10000.0) + "万");
        } else {
            tvExpectPrice.setText("--");
        }


        // The count comes from the server field, not from counting the quotations list.
        int quotation_count = mFindVehicle.getQuotation_count();
        tvQuotationedCount.setText("谁报过价(" + quotation_count + ")");

        // With no quotations the list is hidden, and no adapter or click listener is set.
        if (mFindVehicle.getQuotations() != null && mFindVehicle.getQuotations().size() > 0) {
            // QuickAdapter calls convert for each item, passing a helper for that row's views.
            QuickAdapter<QuotationsItem> adapter = new QuickAdapter<QuotationsItem>(this, R.layout.layout_myfindvehicles_qutationsitem2) {
                @Override
                protected void convert(BaseAdapterHelper helper, final QuotationsItem item) {
                    View view = helper.getView();

                    // The per-row price in tens of thousands; the same string is reused in the
                    // chat message below.
                    String quotation_price = mFormater.format(item.getQuotation_price() / 10000.0);

                    helper.setText(R.id.tv_realname, item.getRealname())
                            .setText(R.id.tv_quotation_price, quotation_price)
                            .setText(R.id.tv_storeInfo, item.getCompany_short_name() + "-" + item.getCity_name());

                    TextView tv_discountinfos = (TextView) helper.getView().findViewById(R.id.tv_discountinfos);
                    // Collects the numbers handed to the highlighter as keywords. With neither a
                    // point nor an amount, the row shows a fixed flat-price label instead.
                    List<String> tokens = new ArrayList<String>();
                    if (0.0F != item.getDiscount_point()) {
                        // The point is multiplied by 100 before formatting, and the amount's sign
                        // is dropped with Math.abs.
                        tokens.add("" + Utils.formatPrice1(item.getDiscount_point() * 100));
                    }
                    if (item.getDiscount_amount() != 0) {
                        tokens.add("" + Math.abs(item.getDiscount_amount()));
                    }
                    if (tokens.size() > 0) {
                        String[] tokensArray = tokens.toArray(new String[tokens.size()]);
                        // The full text comes from OtherUtils.formartDiscountInfos, and each token
                        // is coloured #f85f30 within it.
                        SpannableString discountinfos = HighLightKeyWordUtil.getHighLightKeyWord(Color.parseColor("#f85f30"),
                                OtherUtils.formartDiscountInfos(item.getDiscount_point(), item.getDiscount_amount()), tokensArray);
                        tv_discountinfos.setText(discountinfos);
                    } else {
                        tv_discountinfos.setText("平价");
                    }

                    ImageView img_phone = (ImageView) view.findViewById(R.id.img_phone);
                    // Both action icons are forced visible and get a fresh listener each time the
                    // row is bound, capturing that row's item.
                    img_phone.setVisibility(View.VISIBLE);
                    img_phone.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Dials only when a mobile number is present; otherwise a toast is
                            // shown.
                            if (item != null && !TextUtils.isEmpty(item.getMobile())) {
                                Utils.callPhone(FindVehicleDetailActivity2.this, item.getMobile());
                            } else {
                                Toast.makeText(FindVehicleDetailActivity2.this, "用户手机号为空", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    ImageView img_chat = (ImageView) view.findViewById(R.id.img_chat);
                    img_chat.setVisibility(View.VISIBLE);
                    img_chat.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // A chat id is the user id with hyphens removed, prefixed with "im".
                            // Chat is refused when the id is empty or equals the signed-in chat
                            // user, so nobody opens a chat with themselves.
                            String userId = item.getUser_id().replace("-", "");
                            if (!TextUtils.isEmpty(userId) && !("im" + userId).equals(EMClient.getInstance().getCurrentUser())) {
                                // The last argument is a preset message built from a tag, the
                                // vehicle title and this row's formatted price.
                                UIHelper.intoChatFragment(FindVehicleDetailActivity2.this, ("im" + userId), item.getRealname(),
                                        item.getAvatar_url(), item.getCompany_short_name() + "-" + item.getCity_name(), item.getMobile(),
                                        item.isIs_approved(),
                                        "[报价反馈]" + mFindVehicle.getVehicle_title() + " 报价" + quotation_price);
                            } else {
                                Toast.makeText(FindVehicleDetailActivity2.this, "该用户不在聊天系统中", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            };
            adapter.addAll(mFindVehicle.getQuotations());
            listviewQuotations.setAdapter(adapter);
            listviewQuotations.setVisibility(View.VISIBLE);

            // A row tap opens the quote-detail screen with the whole find, the tapped quote and
            // the find id as extras.
            listviewQuotations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItemAtPosition reads from the adapter, so the cast matches the
                    // QuotationsItem rows added above.
                    QuotationsItem quotationsItem = (QuotationsItem) parent.getItemAtPosition(position);
                    Intent intent = new Intent(FindVehicleDetailActivity2.this, FindCarQuoteDetaiActivity.class);
                    intent.putExtra("findVehicle", mFindVehicle);
                    intent.putExtra("quotationsItem", quotationsItem);
                    intent.putExtra("find_id", mFindId);
                    startActivity(intent);
                }
            });
        } else {
            listviewQuotations.setVisibility(View.GONE);
        }


    }

    /**
     * The loading dialog is dismissed and cleared on both success and error. A non-zero Code or a
     * missing "Data" or "find" leaves the screen unfilled with no message; a parse error shows one.
     */
    private void getFindDetail() {
        // Stored in a field because the callbacks, not this method, dismiss it.
        loadingDialog = UIHelper.showLoadingDialog(this);
        // The find id is appended to the path, and the response is read as a fastjson JSONObject.
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.api.example/ucenter/find_vehicles/" + mFindId, JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if (response != null) {
                            try {
                                int Code = response.getInteger("Code");
                                // A Code of zero is the only case that renders anything.
                                if (Code == 0) {
                                    JSONObject Data = response.getJSONObject("Data");
                                    if (Data != null) {
                                        JSONObject find = Data.getJSONObject("find");
                                        if (find != null) {
                                            // The "find" object is serialized back to text and
                                            // parsed into FindVehiclesItem.
                                            mFindVehicle = JSONObject.parseObject(find.toJSONString(), FindVehiclesItem.class);

                                            if (mFindVehicle != null) {
                                                initViewData();
                                            }
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                // Also reached when initViewData throws, because it runs inside
                                // this try.
                                Toast.makeText(FindVehicleDetailActivity2.this, "获取寻车详情失败", Toast.LENGTH_SHORT).show();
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

    /**
     * Asks for confirmation before ending. Only the positive button calls endFind, and any
     * exception it throws is printed rather than passed on.
     */
    private void showEndDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("提示\n确认要结束寻车？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    endFind();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Sends the end request for mFindId; the server result drives the UI in the callbacks.
     */
    private void endFind() {

        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("", "");

        // The find id goes in the path. The result shows the server's "Msg" on a non-zero Code and
        // a message on a network error.
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://client.api.example/ucenter/find_vehicle/" + mFindId + "/end",
                JSONObject.class, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            try {
                                int code = jsonObject.getInteger("Code");
                                if (code == 0) {
                                    // On success the end bar is hidden.
                                    layoutBottomEnd.setVisibility(View.GONE);

                                    // A broadcast with action "updateMyFindVehicles" is sent for
                                    // any receiver registered for it.
                                    Intent homeIntent = new Intent("updateMyFindVehicles");
                                    sendBroadcast(homeIntent);

                                    Toast.makeText(FindVehicleDetailActivity2.this, "已结束寻车", Toast.LENGTH_SHORT).show();
                                } else {
                                    String msg = jsonObject.getString("Msg");
                                    Toast.makeText(FindVehicleDetailActivity2.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(FindVehicleDetailActivity2.this, "网络错误，结束寻车失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
