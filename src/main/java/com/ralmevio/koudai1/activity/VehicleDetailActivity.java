/*
 * Shows the detail screen for one vehicle whose id, title and guide price arrive as intent extras.
 * onCreate sizes an image-pager header to 45% of the window height, sets up a sectioned
 * configuration list and a scroll listener, then starts one network request. On success the
 * response's Data object is parsed into mVehicle, and initVehicleView fills the pager, a few
 * summary fields and the list, where section header rows sit between key/value rows. Failures
 * store a message in Msg and post to the main-thread handler, which shows it as a warning banner.
 * Scrolling fades the toolbar in and slides the header up over a distance derived from that same
 * header height.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jude.rollviewpager.RollPagerView;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.CarDetailRollPagerAdapter;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.AirConditioner;
import com.ralmevio.koudai1.model.Chair;
import com.ralmevio.koudai1.model.Chassis;
import com.ralmevio.koudai1.model.Console;
import com.ralmevio.koudai1.model.Engine;
import com.ralmevio.koudai1.model.Exterior;
import com.ralmevio.koudai1.model.Gearbox;
import com.ralmevio.koudai1.model.HighTech;
import com.ralmevio.koudai1.model.Media;
import com.ralmevio.koudai1.model.Rearview;
import com.ralmevio.koudai1.model.Security;
import com.ralmevio.koudai1.model.Steering;
import com.ralmevio.koudai1.model.Structure;
import com.ralmevio.koudai1.model.VehicleBase;
import com.ralmevio.koudai1.model.VehicleConfig;
import com.ralmevio.koudai1.model.VehicleDetail;
import com.ralmevio.koudai1.model.Wheel;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollListView;
import com.ralmevio.koudai1.ui.ObservableScrollView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideCacheUtil;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds every view reference and the row list for the screen. mVehicle and the list content exist
 * only after the request succeeds, and initVehicleView, the one method that reads mVehicle, is
 * called only from the response callback once mVehicle is non-null.
 */
