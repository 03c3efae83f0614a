/*
 * A deposit-backed vehicle deal screen between a buyer and a seller. It starts a new deal, or
 * shows an existing order and lets each party act on it. onCreate reads the launch intent through
 * initUI; with no order_id it opens an editable form whose confirm button runs submit, otherwise
 * it locks the form and getOrderDetail loads the order, which initViewData turns into field
 * values, a status timeline and a bottom button bar chosen by order status and by whether the
 * current user is the buyer. Unit price and totals are shown in units of 10,000 and recomputed by
 * updateTotalPrice and updateBalancePayment from text watchers, while the deposit is entered in
 * whole units. Each network action (submit, modify, confirmOrder, delivery, receive) ends in
 * backResult on success, which packs the deal into a result intent or a chat launch and finishes;
 * failures store text in Msg and signal handler to show it.
 */
package com.ralmevio.koudai1.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.alipay.sdk.app.PayTask;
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
import com.ralmevio.koudai1.model.AliPayResult;
import com.ralmevio.koudai1.model.DealImage;
import com.ralmevio.koudai1.model.OrderDetail;
import com.ralmevio.koudai1.model.OrderDetailInDetail;
import com.ralmevio.koudai1.model.OrderDetailInfo;
import com.ralmevio.koudai1.model.TimeLineItem;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.model.VehicleItem;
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
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements OnClickListener so the back button, header button, vehicle row, color row, date row
 * and both contract links share the single switch in onClick; the bottom-bar buttons instead get
 * anonymous listeners in initViewData and onCreate.
 */
public class OrderDealActivityCopy extends BaseFragmentActivity implements OnClickListener {
    public static final String TAG = "OrderDealActivityCopy";

