/*
 * Runs the deposit-deal screen in one of two modes, picked by the order_id extra. With no id, it
 * builds a new deal from the vehicle, price and color extras and lets the buyer edit and submit
 * it. With an id, it fetches the order, locks the form, and lays out role- and status-specific
 * actions and a newest-first timeline. Unit price and total hold values in ten-thousands, while
 * the guide price, discount amount and deposit are in base units. Network results end in
 * backResult, and callback errors reach the user through the shared Msg field and the main-thread
 * handler.
 */
package com.ralmevio.koudai1.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mic.etoast2.Toast;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.http.OkHttpManager;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.DealImage;
import com.ralmevio.koudai1.model.OrderDetail;
import com.ralmevio.koudai1.model.TimeLineItem;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.model.VehicleItem;
import com.ralmevio.koudai1.ui.CustomBottomView;
import com.ralmevio.koudai1.ui.CustomDialog;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.NoScrollListView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.ui.roundimage.CircleImageView;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.ui.takephoto.activity.BGAPhotoPickerActivity;
import com.ralmevio.koudai1.utils.FileUtils;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.OtherUtils;
import com.ralmevio.koudai1.utils.TimeUtils;
import com.ralmevio.koudai1.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 交易详情
 */
public class OrderDealActivity extends BaseFragmentActivity implements OnClickListener {
    /**
     * Used as the tag for every Volley request made here and for log lines, so all requests from
     * this screen share one tag.
     */
    public static final String TAG = OrderDealActivity.class.getSimpleName();
    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.tv_header_right)
    TextView tv_header_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.layout_buysell_info)
    RelativeLayout layout_buysell_info;
    @BindView(R.id.tv_buesell_title)
    TextView tv_buesell_title;
    @BindView(R.id.img_header)
    CircleImageView img_header;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_storeinfo)
    TextView tv_storeinfo;

    @BindView(R.id.layout_vehicle)
    RelativeLayout layout_vehicle;
    @BindView(R.id.tv_vehicle)
    TextView tv_vehicle;
    @BindView(R.id.tv_guideprice)
    TextView tv_guideprice;
    @BindView(R.id.arrow_vehicle)
    ImageView arrow_vehicle;

    @BindView(R.id.tv_colors)
    TextView tv_colors;
    @BindView(R.id.arrow_colors)
    ImageView arrow_colors;

    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.arrow_date)
    ImageView arrow_date;

    @BindView(R.id.tv_discount_info)
    TextView tv_discount_info;
    @BindView(R.id.tv_singleprice)
    TextView tv_singleprice;
    @BindView(R.id.et_quantity)
    EditText et_quantity;
    @BindView(R.id.tv_deal_count)
    TextView tv_deal_count;
    @BindView(R.id.et_dingjin)
    EditText et_dingjin;
    @BindView(R.id.tv_price_total)
    TextView tv_price_total;
    @BindView(R.id.tv_price_surplus)
    TextView tv_price_surplus;
    @BindView(R.id.tv_diankuan_yes)
    TextView tv_diankuan_yes;
    @BindView(R.id.tv_diankuan_no)
    TextView tv_diankuan_no;
    @BindView(R.id.et_beizhu)
    EditText et_beizhu;
    @BindView(R.id.tv_dealprotocol_buyer)
    TextView tv_dealprotocol_buyer;
    @BindView(R.id.tv_dealprotocol)
    TextView tv_dealprotocol;
    @BindView(R.id.gridView_imgs)
    NoScrollGridView gridView_imgs;
    @BindView(R.id.listview_timeline)
    NoScrollListView listview_timeline;
    @BindView(R.id.layout_buyer_contact)
    LinearLayout layout_buyer_contact;
    @BindView(R.id.layout_seller_contact)
    LinearLayout layout_seller_contact;

    @BindView(R.id.layout_price)
    LinearLayout layout_price;
    @BindView(R.id.layout_quantity)
    LinearLayout layout_quantity;
    @BindView(R.id.layout_dingjin)
    LinearLayout layout_dingjin;
    @BindView(R.id.layout_remark)
    LinearLayout layout_remark;
    @BindView(R.id.layout_imgs)
    LinearLayout layout_imgs;
    @BindView(R.id.layout_timeline)
    LinearLayout layout_timeline;
    @BindView(R.id.img_status)
    ImageView img_status;

    @BindView(R.id.tv_bottom)
    TextView tv_bottom;

    @BindView(R.id.layout_bottom1)
    LinearLayout layout_bottom1;
    @BindView(R.id.tv_bottom1_1)
    TextView tv_bottom1_1;
    @BindView(R.id.tv_bottom1_2)
    TextView tv_bottom1_2;
    @BindView(R.id.tv_bottom1_3)
    TextView tv_bottom1_3;

    @BindView(R.id.layout_bottom2)
    LinearLayout layout_bottom2;
    @BindView(R.id.tv_bottom2_1)
    TextView tv_bottom2_1;
    @BindView(R.id.tv_bottom2_2)
    TextView tv_bottom2_2;
    @BindView(R.id.checkbox_buyer)
    CheckBox checkbox_buyer;
    @BindView(R.id.layout_deal_count)
    RelativeLayout layout_deal_count;

    /**
     * Null when nobody is logged in. initViewData compares it with the order's buyer and operation
     * user, so a loaded order expects a logged-in user.
     */
    private String currentUserId;//当前用户id
    private String currentUserImId;//当前用户imid
    private boolean currentUserIsBuyer;//当前用户是否为买家
    /**
     * Filled from the fetched order's buyer. The current user id is compared against it to decide
     * whether the viewer plays the buyer or the seller role.
     */
    private String buyer_user_id;
    /**
     * Filled from the fetched order. modify and backResult prefer it over seller_im_id when
     * sending the seller, and it stays null for a new deal.
     */
    private String seller_user_id;
    /**
     * Chat id of the seller as given by the caller: "im" followed by the user id with its hyphens
     * removed. submit rebuilds the hyphenated user id from it by position.
     */
    private String seller_im_id;
    /**
     * When true, initViewData scrolls the page to its bottom once the loaded order has been laid
     * out.
     */
    private boolean isScrollEnd;
    /**
     * Chooses two behaviours. Contact buttons either finish back to the previous screen or open a
     * chat, and backResult either sets a plain result or opens a chat carrying card extras.
     */
    private boolean isFromOrderList;
    /**
     * Set from the loaded order and set to true by a successful confirmOrder. It gates the
     * unpayment buttons and is reported back by backResult.
     */
    private boolean is_confirmed;

    //图片列表显示数据
    private List<DealImage> data_imgs = new ArrayList<>();
    /**
     * Real images only, rebuilt by updateImgsAdapter: server attachments first, then local picks.
     * Because the add placeholder sits after them, a grid cell's position indexes straight into
     * this list.
     */
    private List<DealImage> temp_datas = new ArrayList<>();
    /**
     * Timeline rows in display order, newest first. Row 0 gets the highlighted icon and the last
     * row hides its connector line.
     */
    List<TimeLineItem> list_timeline = new ArrayList<>();
    /**
     * Bound to the timeline list view in initAdapter. Each status branch in initViewData clears it
     * and adds the rows in list_timeline.
     */
    QuickAdapter<TimeLineItem> adapter_timeline;
    QuickAdapter<DealImage> adapter_imgs;
    /**
     * Ids of server images the user removed while editing. modify sends them in one DELETE call,
     * and the list is cleared only after a reply with Code 0.
     */
    private List<String> deleteAttachments = new ArrayList<String>();
    /**
     * Server-side images of the loaded order, null for a new deal. Deleting a server image removes
     * it from here so the next grid rebuild stops showing it.
     */
    private List<DealImage> mAttachments;
    /**
     * Compared from currentUserId and the order's operation user. In the unpayment state it
     * decides whether the edit-and-confirm buttons or only the contact buttons appear.
     */
    private boolean isSelfPreOpretion = false;//订单是否本人操作
    private String operation_user_id;//操作人id
    /**
     * Catalog vehicle that was passed in, picked or rebuilt from the order. It is null for a
     * custom title, and either this or mCustomVehicle must be set before submit or modify accept
     * the form.
     */
    private VehicleItem mVehicleItem;
    /**
     * Guide price in base units that every discount and preview calculation starts from. For
     * example, a custom guide price of 25.5 ten-thousands is stored as 255000.
     */
    private double mGuidePrice;
    private String mColorId_out;//外观颜色id
    private String mColorId_in;//内饰颜色id
    /**
     * vehicle_colors is the caller's color text in the form outside/inside. find_id is an optional
     * id forwarded unchanged in both create and modify requests.
     */
    private String vehicle_colors, find_id;
    /**
     * When a request is built, a non-empty custom value wins over the matching catalog id or
     * vehicle item.
     */
    private String mCustomVehicle, mCustomGuidePrice, mCustomColor_out, mCustomColor_in;//自定义输入车型、外观、内饰
    /**
     * Null for a new deal. getOrderDetail sets it before calling initViewData, and backResult and
     * the color picker check it before reading from it.
     */
    private OrderDetail mOrderDetail;
    /**
     * One dialog shared by every request. Each completion path dismisses it and sets it to null,
     * and uploadImage reuses an open one instead of stacking a second.
     */
    private LoadingDialog loadingDialog;
    private boolean isDeleteImg = false;//是否可以对图片进行编辑，false仅可预览图片
    private User mBuyer, mSeller; //买家卖家用户对象
    /**
     * Kept apart from mAttachments. Only the local paths held here are uploaded after create or
     * modify, and they are appended after the server images in the grid.
     */
    private List<DealImage> mSelectedImgs = new ArrayList<>();//拍照、相册选择的图片

    /**
     * Set true for paid, delivered, finished and closed orders. In those cases the explanation
     * page also receives the order id.
     */
    private boolean dealExplainIsShowSendEmail = false;//定金说明是否显示发送至邮箱选项
    /**
     * Delivery day picked in the date dialog. Null means none was picked, and the requests then
     * send 0 as delivery_date.
     */
    private Date mDate;
    /**
     * Advance-payment choice. The yes/no buttons toggle it, it is loaded from the order, and it is
     * sent as is_advance.
     */
    private boolean is_advance = false;//是否垫款
    /**
     * Signed discount in base units: positive means below the guide price, negative means above
     * it. For example, guide 200000 with price 195000 gives 5000, and with price 205000 gives
     * -10000.
     */
    private int mDiscontAmount;
    /**
     * Selects which tab the quotation dialog opens on. onCreate sets it false whenever a vehicle
     * is passed in, so that dialog opens in direct-price mode prefilled with the unit price.
     */
    private boolean isDiscount = true;//定点折让
    private int down_up = 0;//0为下折，1为上折
    /**
     * Discount percentage kept as text. It becomes "0" whenever only an amount or a direct price
     * was used, and it is parsed with Float.parseFloat when sent.
     */
    private String discount_point = "0";

    /**
     * Reads the caller's extras, prefills a new deal from them and wires listeners. It then either
     * loads an existing order with the form locked, or opens the editable create form with the
     * current user as buyer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startdeal);
        ButterKnife.bind(this);
        // Both flags default to false when the caller leaves the extras out.
        isFromOrderList = getIntent().getBooleanExtra("isFromOrderList", false);
        isScrollEnd = getIntent().getBooleanExtra("isScrollEnd", false);

        mOrderId = getIntent().getStringExtra("order_id");
        seller_im_id = getIntent().getStringExtra("seller_im_id");
        vehicle_id = getIntent().getStringExtra("vehicle_id");
        vehicle_title = getIntent().getStringExtra("vehicle_title");
        vehicle_guideprice = getIntent().getDoubleExtra("vehicle_guideprice", 0);
        vehicle_price = getIntent().getDoubleExtra("vehicle_price", 0);
        vehicle_user_id = getIntent().getStringExtra("vehicle_user_id");
        vehicle_colors = getIntent().getStringExtra("vehicle_colors");
        mColorId_out = getIntent().getStringExtra("vehicle_colorOutId");
        mColorId_in = getIntent().getStringExtra("vehicle_colorInId");
        find_id = getIntent().getStringExtra("find_id");
        // The vehicle extras are used only when a title is present. A catalog VehicleItem is built
        // only when an id also came in; otherwise the title is treated as custom.
        if (!TextUtils.isEmpty(vehicle_title)) {
            if (!TextUtils.isEmpty(vehicle_id)) {
                mVehicleItem = new VehicleItem();
                mVehicleItem.setId(vehicle_id);
                mVehicleItem.setPrice(vehicle_price);
                mVehicleItem.setTitle(vehicle_title);
            }

            // A title without '#' is a catalog title whose guide price arrived in base units. With
            // '#' it reads name#guidePrice with the price in ten-thousands, so "X#25.5" shows X
            // and sets mGuidePrice to 255000.
            if (!vehicle_title.contains("#")) {
                mGuidePrice = vehicle_guideprice;
                tv_vehicle.setText(vehicle_title);
                tv_guideprice.setText("指导价：" + OtherUtils.formatPrice2(mGuidePrice) + "万");
            } else {
                String[] titles = vehicle_title.split("#");
                mCustomVehicle = titles[0];
                mCustomGuidePrice = titles[1];

                tv_vehicle.setText(titles[0]);
                tv_guideprice.setText("指导价 " + titles[1] + "万");
                mGuidePrice = Double.parseDouble(titles[1]) * 10000;
            }

            // The passed-in price is shown through formatPrice4, and this text is what the total,
            // the balance and the requests read back later.
            tv_singleprice.setText(OtherUtils.formatPrice4(vehicle_price));
            //计算下折
            isDiscount = false;
            // The difference is truncated to an int. Guide 200000 with price 195000 gives 5000 and
            // is shown as a 5000 reduction; price 205000 gives -10000 and is shown as a 10000
            // increase. A zero difference leaves the label hidden.
            mDiscontAmount = (int) (mGuidePrice - vehicle_price);
            if (mDiscontAmount != 0) {
                if (mDiscontAmount > 0) {
                    tv_discount_info.setText("下" + mDiscontAmount + "元");
                } else {
                    tv_discount_info.setText("加" + Math.abs(mDiscontAmount) + "元");
                }
                tv_discount_info.setVisibility(View.VISIBLE);
            }

            // The color text is outside/inside. Each side is kept as a custom name only when the
            // caller sent no color id for that side.
            if (!TextUtils.isEmpty(vehicle_colors)) {
                tv_colors.setText(vehicle_colors);
                if (vehicle_colors.contains("/")) {
                    String[] colors = vehicle_colors.split("/");
                    if (TextUtils.isEmpty(mColorId_out) && !TextUtils.isEmpty(colors[0])) {
                        mCustomColor_out = colors[0];
                    }
                    if (TextUtils.isEmpty(mColorId_in) && !TextUtils.isEmpty(colors[1])) {
                        mCustomColor_in = colors[1];
                    }
                }
            }

            // The total must be recomputed before the balance, because updateBalancePayment reads
            // the total from its text view.
            updateTotalPrice();
            updateBalancePayment();

            // Volley delivers the reply after onCreate returns. In the create path
            // currentUserIsBuyer is true by then, so initUserView treats this vehicle owner as the
            // seller and shows the info panel.
            getUserInfo(vehicle_user_id);
        }
        //设置起始日期
        startDate = Calendar.getInstance();
        // Lower bound of the delivery-date picker, taken from the current day. No upper bound is
        // set.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));

        User user = AppContext.getInstance().getLoginUser();
        // Without a logged-in user both ids stay null. currentUserImId then stays null too, and
        // backResult simply leaves that extra out.
        if (null != user) {
            currentUserId = user.getUser_id();
            // Chat id format: "im" plus the user id with its hyphens removed, the same scheme
            // contactBuyer and backResult use.
            currentUserImId = "im" + currentUserId.replace("-", "");
        }

        // Header button that opens the deposit explanation page; onClick handles it.
        tv_header_right.setText("说明");
        tv_header_right.setVisibility(View.VISIBLE);
        tv_header_right.setOnClickListener(this);

        layout_back.setOnClickListener(this);
        layout_vehicle.setOnClickListener(this);
        tv_colors.setOnClickListener(this);
        tv_singleprice.setOnClickListener(this);
        tv_diankuan_yes.setOnClickListener(this);
        tv_diankuan_no.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        tv_dealprotocol.setOnClickListener(this);
        tv_dealprotocol_buyer.setOnClickListener(this);

        // Empty text is left alone so the user can clear the field and retype. A value under 1 is
        // reset to "1", and that setText fires this watcher again; each pass refreshes the total
        // and then the balance.
        et_quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String quantityStr = s.toString().trim();
                if (!TextUtils.isEmpty(quantityStr)) {
                    if (Integer.parseInt(quantityStr) < 1) {
                        et_quantity.setText("1");
                        Toast.makeText(OrderDealActivity.this, "成交数量最少1台", Toast.LENGTH_SHORT).show();
                    }

                    updateTotalPrice();
                    updateBalancePayment();
                }
            }
        });

        // Recomputes only for non-empty text, so clearing the deposit leaves the last balance on
        // screen.
        et_dingjin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    updateBalancePayment();
                }
            }
        });

        // The adapters must exist before getOrderDetail or updateImgsAdapter fill them, so this
        // runs before either branch below.
        initAdapter();


        // With an order id the form starts read-only. initViewData later decides from status and
        // role whether an edit button is offered.
        if (!TextUtils.isEmpty(mOrderId)) {
            updateIsEdit(false);

            getOrderDetail();
        } else {
            // New deal: the buyer contract link is shown, the bottom button submits, and the
            // counterpart panel and timeline start hidden.
            layout_buyer_contact.setVisibility(View.VISIBLE);
            tv_title.setText("发起定金交易");
            tv_bottom.setText("确认发起交易");
            tv_bottom.setVisibility(View.VISIBLE);
            tv_bottom.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });

            layout_buysell_info.setVisibility(View.GONE);
            layout_timeline.setVisibility(View.GONE);
            // The creator of a new deal is always treated as the buyer and may add and delete
            // images.
            isDeleteImg = true;
            currentUserIsBuyer = true;

            // Enables the form. Its own grid refresh together with the one below leaves the add
            // placeholder in the grid.
            updateIsEdit(true);
            updateImgsAdapter();

        }
    }

    /**
     * Creates two adapters. The timeline adapter shows each row's title, time and optional
     * content, with a copy button for order numbers. The image grid adapter shows remote, local or
     * placeholder cells and handles delete and tap.
     */
    private void initAdapter() {
        adapter_timeline = new QuickAdapter<TimeLineItem>(this, R.layout.layout_timeline_deal) {
            @Override
            protected void convert(final BaseAdapterHelper helper, TimeLineItem item) {
                // The position is needed both for the icon choice and for the last-row check.
                int position = helper.getPosition();
                View view = helper.getView();
                ImageView img_timeline_status = (ImageView) view.findViewById(R.id.img_timeline_status);
                View view_timeline_line = view.findViewById(R.id.view_timeline_line);
                TextView tv_timeline_content = (TextView) view.findViewById(R.id.tv_timeline_content);
                TextView tv_copy = (TextView) view.findViewById(R.id.tv_copy);
                LinearLayout layout_content = (LinearLayout) view.findViewById(R.id.layout_content);
                helper.setText(R.id.tv_timeline_title, item.title)
                        .setText(R.id.tv_timeline_time, item.time);

                // Row 0 is the latest step because every status branch fills the list newest
                // first.
                if (position == 0) {
                    img_timeline_status.setImageResource(R.drawable.icon_timeline_selected);
                } else {
                    img_timeline_status.setImageResource(R.drawable.icon_timeline_normal);
                }

                // The connector under the last row is hidden; INVISIBLE keeps its space so the row
                // layout does not shift.
                if ((list_timeline.size() - 1) == position) {
                    view_timeline_line.setVisibility(View.INVISIBLE);
                } else {
                    view_timeline_line.setVisibility(View.VISIBLE);
                }

                final String contentStr = item.content;
                if (!TextUtils.isEmpty(contentStr)) {
                    layout_content.setVisibility(View.VISIBLE);
                    tv_timeline_content.setText(contentStr);
                    // Only content containing the order-number label gets a copy button. The label
                    // and its trailing space are stripped, so just the number reaches the
                    // clipboard.
                    if (contentStr.contains("订单编号")) {
                        tv_copy.setVisibility(View.VISIBLE);
                        tv_copy.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clipboard failures are swallowed, and the success toast appears
                                // only when nothing threw.
                                try {
                                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    // 创建成一个新的ClipData对象  
                                    ClipData mClipData = ClipData.newPlainText("Label", contentStr.replace("订单编号 ", ""));
                                    // 将ClipData内容放到系统剪贴板里。  
                                    cm.setPrimaryClip(mClipData);
                                    Toast.makeText(OrderDealActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                }
                            }
                        });
                    } else {
                        tv_copy.setVisibility(View.GONE);
                    }
                } else {
                    layout_content.setVisibility(View.GONE);
                }
            }
        };
        listview_timeline.setAdapter(adapter_timeline);

        // Grid cells draw from data_imgs, while delete and preview logic reads temp_datas. The two
        // share indexes because the placeholder is appended last.
        adapter_imgs = new QuickAdapter<DealImage>(this, R.layout.layout_dealimg_item) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final DealImage item) {
                View view = helper.getView();
                ImageView img_detelte = (ImageView) view.findViewById(R.id.img_detelte);
                img_detelte.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cell's position indexes temp_datas. That works because server images
                        // come first, local picks follow, and the placeholder is last.
                        if (temp_datas.size() > 0) {
                            int position = helper.getPosition();
                            DealImage dealImage = temp_datas.get(position);
                            // When server images exist, they fill the first indexes of temp_datas,
                            // so a server image's position is also its index in mAttachments; its
                            // id is queued for deletion. A local image is instead found by path in
                            // mSelectedImgs and only the first match is removed.
                            if (null != mAttachments && mAttachments.size() > 0) {
                                if (!TextUtils.isEmpty(dealImage.getId())) {
                                    deleteAttachments.add(dealImage.getId());
                                    mAttachments.remove(position);
                                } else if (mSelectedImgs.size() > 0 && !TextUtils.isEmpty(dealImage.getLocalPath())) {
                                    for (DealImage localItem : mSelectedImgs) {
                                        if (null != localItem && localItem.getLocalPath().equals(dealImage.getLocalPath())) {
                                            mSelectedImgs.remove(localItem);
                                            break;
                                        }
                                    }

                                }
                            } else if (mSelectedImgs.size() > 0 && !TextUtils.isEmpty(dealImage.getLocalPath())) {
                                // With no server images, temp_datas holds exactly mSelectedImgs,
                                // so the cell position indexes mSelectedImgs directly.
                                mSelectedImgs.remove(position);
                            }

                            // Rebuilds both lists so that positions stay aligned with the
                            // remaining images.
                            updateImgsAdapter();
                        }
                    }
                });

                final SimpleDraweeView drawee = (SimpleDraweeView) view.findViewById(R.id.drawee);
                // Cells are square, with width and height equal.
                drawee.setAspectRatio(1.0f);
                // Checked in order: remote URL, then local path, then the placeholder, whose
                // image_url is empty and whose id is "add". The delete icon shows only while
                // isDeleteImg is true.
                if (!TextUtils.isEmpty(item.getImage_url())) {//网络地址显示
                    if (!isDeleteImg) {
                        img_detelte.setVisibility(View.GONE);
                    } else {
                        img_detelte.setVisibility(View.VISIBLE);
                    }
                    drawee.setImageURI(item.getImage_url());
                } else if (!TextUtils.isEmpty(item.getLocalPath())) {


                    if (!isDeleteImg) {
                        img_detelte.setVisibility(View.GONE);
                    } else {
                        img_detelte.setVisibility(View.VISIBLE);
                    }
                    drawee.setImageURI(Uri.parse("file://" + item.getLocalPath()));
                } else if ("add".equals(item.getId())) {//添加图片占位
                    img_detelte.setVisibility(View.GONE);
                    drawee.setImageResource(R.drawable.img_bg_camera);
                }
                drawee.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer gets only remote URLs. Its start position is the cell index,
                        // which lines up with this list because remote images sit at the front of
                        // temp_datas.
                        List<String> imgsList = new ArrayList<String>();
                        for (DealImage image : temp_datas) {
                            if (!TextUtils.isEmpty(image.getImage_url())) {
                                imgsList.add(image.getImage_url());
                            }
                        }
                        if (!TextUtils.isEmpty(item.getImage_url())) {
                            new ImageViewer.Builder<>(OrderDealActivity.this, imgsList)
                                    .setStartPosition(helper.getPosition())
                                    .show();
                        } else {
                            // Tapping a local image or the add placeholder opens the photo picker
                            // rather than the viewer.
                            selectImage();
                        }
                    }
                });
            }
        };
        gridView_imgs.setAdapter(adapter_imgs);
    }

    /**
     * Fills the form from mOrderDetail. From the closed flag, the status code and the viewer's
     * role, it chooses the title, status image, bottom buttons with their actions, and the
     * timeline rows. It expects the order's colors, operation user, buyer and seller to be
     * present.
     */
    private void initViewData() {
        //车型、指导价
        mAttachments = mOrderDetail.contract_sale;
        // The order's title is run through formartVehicleTitle before the '#' check below.
        String title = OtherUtils.formartVehicleTitle(mOrderDetail.vehicle_title);

        // A custom title may carry a guide price as name#price in ten-thousands. Without '#',
        // mGuidePrice keeps whatever value it had before.
        if (mOrderDetail.is_custom_title) {
            if (!title.contains("#")) {//输入的车型名称
                mCustomVehicle = title;
                tv_vehicle.setText(title);
            } else {
                String[] titles = title.split("#");
                mCustomVehicle = titles[0];
                mCustomGuidePrice = titles[1];

                tv_vehicle.setText(titles[0]);
                tv_guideprice.setText("指导价 " + titles[1] + "万");
                mGuidePrice = Double.parseDouble(titles[1]) * 10000;
            }
        } else {
            // Catalog vehicle: the order's vehicle_price serves as the guide price, and a
            // VehicleItem is rebuilt so that a later modify sends vehicle_id.
            tv_vehicle.setText(title);
            mGuidePrice = mOrderDetail.vehicle_price;
            tv_guideprice.setText("指导价 " + OtherUtils.formatPrice2(mGuidePrice) + "万");
            mVehicleItem = new VehicleItem();
            mVehicleItem.setId(mOrderDetail.vehicle_id);
            mVehicleItem.setPrice(mOrderDetail.vehicle_price);
            mVehicleItem.setTitle(mOrderDetail.vehicle_title);
        }

        //颜色
        String outside_color_name = mOrderDetail.outside_color.getName();
        // Both color names are read up front, so the order's outside and inside color objects must
        // be present.
        String inside_color_name = mOrderDetail.inside_color.getName();
        // The catalog outside color is referenced by id and the inside color by code. These match
        // the outside_color_id and inside_color_code keys in the requests.
        if (!mOrderDetail.is_custom_outside) {
            mColorId_out = mOrderDetail.outside_color.getId();
        } else {
            mCustomColor_out = outside_color_name;
        }

        if (!mOrderDetail.is_custom_inside) {
            mColorId_in = mOrderDetail.inside_color.getCode();
        } else {
            mCustomColor_in = inside_color_name;
        }
        // Builds the outside/inside text. The slash is added only when an inside name exists, so
        // an order with only an outside color shows no slash.
        StringBuffer sb_color = new StringBuffer();
        if (!TextUtils.isEmpty(mCustomColor_out)) {
            sb_color.append(mCustomColor_out);
        } else {
            sb_color.append(outside_color_name);
        }

        if (!TextUtils.isEmpty(mCustomColor_in)) {
            sb_color.append("/");
            sb_color.append(mCustomColor_in);
        } else if (!TextUtils.isEmpty(inside_color_name)) {
            sb_color.append("/");
            sb_color.append(inside_color_name);
        }
        tv_colors.setText(sb_color.toString());
        //报价
        discount_point = mOrderDetail.discount_point + "";
        // Restores the signed amount so that reopening the quotation dialog pre-selects down or up
        // from its sign.
        mDiscontAmount = mOrderDetail.discount_amount;
        // The label appears only when the point or the amount is non-zero; formartDiscountInfos2
        // builds its text.
        if (0F != mOrderDetail.discount_point || mOrderDetail.discount_amount != 0) {
            String discount_info = OtherUtils.formartDiscountInfos2(mOrderDetail.discount_point, mOrderDetail.discount_amount);
            tv_discount_info.setText(discount_info);
            tv_discount_info.setVisibility(View.VISIBLE);
        }

        double price = mOrderDetail.sale_single_price;
        tv_singleprice.setText(OtherUtils.formatPrice4(price));

        int purchase_quantity = mOrderDetail.purchase_quantity;
        // Setting quantity and deposit fires their watchers, which recompute total and balance
        // from the unit price set just above. The server's total and balance written right after
        // replace those values.
        et_quantity.setText(purchase_quantity + "");
        int quantity = mOrderDetail.quantity;
        // A non-zero quantity is shown as an extra count label, separate from the requested
        // purchase quantity in the edit field.
        if (0 != quantity) {
            tv_deal_count.setVisibility(View.VISIBLE);
            tv_deal_count.setText(quantity + "台");
        }
        int prepayment = mOrderDetail.prepayment;
        et_dingjin.setText(prepayment + "");
        double amount = mOrderDetail.sale_price_amout;
        tv_price_total.setText(OtherUtils.formatPrice4(amount));
        // Here the balance is the amount minus the prepayment taken as they are, unlike
        // updateBalancePayment, which divides the deposit by 10000.
        double amount_surplus = amount - prepayment;
        tv_price_surplus.setText(OtherUtils.formatPrice4(amount_surplus));
        // The advance flag and its two toggle backgrounds are kept in step, as the click handlers
        // do.
        if (!mOrderDetail.is_advance) {
            is_advance = false;
            tv_diankuan_yes.setBackgroundResource(R.drawable.shape_tvchoose_normal);
            tv_diankuan_no.setBackgroundResource(R.drawable.shape_tvchoose_selected);
        } else {
            is_advance = true;
            tv_diankuan_yes.setBackgroundResource(R.drawable.shape_tvchoose_selected);
            tv_diankuan_no.setBackgroundResource(R.drawable.shape_tvchoose_normal);
        }

        long delivery_date = mOrderDetail.delivery_date;
        // A delivery date of 0 means none was set. The fallback text says delivery is on the
        // second day after the deposit.
        if (0 != delivery_date) {
            tv_date.setText(TimeUtils.getDateToStringYMD(delivery_date));
        } else {
            tv_date.setText("付定金后的第2天");
        }
        //备注
        String remarke = mOrderDetail.remark;
        // In a read-only order an empty remark row is hidden; updateIsEdit(true) shows it again.
        if (!TextUtils.isEmpty(remarke)) {
            et_beizhu.setText(remarke);
        } else {
            layout_remark.setVisibility(View.GONE);
        }

        //订单操作相关
        operation_user_id = mOrderDetail.operation_user.getUser_id();
        // This flag and isSelfPreOpretion feed only the unpayment branch below.
        is_confirmed = mOrderDetail.is_confirmed;
        isSelfPreOpretion = currentUserId.equals(operation_user_id);

        //买卖家信息显示
        mBuyer = mOrderDetail.buyer_user;
        // The header panel shows the other party: the buyer to a seller, the seller to a buyer.
        buyer_user_id = mBuyer.getUser_id();
        mSeller = mOrderDetail.seller_user;
        seller_user_id = mSeller.getUser_id();
        if (!currentUserId.equals(buyer_user_id)) {
            currentUserIsBuyer = false;
            initUserView(mBuyer);
        } else {
            currentUserIsBuyer = true;
            initUserView(mSeller);
        }

        // Status codes not listed in the switch leave the bottom area and the timeline empty.
        order_status_code = mOrderDetail.order_status.getCode();
        //交易是否关闭
        if (!mOrderDetail.is_closed) {
            switch (order_status_code) {
                // Waiting: the seller gets three buttons to edit, contact or confirm, and while
                // editing the single bottom button submits through modify. The buyer only gets a
                // contact button.
                case "waiting":
                    dealExplainIsShowSendEmail = false;
                    img_status.setImageResource(R.drawable.img_status_waiting);
                    if (!currentUserIsBuyer) {
                        layout_seller_contact.setVisibility(View.VISIBLE);
                        tv_title.setText("确认交易");
                        layout_bottom1.setVisibility(View.VISIBLE);
                        tv_bottom1_1.setText("修改信息");
                        tv_bottom1_2.setText("联系买家");
                        tv_bottom1_3.setText("确认交易");
                        tv_bottom.setText("修改完成确认交易");
                        tv_bottom.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                modify();
                            }
                        });

                        // Edit mode swaps the three-button bar for the single bottom button and
                        // unlocks the form.
                        tv_bottom1_1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateIsEdit(true);
                                tv_title.setText("修改交易信息");
                                tv_bottom.setVisibility(View.VISIBLE);
                                layout_bottom1.setVisibility(View.GONE);
                            }
                        });
                        tv_bottom1_2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // When not opened from the order list, the contact button finishes
                                // and returns to the previous screen instead of opening a new
                                // chat.
                                if (!isFromOrderList) {
                                    finish();
                                } else {
                                    contactBuyer();
                                }
                            }
                        });
                        tv_bottom1_3.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmOrder();
                            }
                        });
                    } else {
                        tv_title.setText("交易信息");
                        tv_bottom.setVisibility(View.VISIBLE);
                        tv_bottom.setText("联系卖家");
                        tv_bottom.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isFromOrderList) {
                                    finish();
                                } else {
                                    contactSeller();
                                }
                            }
                        });
                    }

                    // The only row at this stage is the buyer's creation, timed by creation_date
                    // when it is non-zero.
                    TimeLineItem waiting_create = new TimeLineItem();
                    waiting_create.title = "买家发起交易";
                    if (0 != mOrderDetail.creation_date) {
                        waiting_create.time = TimeUtils.getDateToString2(mOrderDetail.creation_date);
                    }
                    list_timeline.add(waiting_create);
                    adapter_timeline.clear();
                    adapter_timeline.addAll(list_timeline);
                    break;
                // Unpayment depends on who made the last change and whether the order is
                // confirmed. These cases decide whether a party may still edit, must confirm, can
                // pay, or can only contact the other side.
                case "unpayment":
                    dealExplainIsShowSendEmail = false;
                    img_status.setImageResource(R.drawable.img_status_unpayment);
                    if (!currentUserIsBuyer) {
                        // A seller who did not make the last change and has not confirmed may edit
                        // or confirm. Otherwise the seller only gets a single contact-buyer
                        // button.
                        if (!isSelfPreOpretion && !is_confirmed) {
                            tv_title.setText("交易信息");
                            layout_bottom1.setVisibility(View.VISIBLE);
                            tv_bottom1_1.setText("修改信息");
                            tv_bottom1_2.setText("联系买家");
                            tv_bottom1_3.setText("确认交易");
                            tv_bottom.setText("修改完成确认交易");
                            tv_bottom.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    modify();
                                }
                            });
                            tv_bottom1_1.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateIsEdit(true);
                                    tv_title.setText("修改交易信息");
                                    tv_bottom.setVisibility(View.VISIBLE);
                                    layout_bottom1.setVisibility(View.GONE);
                                }
                            });
                            tv_bottom1_2.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!isFromOrderList) {
                                        finish();
                                    } else {
                                        contactBuyer();
                                    }
                                }
                            });
                            tv_bottom1_3.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmOrder();
                                }
                            });
                        } else {
                            tv_title.setText("支付定金");
                            tv_bottom.setVisibility(View.VISIBLE);
                            tv_bottom.setText("联系买家");
                            tv_bottom.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!isFromOrderList) {
                                        finish();
                                    } else {
                                        contactBuyer();
                                    }
                                }
                            });
                        }
                    } else {
                        // A buyer who did not make the last change may edit, contact and pay
                        // before confirmation, or contact and pay after it. A buyer who made the
                        // last change can only contact the seller.
                        if (!isSelfPreOpretion) {
                            tv_title.setText("支付定金");
                            if (!is_confirmed) {
                                tv_title.setText("支付定金");
                                layout_bottom1.setVisibility(View.VISIBLE);
                                tv_bottom1_1.setText("修改信息");
                                tv_bottom1_2.setText("联系卖家");
                                tv_bottom1_3.setText("支付定金");
                                tv_bottom.setText("修改完成发送给卖家");
                                tv_bottom.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        modify();
                                    }
                                });
                                tv_bottom1_1.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        updateIsEdit(true);
                                        tv_title.setText("修改交易信息");
                                        tv_bottom.setVisibility(View.VISIBLE);
                                        layout_bottom1.setVisibility(View.GONE);
                                    }
                                });
                                tv_bottom1_2.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!isFromOrderList) {
                                            finish();
                                        } else {
                                            contactSeller();
                                        }
                                    }
                                });
                                tv_bottom1_3.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        intoPayActivity();
                                    }
                                });

                            } else {
                                layout_bottom2.setVisibility(View.VISIBLE);
                                tv_bottom2_1.setText("联系卖家");
                                tv_bottom2_2.setText("支付定金");
                                tv_bottom2_1.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!isFromOrderList) {
                                            finish();
                                        } else {
                                            contactSeller();
                                        }
                                    }
                                });
                                tv_bottom2_2.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        intoPayActivity();
                                    }
                                });
                            }
                        } else {
                            tv_bottom.setVisibility(View.VISIBLE);
                            tv_bottom.setText("联系卖家");
                            tv_bottom.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!isFromOrderList) {
                                        finish();
                                    } else {
                                        contactSeller();
                                    }
                                }
                            });
                        }
                    }

                    // Two rows, newest first: seller confirmation, then buyer creation. A missing
                    // timestamp leaves a row's time empty.
                    TimeLineItem unpayment_confirmed = new TimeLineItem();
                    unpayment_confirmed.title = "卖家确认交易";
                    if (0 != mOrderDetail.accepted_date) {
                        unpayment_confirmed.time = TimeUtils.getDateToString2(mOrderDetail.accepted_date);
                    }
                    list_timeline.add(unpayment_confirmed);
                    TimeLineItem unpayment_createTime = new TimeLineItem();
                    unpayment_createTime.title = "买家发起交易";
                    if (0 != mOrderDetail.creation_date) {
                        unpayment_createTime.time = TimeUtils.getDateToString2(mOrderDetail.creation_date);
                    }
                    list_timeline.add(unpayment_createTime);
                    adapter_timeline.clear();
                    adapter_timeline.addAll(list_timeline);
                    break;
                // Paid: both sides can dial customer service and contact the other party. The
                // seller can also mark the car dispatched, and the buyer can confirm pickup after
                // a confirmation dialog.
                case "paymented":
                    dealExplainIsShowSendEmail = true;
                    tv_title.setText("订单详情");
                    img_status.setImageResource(R.drawable.img_status_paymented);
                    if (!currentUserIsBuyer) {
                        tv_bottom1_1.setText("客服介入");
                        layout_bottom1.setVisibility(View.VISIBLE);
                        tv_bottom1_2.setText("联系买家");
                        tv_bottom1_3.setText("确认发车");
                        tv_bottom1_1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utils.callPhone(OrderDealActivity.this, "010-12345678");
                            }
                        });
                        tv_bottom1_2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isFromOrderList) {
                                    finish();
                                } else {
                                    contactBuyer();
                                }
                            }
                        });
                        tv_bottom1_3.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delivery();
                            }
                        });
                    } else {
                        layout_bottom1.setVisibility(View.VISIBLE);
                        tv_bottom1_1.setText("客服介入");
                        tv_bottom1_2.setText("联系卖家");
                        tv_bottom1_3.setText("确认提车");
                        tv_bottom1_1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utils.callPhone(OrderDealActivity.this, "010-12345678");
                            }
                        });
                        tv_bottom1_2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isFromOrderList) {
                                    finish();
                                } else {
                                    contactSeller();
                                }
                            }
                        });
                        tv_bottom1_3.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showReceiveDialog();
                            }
                        });

                    }
                    TimeLineItem paymented_paymented = new TimeLineItem();
                    paymented_paymented.title = "买家支付定金";
                    // Content carrying the order-number label makes the timeline adapter show its
                    // copy button for this row.
                    paymented_paymented.content = "订单编号 " + mOrderDetail.id_number;
                    if (0 != mOrderDetail.payment_date) {
                        paymented_paymented.time = TimeUtils.getDateToString2(mOrderDetail.payment_date);
                    }
                    list_timeline.add(paymented_paymented);
                    TimeLineItem paymented_confirmed = new TimeLineItem();
                    paymented_confirmed.title = "卖家确认交易";
                    if (0 != mOrderDetail.accepted_date) {
                        paymented_confirmed.time = TimeUtils.getDateToString2(mOrderDetail.accepted_date);
                    }
                    list_timeline.add(paymented_confirmed);
                    TimeLineItem paymented_createTime = new TimeLineItem();
                    paymented_createTime.title = "买家发起交易";
                    if (0 != mOrderDetail.creation_date) {
                        paymented_createTime.time = TimeUtils.getDateToString2(mOrderDetail.creation_date);
                    }
                    list_timeline.add(paymented_createTime);
                    adapter_timeline.clear();
                    adapter_timeline.addAll(list_timeline);
                    break;
                // Delivered: the seller only gets service and contact, while the buyer can still
                // confirm pickup.
                case "delivered":
                    dealExplainIsShowSendEmail = true;
                    tv_title.setText("订单详情");
                    img_status.setImageResource(R.drawable.img_status_delivered);
                    if (!currentUserIsBuyer) {
                        layout_bottom2.setVisibility(View.VISIBLE);
                        tv_bottom2_1.setText("客服介入");
                        tv_bottom2_2.setText("联系买家");
                        tv_bottom2_1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utils.callPhone(OrderDealActivity.this, "010-12345678");
                            }
                        });
                        tv_bottom2_2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isFromOrderList) {
                                    finish();
                                } else {
                                    contactBuyer();
                                }
                            }
                        });
                    } else {
                        layout_bottom1.setVisibility(View.VISIBLE);
                        tv_bottom1_1.setText("客服介入");
                        tv_bottom1_2.setText("联系卖家");
                        tv_bottom1_3.setText("确认提车");
                        tv_bottom1_1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utils.callPhone(OrderDealActivity.this, "010-12345678");
                            }
                        });
                        tv_bottom1_2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isFromOrderList) {
                                    finish();
                                } else {
                                    contactSeller();
                                }
                            }
                        });
                        tv_bottom1_3.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showReceiveDialog();
                            }
                        });
                    }

                    // The dispatch row is added only when delivered_date is non-zero, unlike the
                    // other rows, which are added with an empty time.
                    if (0 != mOrderDetail.delivered_date) {
                        TimeLineItem delivered_delivered = new TimeLineItem();
                        delivered_delivered.title = "卖家确认发车";
                        delivered_delivered.time = TimeUtils.getDateToString2(mOrderDetail.delivered_date);
                        list_timeline.add(delivered_delivered);
                    }

                    TimeLineItem delivered_paymented = new TimeLineItem();
                    delivered_paymented.title = "买家支付定金";
                    delivered_paymented.content = "订单编号 " + mOrderDetail.id_number;
                    if (0 != mOrderDetail.payment_date) {
                        delivered_paymented.time = TimeUtils.getDateToString2(mOrderDetail.payment_date);
                    }
                    list_timeline.add(delivered_paymented);
                    TimeLineItem delivered_confirmed = new TimeLineItem();
                    delivered_confirmed.title = "卖家确认交易";
                    if (0 != mOrderDetail.accepted_date) {
                        delivered_confirmed.time = TimeUtils.getDateToString2(mOrderDetail.accepted_date);
                    }
                    list_timeline.add(delivered_confirmed);
                    TimeLineItem delivered_createTime = new TimeLineItem();
                    delivered_createTime.title = "买家发起交易";
                    if (0 != mOrderDetail.creation_date) {
                        delivered_createTime.time = TimeUtils.getDateToString2(mOrderDetail.creation_date);
                    }
                    list_timeline.add(delivered_createTime);
                    adapter_timeline.clear();
                    adapter_timeline.addAll(list_timeline);
                    break;
                // Finished uses one two-button bar. The second button targets the other party, or
                // finishes when the screen was not opened from the order list.
                case "finished":
                    dealExplainIsShowSendEmail = true;
                    tv_title.setText("订单详情");
                    img_status.setImageResource(R.drawable.img_status_finished);
                    layout_bottom2.setVisibility(View.VISIBLE);
                    tv_bottom2_1.setText("客服介入");
                    if (!currentUserIsBuyer) {
                        tv_bottom2_2.setText("联系买家");
                    } else {
                        tv_bottom2_2.setText("联系卖家");
                    }
                    tv_bottom2_1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.callPhone(OrderDealActivity.this, "010-12345678");
                        }
                    });
                    tv_bottom2_2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isFromOrderList) {
                                finish();
                            } else if (!currentUserIsBuyer) {
                                contactBuyer();
                            } else {
                                contactSeller();
                            }
                        }
                    });


                    // Five rows, newest first; the top row states that the deposit amount went to
                    // the seller.
                    TimeLineItem finishTime = new TimeLineItem();
                    finishTime.title = "买家确认提车 交易完成";
                    if (null != mOrderDetail) {
                        finishTime.content = "定金" + mOrderDetail.prepayment + "元已支付给卖家";
                    }
                    if (0 != mOrderDetail.finished_date) {
                        finishTime.time = TimeUtils.getDateToString2(mOrderDetail.finished_date);
                    }
                    list_timeline.add(finishTime);
                    TimeLineItem finish_delivered = new TimeLineItem();
                    finish_delivered.title = "卖家确认发车";
                    if (0 != mOrderDetail.delivered_date) {
                        finish_delivered.time = TimeUtils.getDateToString2(mOrderDetail.delivered_date);
                    }
                    list_timeline.add(finish_delivered);
                    TimeLineItem finish_paymented = new TimeLineItem();
                    finish_paymented.title = "买家支付定金";
                    finish_paymented.content = "订单编号 " + mOrderDetail.id_number;
                    if (0 != mOrderDetail.payment_date) {
                        finish_paymented.time = TimeUtils.getDateToString2(mOrderDetail.payment_date);
                    }
                    list_timeline.add(finish_paymented);
                    TimeLineItem finish_confirmed = new TimeLineItem();
                    finish_confirmed.title = "卖家确认交易";
                    if (0 != mOrderDetail.accepted_date) {
                        finish_confirmed.time = TimeUtils.getDateToString2(mOrderDetail.accepted_date);
                    }
                    list_timeline.add(finish_confirmed);
                    TimeLineItem finish_createTime = new TimeLineItem();
                    finish_createTime.title = "买家发起交易";
                    if (0 != mOrderDetail.creation_date) {
                        finish_createTime.time = TimeUtils.getDateToString2(mOrderDetail.creation_date);
                    }
                    list_timeline.add(finish_createTime);
                    adapter_timeline.clear();
                    adapter_timeline.addAll(list_timeline);
                    break;
            }
        } else {
            // Closed orders ignore the status code entirely. They show a cancel row saying the
            // deposit went back to the buyer, above the payment, confirmation and creation rows.
            dealExplainIsShowSendEmail = true;
            tv_title.setText("订单详情");
            img_status.setImageResource(R.drawable.img_status_ordercancle);
            layout_bottom2.setVisibility(View.VISIBLE);
            tv_bottom2_1.setText("客服介入");
            if (!currentUserIsBuyer) {
                tv_bottom2_2.setText("联系买家");
            } else {
                tv_bottom2_2.setText("联系卖家");
            }
            tv_bottom2_1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.callPhone(OrderDealActivity.this, "010-12345678");
                }
            });
            tv_bottom2_2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isFromOrderList) {
                        finish();
                    } else if (!currentUserIsBuyer) {
                        contactBuyer();
                    } else {
                        contactSeller();
                    }
                }
            });

            // Without a closed_date the cancel row keeps an empty time.
            TimeLineItem closedTime = new TimeLineItem();
            closedTime.title = "交易取消";
            if (null != mOrderDetail) {
                closedTime.content = "定金" + mOrderDetail.prepayment + "元已退回给买家";
            }
            if (0 != mOrderDetail.closed_date) {
                closedTime.time = TimeUtils.getDateToString2(mOrderDetail.closed_date);
            }
            list_timeline.add(closedTime);
            TimeLineItem finish_paymented = new TimeLineItem();
            finish_paymented.title = "买家支付定金";
            finish_paymented.content = "订单编号 " + mOrderDetail.id_number;
            if (0 != mOrderDetail.payment_date) {
                finish_paymented.time = TimeUtils.getDateToString2(mOrderDetail.payment_date);
            }
            list_timeline.add(finish_paymented);

            TimeLineItem finish_confirmed = new TimeLineItem();
            finish_confirmed.title = "卖家确认交易";
            if (0 != mOrderDetail.accepted_date) {
                finish_confirmed.time = TimeUtils.getDateToString2(mOrderDetail.accepted_date);
            }
            list_timeline.add(finish_confirmed);

            TimeLineItem finish_createTime = new TimeLineItem();
            finish_createTime.title = "买家发起交易";
            if (0 != mOrderDetail.creation_date) {
                finish_createTime.time = TimeUtils.getDateToString2(mOrderDetail.creation_date);
            }
            list_timeline.add(finish_createTime);
            adapter_timeline.clear();
            adapter_timeline.addAll(list_timeline);
        }

        //显示订单流程时间轴
        layout_timeline.setVisibility(View.VISIBLE);
        // 图片列表
        updateImgsAdapter();

        // A one-second delay gives the scroll view time to lay out the filled lists before it
        // jumps to the bottom.
        if (isScrollEnd) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }, 1000);
        }
    }

    /**
     * Shows the other party's avatar, name and company-city line in the header panel. Depending on
     * the viewer's role, it stores the user as mBuyer or mSeller so the contact methods can reach
     * them.
     */
    private void initUserView(User user) {
        layout_buysell_info.setVisibility(View.VISIBLE);
        if (!currentUserIsBuyer) {
            mBuyer = user;
            tv_buesell_title.setText("买家");
        } else {
            mSeller = user;
            tv_buesell_title.setText("卖家");
        }

        GlideUtil.setImg_Header(OrderDealActivity.this, user.getAvatar(), img_header);
        tv_username.setText(user.getRealname());
        StringBuffer sb_storeinfo = new StringBuffer();
        // The company part carries a trailing hyphen, so company A in city B reads "A-B". A
        // missing company or city is skipped, and with no company the line is just the city.
        if (null != user.getCompany()) {
            sb_storeinfo.append(user.getCompany().getName());
            sb_storeinfo.append("-");
        }
        if (null != user.getCity()) {
            sb_storeinfo.append(user.getCity().getName());
        }
        tv_storeinfo.setText(sb_storeinfo.toString());
    }

    /**
     * Validates the deposit as a non-empty integer of at least 1000, then opens the payment screen
     * with request code 111. A RESULT_OK return later calls backResult(2).
     */
    private void intoPayActivity() {
        String dingjinStr = et_dingjin.getText().toString().trim();
        if (TextUtils.isEmpty(dingjinStr)) {
            Toast.makeText(OrderDealActivity.this, "请填写定金金额", Toast.LENGTH_SHORT).show();
        } else {
            try {
                int paymentPrice = Integer.parseInt(dingjinStr);
                // 800 is rejected and 1000 passes. "1000.5" fails parsing and shows the integer
                // message instead.
                if (paymentPrice < 1000) {
                    Toast.makeText(OrderDealActivity.this, "定金不得少于1000", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent_pay = new Intent(OrderDealActivity.this, PayActivity.class);
                    intent_pay.putExtra("price", paymentPrice);
                    intent_pay.putExtra("order_id", mOrderId);
                    startActivityForResult(intent_pay, 111);
                }
            } catch (NumberFormatException e) {
                Toast.makeText(OrderDealActivity.this, "定金要求为整数", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * @param isableEdit 更新是否可编辑状态
     */
    private void updateIsEdit(boolean isableEdit) {
        // Read-only mode: image deletion is off, pickers and toggles are disabled, text fields
        // cannot be focused, arrows are hidden and the bordered backgrounds become plain white.
        // The visibility of remark, images, header panel and timeline is left as it is.
        if (!isableEdit) {
            isDeleteImg = false;
            layout_vehicle.setEnabled(false);
            tv_colors.setEnabled(false);
            tv_date.setEnabled(false);
            tv_singleprice.setEnabled(false);
            tv_diankuan_yes.setEnabled(false);
            tv_diankuan_no.setEnabled(false);

            et_quantity.setFocusableInTouchMode(false);
            et_quantity.setFocusable(false);
            et_quantity.setEnabled(false);
            et_dingjin.setFocusableInTouchMode(false);
            et_dingjin.setFocusable(false);
            et_dingjin.setEnabled(false);

            et_beizhu.setFocusableInTouchMode(false);
            et_beizhu.setFocusable(false);
            et_beizhu.setEnabled(false);

            arrow_vehicle.setVisibility(View.GONE);
            arrow_colors.setVisibility(View.GONE);
            arrow_date.setVisibility(View.GONE);

            layout_price.setBackgroundColor(getResources().getColor(R.color.white));
            layout_quantity.setBackgroundColor(getResources().getColor(R.color.white));
            layout_dingjin.setBackgroundColor(getResources().getColor(R.color.white));

        } else {
            // Edit mode re-enables everything and shows the remark and image sections. It hides
            // the header panel and timeline, restores the bordered backgrounds and refreshes the
            // grid so the add placeholder appears.
            isDeleteImg = true;

            layout_vehicle.setEnabled(true);
            tv_colors.setEnabled(true);
            tv_date.setEnabled(true);
            tv_singleprice.setEnabled(true);
            tv_diankuan_yes.setEnabled(true);
            tv_diankuan_no.setEnabled(true);

            et_quantity.setFocusableInTouchMode(true);
            et_quantity.setFocusable(true);
            et_quantity.setEnabled(true);
            et_dingjin.setFocusableInTouchMode(true);
            et_dingjin.setFocusable(true);
            et_dingjin.setEnabled(true);

            et_beizhu.setFocusableInTouchMode(true);
            et_beizhu.setFocusable(true);
            et_beizhu.setEnabled(true);

            arrow_vehicle.setVisibility(View.VISIBLE);
            arrow_colors.setVisibility(View.VISIBLE);
            arrow_date.setVisibility(View.VISIBLE);
            layout_remark.setVisibility(View.VISIBLE);
            layout_imgs.setVisibility(View.VISIBLE);

            layout_buysell_info.setVisibility(View.GONE);
            layout_timeline.setVisibility(View.GONE);

            layout_price.setBackgroundResource(R.drawable.bg_linegray2);
            layout_quantity.setBackgroundResource(R.drawable.bg_linegray2);
            layout_dingjin.setBackgroundResource(R.drawable.bg_linegray2);

            updateImgsAdapter();

        }
    }

    /**
     * 联系买家
     */
    private void contactBuyer() {
        // Needs mBuyer, which comes from the loaded order or from initUserView. The subtitle is
        // company-city with missing parts skipped, and the approved flag is true only for the
        // status code "approved".
        if (null != mBuyer) {
            String imid = "im" + mBuyer.getUser_id().replace("-", "");
            UIHelper.intoChatFragment(OrderDealActivity.this, imid, mBuyer.getRealname(), mBuyer.getAvatar(),
                    (null != mBuyer.getCompany() ? mBuyer.getCompany().getName() + "-" : "") + (null != mBuyer.getCity() ? mBuyer.getCity().getName() : ""), mBuyer.getMobile(),
                    "approved".equals(mBuyer.getApproved_status_code()) ? true : false);

        } else {
            Toast.makeText(OrderDealActivity.this, "获取买家信息失败 无法发起会话", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 联系卖家
     */
    private void contactSeller() {
        // Mirrors contactBuyer for the seller. mSeller comes from the order or from the
        // getUserInfo reply.
        if (null != mSeller) {
            String imid = "im" + mSeller.getUser_id().replace("-", "");
            UIHelper.intoChatFragment(OrderDealActivity.this, imid, mSeller.getRealname(), mSeller.getAvatar(),
                    (null != mSeller.getCompany() ? mSeller.getCompany().getName() + "-" : "") + (null != mSeller.getCity() ? mSeller.getCity().getName() : ""), mSeller.getMobile(),
                    "approved".equals(mSeller.getApproved_status_code()) ? true : false);
        } else {
            Toast.makeText(OrderDealActivity.this, "获取卖家信息失败 无法发起会话", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The total is the unit price times the quantity, both read from the views. For example, 25.5
     * × 2 shows 51. A product above 9999 clears both price and quantity, and parse failures are
     * ignored so the old total stays.
     */
    private void updateTotalPrice() {
        String str_price = tv_singleprice.getText().toString().trim();
        String str_num = et_quantity.getText().toString().trim();
        if (!TextUtils.isEmpty(str_price) && !TextUtils.isEmpty(str_num)) {
            double price = 0d;
            try {
                int num = 0;
                if (!TextUtils.isEmpty(str_price)) {
                    price = Double.parseDouble(str_price);
                    if (!TextUtils.isEmpty(str_num)) {
                        num = Integer.parseInt(str_num);
                        // Because the check uses ten-thousand units, 9999 here stands for
                        // 99,990,000 in base units.
                        if (price * num > 9999) {
                            tv_singleprice.setText("");
                            et_quantity.setText("");
                            Toast.makeText(OrderDealActivity.this, "请输入真实价格、购买数量", Toast.LENGTH_SHORT).show();
                        } else {
                            tv_price_total.setText(OtherUtils.formatNum4(num * price));
                        }
                    } else {
                        tv_price_total.setText(OtherUtils.formatNum4(price));
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The balance is the total minus deposit / 10000, since the deposit is in base units and the
     * total in ten-thousands. For example, 51 − 5000/10000 shows 50.5. A negative result clears
     * both the deposit and the balance and shows a toast.
     */
    private void updateBalancePayment() {
        String str_totalPrice = tv_price_total.getText().toString().trim();
        String str_dingjin = et_dingjin.getText().toString().trim();
        if (!TextUtils.isEmpty(str_totalPrice) && !TextUtils.isEmpty(str_dingjin)) {
            double dingjin = Double.parseDouble(str_dingjin);
            try {
                double balancePayment = Double.parseDouble(str_totalPrice) - dingjin / 10000;
                if (balancePayment >= 0) {
                    tv_price_surplus.setText(OtherUtils.formatNum4(balancePayment));
                } else {
                    tv_price_surplus.setText("");
                    et_dingjin.setText("");
                    Toast.makeText(OrderDealActivity.this, "请输入真实定金总额", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Handles the back, header and form controls registered in onCreate. Controls disabled by
     * updateIsEdit(false) produce no clicks here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back: {
                finish();
                break;
            }
            case R.id.tv_header_right://说明
                Intent intent = new Intent(this, WebViewExplainActivity.class);
                intent.putExtra("title", "定金说明");
                intent.putExtra("url", "https://client.example/public/order/order_des");
                // The explanation page gets the order id only for paid, delivered, finished or
                // closed orders, as set in initViewData.
                if (dealExplainIsShowSendEmail) {
                    intent.putExtra("order_id", mOrderId);
                }
                startActivity(intent);
                break;
            case R.id.layout_vehicle: {//选择车型
                Intent intent_vehicle = new Intent(this, BrandActivity.class);
                intent_vehicle.putExtra("isDeal", true);
                // The vehicle picker returns on request code 1 and is handled in onActivityResult.
                startActivityForResult(intent_vehicle, 1);
                break;
            }
            case R.id.tv_colors: {//选择颜色
                Intent intent_colors = new Intent(this, DealColorsActitity.class);
                // Prefers the picked vehicle, then the loaded order's vehicle. With neither, the
                // color picker opens without a vehicle id; it returns on request code 2.
                if (null != mVehicleItem) {
                    intent_colors.putExtra("vehicle_id", mVehicleItem.getId());
                } else if (null != mOrderDetail) {
                    intent_colors.putExtra("vehicle_id", mOrderDetail.vehicle_id);
                }
                startActivityForResult(intent_colors, 2);
                break;
            }
            case R.id.tv_date: {
                // A failure to close the keyboard is ignored so the picker still opens.
                try {
                    UIHelper.closeSofrKeyboard(this);
                } catch (Exception e) {
                }
                // Date-only picker starting from today with no upper limit. A selection stores
                // mDate for the request and shows it as yyyy-MM-dd.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mDate = date;
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        tv_date.setText(format.format(date));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setContentTextSize(18)//滚轮文字大小
                        .setOutSideCancelable(true)//点击外部dismiss
                        .isCyclic(false)//是否循环滚动
                        .setSubmitColor(Color.parseColor("#74a1e3"))//确定按钮文字颜色
                        .setCancelColor(Color.parseColor("#74a1e3"))//取消按钮文字颜色
                        .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                        .isDialog(false)//是否显示为对话框样式
                        .setRangDate(startDate, null)//起始终止年月日设定
                        .build();
                pvTime.show();
                break;
            }
            case R.id.tv_singleprice:
                showBottomQuotation();
                break;
            // The yes/no pair acts as a single choice: one background is selected and the other
            // normal, and is_advance follows.
            case R.id.tv_diankuan_yes: {
                is_advance = true;
                tv_diankuan_yes.setBackgroundResource(R.drawable.shape_tvchoose_selected);
                tv_diankuan_no.setBackgroundResource(R.drawable.shape_tvchoose_normal);
                break;
            }
            case R.id.tv_diankuan_no: {
                is_advance = false;
                tv_diankuan_yes.setBackgroundResource(R.drawable.shape_tvchoose_normal);
                tv_diankuan_no.setBackgroundResource(R.drawable.shape_tvchoose_selected);
                break;
            }
            case R.id.tv_dealprotocol_buyer:
            case R.id.tv_dealprotocol: {
                Intent intent_dealprotocol = new Intent(this, WebViewActivity.class);
                intent_dealprotocol.putExtra("title", "车辆代购服务合同");
                intent_dealprotocol.putExtra("url", "https://client.example/public/order/trade_con_car");
                startActivity(intent_dealprotocol);
                break;
            }

        }
    }

    /**
     * Quotation dialog kept as a field so that its own click handler can dismiss it.
     */
    CustomBottomView mCustomBottomView;

    /**
     * 显示底部报价弹窗
     */
    private void showBottomQuotation() {
        // Builds the quotation dialog with two tabs. Discount mode combines a percentage off the
        // guide price with an amount down or up; direct mode takes a final price. Watchers preview
        // the result in tv_finalprice, and OK copies it to tv_singleprice, updates discount_point,
        // mDiscontAmount and the label, and recomputes total and balance.
        mCustomBottomView = new CustomBottomView(this, R.layout.layout_quotation);
        mCustomBottomView.setCancelable(false);
        final TextView tv_bottomview_cancel = (TextView) mCustomBottomView.findViewById(R.id.tv_bottomview_cancel);
        final TextView tv_bottomview_ok = (TextView) mCustomBottomView.findViewById(R.id.tv_bottomview_ok);
        final TextView tv_discount = (TextView) mCustomBottomView.findViewById(R.id.tv_discount);
        final TextView tv_direct = (TextView) mCustomBottomView.findViewById(R.id.tv_direct);

        final LinearLayout layout_direct = (LinearLayout) mCustomBottomView.findViewById(R.id.layout_direct);
        final LinearLayout layout_discount = (LinearLayout) mCustomBottomView.findViewById(R.id.layout_discount);
        final TextView tv_down = (TextView) mCustomBottomView.findViewById(R.id.tv_down);
        final TextView tv_up = (TextView) mCustomBottomView.findViewById(R.id.tv_up);
        final EditText et_discountpoint = (EditText) mCustomBottomView.findViewById(R.id.et_discountpoint);
        final EditText et_discountamount = (EditText) mCustomBottomView.findViewById(R.id.et_discountamount);
        final EditText et_direct = (EditText) mCustomBottomView.findViewById(R.id.et_direct);
        final TextView str_discountamount = (TextView) mCustomBottomView.findViewById(R.id.str_discountamount);

        final TextView tv_finalprice = (TextView) mCustomBottomView.findViewById(R.id.tv_finalprice);
        final TextView tv_guideprice = (TextView) mCustomBottomView.findViewById(R.id.tv_guideprice);
        // The preview starts at the guide price until a point, amount or direct price is entered.
        tv_finalprice.setText(OtherUtils.formatPrice2(mGuidePrice));
        tv_guideprice.setText("指导价：" + OtherUtils.formatPrice4(mGuidePrice) + "万");

        // Keeps at most one decimal: "3.25" loses the second decimal digit and becomes "3.2",
        // which fires this watcher again. A leading dot returns early without updating the
        // preview.
        TextWatcher pointWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().contains(".")) {
                    int posDot = s.toString().trim().indexOf(".");
                    if (posDot <= 0) return;
                    if (s.length() - posDot - 1 > 1) {
                        s.delete(posDot + 2, posDot + 3);
                    }
                }

                String discountAmount = et_discountamount.getText().toString().trim();
                double tempPrice = 0;
                if (!TextUtils.isEmpty(s)) {
                    // A point above 100 percent is rejected. The field is cleared and the preview
                    // falls back to guide ± amount.
                    if (Double.parseDouble(s.toString()) > 100) {
                        Toast.makeText(OrderDealActivity.this, "最终报价必须大于0", Toast.LENGTH_SHORT).show();
                        et_discountpoint.setText("");
                        if (!TextUtils.isEmpty(discountAmount)) {
                            if (down_up == 0) {
                                tempPrice = mGuidePrice - Double.parseDouble(discountAmount);
                            } else {
                                tempPrice = mGuidePrice + Double.parseDouble(discountAmount);
                            }
                        }
                    } else {
                        // For guide 200000 at 3 points with 1000 down, the result is 200000 − 6000
                        // − 1000 = 193000; with 1000 up it is 195000.
                        tempPrice = mGuidePrice - mGuidePrice * Double.parseDouble(s.toString().trim()) / 100;
                        if (!TextUtils.isEmpty(discountAmount)) {
                            if (down_up == 0) {
                                tempPrice -= Double.parseDouble(discountAmount);
                            } else {
                                tempPrice += Double.parseDouble(discountAmount);
                            }
                        }
                        // A non-positive result clears the point and resets the preview to guide ±
                        // amount, or to the guide price alone.
                        if (tempPrice <= 0) {
                            Toast.makeText(OrderDealActivity.this, "最终报价必须大于0", Toast.LENGTH_SHORT).show();
                            et_discountpoint.setText("");
                            if (!TextUtils.isEmpty(discountAmount)) {
                                if (down_up == 0) {
                                    tempPrice = mGuidePrice - Double.parseDouble(discountAmount);
                                } else {
                                    tempPrice = mGuidePrice + Double.parseDouble(discountAmount);
                                }
                            } else {
                                tempPrice = mGuidePrice;
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(discountAmount)) {
                    if (down_up == 0) {
                        tempPrice = mGuidePrice - Double.parseDouble(discountAmount);
                    } else {
                        tempPrice = mGuidePrice + Double.parseDouble(discountAmount);
                    }
                }

                // A zero result means nothing usable was entered, so the preview shows the guide
                // price.
                if (0 != tempPrice) {
                    tv_finalprice.setText(OtherUtils.formatPrice4(tempPrice));
                } else {
                    tv_finalprice.setText(OtherUtils.formatPrice2(mGuidePrice));
                }
            }
        };
        et_discountpoint.addTextChangedListener(pointWatcher);
        et_discountpoint.clearFocus();

        // An amount at or above the guide price is rejected. When a point is also set, an amount
        // at or above the point-reduced price is rejected, whichever direction is chosen.
        TextWatcher amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String declinePoint = et_discountpoint.getText().toString().trim();
                double tempPrice = 0;
                if (!TextUtils.isEmpty(s)) {
                    // For guide 200000 at 3 points the reduced price is 194000. An amount of
                    // 194000 is rejected, while 1000 gives 193000 down or 195000 up.
                    if (Double.parseDouble(s.toString()) >= mGuidePrice) {
                        Toast.makeText(OrderDealActivity.this, "最终报价必须大于0", Toast.LENGTH_SHORT).show();
                        et_discountamount.setText("");
                        if (!TextUtils.isEmpty(declinePoint)) {
                            tempPrice = mGuidePrice - mGuidePrice * Double.parseDouble(declinePoint) / 100;
                        }
                    } else {
                        if (!TextUtils.isEmpty(declinePoint)) {
                            tempPrice = mGuidePrice - mGuidePrice * Double.parseDouble(declinePoint) / 100;
                            if (Double.parseDouble(s.toString().trim()) >= tempPrice) {
                                Toast.makeText(OrderDealActivity.this, "最终报价必须大于0", Toast.LENGTH_SHORT).show();
                                et_discountamount.setText("");
                            } else {
                                if (down_up == 0) {
                                    tempPrice -= Double.parseDouble(s.toString().trim());
                                } else {
                                    tempPrice += Double.parseDouble(s.toString().trim());
                                }
                            }
                        } else {
                            if (down_up == 0) {
                                tempPrice = mGuidePrice - Double.parseDouble(s.toString().trim());
                            } else {
                                tempPrice = mGuidePrice + Double.parseDouble(s.toString().trim());
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(declinePoint)) {
                        tempPrice = mGuidePrice - mGuidePrice * Double.parseDouble(declinePoint) / 100;
                    }
                }

                if (tempPrice != 0) {
                    tv_finalprice.setText(OtherUtils.formatPrice4(tempPrice));
                } else {
                    tv_finalprice.setText(OtherUtils.formatPrice2(mGuidePrice));
                }
            }
        };
        et_discountamount.addTextChangedListener(amountWatcher);
        et_discountamount.clearFocus();

        // Direct mode: the typed price is itself the preview, in the same ten-thousand units as
        // the unit price field.
        TextWatcher directWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Keeps up to four decimals: "19.12345" becomes "19.1234", and the edit fires this
                // watcher again.
                if (s.toString().trim().contains(".")) {
                    int posDot = s.toString().trim().indexOf(".");
                    if (posDot <= 0) return;
                    if (s.length() - posDot - 1 > 4) {
                        s.delete(posDot + 5, posDot + 6);
                    }
                }

                if (!TextUtils.isEmpty(s)) {
                    tv_finalprice.setText(s.toString().trim());
                }
            }
        };
        et_direct.addTextChangedListener(directWatcher);
        et_direct.clearFocus();

        // Handles the tab switch, the down/up direction and the cancel and OK buttons. Direction
        // changes recompute the preview from whatever point and amount are entered.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_discount:
                        isDiscount = true;
                        tv_discount.setTextColor(getResources().getColor(R.color.light_blue5));
                        tv_direct.setTextColor(getResources().getColor(R.color.text_color_gray2));
                        tv_discount.setBackgroundColor(getResources().getColor(R.color.white));
                        tv_direct.setBackgroundResource(R.drawable.img_tab_right);
                        layout_discount.setVisibility(View.VISIBLE);
                        layout_direct.setVisibility(View.GONE);
                        break;
                    case R.id.tv_direct:
                        isDiscount = false;
                        tv_discount.setTextColor(getResources().getColor(R.color.text_color_gray2));
                        tv_direct.setTextColor(getResources().getColor(R.color.light_blue5));
                        tv_discount.setBackgroundResource(R.drawable.img_tab_left);
                        tv_direct.setBackgroundColor(getResources().getColor(R.color.white));
                        layout_discount.setVisibility(View.GONE);
                        layout_direct.setVisibility(View.VISIBLE);
                        break;
                    // Down direction: point reduction minus amount. With only an amount, guide −
                    // amount; with nothing entered, the preview shows formatPrice4 of 0.
                    case R.id.tv_down:
                        down_up = 0;
                        tv_down.setTextColor(getResources().getColor(R.color.white));
                        tv_up.setTextColor(getResources().getColor(R.color.text_color_gray2));
                        tv_down.setBackgroundResource(R.drawable.shape_bg_deepblue);
                        tv_up.setBackgroundResource(R.drawable.shape_bg_gray);
                        str_discountamount.setText("下");
                        double final_price = 0;
                        if (!TextUtils.isEmpty(et_discountpoint.getText().toString().trim())) {
                            final_price = mGuidePrice - mGuidePrice * Double.parseDouble(et_discountpoint.getText().toString().trim()) / 100;
                            if (!TextUtils.isEmpty(et_discountamount.getText().toString().trim())) {
                                double discountAmount = Double.parseDouble(et_discountamount.getText().toString().trim());
                                final_price -= discountAmount;
                            }
                        } else if (!TextUtils.isEmpty(et_discountamount.getText().toString().trim())) {
                            double discountAmount = Double.parseDouble(et_discountamount.getText().toString().trim());
                            final_price = mGuidePrice - discountAmount;
                        }
                        tv_finalprice.setText(OtherUtils.formatPrice4(final_price));
                        break;
                    // Up direction: point reduction plus amount. With only an amount, guide +
                    // amount.
                    case R.id.tv_up:
                        down_up = 1;
                        tv_down.setTextColor(getResources().getColor(R.color.text_color_gray2));
                        tv_up.setTextColor(getResources().getColor(R.color.white));
                        tv_down.setBackgroundResource(R.drawable.shape_bg_gray);
                        tv_up.setBackgroundResource(R.drawable.shape_bg_deepblue);
                        str_discountamount.setText("加");
                        double final_price_up = 0;
                        if (!TextUtils.isEmpty(et_discountpoint.getText().toString().trim())) {
                            final_price_up = mGuidePrice - mGuidePrice * Double.parseDouble(et_discountpoint.getText().toString().trim()) / 100;
                            if (!TextUtils.isEmpty(et_discountamount.getText().toString().trim())) {
                                double discountAmount = Double.parseDouble(et_discountamount.getText().toString().trim());
                                final_price_up += discountAmount;
                            }
                        } else if (!TextUtils.isEmpty(et_discountamount.getText().toString().trim())) {
                            double discountAmount = Double.parseDouble(et_discountamount.getText().toString().trim());
                            final_price_up = mGuidePrice + discountAmount;
                        }


                        tv_finalprice.setText(OtherUtils.formatPrice4(final_price_up));
                        break;
                    case R.id.tv_bottomview_cancel:
                        mCustomBottomView.dismiss();
                        UIHelper.closeSofrKeyboard(OrderDealActivity.this);
                        break;
                    case R.id.tv_bottomview_ok:
                        // Discount mode builds the label and the signed amount. 3 points with 1000
                        // down gives a 3-point / 1000-down label and 1000; with up it gives -1000.
                        // An amount alone sets discount_point to "0".
                        if (isDiscount) {//折让
                            discount_point = et_discountpoint.getText().toString().trim();
                            mDiscontAmount = 0;
                            String discount_amount = et_discountamount.getText().toString().trim();
                            String discount_info = "";
                            if (!TextUtils.isEmpty(discount_point)) {
                                discount_info += "下" + discount_point + "点";
                                if (!TextUtils.isEmpty(discount_amount)) {
                                    if (down_up == 0) {
                                        mDiscontAmount = Integer.parseInt(discount_amount);
                                        discount_info += ("/下" + discount_amount + "元");
                                    } else {
                                        // Parsing "-" plus the amount yields the negative value
                                        // that marks an increase.
                                        mDiscontAmount = Integer.parseInt("-" + discount_amount);
                                        discount_info += ("/加" + discount_amount + "元");
                                    }
                                }
                            } else if (!TextUtils.isEmpty(discount_amount)) {
                                discount_point = "0";
                                if (down_up == 0) {
                                    mDiscontAmount = Integer.parseInt(discount_amount);
                                    discount_info += ("下" + discount_amount + "元");
                                } else {
                                    mDiscontAmount = Integer.parseInt("-" + discount_amount);
                                    discount_info += ("加" + discount_amount + "元");
                                }
                            }
                            if (!TextUtils.isEmpty(discount_info)) {
                                tv_discount_info.setText(discount_info);
                                tv_discount_info.setVisibility(View.VISIBLE);
                            } else {
                                tv_discount_info.setVisibility(View.GONE);
                            }
                        } else {//直报
                            // Direct mode resets the point to "0" and sets the amount to guide −
                            // price × 10000, truncated. With guide 200000, a price of 19.5 gives a
                            // 5000 reduction and 21 gives -10000, shown as a 10000 increase. Empty
                            // input keeps the dialog open.
                            String finalPrice = et_direct.getText().toString().trim();
                            if (TextUtils.isEmpty(finalPrice)) {
                                Toast.makeText(OrderDealActivity.this, "请填写报价", Toast.LENGTH_SHORT).show();
                                tv_discount_info.setVisibility(View.GONE);
                                return;
                            }
                            discount_point = "0";
                            mDiscontAmount = (int) (mGuidePrice - Double.parseDouble(finalPrice) * 10000);
                            if (mDiscontAmount >= 0) {
                                tv_discount_info.setText("下" + mDiscontAmount + "元");
                            } else {
                                tv_discount_info.setText("加" + Math.abs(mDiscontAmount) + "元");
                            }

                            tv_discount_info.setVisibility(View.VISIBLE);
                        }
                        // The preview becomes the unit price only when it is non-empty; the total
                        // and then the balance follow from it.
                        if (!TextUtils.isEmpty(tv_finalprice.getText().toString())) {
                            tv_singleprice.setText(tv_finalprice.getText().toString());
                            updateTotalPrice();
                            updateBalancePayment();
                        }

                        mCustomBottomView.dismiss();
                        UIHelper.closeSofrKeyboard(OrderDealActivity.this);
                        break;
                }
            }
        };
        tv_discount.setOnClickListener(onClickListener);
        tv_direct.setOnClickListener(onClickListener);
        tv_down.setOnClickListener(onClickListener);
        tv_up.setOnClickListener(onClickListener);
        tv_bottomview_cancel.setOnClickListener(onClickListener);
        tv_bottomview_ok.setOnClickListener(onClickListener);

        // Restores the previous state. In discount mode the saved point and signed amount refill
        // the fields, which fires the watchers and refreshes the preview. In direct mode the
        // current unit price is copied in.
        if (isDiscount) {//折让
            isDiscount = true;
            tv_discount.setTextColor(getResources().getColor(R.color.light_blue5));
            tv_direct.setTextColor(getResources().getColor(R.color.text_color_gray2));
            tv_discount.setBackgroundColor(getResources().getColor(R.color.white));
            tv_direct.setBackgroundResource(R.drawable.img_tab_right);
            layout_discount.setVisibility(View.VISIBLE);
            layout_direct.setVisibility(View.GONE);

            // A zero point is left blank instead of showing 0.
            if (!TextUtils.isEmpty(discount_point) && 0 != Float.parseFloat(discount_point)) {
                et_discountpoint.setText(OtherUtils.formatNum1(Float.parseFloat(discount_point)));
            }
            if (mDiscontAmount != 0) {
                if (mDiscontAmount > 0) {
                    et_discountamount.setText(mDiscontAmount + "");

                    down_up = 0;
                    tv_down.setTextColor(getResources().getColor(R.color.white));
                    tv_up.setTextColor(getResources().getColor(R.color.text_color_gray2));
                    tv_down.setBackgroundResource(R.drawable.shape_bg_deepblue);
                    tv_up.setBackgroundResource(R.drawable.shape_bg_gray);
                    str_discountamount.setText("下");
                } else {
                    et_discountamount.setText(Math.abs(mDiscontAmount) + "");

                    down_up = 1;
                    tv_down.setTextColor(getResources().getColor(R.color.text_color_gray2));
                    tv_up.setTextColor(getResources().getColor(R.color.white));
                    tv_down.setBackgroundResource(R.drawable.shape_bg_gray);
                    tv_up.setBackgroundResource(R.drawable.shape_bg_deepblue);
                    str_discountamount.setText("加");
                }
            }
        } else {
            isDiscount = false;
            tv_discount.setTextColor(getResources().getColor(R.color.text_color_gray2));
            tv_direct.setTextColor(getResources().getColor(R.color.light_blue5));
            tv_discount.setBackgroundResource(R.drawable.img_tab_left);
            tv_direct.setBackgroundColor(getResources().getColor(R.color.white));
            layout_discount.setVisibility(View.GONE);
            layout_direct.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(tv_singleprice.getText())) {
                et_direct.setText(tv_singleprice.getText());
            }
        }

        mCustomBottomView.show();
        // Opens the keyboard on the point field even when the dialog opens in direct mode.
        UIHelper.showSofrKeyboard(OrderDealActivity.this, et_discountpoint);
    }

    /**
     * 拍照或从相册选择图片
     */
    private void selectImage() {
        // Needs both storage and camera. With both granted, it opens the picker allowing 9 minus
        // the existing images (3 images leave room for 6), returning on request code 11. Otherwise
        // it asks for the permissions with code 111.
        String[] perms = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 已经申请过权限，做想做的事
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, FileUtils.getPicturesCatchFile(this),
                    9 - temp_datas.size(), null, false), 11);
        } else {
            // 没有申请过权限，现在去申请
            EasyPermissions.requestPermissions(this, "请打开以下权限:\n\n1.访问相册\n\n2.拍照", 111, perms);
        }
    }

    /**
     * Request 1 returns a vehicle, 2 returns colors, 11 returns picked photos and 111 is payment.
     * Requests 1 and 2 run on any result code as long as data is present; 11 and 111 need
     * RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode && data != null) {
            mVehicleItem = (VehicleItem) data.getSerializableExtra("vehicle");
            // A returned title means a custom vehicle. Its custom guide price in ten-thousands
            // becomes base units (25.5 gives 255000), and custom colors replace their ids with
            // empty strings.
            if (!TextUtils.isEmpty(data.getStringExtra("vehicle_title"))) {
                mCustomVehicle = data.getStringExtra("vehicle_title");
                tv_vehicle.setText(mCustomVehicle);
                if (!TextUtils.isEmpty(data.getStringExtra("custome_guideprice"))) {
                    mCustomGuidePrice = data.getStringExtra("custome_guideprice");
                    tv_guideprice.setText("指导价：" + mCustomGuidePrice + "万");
                    mGuidePrice = Double.parseDouble(mCustomGuidePrice) * 10000;
                }

                if (!TextUtils.isEmpty(data.getStringExtra("colorstr"))) {
                    tv_colors.setText(data.getStringExtra("colorstr"));
                }

                if (!TextUtils.isEmpty(data.getStringExtra("colorcustom_out"))) {
                    mColorId_out = "";
                    mCustomColor_out = data.getStringExtra("colorcustom_out");
                }
                if (!TextUtils.isEmpty(data.getStringExtra("colorcustom_in"))) {
                    mColorId_in = "";
                    mCustomColor_in = data.getStringExtra("colorcustom_in");
                }
            } else if (null != mVehicleItem) {
                // Catalog vehicle: clearing mCustomVehicle makes the requests send vehicle_id and
                // take the guide price from the item.
                mCustomVehicle = null;
                mGuidePrice = mVehicleItem.getPrice();
                tv_vehicle.setText(mVehicleItem.getTitle());
                tv_guideprice.setText("指导价：" + OtherUtils.formatPrice2(mGuidePrice) + "万");
            }
        } else if (2 == requestCode && data != null) {
            tv_colors.setText(data.getStringExtra("colorstr"));
            // For each side, a returned id wins and clears the custom name, while a returned
            // custom name sets the id to an empty string. That empty id still passes validation
            // because the custom name is then non-empty.
            if (!TextUtils.isEmpty(data.getStringExtra("colorid_out"))) {
                mColorId_out = data.getStringExtra("colorid_out");
                mCustomColor_out = null;
            } else if (!TextUtils.isEmpty(data.getStringExtra("colorcustom_out"))) {
                mColorId_out = "";
                mCustomColor_out = data.getStringExtra("colorcustom_out");
            }

            if (!TextUtils.isEmpty(data.getStringExtra("colorid_in"))) {
                mColorId_in = data.getStringExtra("colorid_in");
                mCustomColor_in = null;
            } else if (!TextUtils.isEmpty(data.getStringExtra("colorcustom_in"))) {
                mColorId_in = "";
                mCustomColor_in = data.getStringExtra("colorcustom_in");
            }
        } else if (resultCode == RESULT_OK && requestCode == 11 && data != null) {
            // Picked paths are appended to mSelectedImgs, and the server images stay as they are.
            List<String> imgsPath = BGAPhotoPickerActivity.getSelectedImages(data);
            if (imgsPath != null && imgsPath.size() > 0) {//拍照、相册选择的图片
                for (String path : imgsPath) {
                    DealImage dealImage = new DealImage();
                    dealImage.setLocalPath(path);
                    mSelectedImgs.add(dealImage);
                }
                updateImgsAdapter();
            }
        } else if (resultCode == RESULT_OK && requestCode == 111) {//支付返回
            // Payment finished: reports status 2.
            backResult(2);
        }
    }

    /**
     * Rebuilds temp_datas as server images followed by local picks. data_imgs is that list plus an
     * add placeholder while editing and under 9 images, so 9 images show no placeholder. With no
     * images in read-only mode, the section is hidden.
     */
    private void updateImgsAdapter() {
        DealImage addImg = new DealImage();
        addImg.setId("add");
        addImg.setImage_url("");

        data_imgs.clear();
        temp_datas.clear();
        if (null != mAttachments && mAttachments.size() > 0) {
            temp_datas.addAll(mAttachments);
        }
        if (null != mSelectedImgs && mSelectedImgs.size() > 0) {
            temp_datas.addAll(mSelectedImgs);
        }
        if (temp_datas.size() > 0) {
            data_imgs.addAll(temp_datas);
            if (isDeleteImg && data_imgs.size() < 9) {
                data_imgs.add(addImg);
            }
            adapter_imgs.replaceAll(data_imgs);
        } else {
            if (isDeleteImg) {
                data_imgs.add(addImg);
                adapter_imgs.replaceAll(data_imgs);
            } else {
                layout_imgs.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Order id from the caller. The create reply sets it, and every order URL and result extra
     * uses it.
     */
    private String mOrderId;
    private String vehicle_id, vehicle_title, vehicle_user_id;
    /**
     * Vehicle extras from the caller. The guide price and price are in base units and give the
     * opening discount in onCreate.
     */
    private double vehicle_guideprice, vehicle_price;

    /**
     * Ends the screen with a summary of the deal. status is 0 for created, 1 for modified or
     * confirmed, 2 for paid, 3 for dispatched and 4 for received. Without the order-list flag it
     * sets result code 17 with plain keys; with it, the same data goes under card keys into a chat
     * with the other party.
     */
    private void backResult(int status) {
        if (!isFromOrderList) {
            Intent intent = new Intent();
            intent.putExtra("order_id", mOrderId);
            // The seller's chat id comes from the caller when present, otherwise it is built from
            // the loaded seller id.
            if (!TextUtils.isEmpty(seller_im_id)) {
                intent.putExtra("seller_im_id", seller_im_id);
            } else if (!TextUtils.isEmpty(seller_user_id)) {
                intent.putExtra("seller_im_id", "im" + seller_user_id.replace("-", ""));
            }
            if (!TextUtils.isEmpty(currentUserImId)) {
                intent.putExtra("modifyRoleImId", currentUserImId);
            }
            // The vehicle name comes from the loaded order first, then the custom title, then the
            // catalog item.
            if (null != mOrderDetail) {
                intent.putExtra("vehicle", mOrderDetail.vehicle_title);
            } else if (!TextUtils.isEmpty(mCustomVehicle)) {
                intent.putExtra("vehicle", mCustomVehicle);
            } else if (null != mVehicleItem) {
                intent.putExtra("vehicle", mVehicleItem.getTitle());
            }
            intent.putExtra("guidePrice", OtherUtils.formatPrice2(mGuidePrice));

            String colors = tv_colors.getText().toString().trim();
            // The color text is split on '/'. With fewer than two parts neither color extra is
            // sent.
            if (!TextUtils.isEmpty(colors)) {
                String[] colorArray = colors.split("/");
                if (colorArray.length >= 2) {
                    intent.putExtra("color_out", colorArray[0]);
                    intent.putExtra("color_in", colorArray[1]);
                }
            }
            intent.putExtra("is_confirmed", is_confirmed);
            intent.putExtra("price", tv_singleprice.getText().toString());
            intent.putExtra("total_price", tv_price_total.getText().toString());
            intent.putExtra("num", et_quantity.getText().toString());
            intent.putExtra("dingjin", et_dingjin.getText().toString());
            intent.putExtra("status", status);
            // An empty point is sent as "0", so the receiver always gets a value.
            if (!TextUtils.isEmpty(discount_point)) {
                intent.putExtra("discount_point", discount_point);
            } else {
                intent.putExtra("discount_point", "0");
            }
            intent.putExtra("discount_amount", mDiscontAmount + "");

            setResult(17, intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("cardOrderId", mOrderId);
            if (!TextUtils.isEmpty(seller_im_id)) {
                intent.putExtra("cardSellerImId", seller_im_id);
            } else if (!TextUtils.isEmpty(seller_user_id)) {
                intent.putExtra("cardSellerImId", "im" + seller_user_id.replace("-", ""));
            }
            if (!TextUtils.isEmpty(currentUserImId)) {
                intent.putExtra("cardModifyRoleImId", currentUserImId);
            }
            if (null != mOrderDetail) {
                intent.putExtra("cardVehicle", mOrderDetail.vehicle_title);
            } else if (!TextUtils.isEmpty(mCustomVehicle)) {
                intent.putExtra("cardVehicle", mCustomVehicle);
            } else if (null != mVehicleItem) {
                intent.putExtra("cardVehicle", mVehicleItem.getTitle());
            }
            intent.putExtra("cardGuidePrice", OtherUtils.formatPrice2(mGuidePrice));

            String colors = tv_colors.getText().toString().trim();
            if (!TextUtils.isEmpty(colors)) {
                String[] colorArray = colors.split("/");
                if (colorArray.length >= 2) {
                    intent.putExtra("cardVehicleColorOut", colorArray[0]);
                    intent.putExtra("cardVehicleColorIn", colorArray[1]);
                }
            }
            intent.putExtra("cardOrderIsConfirmed", is_confirmed);
            intent.putExtra("cardVehiclePrice", tv_singleprice.getText().toString());
            intent.putExtra("cardTotalPrice", tv_price_total.getText().toString());
            intent.putExtra("cardDealNum", et_quantity.getText().toString());
            intent.putExtra("cardDownPayment", et_dingjin.getText().toString());
            intent.putExtra("cardDealStatus", status);
            if (!TextUtils.isEmpty(discount_point)) {
                intent.putExtra("cardDiscountPoint", discount_point);
            } else {
                intent.putExtra("cardDiscountPoint", "0");
            }
            intent.putExtra("cardDiscountAmount", mDiscontAmount + "");

            // The chat opens with the other party. The subtitle here uses the short company name
            // and the city name, unlike contactBuyer and contactSeller.
            if (!currentUserIsBuyer) {
                String imid = "im" + mBuyer.getUser_id().replace("-", "");
                UIHelper.intoChatFragment(this, imid, mBuyer.getRealname(), mBuyer.getAvatar(),
                        mBuyer.getCompany_short_name() + "-" + mBuyer.getCity_name(), mBuyer.getMobile(),
                        mBuyer.isIs_approved(), intent);
            } else {
                String imid = "im" + mSeller.getUser_id().replace("-", "");
                UIHelper.intoChatFragment(this, imid, mSeller.getRealname(), mSeller.getAvatar(),
                        mSeller.getCompany_short_name() + "-" + mSeller.getCity_name(), mSeller.getMobile(),
                        mSeller.isIs_approved(), intent);
            }
        }

        // Reached on both branches, so every call ends this activity.
        finish();
    }


    /**
     * 发起交易
     */
    private void submit() {
        // Once the order exists, only the local images are uploaded again.
        if (!TextUtils.isEmpty(mOrderId)) {
            List<String> selectedImages = new ArrayList<String>();
            for (DealImage image : mSelectedImgs) {
                if (null != image && !TextUtils.isEmpty(image.getLocalPath())) {
                    selectedImages.add(image.getLocalPath());
                }
            }
            // Status 0 reaches backResult after the last upload succeeds, or straight away when
            // there is nothing local.
            if (selectedImages.size() > 0) {
                uploadImage(selectedImages, 0);
            } else {
                backResult(0);
            }
            return;
        }
        // Validation runs in order: vehicle, outside color, inside color, quantity, unit price,
        // deposit of at least 1000, then the contract checkbox. The first failure shows a toast
        // and stops.
        if (null == mVehicleItem && TextUtils.isEmpty(mCustomVehicle)) {
            Toast.makeText(OrderDealActivity.this, "请选择车型", Toast.LENGTH_SHORT).show();
        } else if (null == mColorId_out && TextUtils.isEmpty(mCustomColor_out)) {
            Toast.makeText(OrderDealActivity.this, "请选择外观", Toast.LENGTH_SHORT).show();
        } else if (null == mColorId_in && TextUtils.isEmpty(mCustomColor_in)) {
            Toast.makeText(OrderDealActivity.this, "请选择内饰", Toast.LENGTH_SHORT).show();
        } else {
            String num = et_quantity.getText().toString().trim();
            if (TextUtils.isEmpty(num)) {
                Toast.makeText(OrderDealActivity.this, "请填写成交数量", Toast.LENGTH_SHORT).show();
            } else if (Integer.parseInt(num) == 0) {
                Toast.makeText(OrderDealActivity.this, "成交数量最小为1", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(tv_singleprice.getText().toString().trim())) {
                Toast.makeText(OrderDealActivity.this, "请填写成交单价", Toast.LENGTH_SHORT).show();
            } else {
                String str_dingjin = et_dingjin.getText().toString().trim();
                if (TextUtils.isEmpty(str_dingjin)) {
                    Toast.makeText(OrderDealActivity.this, "请填写定金", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(str_dingjin) < 1000) {
                    Toast.makeText(OrderDealActivity.this, "定金不能少于1000元", Toast.LENGTH_SHORT).show();
                } else if (!checkbox_buyer.isChecked()) {
                    Toast.makeText(OrderDealActivity.this, "请阅读并同意《车辆代购服务合同》", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject reqJson = new JSONObject();
                    try {
                        // Rebuilds the seller's user id from the chat id: the "im" prefix is
                        // dropped and hyphens are inserted after characters 8, 12, 16 and 20. So
                        // 32 characters give the 8-4-4-4-12 layout.
                        String ralmevioId = seller_im_id.substring(2, seller_im_id.length());
                        String ralmevioId1 = ralmevioId.substring(0, 8);
                        String ralmevioId2 = ralmevioId.substring(8, 12);
                        String ralmevioId3 = ralmevioId.substring(12, 16);
                        String ralmevioId4 = ralmevioId.substring(16, 20);
                        String ralmevioId5 = ralmevioId.substring(20, ralmevioId.length());
                        String chatRalmevioUserId = ralmevioId1 + "-" + ralmevioId2 + "-" + ralmevioId3 + "-" + ralmevioId4 + "-" + ralmevioId5;
                        reqJson.put("seller_user_id", chatRalmevioUserId);
                        // A custom title wins over the catalog id. With a custom guide price, both
                        // name#price and the base-unit price are sent.
                        if (!TextUtils.isEmpty(mCustomVehicle)) {
                            if (!TextUtils.isEmpty(mCustomGuidePrice)) {
                                reqJson.put("custom_title", mCustomVehicle + "#" + mCustomGuidePrice);
                                reqJson.put("custom_vehicle_price", mGuidePrice);
                            } else {
                                reqJson.put("custom_title", mCustomVehicle);
                            }
                            reqJson.put("is_custom_title", true);
                        } else if (null != mVehicleItem) {
                            reqJson.put("vehicle_id", mVehicleItem.getId());
                        }


                        // For each side, a custom name sets the custom flag; otherwise the catalog
                        // id or code is sent, and nothing is sent when both are empty.
                        if (!TextUtils.isEmpty(mCustomColor_out)) {
                            reqJson.put("custom_outside", mCustomColor_out);
                            reqJson.put("is_custom_outside", true);
                        } else if (!TextUtils.isEmpty(mColorId_out)) {
                            reqJson.put("outside_color_id", mColorId_out);
                        }
                        if (!TextUtils.isEmpty(mCustomColor_in)) {
                            reqJson.put("custom_inside", mCustomColor_in);
                            reqJson.put("is_custom_inside", true);
                        } else if (!TextUtils.isEmpty(mColorId_in)) {
                            reqJson.put("inside_color_code", mColorId_in);
                        }

                        // Converts the ten-thousand text into base units, so 19.5 becomes
                        // 195000.0.
                        reqJson.put("single_price", Double.parseDouble(tv_singleprice.getText().toString().trim()) * 10000);
                        if (!TextUtils.isEmpty(discount_point)) {
                            reqJson.put("discount_point", Float.parseFloat(discount_point));
                        } else {
                            reqJson.put("discount_point", 0);
                        }
                        // Signed amount: positive below the guide price, negative above it.
                        reqJson.put("discount_amount", mDiscontAmount);
                        reqJson.put("purchase_quantity", Integer.parseInt(et_quantity.getText().toString().trim()));
                        reqJson.put("prepayment", Integer.parseInt(et_dingjin.getText().toString()));
                        String beizhu = et_beizhu.getText().toString().trim();
                        if (!TextUtils.isEmpty(beizhu)) {
                            reqJson.put("remark", beizhu);
                        }
                        reqJson.put("is_advance", is_advance);
                        // The end of the chosen day is converted from milliseconds to seconds.
                        if (null != mDate) {
                            reqJson.put("delivery_date", TimeUtils.endOfTodDay(mDate) / 1000);
                        } else {
                            reqJson.put("delivery_date", 0);
                        }
                        if (!TextUtils.isEmpty(find_id)) {
                            reqJson.put("find_id", find_id);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The dialog stays open through the image uploads that may follow.
                    loadingDialog = UIHelper.showLoadingDialog(OrderDealActivity.this);
                    VolleyManager.newInstance().JsonRequest(TAG, Request.Method.POST,
                            "https://client.example/ucenter/v25/order/info/create",
                            reqJson, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject orgJSONObject) {
                                    try {
                                        if (orgJSONObject != null) {
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(orgJSONObject.toString());
                                            int code = jsonObject.getInteger("Code");
                                            if (code == 0) {
                                                com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("Data");
                                                if (data != null) {
                                                    // The new id must be stored before uploading, since
                                                    // the upload URL contains it.
                                                    mOrderId = data.getString("order_id");
                                                    // Only local images from temp_datas are uploaded,
                                                    // with status 0. With none, the dialog closes and
                                                    // backResult runs at once.
                                                    if (temp_datas.size() > 0) {
                                                        List<String> selectedImages = new ArrayList<String>();
                                                        for (DealImage image : temp_datas) {
                                                            String localPath = image.getLocalPath();
                                                            if (!TextUtils.isEmpty(localPath)) {
                                                                selectedImages.add(localPath);
                                                            }
                                                        }
                                                        if (selectedImages.size() > 0) {
                                                            uploadImage(selectedImages, 0);
                                                        } else {
                                                            if (null != loadingDialog) {
                                                                loadingDialog.dismiss();
                                                                loadingDialog = null;
                                                            }
                                                            backResult(0);
                                                        }
                                                    } else {
                                                        if (null != loadingDialog) {
                                                            loadingDialog.dismiss();
                                                            loadingDialog = null;
                                                        }
                                                        backResult(0);
                                                    }
                                                }
                                            } else {
                                                if (null != loadingDialog) {
                                                    loadingDialog.dismiss();
                                                    loadingDialog = null;
                                                }
                                                // Msg must be written before the message is sent,
                                                // because the handler reads the field when it runs.
                                                Msg = jsonObject.getString("Msg");
                                                handler.sendEmptyMessage(1);
                                            }
                                        } else {
                                            if (null != loadingDialog) {
                                                loadingDialog.dismiss();
                                                loadingDialog = null;
                                            }
                                            Msg = getResources().getString(R.string.no_network_connection_toast);
                                            handler.sendEmptyMessage(1);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (null != loadingDialog) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            Msg = getResources().getString(R.string.no_network_connection_toast);
                            handler.sendEmptyMessage(1);
                        }
                    }
                    );

                }
            }
        }

    }

    /**
     * 修改订单
     */
    private void modify() {
        // Runs the same validation as submit, then sends order_id, seller id, vehicle, colors,
        // prices and options to the modify endpoint. It also sends any queued server-image
        // deletions and uploads new local images with status 1.
        if (null == mVehicleItem && TextUtils.isEmpty(mCustomVehicle)) {
            Toast.makeText(OrderDealActivity.this, "请选择车型", Toast.LENGTH_SHORT).show();
        } else if (null == mColorId_out && TextUtils.isEmpty(mCustomColor_out)) {
            Toast.makeText(OrderDealActivity.this, "请选择外观", Toast.LENGTH_SHORT).show();
        } else if (null == mColorId_in && TextUtils.isEmpty(mCustomColor_in)) {
            Toast.makeText(OrderDealActivity.this, "请选择内饰", Toast.LENGTH_SHORT).show();
        } else {
            String num = et_quantity.getText().toString().trim();
            if (TextUtils.isEmpty(num)) {
                Toast.makeText(OrderDealActivity.this, "请填写成交数量", Toast.LENGTH_SHORT).show();
            } else if (Integer.parseInt(num) == 0) {
                Toast.makeText(OrderDealActivity.this, "成交数量最小为1", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(tv_singleprice.getText().toString().trim())) {
                Toast.makeText(OrderDealActivity.this, "请填写成交单价", Toast.LENGTH_SHORT).show();
            } else {
                String str_dingjin = et_dingjin.getText().toString().trim();
                if (TextUtils.isEmpty(str_dingjin)) {
                    Toast.makeText(OrderDealActivity.this, "请填写定金", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(str_dingjin) < 1000) {
                    Toast.makeText(OrderDealActivity.this, "定金不能少于1000元", Toast.LENGTH_SHORT).show();
                } else if (!checkbox_buyer.isChecked()) {
                    Toast.makeText(OrderDealActivity.this, "请阅读并同意《车辆代购服务合同》", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject reqJson = new JSONObject();
                    try {
                        reqJson.put("order_id", mOrderId);
                        // The loaded seller id is preferred; otherwise it is rebuilt from the chat
                        // id in the same way as in submit.
                        if (!TextUtils.isEmpty(seller_user_id)) {
                            reqJson.put("seller_user_id", seller_user_id);
                        } else if (!TextUtils.isEmpty(seller_im_id)) {
                            String ralmevioId = seller_im_id.substring(2, seller_im_id.length());
                            String ralmevioId1 = ralmevioId.substring(0, 8);
                            String ralmevioId2 = ralmevioId.substring(8, 12);
                            String ralmevioId3 = ralmevioId.substring(12, 16);
                            String ralmevioId4 = ralmevioId.substring(16, 20);
                            String ralmevioId5 = ralmevioId.substring(20, ralmevioId.length());
                            String chatRalmevioUserId = ralmevioId1 + "-" + ralmevioId2 + "-" + ralmevioId3 + "-" + ralmevioId4 + "-" + ralmevioId5;
                            reqJson.put("seller_user_id", chatRalmevioUserId);
                        }

                        if (!TextUtils.isEmpty(mCustomVehicle)) {
                            if (!TextUtils.isEmpty(mCustomGuidePrice)) {
                                reqJson.put("custom_title", mCustomVehicle + "#" + mCustomGuidePrice);
                                reqJson.put("custom_vehicle_price", mGuidePrice);
                            } else {
                                reqJson.put("custom_title", mCustomVehicle);
                            }
                            reqJson.put("is_custom_title", true);
                        } else if (null != mVehicleItem) {
                            reqJson.put("vehicle_id", mVehicleItem.getId());
                        }
                        if (!TextUtils.isEmpty(mCustomColor_out)) {
                            reqJson.put("custom_outside", mCustomColor_out);
                            reqJson.put("is_custom_outside", true);
                        } else if (!TextUtils.isEmpty(mColorId_out)) {
                            reqJson.put("outside_color_id", mColorId_out);
                        }
                        if (!TextUtils.isEmpty(mCustomColor_in)) {
                            reqJson.put("custom_inside", mCustomColor_in);
                            reqJson.put("is_custom_inside", true);
                        } else if (!TextUtils.isEmpty(mColorId_in)) {
                            reqJson.put("inside_color_code", mColorId_in);
                        }

                        // Produces integer base units through two-decimal text: 19.5 becomes
                        // "19.50", then 1950, then × 100 gives 195000.
                        String priceStr = tv_singleprice.getText().toString().trim();
                        double price = Double.parseDouble(priceStr);
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String priceWan = decimalFormat.format(price).replace(".", "");
                        reqJson.put("single_price", Integer.parseInt(priceWan) * 100);

                        if (!TextUtils.isEmpty(discount_point)) {
                            reqJson.put("discount_point", Float.parseFloat(discount_point));
                        } else {
                            reqJson.put("discount_point", 0);
                        }
                        reqJson.put("discount_amount", mDiscontAmount);
                        reqJson.put("purchase_quantity", Integer.parseInt(et_quantity.getText().toString().trim()));
                        reqJson.put("prepayment", Integer.parseInt(et_dingjin.getText().toString()));
                        String beizhu = et_beizhu.getText().toString().trim();
                        if (!TextUtils.isEmpty(beizhu)) {
                            reqJson.put("remark", beizhu);
                        }
                        reqJson.put("is_advance", is_advance);
                        if (null != mDate) {
                            reqJson.put("delivery_date", TimeUtils.endOfTodDay(mDate) / 1000);
                        } else {
                            reqJson.put("delivery_date", 0);
                        }
                        if (!TextUtils.isEmpty(find_id)) {
                            reqJson.put("find_id", find_id);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The deletion call runs on its own; its reply does not hold up or change the
                    // outcome of the modify request.
                    if (deleteAttachments.size() > 0) {
                        deleteAttachments();
                    }
                    loadingDialog = UIHelper.showLoadingDialog(OrderDealActivity.this);
                    VolleyManager.newInstance().JsonRequest(TAG, Request.Method.POST,
                            "https://client.example/ucenter/v25/order/info/modify",
                            reqJson, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject orgJSONObject) {
                                    try {
                                        if (orgJSONObject != null) {
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(orgJSONObject.toString());
                                            int code = jsonObject.getInteger("Code");
                                            if (code == 0) {
                                                // Only local paths are uploaded, with status 1;
                                                // server images already exist on the server.
                                                if (temp_datas.size() > 0) {
                                                    List<String> selectedImages = new ArrayList<String>();
                                                    for (DealImage image : temp_datas) {
                                                        String localPath = image.getLocalPath();
                                                        if (!TextUtils.isEmpty(localPath)) {
                                                            selectedImages.add(localPath);
                                                        }
                                                    }
                                                    if (selectedImages.size() > 0) {
                                                        uploadImage(selectedImages, 1);
                                                    } else {
                                                        if (null != loadingDialog) {
                                                            loadingDialog.dismiss();
                                                            loadingDialog = null;
                                                        }
                                                        backResult(1);
                                                    }
                                                } else {
                                                    if (null != loadingDialog) {
                                                        loadingDialog.dismiss();
                                                        loadingDialog = null;
                                                    }
                                                    backResult(1);
                                                }
                                            } else {
                                                if (null != loadingDialog) {
                                                    loadingDialog.dismiss();
                                                    loadingDialog = null;
                                                }
                                                Msg = jsonObject.getString("Msg");
                                                handler.sendEmptyMessage(1);
                                            }
                                        } else {
                                            if (null != loadingDialog) {
                                                loadingDialog.dismiss();
                                                loadingDialog = null;
                                            }
                                            Msg = getResources().getString(R.string.no_network_connection_toast);
                                            handler.sendEmptyMessage(1);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (null != loadingDialog) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            Msg = getResources().getString(R.string.no_network_connection_toast);
                            handler.sendEmptyMessage(1);
                        }
                    }
                    );

                }
            }
        }
    }

    /**
     * 删除附件
     */
    private void deleteAttachments() {
        // Sends the queued ids as a JSON array in a DELETE body. The list is cleared only on Code
        // 0, so after a failure the ids stay for the next modify.
        JSONObject reqJson = new JSONObject();
        try {
            JSONArray attachments = new JSONArray();
            for (String id : deleteAttachments) {
                attachments.put(id);
            }
            reqJson.put("attachments", attachments);//图片id
        } catch (JSONException e) {
        }

        VolleyManager.newInstance().JsonRequest(TAG, Request.Method.DELETE,
                "https://client.example/ucenter/orders/attachments",
                reqJson, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject orgJSONObject) {
                        if (orgJSONObject != null) {
                            try {
                                Logg.v(TAG, "删除售车合同 === " + orgJSONObject.toString());
                                int code = com.alibaba.fastjson.JSONObject.parseObject(orgJSONObject.toString()).getInteger("Code");
                                if (code == 0) {
                                    deleteAttachments.clear();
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
        }
        );
    }

    /**
     * 上传照片
     *
     * @param selectedImages 本地图片路径
     * @param status         0 发起交易，1 修改订单
     */
    private void uploadImage(final List<String> selectedImages, final int status) {
        // Sends one upload request per image, each with a one-file list. The dialog from create or
        // modify is reused when it is still open.
        if (null == loadingDialog) {
            loadingDialog = UIHelper.showLoadingDialog(OrderDealActivity.this);
        }
        final int size = selectedImages.size();
        // The counter is reset per batch, and only successful replies count toward it.
        tempCount = 0;
        for (int i = 0; i < size; i++) {
            List<File> files = new ArrayList<File>();
            try {
                files.add(FileUtils.getFile(this, selectedImages.get(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            OkHttpManager.newInstance().uploadFile("https://client.example/ucenter/orders/" + mOrderId + "/attachments",
                    files, null, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            if (null != loadingDialog) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            Msg = "发布失败，请重试";
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onResponse(Call call, okhttp3.Response response) throws IOException {
                            // Both a non-zero Code and an empty body close the dialog and show a
                            // message; the counter is left untouched.
                            String responseStr = response.body().string();
                            Logg.v(TAG, "图片上传结果 === " + responseStr);
                            if (!TextUtils.isEmpty(responseStr)) {
                                com.alibaba.fastjson.JSONObject jsonObject = OkHttpManager.answer(responseStr, "图片上传错误，请重试");
                                int Code = jsonObject.getInteger("Code");
                                if (Code == 0) {
                                    int doneCount;
                                    // The counter is updated under the activity lock because
                                    // several upload callbacks can finish close together. With 3
                                    // images, the third success gives 3 == size and calls
                                    // backResult once; a failed image keeps the count below size.
                                    synchronized (OrderDealActivity.this) {
                                        doneCount = ++tempCount;
                                    }
                                    if (doneCount == size) {
                                        if (null != loadingDialog) {
                                            loadingDialog.dismiss();
                                            loadingDialog = null;
                                        }
                                        backResult(status);
                                    }
                                } else {
                                    if (null != loadingDialog) {
                                        loadingDialog.dismiss();
                                        loadingDialog = null;
                                    }
                                    Msg = jsonObject.getString("Msg");
                                    handler.sendEmptyMessage(1);
                                }
                            } else {
                                if (null != loadingDialog) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                                Msg = "图片上传错误，请重试";
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }

            );
        }
    }

    /**
     * Number of successful uploads in the current batch. It is read and written under the
     * activity's lock.
     */
    private int tempCount = 0;
    /**
     * Status code of the loaded order, such as waiting or paymented, that drives the switch in
     * initViewData.
     */
    private String order_status_code;

    /**
     * 卖家 确认交易
     */
    private void confirmOrder() {
        // Seller confirmation as a POST with a one-entry placeholder map. Code 0 sets is_confirmed
        // so that backResult reports it, with status 1.
        loadingDialog = UIHelper.showLoadingDialog(OrderDealActivity.this);
        HashMap<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("", "");
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap,
                "https://client.example/ucenter/orders/" + mOrderId + "/confirm",
                com.alibaba.fastjson.JSONObject.class,
                new Response.Listener<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onResponse(com.alibaba.fastjson.JSONObject response) {
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        try {
                            if (response != null) {
                                int Code = response.getInteger("Code");
                                if (Code == 0) {
                                    is_confirmed = true;
                                    backResult(1);
                                } else {
                                    Msg = response.getString("Msg");
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                Msg = getResources().getString(R.string.no_network_connection_toast);
                handler.sendEmptyMessage(1);
            }
        });
    }


    /**
     * 卖家 发车
     */
    private void delivery() {
        // Seller dispatch as a PUT with the same placeholder map. Success reports status 3.
        loadingDialog = UIHelper.showLoadingDialog(OrderDealActivity.this);
        HashMap<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("", "");
        VolleyManager.newInstance().GsonPutRequest(TAG, reqMap,
                "https://client.example/ucenter/orders/" + mOrderId + "/delivery",
                com.alibaba.fastjson.JSONObject.class,
                new Response.Listener<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onResponse(com.alibaba.fastjson.JSONObject response) {
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        try {
                            if (response != null) {
                                int Code = response.getInteger("Code");
                                if (Code == 0) {
                                    backResult(3);
                                } else {
                                    Msg = response.getString("Msg");
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                Msg = getResources().getString(R.string.no_network_connection_toast);
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 显示 是否确认提车
     */
    private void showReceiveDialog() {
        // Asks the buyer to confirm pickup and warns that the deposit will be released to the
        // seller. "Yes" calls receive and "No" only closes the dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("确认提车后定金会解冻给卖家，确认您已提车？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    receive();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * 买家 确认提车
     */
    private void receive() {
        // Buyer pickup as a PUT. Success reports status 4, and a non-zero Code shows the server's
        // Msg.
        loadingDialog = UIHelper.showLoadingDialog(OrderDealActivity.this);
        HashMap<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("", "");
        VolleyManager.newInstance().GsonPutRequest(TAG, reqMap,
                "https://client.example/ucenter/orders/" + mOrderId + "/receive",
                com.alibaba.fastjson.JSONObject.class,
                new Response.Listener<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onResponse(com.alibaba.fastjson.JSONObject response) {
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        try {
                            if (response != null) {
                                int Code = response.getInteger("Code");
                                if (Code == 0) {
                                    backResult(4);
                                } else {
                                    Msg = response.getString("Msg");
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                Msg = getResources().getString(R.string.no_network_connection_toast);
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // Loads the order, parses Data into OrderDetail and calls initViewData. A non-zero Code,
        // parse errors and network errors only close the loading dialog, leaving the form locked
        // and empty.
        loadingDialog = UIHelper.showLoadingDialog(OrderDealActivity.this);
        VolleyManager.newInstance().GsonGetRequest(TAG,
                "https://client.example/ucenter/v25/order/info/" + mOrderId,
                com.alibaba.fastjson.JSONObject.class,
                new Response.Listener<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onResponse(com.alibaba.fastjson.JSONObject response) {
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if (response != null) {
                            try {
                                int Code = response.getInteger("Code");
                                if (Code == 0) {
                                    com.alibaba.fastjson.JSONObject Data = response.getJSONObject("Data");
                                    if (Data != null) {
                                        // Re-parses the Data object into the typed model with
                                        // fastjson.
                                        mOrderDetail = com.alibaba.fastjson.JSONObject.parseObject(Data.toJSONString(), OrderDetail.class);
                                        if (null != mOrderDetail) {
                                            initViewData();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }

    /**
     * Lower bound for the date picker, set in onCreate.
     */
    private Calendar startDate;

    /**
     * Loads a user profile and shows it through initUserView. Failures are ignored, and the header
     * panel then stays as it was.
     */
    private void getUserInfo(String user_id) {
        String url = "https://client.example/ucenter/users/" + user_id + "/userinfo";
        VolleyManager.newInstance().GsonGetRequest(TAG, url, com.alibaba.fastjson.JSONObject.class,
                new Response.Listener<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onResponse(com.alibaba.fastjson.JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        int Code = jsonObject.getInteger("Code");
                        if (Code == 0) {
                            com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("Data");
                            User user = com.alibaba.fastjson.JSONObject.parseObject(data.toJSONString(), User.class);
                            if (null != user) {
                                initUserView(user);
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

    /**
     * Text for the next warning. Callbacks write it before sending message 1.
     */
    private String Msg;
    /**
     * Created by a field initializer on the thread that builds the activity, so messages sent from
     * upload callbacks show the warning on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 shows Msg as a warning banner without an icon; other values are
                // ignored.
                case 1:
                    Sneaker.with(OrderDealActivity.this)
                            .setMessage(Msg)
                            .sneakWarningNoIcon();
                    break;

                default:
                    break;
            }
        }
    };

}