public class VehicleDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Used both as the log tag and as the request tag that onDestroy cancels.
     */
    public static final String TAG = "VehicleDetailActivity";
    private NoScrollListView listview_configs;
    private QuickAdapter<VehicleConfig> mAdapter_configs;
    /**
     * Flat list holding two kinds of row: an item with a non-empty title is a section header, and
     * any other item carries a key and a value. initVehicleView fills it in display order and
     * hands it to the adapter in one call.
     */
    private List<VehicleConfig> mDatas_configs = new ArrayList<>();
    /**
     * Read from the intent in onCreate and appended to the request path with no null or empty
     * check.
     */
    private String vehicle_id;
    /**
     * Assigned only in onResponse from the parsed Data object and read by initVehicleView; it
     * stays null until a response succeeds.
     */
    private VehicleDetail mVehicle;
    private Toolbar toolbar;
    private LinearLayout layout_osvRoot;
    private ImageView iv_back;
    private ObservableScrollView scrollView;
    private RollPagerView mRollPagerView;
    private LoadingDialog loadingDialog;
    private FrameLayout lv_header;
    private TextView tv_cardetail_title;
    private View spite_line;
    /**
     * Header height in pixels: the floor of 45% of the window height, e.g. a 1920 px window gives
     * floor(864.0) = 864. It sets the content's top padding and the pager height, and minus the
     * title height it becomes the scroll distance over which the toolbar fades.
     */
    private int mHeight;
    private TextView tv_vehicle_title;
    private TextView tv_guideprice;
    private TextView tv_P3;
    private TextView tv_P2;
    private TextView tv_P23;
    private TextView tv_P5;
    private TextView tv_P4;
    private TextView tv_P39;
    private TextView tv_P8;
    private TextView tv_NationalStandard;
    /**
     * Warning text written by the request callbacks just before they send message 1. The handler
     * reads the field only when the message is handled, so if two messages were queued both would
     * show the latest text.
     */
    private String Msg;
    private DecimalFormat mFormater;
    /**
     * Created during construction with no Looper argument, so it binds to the looper of the
     * constructing thread, which for an activity is the main thread. The banner is therefore shown
     * on the UI thread whichever thread sent the message.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 is the only case handled: it shows the current Msg as a warning
                    // banner without an icon. Any other what value is ignored.
                    Sneaker.with(VehicleDetailActivity.this).setMessage(Msg).sneakWarningNoIcon();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Order matters here. Views are looked up before the header is sized and before
     * initScrollView, which uses toolbar, iv_back, lv_header and the divider. getVehicleInfo runs
     * last, after the adapter that the response fills is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicledetail);
        mFormater = new DecimalFormat("#0.00");
        vehicle_id = getIntent().getStringExtra("vehicle_id");
        lv_header = (FrameLayout) findViewById(R.id.lv_header);
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_cardetail_title = (TextView) findViewById(R.id.tv_cardetail_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        spite_line = findViewById(R.id.spite_line);

        layout_osvRoot = (LinearLayout) findViewById(R.id.layout_osvRoot);
        mRollPagerView = (RollPagerView) findViewById(R.id.rollPagerView);

        /**
         设置图片高度
         */
        mHeight = (int) Math.floor(Utils.getWindowHeight(this) * 0.45);
        // Top padding of mHeight leaves room for the header pager, so the scroll content starts
        // just below the image. The bottom padding is 10 px.
        layout_osvRoot.setPadding(0, mHeight, 0, 10);
        // The pager is forced to full window width and mHeight tall, matching the padding above,
        // so the image ends where the content's gap ends.
        ViewGroup.LayoutParams lp = mRollPagerView.getLayoutParams();
        lp.width = Utils.getWindowWidth(this);
        lp.height = mHeight;
        mRollPagerView.setLayoutParams(lp);

        tv_vehicle_title = (TextView) findViewById(R.id.tv_vehicle_title);
        tv_guideprice = (TextView) findViewById(R.id.tv_guideprice);
        // Title and guide price come straight from the intent, so they appear before the request
        // returns. A missing guideprice extra is concatenated as the text null after the label.
        tv_vehicle_title.setText(getIntent().getStringExtra("vehicletitle"));
        tv_guideprice.setText("指导价 " + getIntent().getStringExtra("guideprice"));

        tv_P3 = (TextView) findViewById(R.id.tv_P3);
        tv_P2 = (TextView) findViewById(R.id.tv_P2);
        tv_P23 = (TextView) findViewById(R.id.tv_P23);
        tv_P5 = (TextView) findViewById(R.id.tv_P5);
        tv_P4 = (TextView) findViewById(R.id.tv_P4);
        tv_P39 = (TextView) findViewById(R.id.tv_P39);
        tv_P8 = (TextView) findViewById(R.id.tv_P8);
        tv_NationalStandard = (TextView) findViewById(R.id.tv_NationalStandard);
        listview_configs = (NoScrollListView) findViewById(R.id.listview_configs);
        // A single row layout serves both kinds of row; convert decides for each item which half
        // to show.
        mAdapter_configs = new QuickAdapter<VehicleConfig>(this, R.layout.layout_vehicledetail_configs) {

            @Override
            protected void convert(BaseAdapterHelper helper, VehicleConfig item) {
                View view = helper.getView();
                TextView tv_config_title = (TextView) view.findViewById(R.id.tv_config_title);
                LinearLayout layout_config_item = (LinearLayout) view.findViewById(R.id.layout_config_item);
                TextView tv_config_item_name = (TextView) view.findViewById(R.id.tv_config_item_name);
                TextView tv_config_item_value = (TextView) view.findViewById(R.id.tv_config_item_value);
                // A non-empty title marks a section header, and a null or empty title falls to the
                // key/value branch. Both visibilities are set on every bind, so a reused row view
                // never keeps the other kind's layout visible.
                if (!TextUtils.isEmpty(item.title)) {
                    tv_config_title.setVisibility(View.VISIBLE);
                    layout_config_item.setVisibility(View.GONE);
                    tv_config_title.setText(item.title);
                } else {
                    tv_config_title.setVisibility(View.GONE);
                    layout_config_item.setVisibility(View.VISIBLE);
                    tv_config_item_name.setText(item.key);
                    tv_config_item_value.setText(item.value);
                }
            }
        };
        listview_configs.setAdapter(mAdapter_configs);

        // The scroll listener is attached before the request starts, so scrolling while the
        // loading dialog is up already drives the toolbar fade.
        initScrollView();
        getVehicleInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // If AppContext.isMainActivityStarted is false, MainActivity is started first.
                // This screen then finishes in both cases.
                if (!AppContext.isMainActivityStarted) {
                    Intent mainIntent = new Intent(this, MainActivity.class);
                    startActivity(mainIntent);
                }
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Called only from onResponse with mVehicle set. It configures the image pager from
     * mVehicle.getImages() and fills the summary views. It then turns each section model into one
     * header row followed by its key/value rows. All rows go to the adapter in a single addAll at
     * the end.
     */
    private void initVehicleView() {
        // The pager gets a play delay of 5000 and an animation duration of 1000, and setHintView
        // is passed null.
        mRollPagerView.setPlayDelay(5000);
        mRollPagerView.setAnimationDurtion(1000);
        mRollPagerView.setAdapter(new CarDetailRollPagerAdapter(this, mVehicle.getImages()));
        mRollPagerView.setHintView(null);

        VehicleBase vehicleBase = mVehicle.getBase();
        // With no base object, the five summary views keep whatever text the layout gave them.
        if (vehicleBase != null) {
            tv_P3.setText(vehicleBase.getP3());
            tv_P2.setText(vehicleBase.getP2());
            tv_P5.setText(vehicleBase.getP5());
            tv_P4.setText(vehicleBase.getP4());
            tv_P8.setText(vehicleBase.getP8());
        }


        // The section-title array drives the loop, and index i picks the case in the switch, so
        // the array must list sections in the order of cases 0 to 13. Entries past index 13 reach
        // default and add nothing. A shorter array skips the later sections.
        String[] configsTitle = getResources().getStringArray(R.array.detailconfiglist);
        for (int i = 0; i < configsTitle.length; i++) {
            switch (i) {
                case 0:

                    // Each section adds its header row before checking its model, so a null model
                    // shows as a title with no rows under it.
                    VehicleConfig structure = new VehicleConfig();
                    structure.title = configsTitle[i];
                    mDatas_configs.add(structure);

                    // Keys come from a per-section string array and values from the model, paired
                    // by index. The value list must hold at least as many entries as the key
                    // array, or get(j) throws IndexOutOfBoundsException. Surplus values are simply
                    // not shown.
                    String[] structureConfigInfoArray = getResources().getStringArray(R.array.structureConfigInfoArray);
                    Structure structureConfigInfo = mVehicle.getStructure();
                    // This section wraps its rows in an if, while the others break early on null;
                    // the result is the same.
                    if (structureConfigInfo != null) {
                        List<String> structureConfigValues = new ArrayList<>();
                        // The first structure row joins P11, P12 and P13 with slashes, e.g. 4, 5
                        // and 1 become 4/5/1, and a null part would appear as the text null.
                        // Together with P14 to P22 this gives ten values.
                        structureConfigValues.add(structureConfigInfo.getP11() + "/" + structureConfigInfo.getP12() + "/" + structureConfigInfo.getP13());
                        structureConfigValues.add(structureConfigInfo.getP14());
                        structureConfigValues.add(structureConfigInfo.getP15());
                        structureConfigValues.add(structureConfigInfo.getP16());
                        structureConfigValues.add(structureConfigInfo.getP17());
                        structureConfigValues.add(structureConfigInfo.getP18());
                        structureConfigValues.add(structureConfigInfo.getP19());
                        structureConfigValues.add(structureConfigInfo.getP20());
                        structureConfigValues.add(structureConfigInfo.getP21());
                        structureConfigValues.add(structureConfigInfo.getP22());
                        for (int j = 0; j < structureConfigInfoArray.length; j++) {
                            VehicleConfig item = new VehicleConfig();
                            item.key = structureConfigInfoArray[j];
                            item.value = structureConfigValues.get(j);
                            mDatas_configs.add(item);
                        }
                    }
                    break;

                case 1:
                    VehicleConfig engine = new VehicleConfig();
                    engine.title = configsTitle[i];
                    mDatas_configs.add(engine);

                    String[] engineConfigInfoArray = getResources().getStringArray(R.array.engineConfigInfoArray);
                    Engine engineConfigInfo = mVehicle.getEngine();
                    // A null engine model stops here, so neither the rows nor tv_P23, tv_P39 and
                    // tv_NationalStandard are filled.
                    if (engineConfigInfo == null) break;
                    // Three engine values also go to summary views: P23, P39, and P44 in
                    // tv_NationalStandard. All three appear again in the list below.
                    tv_P23.setText(engineConfigInfo.getP23());
                    tv_P39.setText(engineConfigInfo.getP39());
                    tv_NationalStandard.setText(engineConfigInfo.getP44());

                    // Twenty-two values, P23 through P44 in order, so the engine key array can
                    // name at most 22 rows.
                    List<String> engineConfigValues = new ArrayList<>();
                    engineConfigValues.add(engineConfigInfo.getP23());
                    engineConfigValues.add(engineConfigInfo.getP24());
                    engineConfigValues.add(engineConfigInfo.getP25());
                    engineConfigValues.add(engineConfigInfo.getP26());
                    engineConfigValues.add(engineConfigInfo.getP27());
                    engineConfigValues.add(engineConfigInfo.getP28());
                    engineConfigValues.add(engineConfigInfo.getP29());
                    engineConfigValues.add(engineConfigInfo.getP30());
                    engineConfigValues.add(engineConfigInfo.getP31());
                    engineConfigValues.add(engineConfigInfo.getP32());
                    engineConfigValues.add(engineConfigInfo.getP33());
                    engineConfigValues.add(engineConfigInfo.getP34());
                    engineConfigValues.add(engineConfigInfo.getP35());
                    engineConfigValues.add(engineConfigInfo.getP36());
                    engineConfigValues.add(engineConfigInfo.getP37());
                    engineConfigValues.add(engineConfigInfo.getP38());
                    engineConfigValues.add(engineConfigInfo.getP39());
                    engineConfigValues.add(engineConfigInfo.getP40());
                    engineConfigValues.add(engineConfigInfo.getP41());
                    engineConfigValues.add(engineConfigInfo.getP42());
                    engineConfigValues.add(engineConfigInfo.getP43());
                    engineConfigValues.add(engineConfigInfo.getP44());
                    for (int j = 0; j < engineConfigInfoArray.length; j++) {
                        VehicleConfig item = new VehicleConfig();
                        item.key = engineConfigInfoArray[j];
                        item.value = engineConfigValues.get(j);
                        mDatas_configs.add(item);
                    }
                    break;

                case 2:
                    VehicleConfig gearbox = new VehicleConfig();
                    gearbox.title = configsTitle[i];
                    mDatas_configs.add(gearbox);

                    String[] gearboxConfigInfoArray = getResources().getStringArray(R.array.gearboxConfigInfoArray);
                    Gearbox gearboxConfigInfo = mVehicle.getGearbox();
                    if (gearboxConfigInfo == null) break;
                    // Three values, P45 to P47.
                    List<String> gearboxConfigValues = new ArrayList<>();
                    gearboxConfigValues.add(gearboxConfigInfo.getP45());
                    gearboxConfigValues.add(gearboxConfigInfo.getP46());
                    gearboxConfigValues.add(gearboxConfigInfo.getP47());
                    for (int j = 0; j < gearboxConfigInfoArray.length; j++) {
                        VehicleConfig item = new VehicleConfig();
                        item.key = gearboxConfigInfoArray[j];
                        item.value = gearboxConfigValues.get(j);
                        mDatas_configs.add(item);
                    }
                    break;

                case 3:
                    VehicleConfig chassis = new VehicleConfig();
                    chassis.title = configsTitle[i];
                    mDatas_configs.add(chassis);

                    String[] chassisConfigInfoArray = getResources().getStringArray(R.array.chassisConfigInfoArray);
                    Chassis chassisConfigInfo = mVehicle.getChassis();
                    if (chassisConfigInfo == null) break;
                    // Five values, P48 to P52.
                    List<String> chassisConfigValues = new ArrayList<>();
                    chassisConfigValues.add(chassisConfigInfo.getP48());
                    chassisConfigValues.add(chassisConfigInfo.getP49());
                    chassisConfigValues.add(chassisConfigInfo.getP50());
                    chassisConfigValues.add(chassisConfigInfo.getP51());
                    chassisConfigValues.add(chassisConfigInfo.getP52());
                    for (int j = 0; j < chassisConfigInfoArray.length; j++) {
                        VehicleConfig item = new VehicleConfig();
                        item.key = chassisConfigInfoArray[j];
                        item.value = chassisConfigValues.get(j);
                        mDatas_configs.add(item);
                    }
                    break;

                case 4:
                    VehicleConfig wheel = new VehicleConfig();
                    wheel.title = configsTitle[i];
                    mDatas_configs.add(wheel);

                    String[] wheelConfigInfoArray = getResources().getStringArray(R.array.wheelConfigInfoArray);
                    Wheel wheelConfigInfo = mVehicle.getWheel();
                    if (wheelConfigInfo == null) break;
                    // Six values, P53 to P58.
                    List<String> wheelConfigValues = new ArrayList<>();
                    wheelConfigValues.add(wheelConfigInfo.getP53());
                    wheelConfigValues.add(wheelConfigInfo.getP54());
                    wheelConfigValues.add(wheelConfigInfo.getP55());
                    wheelConfigValues.add(wheelConfigInfo.getP56());
                    wheelConfigValues.add(wheelConfigInfo.getP57());
                    wheelConfigValues.add(wheelConfigInfo.getP58());
                    for (int j = 0; j < wheelConfigInfoArray.length; j++) {
                        VehicleConfig item = new VehicleConfig();
                        item.key = wheelConfigInfoArray[j];
                        item.value = wheelConfigValues.get(j);
                        mDatas_configs.add(item);
                    }
                    break;

                case 5:
                    VehicleConfig security = new VehicleConfig();
                    security.title = configsTitle[i];
                    mDatas_configs.add(security);

                    String[] securityConfigInfoArray = getResources().getStringArray(R.array.securityConfigInfoArray);
                    Security securityConfigInfo = mVehicle.getSecurity();
                    if (securityConfigInfo == null) break;
                    // The largest section: thirty-one values, P59 through P89, so its key array
                    // can have at most 31 names.
                    List<String> securityConfigValues = new ArrayList<>();
                    securityConfigValues.add(securityConfigInfo.getP59());
                    securityConfigValues.add(securityConfigInfo.getP60());
                    securityConfigValues.add(securityConfigInfo.getP61());
                    securityConfigValues.add(securityConfigInfo.getP62());
                    securityConfigValues.add(securityConfigInfo.getP63());
                    securityConfigValues.add(securityConfigInfo.getP64());
                    securityConfigValues.add(securityConfigInfo.getP65());
                    securityConfigValues.add(securityConfigInfo.getP66());
                    securityConfigValues.add(securityConfigInfo.getP67());
                    securityConfigValues.add(securityConfigInfo.getP68());
                    securityConfigValues.add(securityConfigInfo.getP69());
                    securityConfigValues.add(securityConfigInfo.getP70());
                    securityConfigValues.add(securityConfigInfo.getP71());
                    securityConfigValues.add(securityConfigInfo.getP72());
                    securityConfigValues.add(securityConfigInfo.getP73());
                    securityConfigValues.add(securityConfigInfo.getP74());
                    securityConfigValues.add(securityConfigInfo.getP75());
                    securityConfigValues.add(securityConfigInfo.getP76());
                    securityConfigValues.add(securityConfigInfo.getP77());
                    securityConfigValues.add(securityConfigInfo.getP78());
                    securityConfigValues.add(securityConfigInfo.getP79());
                    securityConfigValues.add(securityConfigInfo.getP80());
                    securityConfigValues.add(securityConfigInfo.getP81());
                    securityConfigValues.add(securityConfigInfo.getP82());
                    securityConfigValues.add(securityConfigInfo.getP83());
                    securityConfigValues.add(securityConfigInfo.getP84());
                    securityConfigValues.add(securityConfigInfo.getP85());
                    securityConfigValues.add(securityConfigInfo.getP86());
                    securityConfigValues.add(securityConfigInfo.getP87());
                    securityConfigValues.add(securityConfigInfo.getP88());
                    securityConfigValues.add(securityConfigInfo.getP89());
                    for (int j = 0; j < securityConfigInfoArray.length; j++) {
                        VehicleConfig item = new VehicleConfig();
                        item.key = securityConfigInfoArray[j];
                        item.value = securityConfigValues.get(j);
                        mDatas_configs.add(item);
                    }
                    break;

                case 6:
                    VehicleConfig exterior = new VehicleConfig();
                    exterior.title = configsTitle[i];
                    mDatas_configs.add(exterior);

                    String[] exteriorConfigInfoArrat = getResources().getStringArray(R.array.exteriorConfigInfoArrat);
                    Exterior exteriorConfigInfo = mVehicle.getExterior();
                    if (exteriorConfigInfo == null) break;
                    // Twenty values, P90 to P109, paired with the key array read just above.
                    List<String> exteriorConfigValues = new ArrayList<>();
                    exteriorConfigValues.add(exteriorConfigInfo.getP90());
                    exteriorConfigValues.add(exteriorConfigInfo.getP91());
                    exteriorConfigValues.add(exteriorConfigInfo.getP92());
                    exteriorConfigValues.add(exteriorConfigInfo.getP93());
                    exteriorConfigValues.add(exteriorConfigInfo.getP94());
                    exteriorConfigValues.add(exteriorConfigInfo.getP95());
                    exteriorConfigValues.add(exteriorConfigInfo.getP96());
                    exteriorConfigValues.add(exteriorConfigInfo.getP97());
                    exteriorConfigValues.add(exteriorConfigInfo.getP98());
                    exteriorConfigValues.add(exteriorConfigInfo.getP99());
                    exteriorConfigValues.add(exteriorConfigInfo.getP100());
                    exteriorConfigValues.add(exteriorConfigInfo.getP101());
                    exteriorConfigValues.add(exteriorConfigInfo.getP102());
                    exteriorConfigValues.add(exteriorConfigInfo.getP103());
                    exteriorConfigValues.add(exteriorConfigInfo.getP104());
                    exteriorConfigValues.add(exteriorConfigInfo.getP105());
                    exteriorConfigValues.add(exteriorConfigInfo.getP106());
                    exteriorConfigValues.add(exteriorConfigInfo.getP107());
                    exteriorConfigValues.add(exteriorConfigInfo.getP108());
                    exteriorConfigValues.add(exteriorConfigInfo.getP109());
                    for (int j = 0; j < exteriorConfigInfoArrat.length; j++) {
                        VehicleConfig item = new VehicleConfig();
                        item.key = exteriorConfigInfoArrat[j];
                        item.value = exteriorConfigValues.get(j);
                        mDatas_configs.add(item);
                    }

                    break;

                case 7:
                    VehicleConfig steering = new VehicleConfig();
                    steering.title = configsTitle[i];
                    mDatas_configs.add(steering);

                    String[] steeringWheelConfigInfoArray = getResources().getStringArray(R.array.steeringWheelConfigInfoArray);
                    Steering steeringWheelConfigInfo = mVehicle.getSteering();
                    if (steeringWheelConfigInfo == null) break;
                    // Ten values, P110 to P119.
                    List<String> steeringWheelConfigValues = new ArrayList<>();
                    steeringWheelConfigValues.add(steeringWheelConfigInfo.getP110());
                    steeringWheelConfigValues.add(steeringWheelConfigInfo.getP111());
                    steeringWheelConfigValues.add(steeringWheelConfigInfo.getP112());
                    steeringWheelConfigValues.add(steeringWheelConfigInfo.getP113());
                    steeringWheelConfigValues.add(steeringWheelConfigInfo.getP114());
                    steeringWheelConfigValues.add(steeringWheelConfigInfo.getP115());
                    steeringWheelConfigValues.add(steeringWheelConfigInfo.getP116());
                    steeringWheelConfigValues.add(steeringWheelConfigInfo.getP117());
                    steeringWheelConfigValues.add(steeringWheelConfigInfo.getP118());
                    steeringWheelConfigValues.add(steeringWheelConfigInfo.getP119());
                    for (int j = 0; j < steeringWheelConfigInfoArray.length; j++) {
                        VehicleConfig item = new VehicleConfig();
                        item.key = steeringWheelConfigInfoArray[j];
                        item.value = steeringWheelConfigValues.get(j);
                        mDatas_configs.add(item);
                    }
                    break;

                case 8:
                    VehicleConfig console = new VehicleConfig();
                    console.title = configsTitle[i];
                    mDatas_configs.add(console);

                    String[] consoleConfigInfoArray = getResources().getStringArray(R.array.consoleConfigInfoArray);
                    Console consoleConfigInfo = mVehicle.getConsole();
                    if (consoleConfigInfo == null) break;
                    // Only two values, P120 and P121, so the console key array can name at most
                    // two rows.
                    List<String> consoleConfigValues = new ArrayList<>();
                    consoleConfigValues.add(consoleConfigInfo.getP120());
                    consoleConfigValues.add(consoleConfigInfo.getP121());

                    for (int j = 0; j < consoleConfigInfoArray.length; j++) {
                        VehicleConfig item = new VehicleConfig();
                        item.key = consoleConfigInfoArray[j];
                        item.value = consoleConfigValues.get(j);
                        mDatas_configs.add(item);
                    }
                    break;

                case 9:
                    VehicleConfig chair = new VehicleConfig();
                    chair.title = configsTitle[i];
                    mDatas_configs.add(chair);

                    String[] chairConfigInfoArray = getResources().getStringArray(R.array.chairConfigInfoArray);
                    Chair chairConfigInfo = mVehicle.getChair();
                    if (chairConfigInfo == null) break;
                    // Twenty-two values, P122 to P143.
                    List<String> chairConfigValues = new ArrayList<>();
                    chairConfigValues.add(chairConfigInfo.getP122());
                    chairConfigValues.add(chairConfigInfo.getP123());
                    chairConfigValues.add(chairConfigInfo.getP124());
                    chairConfigValues.add(chairConfigInfo.getP125());
                    chairConfigValues.add(chairConfigInfo.getP126());
                    chairConfigValues.add(chairConfigInfo.getP127());
                    chairConfigValues.add(chairConfigInfo.getP128());
                    chairConfigValues.add(chairConfigInfo.getP129());
                    chairConfigValues.add(chairConfigInfo.getP130());
                    chairConfigValues.add(chairConfigInfo.getP131());
                    chairConfigValues.add(chairConfigInfo.getP132());
                    chairConfigValues.add(chairConfigInfo.getP133());
                    chairConfigValues.add(chairConfigInfo.getP134());
                    chairConfigValues.add(chairConfigInfo.getP135());
                    chairConfigValues.add(chairConfigInfo.getP136());
                    chairConfigValues.add(chairConfigInfo.getP137());
                    chairConfigValues.add(chairConfigInfo.getP138());
                    chairConfigValues.add(chairConfigInfo.getP139());
                    chairConfigValues.add(chairConfigInfo.getP140());
                    chairConfigValues.add(chairConfigInfo.getP141());
                    chairConfigValues.add(chairConfigInfo.getP142());
                    chairConfigValues.add(chairConfigInfo.getP143());
                    for (int j = 0; j < chairConfigInfoArray.length; j++) {
                        VehicleConfig item = new VehicleConfig();
                        item.key = chairConfigInfoArray[j];
                        item.value = chairConfigValues.get(j);
                        mDatas_configs.add(item);
                    }
                    break;

                case 10:
                    VehicleConfig media = new VehicleConfig();
                    media.title = configsTitle[i];
                    mDatas_configs.add(media);

                    String[] mediaConfigInfoArray = getResources().getStringArray(R.array.mediaConfigInfoArray);
                    Media mediaConfigInfo = mVehicle.getMedia();
                    if (mediaConfigInfo == null) break;
                    // Eleven values, P144 to P154.
                    List<String> mediaConfigValues = new ArrayList<>();
                    mediaConfigValues.add(mediaConfigInfo.getP144());
                    mediaConfigValues.add(mediaConfigInfo.getP145());
                    mediaConfigValues.add(mediaConfigInfo.getP146());
                    mediaConfigValues.add(mediaConfigInfo.getP147());
                    mediaConfigValues.add(mediaConfigInfo.getP148());
                    mediaConfigValues.add(mediaConfigInfo.getP149());
                    mediaConfigValues.add(mediaConfigInfo.getP150());
                    mediaConfigValues.add(mediaConfigInfo.getP151());
                    mediaConfigValues.add(mediaConfigInfo.getP152());
                    mediaConfigValues.add(mediaConfigInfo.getP153());
                    mediaConfigValues.add(mediaConfigInfo.getP154());
                    for (int j = 0; j < mediaConfigInfoArray.length; j++) {
                        VehicleConfig item = new VehicleConfig();
                        item.key = mediaConfigInfoArray[j];
                        item.value = mediaConfigValues.get(j);
                        mDatas_configs.add(item);
                    }
                    break;

                case 11:
                    VehicleConfig rearview = new VehicleConfig();
                    rearview.title = configsTitle[i];
                    mDatas_configs.add(rearview);

                    String[] rearviewMirrorConfigInfoArray = getResources().getStringArray(R.array.rearviewMirrorConfigInfoArray);
                    Rearview rearviewMirrorConfigInfo = mVehicle.getRearview();
                    if (rearviewMirrorConfigInfo == null) break;
                    // Fourteen values, P155 to P168.
                    List<String> rearviewMirrorConfigValues = new ArrayList<>();
                    rearviewMirrorConfigValues.add(rearviewMirrorConfigInfo.getP155());
                    rearviewMirrorConfigValues.add(rearviewMirrorConfigInfo.getP156());
                    rearviewMirrorConfigValues.add(rearviewMirrorConfigInfo.getP157());
                    rearviewMirrorConfigValues.add(rearviewMirrorConfigInfo.getP158());
                    rearviewMirrorConfigValues.add(rearviewMirrorConfigInfo.getP159());
                    rearviewMirrorConfigValues.add(rearviewMirrorConfigInfo.getP160());
                    rearviewMirrorConfigValues.add(rearviewMirrorConfigInfo.getP161());
                    rearviewMirrorConfigValues.add(rearviewMirrorConfigInfo.getP162());
                    rearviewMirrorConfigValues.add(rearviewMirrorConfigInfo.getP163());
                    rearviewMirrorConfigValues.add(rearviewMirrorConfigInfo.getP164());
                    rearviewMirrorConfigValues.add(rearviewMirrorConfigInfo.getP165());
                    rearviewMirrorConfigValues.add(rearviewMirrorConfigInfo.getP166());
                    rearviewMirrorConfigValues.add(rearviewMirrorConfigInfo.getP167());
                    rearviewMirrorConfigValues.add(rearviewMirrorConfigInfo.getP168());
                    for (int j = 0; j < rearviewMirrorConfigInfoArray.length; j++) {
                        VehicleConfig item = new VehicleConfig();
                        item.key = rearviewMirrorConfigInfoArray[j];
                        item.value = rearviewMirrorConfigValues.get(j);
                        mDatas_configs.add(item);
                    }
                    break;

                case 12:
                    VehicleConfig airConditioner = new VehicleConfig();
                    airConditioner.title = configsTitle[i];
                    mDatas_configs.add(airConditioner);

                    String[] airConditionerConfigInfoArray = getResources().getStringArray(R.array.airConditionerConfigInfoArray);
                    AirConditioner airConditionerConfigInfo = mVehicle.getAir_conditioner();
                    if (airConditionerConfigInfo == null) break;
                    // Five values, P169 to P173.
                    List<String> airConditionerConfigValues = new ArrayList<>();
                    airConditionerConfigValues.add(airConditionerConfigInfo.getP169());
                    airConditionerConfigValues.add(airConditionerConfigInfo.getP170());
                    airConditionerConfigValues.add(airConditionerConfigInfo.getP171());
                    airConditionerConfigValues.add(airConditionerConfigInfo.getP172());
                    airConditionerConfigValues.add(airConditionerConfigInfo.getP173());
                    for (int j = 0; j < airConditionerConfigInfoArray.length; j++) {
                        VehicleConfig item = new VehicleConfig();
                        item.key = airConditionerConfigInfoArray[j];
                        item.value = airConditionerConfigValues.get(j);
                        mDatas_configs.add(item);
                    }
                    break;

                case 13:
                    VehicleConfig highTech = new VehicleConfig();
                    highTech.title = configsTitle[i];
                    mDatas_configs.add(highTech);

                    String[] highTechConfigInfoArray = getResources().getStringArray(R.array.highTechConfigInfoArray);
                    HighTech highTechConfigInfo = mVehicle.getHigh_tech();
                    if (highTechConfigInfo == null) break;
                    // Twelve values, P174 to P185, the highest property numbers read on this
                    // screen.
                    List<String> highTechConfigValues = new ArrayList<>();
                    highTechConfigValues.add(highTechConfigInfo.getP174());
                    highTechConfigValues.add(highTechConfigInfo.getP175());
                    highTechConfigValues.add(highTechConfigInfo.getP176());
                    highTechConfigValues.add(highTechConfigInfo.getP177());
                    highTechConfigValues.add(highTechConfigInfo.getP178());
                    highTechConfigValues.add(highTechConfigInfo.getP179());
                    highTechConfigValues.add(highTechConfigInfo.getP180());
                    highTechConfigValues.add(highTechConfigInfo.getP181());
                    highTechConfigValues.add(highTechConfigInfo.getP182());
                    highTechConfigValues.add(highTechConfigInfo.getP183());
                    highTechConfigValues.add(highTechConfigInfo.getP184());
                    highTechConfigValues.add(highTechConfigInfo.getP185());
                    for (int j = 0; j < highTechConfigInfoArray.length; j++) {
                        VehicleConfig item = new VehicleConfig();
                        item.key = highTechConfigInfoArray[j];
                        item.value = highTechConfigValues.get(j);
                        mDatas_configs.add(item);
                    }
                    break;
                default:
                    break;
            }
        }
        // The rows are handed over in one call after all sections are built. mDatas_configs is
        // never cleared, so a second call would append a second copy. This method runs once for
        // each successful response, and onCreate makes only one request.
        mAdapter_configs.addAll(mDatas_configs);
    }

    // 获取车型信息
    private void getVehicleInfo() {
        // The dialog reference is kept in a field so that whichever callback runs can dismiss it
        // and set it to null.
        loadingDialog = UIHelper.showLoadingDialog(this);
        // The request is tagged with TAG so that onDestroy can cancel it. Volley does not deliver
        // callbacks for a cancelled request. vehicle_id is appended to the path as given; a
        // missing extra becomes the text "null".
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://api.example/public/vehicle/detail/" + vehicle_id,
                JSONObject.class,
                new Response.Listener<JSONObject>() {

                    // Expects an object with an integer Code and, when Code is 0, a Data object.
                    // Data is written back to a JSON string and parsed by fastjson into
                    // VehicleDetail before initVehicleView builds the screen.
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The dialog is dismissed before any parsing, so it closes on every path
                        // through this callback, including the warning paths below.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        try {
                            if (jsonObject != null) {
                                int Code = jsonObject.getInteger("Code");
                                // Only 0 counts as success. Any other Code skips both the view
                                // setup and the warning, leaving only the title and price taken
                                // from the intent.
                                if (Code == 0) {
                                    JSONObject data = jsonObject.getJSONObject("Data");
                                    if (data != null) {
                                        mVehicle = JSONObject.parseObject(data.toJSONString(), VehicleDetail.class);
                                        if (mVehicle != null) {
                                            initVehicleView();
                                        } else {
                                            // Parsing gave no object, so the parse-error text is
                                            // shown through the handler.
                                            Msg = "解析车辆详情错误，请返回重试";
                                            handler.sendEmptyMessage(1);
                                        }
                                    } else {
                                        // Code 0 with no Data object gets the same empty-result
                                        // text as a null body.
                                        Msg = "返回车辆详情为空，请返回重试";
                                        handler.sendEmptyMessage(1);
                                    }
                                }
                            } else {
                                Msg = "返回车辆详情为空，请返回重试";
                                handler.sendEmptyMessage(1);
                            }
                        } catch (JSONException e) {
                            // A fastjson JSONException thrown by getInteger, getJSONObject or
                            // parseObject is caught here. Its stack trace is printed and the
                            // parse-error text is shown.
                            e.printStackTrace();
                            Msg = "解析车辆详情错误，请返回重试";
                            handler.sendEmptyMessage(1);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failure path: the dialog is closed the same way as on success, so it
                        // never stays up after either callback.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        // VolleyError.getMessage can be null, and concatenation then logs the text
                        // null. The user sees the fetch-failure text.
                        Logg.e(TAG, "error :: " + error.getMessage());
                        Msg = "获取车辆详情失败，请返回重试";
                        handler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * Reads title_height in pixels, since getDimension converts the resource. The listener
     * compares against move_distance = mHeight - title_height, e.g. 864 - 144 = 720, and splits
     * scrolling into three cases: downward within range, downward past it, and upward within
     * range. The code treats dy as the current scroll offset.
     */
    private void initScrollView() {
        final float title_height = getResources().getDimension(
                R.dimen.title_height);
        scrollView.setOnScrollListener(new ObservableScrollView.ScrollViewListener() {

            @Override
            public void onScroll(int oldy, int dy, boolean isUp) {
                float move_distance = mHeight - title_height;
                // Downward within range: the toolbar background is set to white on each event and
                // its alpha follows dy, e.g. dy 360 of 720 gives 0.5 × 255 = 127. The header moves
                // up by dy.
                if (!isUp && dy <= move_distance) {
                    toolbar.setBackgroundColor(ContextCompat.getColor(VehicleDetailActivity.this, R.color.white));
                    TitleAlphaChange(dy, move_distance);
                    HeaderTranslate(dy);
                } else if (!isUp && dy > move_distance) {
                    TitleAlphaChange(1, 1);
                    HeaderTranslate(move_distance);
                    iv_back.setImageResource(R.drawable.icon_back_gray);
                    tv_cardetail_title.setVisibility(View.VISIBLE);
                    spite_line.setVisibility(View.VISIBLE);
                } else if (isUp && dy <= move_distance) {
                    TitleAlphaChange(dy, move_distance);
                    HeaderTranslate(dy);
                    iv_back.setImageResource(R.drawable.icon_back_white);
                    tv_cardetail_title.setVisibility(View.GONE);
                    spite_line.setVisibility(View.GONE);
                }
            }
        });
    }

    /*** 顶部图片轮播的位移 ***/
    private void HeaderTranslate(float distance) {
        // A negative translation lifts the header by distance pixels; a distance of 0 puts it back
        // in its laid-out place.
        lv_header.setTranslationY(-distance);
    }

    /*** 标题栏及返回按钮背景的渐变 ***/
    private void TitleAlphaChange(int dy, float mHeaderHeight_px) {
        // The division is in float because the second argument is a float, and Math.abs makes
        // negative offsets act like positive ones. Alpha is not clamped, so callers keep dy
        // between 0 and the given height; (1, 1) gives exactly 255. The back button's background
        // gets 255 minus alpha, so it is fully transparent when the toolbar is opaque.
        float percent = Math.abs(dy) / Math.abs(mHeaderHeight_px);
        int alpha = (int) (percent * 255);
        toolbar.getBackground().setAlpha(alpha);
        iv_back.getBackground().setAlpha(255 - alpha);
    }

    /**
     * super.onDestroy runs first. The cleanup calls after it use only the request tag and this
     * context, not any view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending detail request when the screen is destroyed, so its callbacks do not
        // run.
        VolleyManager.newInstance().cancel(TAG);
        // After the request is cancelled, GlideCacheUtil is asked to clear its image memory cache
        // for this context.
        GlideCacheUtil.getInstance().clearImageMemoryCache(this);
    }
}