    /**
     * Every view field below is injected by ButterKnife.bind in onCreate, so they stay null until
     * setContentView and bind have run and nothing may touch them earlier.
     */
    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.tv_header_right)
    TextView tv_header_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_bottom)
    TextView tv_bottom;

    @BindView(R.id.layout_vehicle)
    RelativeLayout layout_vehicle;
    @BindView(R.id.arrow_vehicle)
    ImageView arrow_vehicle;
    @BindView(R.id.tv_vehicle)
    TextView tv_vehicle;
    @BindView(R.id.tv_guideprice)
    TextView tv_guideprice;
    @BindView(R.id.tv_colors)
    TextView tv_colors;
    @BindView(R.id.arrow_colors)
    ImageView arrow_colors;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.arrow_date)
    ImageView arrow_date;
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.et_quantity)
    EditText et_quantity;
    @BindView(R.id.et_dingjin)
    EditText et_dingjin;
    @BindView(R.id.tv_price_total)
    TextView tv_price_total;
    @BindView(R.id.tv_price_surplus)
    TextView tv_price_surplus;
    @BindView(R.id.et_beizhu)
    EditText et_beizhu;
    @BindView(R.id.layout_imgs)
    LinearLayout layout_imgs;
    @BindView(R.id.gridView_imgs)
    NoScrollGridView gridView_imgs;
    @BindView(R.id.tv_dealprotocol)
    TextView tv_dealprotocol;
    @BindView(R.id.layout_buysell_info)
    LinearLayout layout_buysell_info;
    @BindView(R.id.tv_buesell_title)
    TextView tv_buesell_title;
    @BindView(R.id.img_header)
    CircleImageView img_header;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_storeinfo)
    TextView tv_storeinfo;
    @BindView(R.id.layout_timeline)
    LinearLayout layout_timeline;
    @BindView(R.id.img_status)
    ImageView img_status;
    @BindView(R.id.listview_timeline)
    NoScrollListView listview_timeline;

    /**
     * Three-button bottom bar, used when the user has three choices such as edit, contact and
     * confirm; initViewData shows it and sets its labels and listeners per status and role.
     */
    @BindView(R.id.layout_bottom1)
    LinearLayout layout_bottom1;
    @BindView(R.id.tv_bottom1_1)
    TextView tv_bottom1_1;
    @BindView(R.id.tv_bottom1_2)
    TextView tv_bottom1_2;
    @BindView(R.id.tv_bottom1_3)
    TextView tv_bottom1_3;

    /**
     * Two-button bottom bar, used where only contact plus one other action are offered.
     */
    @BindView(R.id.layout_bottom2)
    LinearLayout layout_bottom2;
    @BindView(R.id.tv_bottom2_1)
    TextView tv_bottom2_1;
    @BindView(R.id.tv_bottom2_2)
    TextView tv_bottom2_2;


    /**
     * The buyer must tick this box before submit sends a new deal; the label beside it opens the
     * same contract page as tv_dealprotocol.
     */
    @BindView(R.id.tv_dealprotocol_buyer)
    TextView tv_dealprotocol_buyer;
    @BindView(R.id.checkbox_buyer)
    CheckBox checkbox_buyer;

    /**
     * Scrolled to the bottom by initViewData when the launch intent sets isScrollEnd.
     */
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.layout_buyer_contact)
    LinearLayout layout_buyer_contact;

    @BindView(R.id.layout_price)
    LinearLayout layout_price;
    @BindView(R.id.layout_quantity)
    LinearLayout layout_quantity;
    @BindView(R.id.layout_dingjin)
    LinearLayout layout_dingjin;
    @BindView(R.id.layout_remark)
    LinearLayout layout_remark;
    @BindView(R.id.layout_seller_contact)
    LinearLayout layout_seller_contact;

    /**
     * Catalog vehicle chosen for the deal. It is built from the intent in initUI or returned by
     * BrandActivity in onActivityResult; null means the deal uses a custom title or the loaded
     * order's vehicle.
     */
    private VehicleItem mVehicleItem;
    /**
     * Full price from the intent; initUI divides it by 10000 for the price field, so 125000 shows
     * as 12.5.
     */
    private double vehicle_price;
    private String vehicle_title;
    private String vehicle_id;
    private String vehicle_guideprice;
    private String vehicle_colors;
    private String vehicle_user_id;
    /**
     * Each color side holds either a catalog id or a custom name. When a custom name is picked the
     * id is set to an empty string, and submit and modify test the id only for null, so a side
     * counts as chosen once either value is present.
     */
    private String mColorId_out, mColorId_in, mCustomColor_out, mCustomColor_in;
    /**
     * Vehicle name and guide price split from a title of the form name#price; submit and modify
     * join them back with # when both are set.
     */
    private String mCustomVehicle;
    private String mCustomGuidePrice;
    /**
     * Delivery date picked in the date dialog; while null, submit sends 0 and modify resends the
     * order's stored date.
     */
    private Date mDate;
    /**
     * mFormater shows up to four decimals without trailing zeros (12.5 stays 12.5); mFormater2
     * always shows two (25.8 becomes 25.80) and is used for guide prices.
     */
    private DecimalFormat mFormater, mFormater2;
    /**
     * Decides two things: whether contact buttons open a chat or just finish, and which intent
     * layout backResult builds.
     */
    private boolean isFromOrderList;
    /**
     * data_imgs is what the image grid shows: the contents of temp_datas in the same order, plus
     * an add tile at the end when editing.
     */
    private List<DealImage> data_imgs = new ArrayList<>();
    /**
     * Rebuilt by updateImgsAdapter as uploaded attachments first and local picks after; grid
     * positions below the add tile index straight into this list, which the delete handler relies
     * on.
     */
    private List<DealImage> temp_datas = new ArrayList<>();
    private String mOrderId;
    /**
     * Timeline entries for the order status, added newest step first so the adapter highlights
     * index 0.
     */
    List<TimeLineItem> list_timeline = new ArrayList<>();
    QuickAdapter<DealImage> adapter_imgs;
    QuickAdapter<TimeLineItem> adapter_timeline;
    /**
     * Earliest date the delivery picker allows.
     */
    private Calendar startDate;
    private String currentUserId;
    private String currentUserImId;
    /**
     * Images already stored on the server, taken from the order's contract_sale list in
     * getOrderDetail.
     */
    private List<DealImage> mAttachments;
    /**
     * Ids of uploaded images removed in the grid; modify sends them through deleteAttachments,
     * which clears the list only when the server answers with code 0.
     */
    private List<String> deleteAttachments = new ArrayList<String>();
    /**
     * Images picked on the device that still need uploading after submit or modify succeeds.
     */
    private List<DealImage> mSelectedImgs = new ArrayList<>();
    /**
     * True when the current user made the order's last change; in the unpayment status it hides
     * the edit and confirm choices from that user.
     */
    private boolean isSelfPreOpretion = false;
    private String operation_user_id;
    /**
     * Edit-mode flag read by the image grid: when true each image shows a delete icon and an add
     * tile is appended.
     */
    private boolean isDeleteImg = false;
    private OrderDetail mOrderDetail;
    private OrderDetailInDetail mOrderDetailInDetail;
    /**
     * is_agent switches the buyer's pay button to a payment application; is_inside switches the
     * seller's support button to the same application flow.
     */
    private boolean is_agent = false;
    private boolean is_inside = false;
    private String order_status_code;
    private String order_payment_id;
    private boolean is_online = false;
    /**
     * Sent back by backResult and set to true by confirmOrder before it reports success.
     */
    private boolean is_confirmed;
    private String buyer_user_id;
    private String seller_user_id;
    /**
     * Chooses which party's profile getUserInfo stores and whether contact buttons reach the buyer
     * or the seller.
     */
    private boolean currentUserIsBuyer;
    private LoadingDialog loadingDialog;
    /**
     * Becomes true from the paymented status onward; the explanation page then also receives the
     * order id.
     */
    private boolean dealExplainIsShowSendEmail = false;
    private User mBuyer;
    private User mSeller;
    private OrderDetailInfo mOrderDetailInfo;
    /**
     * Seller IM id of the form im plus the user id without dashes; submit turns it back into the
     * dashed user id.
     */
    private String seller_im_id, find_id;
    /**
     * Read from the intent; makes initViewData scroll to the end after the order loads.
     */
    private boolean isScrollEnd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startdeal);
        ButterKnife.bind(this);

        initUI();

        // Calendar.set with year, month and day leaves the time-of-day fields as they were, so
        // startDate stays at the current moment and the picker cannot go before today.
        startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR),
                startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));

        // With no logged-in user currentUserId and currentUserImId stay null.
        User user = AppContext.getInstance().getLoginUser();
        if (null != user) {
            currentUserId = user.getUser_id();
            // The IM id is the user id with dashes removed and im prefixed, so ab-12 becomes
            // imab12; backResult passes it on as the modifying role.
            currentUserImId = "im" + currentUserId.replace("-", "");
        }

        // The header button opens the deposit explanation page through onClick.
        tv_header_right.setText("说明");
        tv_header_right.setVisibility(View.VISIBLE);

        tv_header_right.setOnClickListener(this);
        layout_back.setOnClickListener(this);
        layout_vehicle.setOnClickListener(this);
        tv_colors.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        tv_dealprotocol.setOnClickListener(this);
        tv_dealprotocol_buyer.setOnClickListener(this);
        // The watchers are attached after initUI has filled the fields, so the values set there do
        // not fire them; initUI recomputes totals itself.
        et_price.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String priceContent = s.toString().trim();
                if (!TextUtils.isEmpty(priceContent)) {

                    // Keeps at most four decimals: for 12.34567 the dot is at index 2 and 8-2-1 =
                    // 5 digits follow, so the character at index 7 is deleted, leaving 12.3456.
                    // Editing s fires this watcher again on the shorter text.
                    if (priceContent.contains(".")) {
                        int posDot = priceContent.indexOf(".");
                        // A leading dot such as .5 stops here without recalculating totals.
                        if (posDot <= 0) return;
                        if (s.length() - posDot - 1 > 4) {
                            s.delete(posDot + 5, posDot + 6);
                        }
                    }

                    // The price is in units of 10,000, so 9999 is the cap; a larger value clears
                    // the field, which re-enters this watcher through the empty branch and blanks
                    // both totals.
                    if (Double.parseDouble(priceContent) <= 9999) {
                        updateTotalPrice();
                        updateBalancePayment();
                    } else {
                        et_price.setText("");
                        Toast.makeText(OrderDealActivityCopy.this, "请输入真实价格", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    tv_price_total.setText("");
                    tv_price_surplus.setText("");
                }
            }
        });
        // Quantity watcher: totals are recomputed on every non-empty value, and clearing the field
        // leaves the last totals shown.
        et_quantity.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String quantityStr = s.toString().trim();
                if (!TextUtils.isEmpty(quantityStr)) {
                    // A value below 1 is replaced by 1, which fires this watcher again with the
                    // corrected value.
                    if (Integer.parseInt(quantityStr) < 1) {
                        et_quantity.setText("1");
                        Toast.makeText(OrderDealActivityCopy.this, "成交数量最少1台", Toast.LENGTH_SHORT).show();
                    }

                    updateTotalPrice();
                    updateBalancePayment();
                }
            }
        });
        // Deposit watcher: only a non-empty deposit recomputes the balance, so clearing it keeps
        // the previous balance on screen.
        et_dingjin.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    updateBalancePayment();
                }
            }
        });


        // Must run before updateIsEdit and getOrderDetail, since both end in updateImgsAdapter,
        // which writes to adapter_imgs.
        initAdapter();


        // An order id from the intent means an existing order: the form is locked and filled once
        // the detail arrives.
        if (!TextUtils.isEmpty(mOrderId)) {
            updateIsEdit(false);
            getOrderDetail();

        } else {
            // New deal: the creator is always treated as the buyer, the info card and timeline are
            // hidden, and the grid allows adding and deleting images.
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
            isDeleteImg = true;
            currentUserIsBuyer = true;
            updateIsEdit(true);
            // Shows the add tile at once, even when no images exist yet.
            updateImgsAdapter();
        }

    }

    private void initUI() {
        mFormater = new DecimalFormat("#0.####");
        mFormater2 = new DecimalFormat("#0.00");
        // Every launch parameter comes from the intent extras; a new deal gets vehicle, price and
        // colors here, while an existing order only needs order_id.
        isFromOrderList = getIntent().getBooleanExtra("isFromOrderList", false);
        isScrollEnd = getIntent().getBooleanExtra("isScrollEnd", false);
        mOrderId = getIntent().getStringExtra("order_id");
        seller_im_id = getIntent().getStringExtra("seller_im_id");
        vehicle_id = getIntent().getStringExtra("vehicle_id");
        vehicle_title = getIntent().getStringExtra("vehicle_title");
        vehicle_guideprice = getIntent().getStringExtra("vehicle_guideprice");
        vehicle_price = getIntent().getDoubleExtra("vehicle_price", 0);
        vehicle_user_id = getIntent().getStringExtra("vehicle_user_id");
        vehicle_colors = getIntent().getStringExtra("vehicle_colors");
        mColorId_out = getIntent().getStringExtra("vehicle_colorOutId");
        mColorId_in = getIntent().getStringExtra("vehicle_colorInId");
        find_id = getIntent().getStringExtra("find_id");
        // Vehicle fields are filled only when a title was passed; a catalog item is built only
        // when an id came with it.
        if (!TextUtils.isEmpty(vehicle_title)) {
            if (!TextUtils.isEmpty(vehicle_id)) {
                mVehicleItem = new VehicleItem();
                mVehicleItem.setId(vehicle_id);
                mVehicleItem.setPrice(vehicle_price);
                mVehicleItem.setTitle(vehicle_title);
            }
            // A title containing # carries a custom name and guide price, so A#25.5 shows A with
            // guide price 25.5; a plain title uses the separate guide price extra as given.
            if (!vehicle_title.contains("#")) {
                tv_vehicle.setText(vehicle_title);
                tv_guideprice.setText("指导价：" + vehicle_guideprice);
            } else {
                String[] titles = vehicle_title.split("#");
                mCustomVehicle = titles[0];
                mCustomGuidePrice = titles[1];
                tv_vehicle.setText(titles[0]);
                tv_guideprice.setText("指导价 " + titles[1] + "万");
            }
            // Converts the full price to the 10,000-unit field: 125000 becomes 12.5.
            et_price.setText(mFormater.format(vehicle_price / 10000));
            if (!TextUtils.isEmpty(vehicle_colors)) {
                tv_colors.setText(vehicle_colors);
                // Colors arrive as outside/inside; a side becomes a custom name only when no color
                // id was passed for it, so Red/Black with no ids sets Red and Black as custom
                // names.
                if (vehicle_colors.contains("/")) {
                    String[] colors = vehicle_colors.split("/");
                    if (TextUtils.isEmpty(mColorId_out)) {
                        mCustomColor_out = colors[0];
                    }
                    if (TextUtils.isEmpty(mColorId_in)) {
                        mCustomColor_in = colors[1];
                    }
                }
            }
            // Watchers are not attached yet, so totals are computed explicitly; with an empty
            // quantity both methods leave the totals blank.
            updateTotalPrice();
            updateBalancePayment();
            // The profile response is delivered later on the main thread, after onCreate has set
            // currentUserIsBuyer for a new deal, so it is stored as mSeller.
            getUserInfo(vehicle_user_id);
        }
    }

    private void initAdapter() {
        // Timeline rows: the first row gets the selected icon and the last row hides its connector
        // line, so the drawn line runs only between steps.
        adapter_timeline = new QuickAdapter<TimeLineItem>(this, R.layout.layout_timeline_deal) {
            @Override
            protected void convert(BaseAdapterHelper helper, final TimeLineItem item) {
                int position = helper.getPosition();
                View view = helper.getView();
                ImageView img_timeline_status = (ImageView) view.findViewById(R.id.img_timeline_status);
                View view_timeline_line = view.findViewById(R.id.view_timeline_line);
                TextView tv_timeline_content = (TextView) view.findViewById(R.id.tv_timeline_content);
                TextView tv_copy = (TextView) view.findViewById(R.id.tv_copy);
                LinearLayout layout_content = view.findViewById(R.id.layout_content);
                helper.setText(R.id.tv_timeline_title, item.title)
                        .setText(R.id.tv_timeline_time, item.time);
                if (0 == position) {
                    img_timeline_status.setImageResource(R.drawable.icon_timeline_selected);
                } else {
                    img_timeline_status.setImageResource(R.drawable.icon_timeline_normal);
                }
                if (list_timeline.size() - 1 == position) {
                    view_timeline_line.setVisibility(View.INVISIBLE);
                } else {
                    view_timeline_line.setVisibility(View.VISIBLE);
                }

                // Rows with content show it; content that contains the order number label gets a
                // copy button.
                final String contentStr = item.content;
                if (!TextUtils.isEmpty(contentStr)) {
                    layout_content.setVisibility(View.VISIBLE);
                    tv_timeline_content.setText(contentStr);
                    if (contentStr.contains("订单编号")) {
                        tv_copy.setVisibility(View.VISIBLE);
                        tv_copy.setOnClickListener(new OnClickListener() {

                            @SuppressWarnings("deprecation")
                            @SuppressLint("NewApi")
                            @Override
                            public void onClick(View v) {
                                try {
                                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    // Copies only the number by stripping the label and its
                                    // trailing space from the content.
                                    ClipData mClipData = ClipData.newPlainText("Label", contentStr.replace("订单编号 ", ""));
                                    cm.setPrimaryClip(mClipData);
                                    Toast.makeText(OrderDealActivityCopy.this, "复制成功", Toast.LENGTH_SHORT).show();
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

        // Image grid cells: uploaded web images, local picks and the add tile, each drawn by the
        // branches below.
        adapter_imgs = new QuickAdapter<DealImage>(this, R.layout.layout_dealimg_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final DealImage item) {
                View view = helper.getView();
                ImageView img_detelte = (ImageView) view.findViewById(R.id.img_detelte);
                img_detelte.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The grid position indexes temp_datas because data_imgs starts with the
                        // same items in the same order; the add tile never shows a delete icon, so
                        // its position is never used here.
                        if (temp_datas.size() > 0) {
                            int position = helper.getPosition();
                            DealImage dealImage = temp_datas.get(position);
                            if (null != mAttachments && mAttachments.size() > 0) {
                                // An image with an id came from the server: its id is queued for
                                // deletion and it is removed from mAttachments at the same
                                // position, which holds because attachments come first in
                                // temp_datas.
                                if (!TextUtils.isEmpty(dealImage.getId())) { // 已上传的图片

                                    deleteAttachments.add(dealImage.getId());
                                    mAttachments.remove(position);

                                } else if (mSelectedImgs.size() > 0) { //本地选择的图片
                                    if (!TextUtils.isEmpty(dealImage.getLocalPath())) {
                                        for (DealImage localItem : mSelectedImgs) {
                                            if (localItem != null) {
                                                if (localItem.getLocalPath().equals(dealImage.getLocalPath())) {
                                                    mSelectedImgs.remove(localItem);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (mSelectedImgs.size() > 0) {
                                if (!TextUtils.isEmpty(dealImage.getLocalPath())) {
                                    mSelectedImgs.remove(position);
                                }
                            }

                            // Rebuilding the grid refreshes the positions that later delete taps
                            // depend on.
                            updateImgsAdapter();
                        }

                    }
                });
                SimpleDraweeView drawee = (SimpleDraweeView) view.findViewById(R.id.drawee);
                // Square cells.
                drawee.setAspectRatio(1.0f);
                if (!TextUtils.isEmpty(item.getImage_url())) { //Web图片
                    if (isDeleteImg) {
                        img_detelte.setVisibility(View.VISIBLE);
                    } else {
                        img_detelte.setVisibility(View.GONE);
                    }
                    drawee.setImageURI(item.getImage_url());

                } else if (!TextUtils.isEmpty(item.getLocalPath())) { //本地图片
                    if (isDeleteImg) {
                        img_detelte.setVisibility(View.VISIBLE);
                    } else {
                        img_detelte.setVisibility(View.GONE);
                    }
                    // Local paths are given to the image view as file URIs.
                    drawee.setImageURI(Uri.parse("file://" + item.getLocalPath()));
                } else if ("add".equals(item.getId())) {
                    img_detelte.setVisibility(View.GONE);
                    drawee.setImageResource(R.drawable.img_bg_camera);
                }
                drawee.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The viewer receives only web image URLs and starts at the tapped grid
                        // position; tapping a local image or the add tile opens the picker
                        // instead.
                        List<String> imgsList = new ArrayList<>();
                        for (DealImage image : temp_datas) {
                            if (!TextUtils.isEmpty(image.getImage_url())) {
                                imgsList.add(image.getImage_url());
                            }
                        }
                        if (!TextUtils.isEmpty(item.getImage_url())) {
                            new ImageViewer.Builder<String>(OrderDealActivityCopy.this, imgsList)
                                    .setStartPosition(helper.getPosition())
                                    .show();
                        } else {
                            selectImage();
                        }

                    }
                });

            }
        };
        gridView_imgs.setAdapter(adapter_imgs);
    }

    private void initViewData() {
        // Fills the locked form from the order. A custom title takes priority over the catalog
        // title, using the same name#price split as initUI.
        if (null != mOrderDetailInDetail) {
            String title = mOrderDetailInDetail.getTitle().trim();
            if (!TextUtils.isEmpty(mOrderDetailInDetail.getCustom_title())) {
                String customeTitle = mOrderDetailInDetail.getCustom_title();
                if (!customeTitle.contains("#")) {
                    mCustomVehicle = customeTitle;
                    tv_vehicle.setText(customeTitle);
                } else {
                    String[] titles = customeTitle.split("#");
                    mCustomVehicle = titles[0];
                    mCustomGuidePrice = titles[1];
                    tv_vehicle.setText(titles[0]);
                    tv_guideprice.setText("指导价 " + titles[1] + "万");
                }
            } else if (!TextUtils.isEmpty(title)) {
                tv_vehicle.setText(title);
                double guidePrice = mOrderDetailInDetail.getGuide_price();
                // Guide price is stored in full units: 258000 shows as 25.80.
                tv_guideprice.setText("指导价 " + mFormater2.format(guidePrice / 10000) + "万");
            }

            mColorId_out = mOrderDetailInDetail.getOutside_color_id();
            mColorId_in = mOrderDetailInDetail.getInside_color_id();

            String outside_color_name = mOrderDetailInDetail.getOutside_color_name();
            String inside_color_name = mOrderDetailInDetail.getInside_color_name();
            String custom_outside = mOrderDetailInDetail.getCustom_outside();
            String custom_inside = mOrderDetailInDetail.getCustom_inside();
            // Builds outside/inside text, preferring custom names over catalog names; custom names
            // are also kept so an unchanged modify resends them.
            StringBuffer sb_color = new StringBuffer();

            if (!TextUtils.isEmpty(custom_outside)) {
                sb_color.append(custom_outside);
                mCustomColor_out = custom_outside;
            } else if (!TextUtils.isEmpty(outside_color_name)) {
                sb_color.append(outside_color_name);
            }
            if (!TextUtils.isEmpty(custom_inside)) {
                sb_color.append("/").append(custom_inside);
                mCustomColor_in = custom_inside;
            } else if (!TextUtils.isEmpty(inside_color_name)) {
                sb_color.append("/").append(inside_color_name);
            }
            tv_colors.setText(sb_color.toString());

            double price = mOrderDetailInDetail.getPrice();
            // Setting these fields fires the watchers attached in onCreate, which recompute totals
            // from the new values.
            et_price.setText(mFormater.format(price / 10000));
            int quantity = mOrderDetailInDetail.getQuantity();
            et_quantity.setText(quantity + "");
            int prepayment = mOrderDetailInDetail.getPrepayment();
            et_dingjin.setText(prepayment + "");
            // Amount and prepayment are both in full units, so amount 250000 with prepayment 5000
            // leaves 245000, shown as 24.5.
            double amount = mOrderDetailInDetail.getAmount();
            tv_price_total.setText(mFormater.format(amount / 10000));
            double amount_surplus = amount - prepayment;
            tv_price_surplus.setText(mFormater.format(amount_surplus / 10000));
            long delivery_date = mOrderDetailInDetail.getDelivery_date();
            // A stored date of 0 means no fixed date and shows the second day after the deposit as
            // text.
            if (0 != delivery_date) {
                tv_date.setText(TimeUtils.getDateToStringYMD(delivery_date));
            } else {
                tv_date.setText("付定金后的第2天");
            }
            String remarke = mOrderDetailInDetail.getRemark();
            if (!TextUtils.isEmpty(remarke)) {
                et_beizhu.setText(remarke);
            } else {
                // An empty remark hides the remark row in the locked view; updateIsEdit shows it
                // again when editing starts.
                layout_remark.setVisibility(View.GONE);
            }

            operation_user_id = mOrderDetailInDetail.getOperation_user_id();
        }

        if (null != mOrderDetailInfo) {
            is_agent = mOrderDetailInfo.isIs_agent();
            is_inside = mOrderDetailInfo.isIs_inside();
            order_payment_id = mOrderDetailInfo.getOrder_payment_id();
            is_online = mOrderDetailInfo.isIs_online();
            is_confirmed = mOrderDetailInfo.isIs_confirmed();
            // Compares the logged-in user with the last operator.
            isSelfPreOpretion = currentUserId.equals(operation_user_id);

            buyer_user_id = mOrderDetailInfo.getBuyer_user_id();

            seller_user_id = mOrderDetailInfo.getSeller_user_id();

            // The current user's role decides whose profile to load: a buyer loads the seller and
            // anyone else loads the buyer.
            if (currentUserId.equals(buyer_user_id)) {
                currentUserIsBuyer = true;
                getUserInfo(seller_user_id);
            } else {
                currentUserIsBuyer = false;
                getUserInfo(buyer_user_id);
            }
            order_status_code = mOrderDetailInfo.getOrder_status_code();
            // Each status sets the status image, the title, one bottom bar and the timeline; a
            // status not listed leaves every bar hidden.
            switch (order_status_code) {
                case "waiting":
//				待确认
                    dealExplainIsShowSendEmail = false;
                    img_status.setImageResource(R.drawable.img_status_waiting);
                    // Waiting, seller side. With a payment record only contact and confirm are
                    // offered; without one the seller may also edit the deal.
                    if (!currentUserIsBuyer) { // 卖家
                        layout_seller_contact.setVisibility(View.VISIBLE);
                        tv_title.setText("确认交易");
                        if (!TextUtils.isEmpty(order_payment_id)) { // 有支付记录

                            layout_bottom2.setVisibility(View.VISIBLE);
                            tv_bottom2_1.setText("联系买家");
                            tv_bottom2_2.setText("确认交易");
                            tv_bottom2_1.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // When the screen was not opened from the order list, contact
                                    // just closes it rather than opening another chat.
                                    if (!isFromOrderList) {
                                        finish();
                                    } else {
                                        contactBuyer();
                                    }
                                }
                            });

                            tv_bottom2_2.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    confirmOrder();
                                }
                            });

                        } else {
                            layout_bottom1.setVisibility(View.VISIBLE);
                            tv_bottom1_1.setText("修改信息");
                            tv_bottom1_2.setText("联系买家");
                            tv_bottom1_3.setText("确认交易");

                            // tv_bottom is prepared hidden here; the edit button reveals it and
                            // hides the three-button bar.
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
                                    // Unlocks the fields and hides the info card and timeline.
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
                        }

                    } else { // 买家
                        // Waiting, buyer side: the buyer can only contact the seller until the
                        // seller confirms.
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
                    // Only the creation step exists yet; its time is left empty when the date is
                    // 0.
                    TimeLineItem waiting_create = new TimeLineItem();
                    waiting_create.title = "买家发起交易";
                    if (0 != mOrderDetailInfo.getCreation_date()) {
                        waiting_create.time = TimeUtils.getDateToString2(mOrderDetailInfo.getCreation_date());
                    }
                    list_timeline.add(waiting_create);

                    // The adapter is cleared and refilled from list_timeline.
                    adapter_timeline.clear();
                    adapter_timeline.addAll(list_timeline);
                    break;
                case "unpayment":
//				待付定金
                    dealExplainIsShowSendEmail = false;
                    img_status.setImageResource(R.drawable.img_status_unpayment);
                    if (!currentUserIsBuyer) { // 卖家


                        // Unpayment, seller side: if the seller made the last change or the order
                        // is confirmed, only contact remains; otherwise the seller may edit or
                        // confirm.
                        if (isSelfPreOpretion || is_confirmed) {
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
                        } else {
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
                        }

                    } else { // 买家
                        // Unpayment, buyer side: when the seller made the last change the buyer
                        // may pay, or apply for payment when is_agent is set. Unconfirmed orders
                        // also offer editing, confirmed ones only contact and pay.
                        if (!isSelfPreOpretion) {

                            tv_title.setText("支付定金");

                            if (!is_confirmed) {
                                tv_title.setText("支付定金");
                                layout_bottom1.setVisibility(View.VISIBLE);
                                if (!is_agent) {
                                    tv_bottom1_3.setText("支付定金");
                                } else {
                                    tv_bottom1_3.setText("款项申请");
                                }
                                tv_bottom1_1.setText("修改信息");
                                tv_bottom1_2.setText("联系卖家");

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
                                        // Agents apply for the payment instead of paying directly,
                                        // in the unpayment buyer mode that may open existing
                                        // payment details.
                                        if (!is_agent) {
                                            intoPayActivity();
                                        } else {
                                            intoDownpaymentApply(true);
                                        }

                                    }
                                });
                            } else {
                                layout_bottom2.setVisibility(View.VISIBLE);
                                tv_bottom2_1.setText("联系卖家");
                                if (!is_agent) {
                                    tv_bottom2_2.setText("支付定金");
                                } else {
                                    tv_bottom2_2.setText("款项申请");
                                }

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
                                        if (!is_agent) {
                                            intoPayActivity();
                                        } else {
                                            intoDownpaymentApply(true);
                                        }
                                    }
                                });
                            }
                        } else {
                            // The buyer made the last change, so only contacting the seller is
                            // offered until the seller responds.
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
                    // Timeline newest first: seller confirmation above the creation step.
                    TimeLineItem unpayment_confirmed = new TimeLineItem();
                    unpayment_confirmed.title = "卖家确认交易";
                    if (0 != mOrderDetailInfo.getAccepted_date()) {
                        unpayment_confirmed.time = TimeUtils.getDateToString2(mOrderDetailInfo.getAccepted_date());
                    }
                    list_timeline.add(unpayment_confirmed);
                    TimeLineItem unpayment_createTime = new TimeLineItem();
                    unpayment_createTime.title = "买家发起交易";
                    if (0 != mOrderDetailInfo.getCreation_date()) {
                        unpayment_createTime.time = TimeUtils.getDateToString2(mOrderDetailInfo.getCreation_date());
                    }
                    list_timeline.add(unpayment_createTime);

                    adapter_timeline.clear();
                    adapter_timeline.addAll(list_timeline);
                    break;
                case "paymented":
//				待发车
                    dealExplainIsShowSendEmail = true;
                    tv_title.setText("订单详情");
                    img_status.setImageResource(R.drawable.img_status_paymented);
                    if (!currentUserIsBuyer) { // 卖家

                        // For the seller the left button is customer support by phone unless
                        // is_inside is set, in which case it opens the payment application.
                        if (!is_inside) {
                            tv_bottom1_1.setText("客服介入");
                        } else {
                            tv_bottom1_1.setText("款项申请");
                        }

                        layout_bottom1.setVisibility(View.VISIBLE);
                        tv_bottom1_2.setText("联系买家");
                        tv_bottom1_3.setText("确认发车");

                        tv_bottom1_1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (!is_inside) {
                                    Utils.callPhone(OrderDealActivityCopy.this, "010-55501234");
                                } else {
                                    intoDownpaymentApply(false);
                                }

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
                                // The seller's dispatch confirmation goes through delivery(),
                                // which reports status 3.
                                delivery();
                            }
                        });

                    } else { // 买家


                        layout_bottom1.setVisibility(View.VISIBLE);
                        tv_bottom1_1.setText("客服介入");
                        tv_bottom1_2.setText("联系卖家");
                        tv_bottom1_3.setText("确认提车");

                        tv_bottom1_1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Utils.callPhone(OrderDealActivityCopy.this, "010-55501234");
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
                                // Pickup is confirmed through a dialog first because it releases
                                // the deposit.
                                showReceiveDialog();
                            }
                        });
                    }

                    TimeLineItem paymented_paymented = new TimeLineItem();
                    paymented_paymented.title = "买家支付定金";
                    // Content carrying the order number gives this row a copy button in the
                    // timeline adapter.
                    paymented_paymented.content = "订单编号 " + mOrderDetailInfo.getId_number();
                    if (0 != mOrderDetailInfo.getPayment_date()) {
                        paymented_paymented.time = TimeUtils.getDateToString2(mOrderDetailInfo.getPayment_date());
                    }
                    list_timeline.add(paymented_paymented);
                    TimeLineItem paymented_confirmed = new TimeLineItem();
                    paymented_confirmed.title = "卖家确认交易";
                    if (0 != mOrderDetailInfo.getAccepted_date()) {
                        paymented_confirmed.time = TimeUtils.getDateToString2(mOrderDetailInfo.getAccepted_date());
                    }
                    list_timeline.add(paymented_confirmed);
                    TimeLineItem paymented_createTime = new TimeLineItem();
                    paymented_createTime.title = "买家发起交易";
                    if (0 != mOrderDetailInfo.getCreation_date()) {
                        paymented_createTime.time = TimeUtils.getDateToString2(mOrderDetailInfo.getCreation_date());
                    }
                    list_timeline.add(paymented_createTime);

                    adapter_timeline.clear();
                    adapter_timeline.addAll(list_timeline);

                    break;
                case "delivered":
//				待提车
                    dealExplainIsShowSendEmail = true;
                    tv_title.setText("订单详情");
                    img_status.setImageResource(R.drawable.img_status_delivered);
                    if (!currentUserIsBuyer) { // 卖家

                        layout_bottom2.setVisibility(View.VISIBLE);
                        if (!is_inside) {
                            tv_bottom2_1.setText("客服介入");
                        } else {
                            tv_bottom2_1.setText("款项申请");
                        }
                        tv_bottom2_2.setText("联系买家");
                        tv_bottom2_1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (!is_inside) {
                                    Utils.callPhone(OrderDealActivityCopy.this, "010-55501234");
                                } else {
                                    intoDownpaymentApply(false);
                                }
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


                    } else { // 买家

                        layout_bottom1.setVisibility(View.VISIBLE);
                        tv_bottom1_1.setText("客服介入");
                        tv_bottom1_2.setText("联系卖家");
                        tv_bottom1_3.setText("确认提车");
                        tv_bottom1_1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Utils.callPhone(OrderDealActivityCopy.this, "010-55501234");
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
                    // The dispatch step is listed only once a dispatch date exists.
                    if (0 != mOrderDetailInfo.getDelivered_date()) {
                        TimeLineItem delivered_delivered = new TimeLineItem();
                        delivered_delivered.title = "卖家确认发车";
                        delivered_delivered.time = TimeUtils.getDateToString2(mOrderDetailInfo.getDelivered_date());
                        list_timeline.add(delivered_delivered);
                    }
                    TimeLineItem delivered_paymented = new TimeLineItem();
                    delivered_paymented.title = "买家支付定金";
                    delivered_paymented.content = "订单编号 " + mOrderDetailInfo.getId_number();
                    if (0 != mOrderDetailInfo.getPayment_date()) {
                        delivered_paymented.time = TimeUtils.getDateToString2(mOrderDetailInfo.getPayment_date());
                    }
                    list_timeline.add(delivered_paymented);
                    TimeLineItem delivered_confirmed = new TimeLineItem();
                    delivered_confirmed.title = "卖家确认交易";
                    if (0 != mOrderDetailInfo.getAccepted_date()) {
                        delivered_confirmed.time = TimeUtils.getDateToString2(mOrderDetailInfo.getAccepted_date());
                    }
                    list_timeline.add(delivered_confirmed);
                    TimeLineItem delivered_createTime = new TimeLineItem();
                    delivered_createTime.title = "买家发起交易";
                    if (0 != mOrderDetailInfo.getCreation_date()) {
                        delivered_createTime.time = TimeUtils.getDateToString2(mOrderDetailInfo.getCreation_date());
                    }
                    list_timeline.add(delivered_createTime);

                    adapter_timeline.clear();
                    adapter_timeline.addAll(list_timeline);


                    break;
                case "finished":
                    dealExplainIsShowSendEmail = true;
                    tv_title.setText("订单详情");
                    img_status.setImageResource(R.drawable.img_status_finished);

                    // Finished: both roles get the two-button bar, and one shared listener picks
                    // the action from the role.
                    layout_bottom2.setVisibility(View.VISIBLE);
                    if (!currentUserIsBuyer) { // 卖家
                        if (!is_inside) {
                            tv_bottom2_1.setText("客服介入");
                        } else {
                            tv_bottom2_1.setText("款项申请");
                        }
                        tv_bottom2_2.setText("联系买家");

                    } else { // 买家
                        tv_bottom2_1.setText("客服介入");
                        tv_bottom2_2.setText("联系卖家");
                    }

                    tv_bottom2_1.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Only a seller with is_inside opens the payment application; everyone
                            // else calls support.
                            if (!currentUserIsBuyer && is_inside) {
                                intoDownpaymentApply(false);
                            } else {
                                Utils.callPhone(OrderDealActivityCopy.this, "010-55501234");
                            }
                        }
                    });
                    tv_bottom2_2.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!isFromOrderList) {
                                finish();
                            } else {
                                if (!currentUserIsBuyer) { // 卖家
                                    contactBuyer();
                                } else { // 买家
                                    contactSeller();
                                }
                            }
                        }
                    });


                    TimeLineItem finishTime = new TimeLineItem();
                    finishTime.title = "买家确认提车 交易完成";
                    if (null != mOrderDetailInDetail) {
                        // Shows the deposit amount released to the seller.
                        finishTime.content = "定金" + mOrderDetailInDetail.getPrepayment() + "元已支付给卖家";
                    }
                    if (0 != mOrderDetailInfo.getFinished_date()) {
                        finishTime.time = TimeUtils.getDateToString2(mOrderDetailInfo.getFinished_date());
                    }
                    list_timeline.add(finishTime);

                    TimeLineItem finish_delivered = new TimeLineItem();
                    finish_delivered.title = "卖家确认发车";
                    if (0 != mOrderDetailInfo.getDelivered_date()) {
                        finish_delivered.time = TimeUtils.getDateToString2(mOrderDetailInfo.getDelivered_date());
                    }
                    list_timeline.add(finish_delivered);
                    TimeLineItem finish_paymented = new TimeLineItem();
                    finish_paymented.title = "买家支付定金";
                    finish_paymented.content = "订单编号 " + mOrderDetailInfo.getId_number();
                    if (0 != mOrderDetailInfo.getPayment_date()) {
                        finish_paymented.time = TimeUtils.getDateToString2(mOrderDetailInfo.getPayment_date());
                    }
                    list_timeline.add(finish_paymented);
                    TimeLineItem finish_confirmed = new TimeLineItem();
                    finish_confirmed.title = "卖家确认交易";
                    if (0 != mOrderDetailInfo.getAccepted_date()) {
                        finish_confirmed.time = TimeUtils.getDateToString2(mOrderDetailInfo.getAccepted_date());
                    }
                    list_timeline.add(finish_confirmed);
                    TimeLineItem finish_createTime = new TimeLineItem();
                    finish_createTime.title = "买家发起交易";
                    if (0 != mOrderDetailInfo.getCreation_date()) {
                        finish_createTime.time = TimeUtils.getDateToString2(mOrderDetailInfo.getCreation_date());
                    }
                    list_timeline.add(finish_createTime);

                    adapter_timeline.clear();
                    adapter_timeline.addAll(list_timeline);
                    break;
            }
            layout_timeline.setVisibility(View.VISIBLE);
        }

        // In the locked view with no images this hides the image section.
        updateImgsAdapter();

        if (isScrollEnd) {
            // Delays the scroll by 1000 ms so the list and timeline have been laid out before
            // scrolling to the bottom.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
                }
            },1000);
        }
    }

    /**
     * A buyer in the unpayment status whose order already has a payment record sees that payment's
     * details, online or offline. Every other call opens the application form and waits for result
     * code 222, which reloads the order.
     */
    private void intoDownpaymentApply(boolean isUnpayment_Buyer) {
        if (isUnpayment_Buyer && !TextUtils.isEmpty(order_payment_id)) {
            Class clazz;
            if (is_online) {
                clazz = ApplyMoneyDetailFromOnlineActivity.class;
            } else {
                clazz = ApplyMoneyDetailFromOfflineActivity.class;
            }
            Intent intent = new Intent(this, clazz);
            intent.putExtra("order_payment_id", order_payment_id);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ApplyDownPaymentActivity.class);
            intent.putExtra("order_id", mOrderId);
            intent.putExtra("is_agent", is_agent);
            // Agents also pass price, quantity, deposit and the seller profile, which is null
            // until getUserInfo has loaded it.
            if (is_agent && null != mOrderDetailInDetail) {
                intent.putExtra("order_price", mOrderDetailInDetail.getPrice());
                intent.putExtra("order_count", mOrderDetailInDetail.getQuantity());
                intent.putExtra("order_downpayment", mOrderDetailInDetail.getPrepayment());
                intent.putExtra("seller_info", mSeller);
            }
            startActivityForResult(intent, 222);

        }
    }

    /**
     * The deposit must be a whole number of at least 1000; a valid amount opens the pay screen
     * with request code 111, whose success ends in backResult(2).
     */
    private void intoPayActivity() {
        String dingjinStr = et_dingjin.getText().toString().trim();
        if (TextUtils.isEmpty(dingjinStr)) {
            Toast.makeText(OrderDealActivityCopy.this, "请填写定金金额", Toast.LENGTH_SHORT).show();
        } else {
            try {
                int paymentPrice = Integer.parseInt(dingjinStr);
                if (paymentPrice < 1000) {
                    Toast.makeText(OrderDealActivityCopy.this, "定金不得少于1000", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent_pay = new Intent(OrderDealActivityCopy.this, PayActivity.class);
                    intent_pay.putExtra("price", paymentPrice);
                    intent_pay.putExtra("order_id", mOrderId);
                    startActivityForResult(intent_pay, 111);
                }
            } catch (NumberFormatException e) {
                Toast.makeText(OrderDealActivityCopy.this, "定金要求为整数", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Read-only mode disables and unfocuses every input and hides the picker arrows. It does not
     * rebuild the grid, so the new isDeleteImg value takes effect at the next updateImgsAdapter.
     */
    private void updateIsEdit(boolean isableEdit) {
        if (!isableEdit) {
            isDeleteImg = false;

            layout_vehicle.setEnabled(false);
            tv_colors.setEnabled(false);
            tv_date.setEnabled(false);
            et_price.setFocusableInTouchMode(false);
            et_price.setFocusable(false);
            et_price.setEnabled(false);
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
            // Edit mode re-enables the inputs, restores the hidden remark and image rows, hides
            // the info card and timeline, and rebuilds the grid so delete icons and the add tile
            // appear.
            isDeleteImg = true;

            layout_vehicle.setEnabled(true);
            tv_colors.setEnabled(true);
            tv_date.setEnabled(true);
            et_price.setFocusableInTouchMode(true);
            et_price.setFocusable(true);
            et_price.setEnabled(true);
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
     * Receives payment results posted by aliPay's worker thread as message 1 and handles them on
     * the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the result map returned by PayTask.payV2, wrapped into
                    // AliPayResult for its status.
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    payResult.getMemo();
                    payResult.getResult();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        Toast.makeText(OrderDealActivityCopy.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // A successful payment reports status 2 through backResult, which finishes
                        // the screen.
                        backResult(2);
                    } else {
                        Toast.makeText(OrderDealActivityCopy.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 联系买家
     */
    private void contactBuyer() {
        // The chat target id follows the same rule as elsewhere: im plus the user id without
        // dashes. The subtitle joins company short name and city with a dash.
        if (null != mBuyer) {
            String imid = "im" + mBuyer.getUser_id().replace("-", "");
            UIHelper.intoChatFragment(OrderDealActivityCopy.this, imid, mBuyer.getRealname(), mBuyer.getAvatar(), mBuyer.getCompany_short_name() + "-" + mBuyer.getCity_name(), mBuyer.getMobile(), mBuyer.isIs_approved());
        } else {
            // mBuyer stays null until getUserInfo succeeds, so a failed or slow profile load ends
            // here.
            Toast.makeText(OrderDealActivityCopy.this, "获取买家信息失败 无法发起会话", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 联系卖家
     */
    private void contactSeller() {
        if (null != mSeller) {
            String imid = "im" + mSeller.getUser_id().replace("-", "");
            UIHelper.intoChatFragment(OrderDealActivityCopy.this, imid, mSeller.getRealname(), mSeller.getAvatar(), mSeller.getCompany_short_name() + "-" + mSeller.getCity_name(), mSeller.getMobile(), mSeller.isIs_approved());
        } else {
            Toast.makeText(OrderDealActivityCopy.this, "获取卖家信息失败 无法发起会话", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 更新总价
     */
    private void updateTotalPrice() {
        // Total = unit price (units of 10,000) times quantity, computed only when both fields are
        // non-empty: 12.5 x 2 gives 25.
        String str_price = et_price.getText().toString().trim();
        String str_num = et_quantity.getText().toString().trim();
        if (TextUtils.isEmpty(str_price) || TextUtils.isEmpty(str_num)) {

        } else {
            try {
                double price = 0;
                if (!TextUtils.isEmpty(str_price)) {
                    price = Double.parseDouble(str_price);
                    int num = 0;
                    if (!TextUtils.isEmpty(str_num)) {
                        num = Integer.parseInt(str_num);
                        // The total is capped at 9999 like the price: 12.5 x 800 = 10000 clears
                        // both fields, and the price watcher then blanks the totals.
                        if ((price * num) > 9999) {
                            et_price.setText("");
                            et_quantity.setText("");
                            Toast.makeText(OrderDealActivityCopy.this, "请输入真实价格、购买数量", Toast.LENGTH_SHORT).show();
                        } else {
                            tv_price_total.setText(mFormater.format(price * num));
                        }

                    } else {
                        tv_price_total.setText(mFormater.format(price));
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 更新尾款
     */
    private void updateBalancePayment() {
        // The balance reads the displayed total rather than recomputing it, so updateTotalPrice
        // must run first.
        String str_totalPrice = tv_price_total.getText().toString().trim();
        String str_dingjin = et_dingjin.getText().toString().trim();
        if (TextUtils.isEmpty(str_totalPrice) || TextUtils.isEmpty(str_dingjin)) {
        } else {
            double dingjin = Double.parseDouble(str_dingjin);
            try {
                // The deposit is entered in full units and converted: total 25 with deposit 5000
                // gives 25 - 0.5 = 24.5.
                double balancePayment = Double.parseDouble(str_totalPrice) - dingjin / 10000;
                if (balancePayment >= 0) {
                    tv_price_surplus.setText(mFormater.format(balancePayment));
                } else {
                    tv_price_surplus.setText("");
                    et_dingjin.setText("");
                    Toast.makeText(this, "请输入真实定金总额", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_date:
                // The keyboard is closed first so it does not cover the picker; a failure there is
                // ignored.
                try {
                    UIHelper.closeSofrKeyboard(this);
                } catch (Exception e) {
                }
                // Picker shows year, month and day only, starting at today with no upper limit;
                // the chosen date is kept in mDate and shown as year-month-day.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mDate = date;
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        tv_date.setText(format.format(date));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setContentTextSize(18)
                        .setOutSideCancelable(true)
                        .isCyclic(false)
                        .setSubmitColor(R.color.text_color_blue)
                        .setCancelColor(R.color.text_color_blue)
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .isCenterLabel(false)
                        .isDialog(false)
                        .setRangDate(startDate, null)
                        .build();
                pvTime.show();
                break;
            case R.id.tv_colors:
                // Color choices are tied to a vehicle: the catalog item's id, else the loaded
                // order's vehicle id. The result returns with request code 2.
                Intent intent_colors = new Intent(this, DealColorsActitity.class);
                if (null != mVehicleItem) {
                    intent_colors.putExtra("vehicle_id", mVehicleItem.getId());
                } else if (null != mOrderDetailInDetail) {
                    intent_colors.putExtra("vehicle_id", mOrderDetailInDetail.getVehicle_id());
                }
                startActivityForResult(intent_colors, 2);
                break;
            case R.id.tv_dealprotocol:
            case R.id.tv_dealprotocol_buyer:
                Intent intent_dealprotocol = new Intent(this, WebViewActivity.class);
                intent_dealprotocol.putExtra("title", "车辆代购服务合同");
                intent_dealprotocol.putExtra("url", "https://client.trade.example/public/order/trade_con_car");
                startActivity(intent_dealprotocol);
                break;
            case R.id.tv_header_right:
                Intent intent = new Intent(this, WebViewExplainActivity.class);
                intent.putExtra("title", "定金说明");
                intent.putExtra("url", "https://client.trade.example/public/order/order_des");
                // The order id is added only from the paid status onward.
                if (dealExplainIsShowSendEmail) {
                    intent.putExtra("order_id", mOrderId);
                }
                startActivity(intent);
                break;
            case R.id.layout_vehicle:
                Intent intent_vehicle = new Intent(this, BrandActivity.class);
                intent_vehicle.putExtra("isDeal", true);
                // Vehicle selection returns with request code 1.
                startActivityForResult(intent_vehicle, 1);
                break;

        }
    }

    /**
     * Storage and camera permission are required. The picker may add up to 9 images in total, so
     * with 3 already in the grid it allows 6 more. Results come back with request code 11.
     */
    private void selectImage() {
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        if (EasyPermissions.hasPermissions(this, perms)) {
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, FileUtils.getPicturesCatchFile(this),
                    9 - temp_datas.size(), null, false), 11);
        } else {
            EasyPermissions.requestPermissions(this, "请打开以下权限:\n\n1.访问相册\n\n2.拍照", 111, perms);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 are handled whenever data is returned, without checking
        // resultCode.
        if (1 == requestCode && null != data) {
            mVehicleItem = (VehicleItem) data.getSerializableExtra("vehicle");
            // A returned title means a custom vehicle. It may bring a guide price, color text and
            // custom colors; each custom color clears that side's id so submit sends the custom
            // name.
            if (!TextUtils.isEmpty(data.getStringExtra("vehicle_title"))) {
                mCustomVehicle = data.getStringExtra("vehicle_title");
                tv_vehicle.setText(mCustomVehicle);
                if (!TextUtils.isEmpty(data.getStringExtra("custome_guideprice"))) {
                    mCustomGuidePrice = data.getStringExtra("custome_guideprice");
                    tv_guideprice.setText("指导价：" + mCustomGuidePrice + "万");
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

            } else if (mVehicleItem != null) {
                // Catalog vehicle: its price is shown as the guide price in units of 10,000 with
                // two decimals.
                tv_vehicle.setText(mVehicleItem.getTitle());
                tv_guideprice.setText("指导价：" + mFormater2.format(mVehicleItem.getPrice() / 10000) + "万");
            }

        } else if (2 == requestCode && null != data) {
            // A returned color id wins over a custom name for each side; a custom name clears the
            // id to an empty string.
            tv_colors.setText(data.getStringExtra("colorstr"));
            if (!TextUtils.isEmpty(data.getStringExtra("colorid_out"))) {
                mColorId_out = data.getStringExtra("colorid_out");
            } else if (!TextUtils.isEmpty(data.getStringExtra("colorcustom_out"))) {
                mColorId_out = "";
                mCustomColor_out = data.getStringExtra("colorcustom_out");
            }
            if (!TextUtils.isEmpty(data.getStringExtra("colorid_in"))) {
                mColorId_in = data.getStringExtra("colorid_in");
            } else if (!TextUtils.isEmpty(data.getStringExtra("colorcustom_in"))) {
                mColorId_in = "";
                mCustomColor_in = data.getStringExtra("colorcustom_in");
            }
        } else if (Activity.RESULT_OK == resultCode && 11 == requestCode && null != data) {
            // New picks are appended after earlier picks; uploads happen only after submit or
            // modify succeeds.
            List<String> imgsPath = BGAPhotoPickerActivity.getSelectedImages(data);
            if (null != imgsPath && imgsPath.size() > 0) {
                for (String path : imgsPath) {
                    DealImage dealImage = new DealImage();
                    dealImage.setLocalPath(path);
                    mSelectedImgs.add(dealImage);
                }
                updateImgsAdapter();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            // Payment finished in the pay screen reports status 2 like an in-app payment.
            backResult(2);

        } else if (resultCode == Activity.RESULT_OK && requestCode == 222) {
            Toast.makeText(this, "提交申请成功", Toast.LENGTH_SHORT).show();
            // A submitted payment application reloads the order to show its new state.
            getOrderDetail();
        }
    }

    /**
     * Rebuilds the grid from scratch: uploaded images, then local picks, then the add tile if
     * editing and under 9 images. For example, 2 uploaded plus 3 local while editing show 5 images
     * and the add tile, and 9 images show no tile.
     */
    private void updateImgsAdapter() {
        DealImage addImg = new DealImage();
        addImg.setId("add");
        addImg.setImage_url("");
        data_imgs.clear();
        temp_datas.clear();
        if (null != mAttachments && mAttachments.size() > 0) { //添加网上图片
            temp_datas.addAll(mAttachments);
        }

        if (null != mSelectedImgs && mSelectedImgs.size() > 0) { //添加本地图片
            temp_datas.addAll(mSelectedImgs);
        }

        if (null != temp_datas && temp_datas.size() > 0) { //有图片数据
            data_imgs.addAll(temp_datas);
            // The add tile only appears when the user may edit.
            if (isDeleteImg) {
                //当前有删除权限
                if (data_imgs.size() < 9)
                    data_imgs.add(addImg);
            }
            adapter_imgs.replaceAll(data_imgs);

        } else { //没有图片数据
            if (isDeleteImg) {
                data_imgs.add(addImg);
                adapter_imgs.replaceAll(data_imgs);
            } else {
                // Nothing to show and no editing: the whole image section is hidden.
                layout_imgs.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Always finishes the screen. The status tells the caller what happened: 0 created, 1 modified
     * or confirmed, 2 paid, 3 dispatched, 4 picked up.
     */
    private void backResult(int status) {
        // Opened from elsewhere than the order list: the deal summary goes back as result code 17.
        if (!isFromOrderList) {
            Intent intent = new Intent();
            intent.putExtra("order_id", mOrderId);
            // The seller IM id comes from the intent when present, otherwise it is derived from
            // seller_user_id.
            if (!TextUtils.isEmpty(seller_im_id)) {
                intent.putExtra("seller_im_id", seller_im_id);
            } else if (!TextUtils.isEmpty(seller_user_id)) {
                intent.putExtra("seller_im_id", "im" + seller_user_id.replace("-", ""));
            }
            // The modifying role is the current user when logged in, else the order's last
            // operator.
            if (!TextUtils.isEmpty(currentUserImId)) {
                intent.putExtra("modifyRoleImId", currentUserImId);
            } else
            if (!TextUtils.isEmpty(operation_user_id)) {
                String modifyRoleImId = "im" + operation_user_id.replace("-", "");
                intent.putExtra("modifyRoleImId", modifyRoleImId);
            }
            // Vehicle text is taken from the loaded order first, then a custom vehicle, then the
            // catalog item; a custom title without # sends an empty guide price.
            if (null != mOrderDetailInDetail) {
                if (!TextUtils.isEmpty(mOrderDetailInDetail.getCustom_title())) {
                    String customeTitle = mOrderDetailInDetail.getCustom_title();
                    if (!customeTitle.contains("#")) {
                        tv_vehicle.setText(customeTitle);
                        intent.putExtra("vehicle", customeTitle);
                        intent.putExtra("guidePrice", "");
                    } else {
                        String[] titles = customeTitle.split("#");
                        intent.putExtra("vehicle", titles[0]);
                        intent.putExtra("guidePrice", titles[1]);
                    }
                } else {
                    intent.putExtra("vehicle", mOrderDetailInDetail.getTitle());
                    intent.putExtra("guidePrice", mFormater2.format(mOrderDetailInDetail.getPrice() / 10000));
                }
            } else if (!TextUtils.isEmpty(mCustomVehicle)) {
                intent.putExtra("vehicle", mCustomVehicle);
                intent.putExtra("guidePrice", mCustomGuidePrice);
            } else if (mVehicleItem != null) {
                intent.putExtra("vehicle", mVehicleItem.getTitle());
                intent.putExtra("guidePrice", mFormater2.format(mVehicleItem.getPrice() / 10000));
            }

            // Colors go back only when the shown text splits on / into at least two parts, so a
            // single color sends neither side.
            String colors = tv_colors.getText().toString().trim();
            if (!TextUtils.isEmpty(colors)) {
                String[] colorArray = colors.split("/");
                if (colorArray.length >= 2) {
                    intent.putExtra("color_out", colorArray[0]);
                    intent.putExtra("color_in", colorArray[1]);
                }
            }
            intent.putExtra("is_confirmed", is_confirmed);
            // Price, total and deposit are sent as the displayed strings, price and total in units
            // of 10,000.
            intent.putExtra("price", et_price.getText().toString());
            intent.putExtra("total_price", tv_price_total.getText().toString());
            intent.putExtra("num", et_quantity.getText().toString());
            intent.putExtra("dingjin", et_dingjin.getText().toString());
            intent.putExtra("status", status);
            setResult(17, intent);
        } else {
            // Opened from the order list: the same summary under card keys travels with the chat
            // launch below instead of a result.
            Intent intent = new Intent();
            intent.putExtra("cardOrderId", mOrderId);
            if (!TextUtils.isEmpty(seller_im_id)) {
                intent.putExtra("cardSellerImId", seller_im_id);
            } else if (!TextUtils.isEmpty(seller_user_id)) {
                intent.putExtra("cardSellerImId", "im" + seller_user_id.replace("-", ""));
            }
            if (!TextUtils.isEmpty(currentUserImId)) {
                intent.putExtra("cardModifyRoleImId", currentUserImId);
            } else
            if (!TextUtils.isEmpty(operation_user_id)) {
                String modifyRoleImId = "im" + operation_user_id.replace("-", "");
                intent.putExtra("cardModifyRoleImId", modifyRoleImId);
            }
            if (null != mOrderDetailInDetail) {
                if (!TextUtils.isEmpty(mOrderDetailInDetail.getCustom_title())) {
                    String customeTitle = mOrderDetailInDetail.getCustom_title();
                    if (!customeTitle.contains("#")) {
                        tv_vehicle.setText(customeTitle);
                        intent.putExtra("cardVehicle", customeTitle);
                        intent.putExtra("cardGuidePrice", "");
                    } else {
                        String[] titles = customeTitle.split("#");
                        intent.putExtra("cardVehicle", titles[0]);
                        intent.putExtra("cardGuidePrice", titles[1]);
                    }
                } else {
                    intent.putExtra("cardVehicle", mOrderDetailInDetail.getTitle());
                    intent.putExtra("cardGuidePrice", mFormater2.format(mOrderDetailInDetail.getPrice() / 10000));
                }
            } else if (!TextUtils.isEmpty(mCustomVehicle)) {
                intent.putExtra("cardVehicle", mCustomVehicle);
                intent.putExtra("cardGuidePrice", mCustomGuidePrice);
            } else if (mVehicleItem != null) {
                intent.putExtra("cardVehicle", mVehicleItem.getTitle());
                intent.putExtra("cardGuidePrice", mFormater2.format(mVehicleItem.getPrice() / 10000));
            }

            String colors = tv_colors.getText().toString().trim();
            if (!TextUtils.isEmpty(colors)) {
                String[] colorArray = colors.split("/");
                if (colorArray.length >= 2) {
                    intent.putExtra("cardVehicleColorOut", colorArray[0]);
                    intent.putExtra("cardVehicleColorIn", colorArray[1]);
                }
            }
            intent.putExtra("cardOrderIsConfirmed", is_confirmed);
            intent.putExtra("cardVehiclePrice", et_price.getText().toString());
            intent.putExtra("cardTotalPrice", tv_price_total.getText().toString());
            intent.putExtra("cardDealNum", et_quantity.getText().toString());
            intent.putExtra("cardDownPayment", et_dingjin.getText().toString());
            intent.putExtra("cardDealStatus", status);

            // The chat opens with the profile of the other party, mBuyer or mSeller, once
            // getUserInfo has loaded it. Without it the screen only finishes.
            if (!currentUserIsBuyer && null != mBuyer) {
                String imid = "im" + mBuyer.getUser_id().replace("-", "");
                UIHelper.intoChatFragment(OrderDealActivityCopy.this, imid, mBuyer.getRealname(), mBuyer.getAvatar(), mBuyer.getCompany_short_name() + "-" + mBuyer.getCity_name(), mBuyer.getMobile(), mBuyer.isIs_approved(), intent);
            } else if (currentUserIsBuyer && null != mSeller) {
                String imid = "im" + mSeller.getUser_id().replace("-", "");
                UIHelper.intoChatFragment(OrderDealActivityCopy.this, imid, mSeller.getRealname(), mSeller.getAvatar(), mSeller.getCompany_short_name() + "-" + mSeller.getCity_name(), mSeller.getMobile(), mSeller.isIs_approved(), intent);
            }
        }
        finish();
    }

    /**
     * Checks run in order: vehicle, outside color, inside color, quantity, price, deposit,
     * contract checkbox. The first failure shows a message and stops.
     */
    private void submit() {

        if (null == mVehicleItem && TextUtils.isEmpty(mCustomVehicle)) {
            Toast.makeText(this, "请选择车型", Toast.LENGTH_SHORT).show();
            return;
        }

        if (null == mColorId_out && TextUtils.isEmpty(mCustomColor_out)) {
            Toast.makeText(this, "请选择外观", Toast.LENGTH_SHORT).show();
            return;
        }
        if (null == mColorId_in && TextUtils.isEmpty(mCustomColor_in)) {
            Toast.makeText(this, "请选择内饰", Toast.LENGTH_SHORT).show();
            return;
        }
        String num = et_quantity.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            Toast.makeText(OrderDealActivityCopy.this, "请填写成交数量", Toast.LENGTH_SHORT).show();
            return;
        } else if (Integer.parseInt(num) == 0) {
            Toast.makeText(OrderDealActivityCopy.this, "成交数量最小为1", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
            Toast.makeText(OrderDealActivityCopy.this, "请填写成交单价", Toast.LENGTH_SHORT).show();
            return;
        }
        String str_dingjin = et_dingjin.getText().toString().trim();
        if (TextUtils.isEmpty(str_dingjin)) {
            Toast.makeText(OrderDealActivityCopy.this, "请填写定金", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(str_dingjin) < 1000) {
            Toast.makeText(OrderDealActivityCopy.this, "定金不能少于1000元", Toast.LENGTH_SHORT).show();
        } else {
            if (!checkbox_buyer.isChecked()) {
                Toast.makeText(OrderDealActivityCopy.this, "请阅读并同意《车辆代购服务合同》", Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject reqJson = new JSONObject();
            try {
                // rebuild the dashed user id from the IM id
                String ralmevioId = seller_im_id.substring(2, seller_im_id.length());
                // Drops the im prefix and puts dashes after characters 8, 12, 16 and 20, so 32
                // characters become the 8-4-4-4-12 layout.
                String ralmevioId1 = ralmevioId.substring(0, 8); //8
                String ralmevioId2 = ralmevioId.substring(8, 12); //4
                String ralmevioId3 = ralmevioId.substring(12, 16); //4
                String ralmevioId4 = ralmevioId.substring(16, 20); //4
                String ralmevioId5 = ralmevioId.substring(20, ralmevioId.length());
                String chatRalmevioUserId = ralmevioId1 + "-" + ralmevioId2 + "-" + ralmevioId3 + "-" + ralmevioId4 + "-" + ralmevioId5;
                reqJson.put("seller_user_id", chatRalmevioUserId);
                // A custom vehicle is sent as name#guide price when a guide price exists,
                // otherwise as the name alone, and is flagged custom; only without one is a
                // catalog id sent.
                if (!TextUtils.isEmpty(mCustomVehicle)) {
                    if (!TextUtils.isEmpty(mCustomGuidePrice)) {
                        reqJson.put("custom_title", mCustomVehicle + "#" + mCustomGuidePrice);
                    } else {
                        reqJson.put("custom_title", mCustomVehicle);
                    }
                    reqJson.put("is_custom_title", true);
                } else if (mVehicleItem != null) {
                    reqJson.put("vehicle_id", mVehicleItem.getId());
                }
                // Each color side sends its catalog id when non-empty, else its custom name with a
                // custom flag.
                if (!TextUtils.isEmpty(mColorId_out)) {
                    reqJson.put("outside_color_id", mColorId_out);
                } else if (!TextUtils.isEmpty(mCustomColor_out)) {
                    reqJson.put("custom_outside", mCustomColor_out);
                    reqJson.put("is_custom_outside", true);
                }

                if (!TextUtils.isEmpty(mColorId_in)) {
                    reqJson.put("inside_color_id", mColorId_in);
                } else if (!TextUtils.isEmpty(mCustomColor_in)) {
                    reqJson.put("custom_inside", mCustomColor_in);
                    reqJson.put("is_custom_inside", true);
                }
                String priceStr = et_price.getText().toString().trim();
                double price = Double.parseDouble(priceStr);
                // Price goes from units of 10,000 to full units via two decimals: 12.5 becomes
                // 12.50, then 1250, times 100 gives 125000.
                reqJson.put("price", Integer.parseInt(new DecimalFormat("0.00").format(price).replace(".", "")) * 100);
                reqJson.put("quantity", Integer.parseInt(et_quantity.getText().toString().trim()));
                // The deposit is already in full units and is sent unchanged.
                reqJson.put("prepayment", Integer.parseInt(et_dingjin.getText().toString()));

                String beizhu = et_beizhu.getText().toString().trim();
                if (!TextUtils.isEmpty(beizhu)) {
                    reqJson.put("remark", beizhu);
                }
                if (mDate != null) {
                    // Without a picked date, 0 is sent to mean no fixed delivery date.
                    reqJson.put("delivery_date", TimeUtils.endOfTodDay(mDate) / 1000);
                } else {
                    reqJson.put("delivery_date", 0);
                }

                // find_id from the intent is forwarded only when present.
                if (!TextUtils.isEmpty(find_id)) {
                    reqJson.put("find_id", find_id);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The loading dialog stays up through the image uploads; uploadImage reuses it instead
            // of opening another.
            loadingDialog = UIHelper.showLoadingDialog(this);
            VolleyManager.newInstance().JsonRequest("OrderDealActivityCopy",
                    Request.Method.POST, "https://client.trade.example/ucenter/orders", reqJson, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject orgJSONObject) {
                            Logg.v("订单提交结果 :: ", orgJSONObject.toString());
                            try {
                                if (orgJSONObject != null) {
                                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject
                                            .parseObject(orgJSONObject.toString());
                                    int code = jsonObject.getInteger("Code");
                                    if (code == 0) {
                                        com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("Data");
                                        if (null != data) {
                                            // The server's new order id is needed for the image
                                            // upload path and for backResult.
                                            mOrderId = data.getString("order_id");
                                            // Only local picks are uploaded; with none, the deal
                                            // is reported as created right away.
                                            if (temp_datas.size() > 0) {
                                                List<String> selectedImages = new ArrayList<>();
                                                for (DealImage image : temp_datas) {
                                                    String localPath = image.getLocalPath();
                                                    if (!TextUtils.isEmpty(localPath)) {
                                                        selectedImages.add(localPath);
                                                    }
                                                }
                                                if (selectedImages.size() > 0) {
                                                    uploadImage(selectedImages, 0);
                                                } else {
                                                    if (loadingDialog != null) {
                                                        loadingDialog.dismiss();
                                                        loadingDialog = null;
                                                    }
                                                    backResult(0);
                                                }

                                            } else {
                                                if (loadingDialog != null) {
                                                    loadingDialog.dismiss();
                                                    loadingDialog = null;
                                                }
                                                backResult(0);
                                            }

                                        }

                                    } else {
                                        if (loadingDialog != null) {
                                            loadingDialog.dismiss();
                                            loadingDialog = null;
                                        }
                                        // Server errors show the server message through handler,
                                        // which runs on the main thread.
                                        Msg = jsonObject.getString("Msg");
                                        handler.sendEmptyMessage(1);
                                    }
                                } else {
                                    if (loadingDialog != null) {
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
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            Msg = getResources().getString(R.string.no_network_connection_toast);
                            handler.sendEmptyMessage(1);
                        }
                    });

        }
    }

    /**
     * Same checks as submit except the contract checkbox, and the loaded order also counts as a
     * vehicle choice.
     */
    private void modify() {
        if (null == mVehicleItem && null == mOrderDetailInDetail && TextUtils.isEmpty(mCustomVehicle)) {
            Toast.makeText(this, "请选择车型", Toast.LENGTH_SHORT).show();
            return;
        }

        if (null == mColorId_out && TextUtils.isEmpty(mCustomColor_out)) {
            Toast.makeText(this, "请选择外观", Toast.LENGTH_SHORT).show();
            return;
        }
        if (null == mColorId_in && TextUtils.isEmpty(mCustomColor_in)) {
            Toast.makeText(this, "请选择内饰", Toast.LENGTH_SHORT).show();
            return;
        }
        String num = et_quantity.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            Toast.makeText(OrderDealActivityCopy.this, "请填写成交数量", Toast.LENGTH_SHORT).show();
            return;
        } else if (Integer.parseInt(num) == 0) {
            Toast.makeText(OrderDealActivityCopy.this, "成交数量最小为1", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
            Toast.makeText(OrderDealActivityCopy.this, "请填写成交单价", Toast.LENGTH_SHORT).show();
            return;
        }
        String str_dingjin = et_dingjin.getText().toString().trim();
        if (TextUtils.isEmpty(str_dingjin)) {
            Toast.makeText(OrderDealActivityCopy.this, "请填写定金", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(str_dingjin) < 1000) {
            Toast.makeText(OrderDealActivityCopy.this, "定金不能少于1000元", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject reqJson = new JSONObject();
            try {
                reqJson.put("order_id", mOrderId);

                // Each field falls back step by step: new custom value, new catalog choice, the
                // order's custom value, then the order's catalog id. An untouched field is
                // therefore resent as stored.
                if (!TextUtils.isEmpty(mCustomVehicle)) {
                    if (!TextUtils.isEmpty(mCustomGuidePrice)) {
                        reqJson.put("custom_title", mCustomVehicle + "#" + mCustomGuidePrice);
                    } else {
                        reqJson.put("custom_title", mCustomVehicle);
                    }
                    reqJson.put("is_custom_title", true);
                } else if (mVehicleItem != null) {
                    reqJson.put("vehicle_id", mVehicleItem.getId()); //车型
                } else if (null != mOrderDetailInDetail && !TextUtils.isEmpty(mOrderDetailInDetail.getCustom_title())) {
                    reqJson.put("custom_title", mOrderDetailInDetail.getCustom_title());
                    reqJson.put("is_custom_title", true);
                } else if (null != mOrderDetailInDetail) {
                    reqJson.put("vehicle_id", mOrderDetailInDetail.getVehicle_id()); //车型
                }
                if (!TextUtils.isEmpty(mColorId_out)) {
                    reqJson.put("outside_color_id", mColorId_out);
                } else if (!TextUtils.isEmpty(mCustomColor_out)) {
                    reqJson.put("custom_outside", mCustomColor_out);
                    reqJson.put("is_custom_outside", true);
                } else if (null != mOrderDetailInDetail && !TextUtils.isEmpty(mOrderDetailInDetail.getCustom_outside())) {
                    reqJson.put("custom_outside", mOrderDetailInDetail.getCustom_outside());
                    reqJson.put("is_custom_outside", true);
                } else if (null != mOrderDetailInDetail) {
                    reqJson.put("outside_color_id", mOrderDetailInDetail.getOutside_color_id());
                }

                if (!TextUtils.isEmpty(mColorId_in)) {
                    reqJson.put("inside_color_id", mColorId_in);
                } else if (!TextUtils.isEmpty(mCustomColor_in)) {
                    reqJson.put("custom_inside", mCustomColor_in);
                    reqJson.put("is_custom_inside", true);
                } else if (null != mOrderDetailInDetail && !TextUtils.isEmpty(mOrderDetailInDetail.getCustom_inside())) {
                    reqJson.put("custom_inside", mOrderDetailInDetail.getCustom_inside());
                    reqJson.put("is_custom_inside", true);
                } else if (null != mOrderDetailInDetail) {
                    reqJson.put("inside_color_id", mOrderDetailInDetail.getInside_color_id());
                }
                String priceStr = et_price.getText().toString().trim();
                double price = Double.parseDouble(priceStr);
                // Same conversion as submit: 12.5 becomes 125000.
                reqJson.put("price", Integer.parseInt(new DecimalFormat("0.00").format(price).replace(".", "")) * 100);
                reqJson.put("quantity", Integer.parseInt(et_quantity.getText().toString().trim()));
                reqJson.put("prepayment", Integer.parseInt(et_dingjin.getText().toString().trim()));

                String beizhu = et_beizhu.getText().toString().trim();
                if (!TextUtils.isEmpty(beizhu)) {
                    reqJson.put("remark", beizhu);
                }
                if (mDate != null) {
                    // A picked date is sent as seconds since the epoch.
                    reqJson.put("delivery_date", mDate.getTime() / 1000);
                } else {
                    if (null != mOrderDetailInDetail) {
                        // No new date: the order's stored value is resent unchanged.
                        reqJson.put("delivery_date", mOrderDetailInDetail.getDelivery_date());
                    } else {
                        reqJson.put("delivery_date", 0);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            //删除图片
            if (deleteAttachments.size() > 0) {
                // Deletion runs as its own request and is not awaited; the update below is sent at
                // the same time.
                deleteAttachments();
            }

            loadingDialog = UIHelper.showLoadingDialog(this);
            VolleyManager.newInstance().JsonRequest("OrderDealActivityCopy",
                    Request.Method.PUT, "https://client.trade.example/ucenter/orders/" + mOrderId, reqJson, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject orgJSONObject) {
                            // The dialog is closed before parsing, so any upload that follows
                            // opens a fresh one.
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            Logg.v("修改结果 :: ", orgJSONObject.toString());
                            try {
                                if (orgJSONObject != null) {
                                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject
                                            .parseObject(orgJSONObject.toString());
                                    int code = jsonObject.getInteger("Code");
                                    if (code == 0) {

                                        if (temp_datas.size() > 0) {
                                            List<String> selectedImages = new ArrayList<>();
                                            for (DealImage image : temp_datas) {
                                                String localPath = image.getLocalPath();
                                                if (!TextUtils.isEmpty(localPath)) {
                                                    selectedImages.add(localPath);
                                                }
                                            }
                                            if (selectedImages.size() > 0) {
                                                // Uploads report status 1 once every local image has
                                                // been accepted.
                                                uploadImage(selectedImages, 1);
                                            } else {
                                                backResult(1);
                                            }

                                        } else {
                                            backResult(1);
                                        }
                                    } else {
                                        Msg = jsonObject.getString("Msg");
                                        handler.sendEmptyMessage(1);
                                    }
                                } else {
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
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            Msg = getResources().getString(R.string.no_network_connection_toast);
                            handler.sendEmptyMessage(1);
                        }
                    });

        }
    }


    /**
     * Message slot shared by every error path: each writes it just before sending message 1, and
     * handler shows the latest text when that message is handled.
     */
    private String Msg;
    private android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    Sneaker.with(OrderDealActivityCopy.this)
                            .setMessage(Msg).sneakWarningNoIcon();
                    break;
            }
        }
    };

    /**
     * Sends all queued attachment ids in one DELETE body. On code 0 the queue is emptied; other
     * codes and errors keep the ids for the next modify.
     */
    private void deleteAttachments() {
        JSONObject reqJson = new JSONObject();
        try {
            JSONArray attachments = new JSONArray();
            for (String id : deleteAttachments) {
                attachments.put(id);
            }
            reqJson.put("attachments", attachments);

        } catch (Exception e) {
        }
        VolleyManager.newInstance().JsonRequest("OrderDealActivityCopy",
                Request.Method.DELETE, "https://client.trade.example/ucenter/orders/attachments", reqJson, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject orgJSONObject) {
                        if (orgJSONObject != null) {
                            try {
                                int code = com.alibaba.fastjson.JSONObject
                                        .parseObject(orgJSONObject.toString()).getInteger("Code");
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
                });
    }

    /**
     * Counts successful upload responses; uploadImage compares it with the batch size to know when
     * every file has arrived.
     */
    int tempCount = 0;

    /**
     * Sends one upload request per file at once, not one after another. A file that cannot be
     * resolved is sent as an empty list. After the last success, 3 files meaning three successes,
     * backResult reports the given status.
     */
    private void uploadImage(List<String> selectedImages, final int status) {
        if (loadingDialog == null) {
            loadingDialog = UIHelper.showLoadingDialog(this);
        }
        final int size = selectedImages.size();
        for (int i = 0; i < size; i++) {
            List<File> files = new ArrayList<>();
            try {
                files.add(FileUtils.getFile(this, selectedImages.get(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            OkHttpManager.newInstance().uploadFile("https://client.trade.example/ucenter/orders/" + mOrderId + "/attachments",
                    files, null, new okhttp3.Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Upload failures close the dialog and report through handler, which
                            // shows the message on the main thread.
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            Msg = "发布失败，请重试";
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onResponse(Call call, okhttp3.Response response) throws IOException {
                            String responseStr = response.body().string();
                            Logg.v(TAG, "图片上传结果 === " + responseStr);
                            if (!TextUtils.isEmpty(responseStr)) {
                                // OkHttpManager.answer parses the body into a JSON object, passing
                                // the default error text shown here.
                                com.alibaba.fastjson.JSONObject jsonObject = OkHttpManager.answer(responseStr, "图片上传错误，请重试");
                                int Code = jsonObject.getInteger("Code");
                                if (Code == 0) {
                                    tempCount++;
                                    if (tempCount == size) {
                                        if (loadingDialog != null) {
                                            loadingDialog.dismiss();
                                            loadingDialog = null;
                                        }
                                        backResult(status);
                                    }
                                } else {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                        loadingDialog = null;
                                    }
                                    Msg = jsonObject.getString("Msg");
                                    handler.sendEmptyMessage(1);
                                }
                            } else {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                                Msg = "图片上传错误，请重试";
                                handler.sendEmptyMessage(1);
                            }
                        }
                    });
        }

    }

    /**
     * 确认订单
     */
    private void confirmOrder() {
        loadingDialog = UIHelper.showLoadingDialog(this);
        HashMap<String, String> reqMap = new HashMap<>();
        // The request body is this single-entry map.
        reqMap.put("", "");
        VolleyManager.newInstance().GsonPostRequest("OrderDealActivityCopy",
                reqMap, "https://client.trade.example/ucenter/orders/" + mOrderId + "/confirm",
                com.alibaba.fastjson.JSONObject.class, new Response.Listener<com.alibaba.fastjson.JSONObject>() {

                    @Override
                    public void onResponse(com.alibaba.fastjson.JSONObject response) {
                        if (loadingDialog != null) {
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
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        Msg = getResources().getString(R.string.no_network_connection_toast);
                        handler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * 确认发车
     */
    private void delivery() {
        loadingDialog = UIHelper.showLoadingDialog(this);
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("", "");
        VolleyManager.newInstance().GsonPutRequest("OrderDealActivityCopy",
                reqMap, "https://client.trade.example/ucenter/orders/" + mOrderId + "/delivery",
                com.alibaba.fastjson.JSONObject.class, new Response.Listener<com.alibaba.fastjson.JSONObject>() {

                    @Override
                    public void onResponse(com.alibaba.fastjson.JSONObject response) {
                        if (loadingDialog != null) {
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
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        Msg = getResources().getString(R.string.no_network_connection_toast);
                        handler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * Asks the buyer to confirm pickup, since pickup releases the deposit to the seller; only the
     * positive button calls receive.
     */
    private void showReceiveDialog() {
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
     * 确认提车
     */
    private void receive() {
        loadingDialog = UIHelper.showLoadingDialog(this);
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("", "");
        VolleyManager.newInstance().GsonPutRequest("OrderDealActivityCopy",
                reqMap, "https://client.trade.example/ucenter/orders/" + mOrderId + "/receive",
                com.alibaba.fastjson.JSONObject.class, new Response.Listener<com.alibaba.fastjson.JSONObject>() {

                    @Override
                    public void onResponse(com.alibaba.fastjson.JSONObject response) {
                        if (loadingDialog != null) {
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
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        Msg = getResources().getString(R.string.no_network_connection_toast);
                        handler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * Loads the order, takes its uploaded images from contract_sale and calls initViewData. Errors
     * and non-zero codes only close the dialog, leaving the locked empty form.
     */
    private void getOrderDetail() {
        loadingDialog = UIHelper.showLoadingDialog(this);
        VolleyManager.newInstance().GsonGetRequest("OrderDealActivityCopy",
                "https://client.trade.example/ucenter/orders/" + mOrderId, com.alibaba.fastjson.JSONObject.class, new Response.Listener<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onResponse(com.alibaba.fastjson.JSONObject response) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if (response != null) {
                            try {
                                int Code = response.getInteger("Code");
                                if (Code == 0) {
                                    com.alibaba.fastjson.JSONObject Data = response.getJSONObject("Data");
                                    if (Data != null) {

                                        mOrderDetail = com.alibaba.fastjson.JSONObject.parseObject(Data.toJSONString(), OrderDetail.class);
                                        if (null != mOrderDetail) {
                                            mAttachments = mOrderDetail.contract_sale;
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
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                });
    }

    /**
     * 获取线上支付订单信息
     */
    private void getOrderInfo() {
        loadingDialog = UIHelper.showLoadingDialog(this);
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("", "");
        VolleyManager.newInstance().GsonPostRequest("OrderDealActivityCopy",
                reqMap, "https://client.trade.example/ucenter/payment/alipay/" + mOrderId,
                com.alibaba.fastjson.JSONObject.class, new Response.Listener<com.alibaba.fastjson.JSONObject>() {

                    @Override
                    public void onResponse(com.alibaba.fastjson.JSONObject response) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        try {
                            if (response != null) {
                                int Code = response.getInteger("Code");
                                if (Code == 0) {
                                    com.alibaba.fastjson.JSONObject Data = response.getJSONObject("Data");
                                    if (Data != null) {
                                        String order_info = Data.getString("order_info");
                                        if (!TextUtils.isEmpty(order_info)) {
                                            aliPay(order_info);
                                        } else {
                                            Msg = response.getString("Msg");
                                            handler.sendEmptyMessage(1);
                                        }
                                    } else {
                                        Msg = response.getString("Msg");
                                        handler.sendEmptyMessage(1);
                                    }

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
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        Msg = getResources().getString(R.string.no_network_connection_toast);
                        handler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * PayTask.payV2 blocks until the payment screen returns, so it runs on a new thread and posts
     * its result map to mHandler as message 1.
     */
    public void aliPay(final String orderStr) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDealActivityCopy.this);
                Map<String, String> result = alipay.payV2(orderStr, true);
                Logg.v("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Loads a user profile and stores it by the role current when the response arrives: a seller
     * stores the buyer, a buyer stores the seller. It fills the info card; errors are ignored,
     * leaving the contact methods to report the missing profile.
     */
    private void getUserInfo(String user_id) {

        String url = "https://client.trade.example/ucenter/users/" + user_id + "/userinfo";
        VolleyManager.newInstance().GsonGetRequest("OrderDealActivityCopy",
                url, com.alibaba.fastjson.JSONObject.class, new Response.Listener<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onResponse(com.alibaba.fastjson.JSONObject jsonObject) {

                        try {
                            if (jsonObject != null) {
                                int Code = jsonObject.getInteger("Code");
                                if (Code == 0) {
                                    com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("Data");
                                    User user = com.alibaba.fastjson.JSONObject.parseObject(data.toJSONString(), User.class);

                                    if (null != user) {
                                        layout_buysell_info.setVisibility(View.VISIBLE);
                                        if (!currentUserIsBuyer) {
                                            mBuyer = user;
                                            tv_buesell_title.setText("买家信息");
                                        } else {
                                            mSeller = user;
                                            tv_buesell_title.setText("卖家信息");
                                        }
                                        GlideUtil.setImg_Header(OrderDealActivityCopy.this, user.getAvatar(), img_header);
                                        tv_username.setText(user.getRealname());
                                        tv_storeinfo.setText(user.getCompany_short_name() + "-" + user.getCity_name());
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }
}
