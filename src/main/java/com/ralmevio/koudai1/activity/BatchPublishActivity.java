/*
 * Lets a dealer publish a new batch of price quotes for several vehicles of one series, or edit an
 * existing batch, and send it to the server. onCreate reads the series, the candidate vehicles and
 * the mode from the Intent and wires the vehicle list, the swipe-to-delete menu, the touch
 * handling and the sale-area models. In edit mode getBatchDetail loads the saved batch and
 * initViewDatas fills the screen. Adding a vehicle goes through a selection screen and comes back
 * through onActivityResult. submit serialises the shared lists mSelectedDatas and selectedAreaList
 * into one JSON request. Errors reach the user through the Msg field and the handler.
 */
package com.ralmevio.koudai1.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.CustomModel;
import com.ralmevio.koudai1.model.MyBatchItem;
import com.ralmevio.koudai1.model.Vehicle;
import com.ralmevio.koudai1.model.VehicleItem;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.NoScrollSwipeMenuListView;
import com.ralmevio.koudai1.ui.ScrollEditText;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.utils.Logg;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 批量发布报价界面
 */

public class BatchPublishActivity extends BaseFragmentActivity {
    /**
     * Used as the Volley request tag, so onDestroy can cancel every request this screen started.
     */
    public static final String TAG = "BatchPublishActivity";

    /**
     * Header views: the back button, the series title and the right-hand action that calls submit.
     */
    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_header_right)
    TextView tv_header_right;

    /**
     * Holds one row per chosen vehicle. Its touch listener decides whether the enclosing
     * scrollView may take the gesture.
     */
    @BindView(R.id.swipeListView)
    NoScrollSwipeMenuListView swipeListView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_addvehicle)
    TextView tv_addvehicle;
    @BindView(R.id.scrollEdittext)
    ScrollEditText scrollEdittext;
    @BindView(R.id.tv_textcount)
    TextView tv_textcount;
    @BindView(R.id.tv_salearea)
    TextView tv_salearea;

    /**
     * Sale-area names and codes are read by matching index, so both arrays must have the same
     * length and order.
     */
    @BindArray(R.array.dialog_tichearea2)
    String[] arraySaleAreaName;
    @BindArray(R.array.dialog_tichearea_code2)
    String[] arraySaleAreaCode;

    /**
     * Shows mSelectedDatas. Every change to that list is mirrored here at the same position.
     */
    private QuickAdapter<VehicleItem> mAdapter;

    private String mSeriesName;
    private String mSeriesId;

    /**
     * Every vehicle of the series, passed on unchanged to the vehicle selection screen.
     */
    private List<Vehicle> mListDatas;
    /**
     * The vehicles in this batch, in display order. It is parallel to mSelectedIds, so the same
     * index always refers to the same vehicle in both lists.
     */
    private List<VehicleItem> mSelectedDatas = new ArrayList<>();
    /**
     * Ids of the chosen vehicles, passed to the selection screen as selectedIds.
     */
    private List<String> mSelectedIds = new ArrayList<>();

    private LoadingDialog loadingDialog;

    /**
     * One model per configured sale area, built once in onCreate; its isChecked flags are what the
     * area dialog draws.
     */
    List<CustomModel> mSaleAreaDatas = new ArrayList<>();
    /**
     * Holds the same CustomModel objects as mSaleAreaDatas, not copies, so remove() in the dialog
     * works by identity. When it is empty, submit sends every configured area code.
     */
    List<CustomModel> selectedAreaList = new ArrayList<>();
    /**
     * Text for the next warning. It is written just before handler.sendEmptyMessage(1), and the
     * handler reads it when the message runs.
     */
    private String Msg;
    /**
     * True publishes with POST. False edits the batch identified by quotation_group_id with PUT,
     * and the batch is loaded first.
     */
    private boolean isNewPublish = true;
    /**
     * Id of the batch being edited, appended to the request path in edit mode.
     */
    private String quotation_group_id;

    /**
     * Two fixed decimals, used for the guide price in units of ten thousand.
     */
    private DecimalFormat mFormater;
    /**
     * At most one decimal and no trailing zero, used to show a discount point: 3.5 stays "3.5" and
     * 5.0 becomes "5".
     */
    private DecimalFormat mFormater2;

    /**
     * Where the current touch went down on the list, reset to 0 on ACTION_UP, and compared on
     * ACTION_MOVE.
     */
    private int downX = 0;
    private int downY = 0;

    /**
     * Created on the main thread, so the warning banner is shown on the UI thread whichever
     * callback sets Msg.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the only one handled: it shows the current Msg as a warning banner.
            switch (msg.what) {
                case 1:
                    Sneaker.with(BatchPublishActivity.this)
                            .setMessage(Msg)
                            .sneakWarningNoIcon();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batchpublish);
        ButterKnife.bind(this);

        mFormater = new DecimalFormat("#0.00");
        mFormater2 = new DecimalFormat("#0.#");

        // The new-publish mode is the default when the caller passes no flag.
        isNewPublish = getIntent().getBooleanExtra("isNewPublish", true);
        quotation_group_id = getIntent().getStringExtra("quotation_group_id");
        mSeriesId = getIntent().getStringExtra("series_id");
        mSeriesName = getIntent().getStringExtra("series_name");
        // These casts rely on the caller putting a serializable List<Vehicle> and a VehicleItem
        // under these keys.
        mListDatas = (List<Vehicle>) getIntent().getSerializableExtra("vehicleDatas");
        VehicleItem vehicleItem = (VehicleItem) getIntent().getSerializableExtra("vehicleItem");

        // A new batch starts with the vehicle the caller passed, if there is one. In edit mode the
        // lists stay empty until getBatchDetail fills them.
        if (isNewPublish) {
            if (vehicleItem != null) {
                mSelectedDatas.add(vehicleItem);
                mSelectedIds.add(vehicleItem.getId());
            }
        }

        tv_title.setText(mSeriesName);
        tv_header_right.setText("发布");
        tv_header_right.setVisibility(View.VISIBLE);
        tv_header_right.setTextColor(getResources().getColor(R.color.light_blue5));

        scrollEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current remark length, e.g. "12" for twelve characters.
                tv_textcount.setText("" + s.length());
            }
        });

        // Each row shows one VehicleItem. The two discount fields write straight back into that
        // item, which submit later reads.
        mAdapter = new QuickAdapter<VehicleItem>(this, R.layout.layout_batchpublish_vehicle_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, VehicleItem item) {
                View view = helper.getView();

                // Line breaks are removed and non-breaking spaces become plain spaces, so the
                // collapsing loop below can see every space.
                String title = item.getTitle().replace("\n", "").replace("\u00A0", " ");
                // Repeats until no double space is left, so any run of spaces becomes one.
                while (title.indexOf("  ") >= 0) {
                    title = title.replace("  ", " ");
                }
                // Drops everything up to and including the first space. "Brand  X 1.5T" becomes
                // "Brand X 1.5T" and then "X 1.5T". A title with no space stays whole, because
                // indexOf gives -1 and substring starts at 0.
                title = title.substring(title.indexOf(" ") + 1, title.length());

                // The price is divided by 10000.0 to show units of ten thousand, e.g. 156800 shows
                // as "指导价:15.68万".
                helper.setText(R.id.tv_vehicletitle, title)
                        .setText(R.id.tv_guideprice, "指导价:" + mFormater.format(item.getPrice() / 10000.0) + "万");

                final EditText et_point = (EditText) view.findViewById(R.id.et_point);
                final EditText et_reducedprice = (EditText) view.findViewById(R.id.et_reducedprice);

                // Both fields carry the row's item as their tag, so a watcher updates whichever
                // item the view is currently bound to.
                et_point.setTag(item);
                et_reducedprice.setTag(item);

                et_point.clearFocus();
                et_point.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Keeps at most one digit after the dot. "3.456" loses the character right
                        // after the first decimal and becomes "3.46". That edit runs this watcher
                        // again, and it becomes "3.4".
                        if (s.toString().trim().contains(".")) {
                            int posDot = s.toString().trim().indexOf(".");
                            // When the text starts with a dot, e.g. ".5", the method returns and
                            // the item's discount point is left unchanged.
                            if (posDot <= 0) return;
                            if (s.length() - posDot - 1 > 1) {
                                s.delete(posDot + 2, posDot + 3);
                            }
                        }
                        String pointStr = s.toString().trim();
                        // Clearing the field does not reset the item, so its previous discount
                        // stays in place.
                        if (!TextUtils.isEmpty(pointStr)) {
                            VehicleItem vehicleItem = (VehicleItem) et_point.getTag();
                            try {
                                // The user types a percentage and the item stores a fraction, so
                                // "3.5" becomes 0.035. Text that is not a number stores 0.
                                float point = Float.parseFloat(pointStr);
                                vehicleItem.setDiscount_point(point / 100);
                            } catch (NumberFormatException e) {
                                vehicleItem.setDiscount_point(0f);
                            }

                        }
                    }
                });


                et_reducedprice.clearFocus();
                et_reducedprice.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String priceStr = s.toString().trim();

                        if (!TextUtils.isEmpty(priceStr)) {
                            VehicleItem vehicleItem = (VehicleItem) et_point.getTag();
                            try {
                                // Only whole numbers are accepted. "1500" is stored as 1500, and
                                // "15.5" fails to parse and stores 0.
                                int price = Integer.parseInt(priceStr);
                                vehicleItem.setDiscount_amount(price);
                            } catch (NumberFormatException e) {
                                vehicleItem.setDiscount_amount(0);
                            }

                        }
                    }
                });

                // Setting the text fires the watchers added above, so the item is written back
                // with the value it already holds. Zero shows as an empty field rather than "0".
                if (0f != item.getDiscount_point()) {
                    et_point.setText(mFormater2.format(item.getDiscount_point() * 100));
                } else {
                    et_point.setText("");
                }
                if (item.getDiscount_amount() != 0) {
                    et_reducedprice.setText("" + item.getDiscount_amount());
                } else {
                    et_reducedprice.setText("");
                }
            }
        };
        swipeListView.setAdapter(mAdapter);

        //      滑出菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The one menu item has index 0, which the click listener below treats as delete.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(UIHelper.dp2px(BatchPublishActivity.this, 90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        swipeListView.setMenuCreator(creator);

        swipeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // At least one vehicle always stays in the batch. The same position is
                        // removed from the data list, the id list and the adapter so all three
                        // stay aligned.
                        if (mSelectedDatas.size() == 1) {
                            Toast.makeText(BatchPublishActivity.this, "至少保留一条报价", Toast.LENGTH_SHORT).show();
                        } else {
                            mSelectedDatas.remove(position);
                            mSelectedIds.remove(position);
                            mAdapter.remove(position);
                        }
                        break;
                }

                return false;
            }
        });

        // The list sits inside scrollView. While the finger moves less than 80 px vertically the
        // ScrollView is kept from intercepting, so the row can swipe sideways; a larger vertical
        // move gives scrolling back to it. Returning false lets the list go on handling every
        // event.
        swipeListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://点击
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP://离开
                        downX = 0;
                        downY = 0;
                        break;
                    case MotionEvent.ACTION_MOVE://移动
                        int sx = (int) event.getX();
                        int sy = (int) event.getY();
                        //X轴的判断结果会被下面Y轴的判断覆盖
                        if (downX - sx > 10 || downX - sx < 10) {
                            scrollView.requestDisallowInterceptTouchEvent(true);
                        } else {
                            scrollView.requestDisallowInterceptTouchEvent(false);
                        }
                        //触摸的Y轴抖动超过80,则启用ScrollView滑动
                        if (downY - sy >= 80 || downY - sy < -80) {
                            scrollView.requestDisallowInterceptTouchEvent(false);
                        } else {
                            scrollView.requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                }

                return false;
            }
        });

        // Every area starts checked. In new-publish mode all of them are also selected; in edit
        // mode the selection comes from the server in initViewDatas.
        if (arraySaleAreaName != null && arraySaleAreaCode != null) {
            for (int i = 0; i < arraySaleAreaName.length; i++) {
                String name = arraySaleAreaName[i];

                CustomModel customModel = new CustomModel();
                customModel.setName(name);
                customModel.setCode(arraySaleAreaCode[i]);
                customModel.isChecked = true;

                mSaleAreaDatas.add(customModel);
                if (isNewPublish) {
                    selectedAreaList.add(customModel);
                }

            }
        }

        // A new batch shows the starting vehicle at once. An edit shows nothing until the detail
        // request answers.
        if (isNewPublish) {
            mAdapter.addAll(mSelectedDatas);
        } else {
            getBatchDetail();
        }

    }

    @OnClick({R.id.tv_header_right, R.id.layout_back, R.id.tv_addvehicle, R.id.tv_salearea})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_addvehicle:
                // The selection screen gets the full vehicle list, the ids already chosen and the
                // series id. Its result returns to onActivityResult with request code 0.
                Intent intent_addvehicle = new Intent(this, BatchPulishVehicleSelectActivity.class);
                intent_addvehicle.putExtra("vehicleDatas", (Serializable) mListDatas);
                intent_addvehicle.putExtra("selectedIds", (Serializable) mSelectedIds);
                intent_addvehicle.putExtra("series_id", mSeriesId);
                startActivityForResult(intent_addvehicle, 0);
                break;

            case R.id.tv_salearea:
                showSaleAreaDialog();
                break;

            case R.id.layout_back:
                finish();
                break;

            case R.id.tv_header_right:
                submit();
                break;

        }
    }

    /**
     * Opens a grid of all sale areas in which tapping toggles an area. OK writes the joined names
     * into tv_salearea, and Cancel rolls the selection back.
     */
    private void showSaleAreaDialog() {
        View layout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_guideview, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.inputDialog);
        final AlertDialog dialog = builder.create();
        // The dialog is shown before setContentView, and the custom layout then becomes the
        // dialog's content.
        dialog.show();

        dialog.setContentView(layout);

        LinearLayout layout_bottom = (LinearLayout) layout.findViewById(R.id.layout_bottom);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
        TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);

        layout_bottom.setVisibility(View.VISIBLE);

        ImageView img_choosetype = (ImageView) layout.findViewById(R.id.img_choosetype);
        NoScrollGridView gridview = (NoScrollGridView) layout.findViewById(R.id.gridview);

        // Checked areas use the chosen background and light blue text, unchecked ones the normal
        // background, drawn from each model's isChecked flag.
        final QuickAdapter<CustomModel> adapter = new QuickAdapter<CustomModel>(this, R.layout.layout_choosedialog_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, CustomModel item) {
                View view = helper.getView();

                TextView textview = (TextView) view.findViewById(R.id.textview);
                textview.setText(item.getName());

                if (!item.isChecked) {
                    textview.setTextColor(getResources().getColor(R.color.text_color_blue));
                    textview.setBackgroundResource(R.drawable.img_bg_normal);
                } else {
                    textview.setTextColor(getResources().getColor(R.color.light_blue5));
                    textview.setBackgroundResource(R.drawable.img_bg_choosed);
                }
            }
        };

        tv_title.setText("销售区域");
        img_choosetype.setImageResource(R.drawable.img_map);
        adapter.clear();
        adapter.addAll(mSaleAreaDatas);
        gridview.setAdapter(adapter);

        // Snapshot of each area's flag and of the selected list taken when the dialog opens, used
        // only by Cancel.
        final boolean[] savedChecked = new boolean[mSaleAreaDatas.size()];
        for (int i = 0; i < savedChecked.length; i++) {
            savedChecked[i] = mSaleAreaDatas.get(i).isChecked;
        }
        final List<CustomModel> savedAreaList = new ArrayList<>(selectedAreaList);

        // Toggling changes the shared models and selectedAreaList at once. Cancel restores the
        // selection from when the dialog opened. The last checked area cannot be unchecked.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomModel customModel = (CustomModel) parent.getItemAtPosition(position);
                if (customModel != null) {
                    if (customModel.isChecked) {
                        if (selectedAreaList.size() == 1) {
                            Toast.makeText(BatchPublishActivity.this, "至少选择一个销售区域", Toast.LENGTH_SHORT).show();
                        } else {
                            selectedAreaList.remove(customModel);
                            customModel.isChecked = false;
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        selectedAreaList.add(customModel);
                        customModel.isChecked = true;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < savedChecked.length; i++) {
                    mSaleAreaDatas.get(i).isChecked = savedChecked[i];
                }
                selectedAreaList.clear();
                selectedAreaList.addAll(savedAreaList);
                dialog.dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are joined with "、" in selection order, e.g. "A、B、C". When exactly five
                // areas are selected the label shows "全国" instead.
                StringBuffer sb = new StringBuffer();

                int size = selectedAreaList.size();
                for (int i = 0; i < size; i++) {
                    CustomModel item = selectedAreaList.get(i);

                    if (i != size - 1) {
                        sb.append(item.getName() + "、");
                    } else {
                        sb.append(item.getName());
                    }
                }

                if (size != 5) {
                    tv_salearea.setText(sb.toString());
                } else {
                    tv_salearea.setText("全国");
                }

                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 0 is the vehicle picker. The returned vehicle is appended to both lists, and the
        // adapter is rebuilt from mSelectedDatas so its rows match the list's order.
        switch (requestCode) {
            case 0://选择车型返回
                if (RESULT_OK == resultCode && data != null) {
                    VehicleItem vehicleItem = (VehicleItem) data.getSerializableExtra("vehicleItem");
                    if (vehicleItem != null) {
                        mSelectedDatas.add(vehicleItem);
                        mSelectedIds.add(vehicleItem.getId());
                        if (mAdapter != null) {
                            mAdapter.clear();
                            mAdapter.addAll(mSelectedDatas);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 给编辑页面填充数据
     *
     * @param item
     */
    private void initViewDatas(MyBatchItem item) {
        // In edit mode the series id comes from the saved batch, replacing the one from the
        // Intent.
        if (item.getSeries() != null) {
            mSeriesId = item.getSeries().getId();
        }
        if (item.getVehicles() != null) {
            // Called once after a fresh load, so the vehicles are appended to empty lists and the
            // ids are rebuilt in the same order.
            mSelectedDatas.addAll(item.getVehicles());
            mAdapter.addAll(mSelectedDatas);
            for (VehicleItem vehicleItem : mSelectedDatas) {
                mSelectedIds.add(vehicleItem.getId());
            }
        }

        // This runs inside getBatchDetail's try, so any exception here, e.g. a null code list,
        // ends in its catch, which shows a warning and disables publishing.
        List<String> sale_area_codes = item.getSale_area_codes();
        if (arraySaleAreaCode != null) {
            selectedAreaList.clear();
            // Areas whose code the server returned are checked and selected in configuration
            // order. All others are unchecked, replacing the all-checked defaults from onCreate.
            for (CustomModel customModel : mSaleAreaDatas) {
                if (sale_area_codes.contains(customModel.getCode())) {
                    customModel.isChecked = true;
                    selectedAreaList.add(customModel);
                } else {
                    customModel.isChecked = false;
                }
            }

            StringBuffer sb = new StringBuffer();

            int size = selectedAreaList.size();
            for (int i = 0; i < size; i++) {
                CustomModel customModel = selectedAreaList.get(i);

                if (i != size - 1) {
                    sb.append(customModel.getName() + "、");
                } else {
                    sb.append(customModel.getName());
                }
            }

            // The label uses the same rule as the dialog's OK button: exactly five areas show as
            // "全国", otherwise the joined names.
            if (size != 5) {
                tv_salearea.setText(sb.toString());
            } else {
                tv_salearea.setText("全国");
            }
        }

        if (!TextUtils.isEmpty(item.getRemark())) {
            scrollEdittext.setText(item.getRemark());
        }
    }

    /**
     * 获取批量报价详情
     */
    private void getBatchDetail() {
        // The loading dialog is dismissed and cleared in both callbacks. A response whose Code is
        // not 0 shows the server's Msg. Exceptions while reading the response show a warning and
        // disable submitting.
        loadingDialog = UIHelper.showLoadingDialog(this);
        // The id from the Intent is appended to the batch path. The response is parsed as a
        // fastjson JSONObject, and its Data object is mapped onto MyBatchItem.
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.vendor.example/ucenter/group_quotations/" + quotation_group_id,
                JSONObject.class, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        try {
                            if (response != null) {
                                // getInteger returns an Integer. A missing Code unboxes to a
                                // NullPointerException, which ends up in the catch below.
                                int Code = response.getInteger("Code");
                                if (Code == 0) {
                                    JSONObject Data = response.getJSONObject("Data");
                                    if (null != Data) {

                                        MyBatchItem item = JSONObject.parseObject(Data.toJSONString(), MyBatchItem.class);
                                        if (item != null) {
                                            initViewDatas(item);
                                        }
                                    }
                                } else {
                                    Msg = response.getString("Msg");
                                    handler.sendEmptyMessage(1);
                                }

                            } else {
                                Msg = getResources().getString(R.string.no_network_connection_toast);
                                handler.sendEmptyMessage(1);
                            }
                        } catch (Exception e) {
                            Msg = getResources().getString(R.string.no_network_connection_toast);
                            handler.sendEmptyMessage(1);
                            tv_header_right.setEnabled(false);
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
     * Reads mSeriesId, mSelectedDatas, selectedAreaList and the remark as they are when the button
     * is pressed. No validation is done, so empty discount fields are sent as zero.
     */
    private void submit() {
        org.json.JSONObject reqJson = new org.json.JSONObject();
        try {
            reqJson.put("series_id", mSeriesId);

            JSONArray vehiclesArray = new JSONArray();
            for (VehicleItem item : mSelectedDatas) {
                org.json.JSONObject vehicle = new org.json.JSONObject();

                vehicle.put("vehicle_id", item.getId());
                // The stored fraction goes back to a percentage string, e.g. 0.05 is sent as
                // "5.0". Zero is sent as "0.0".
                if (0f != item.getDiscount_point()) {
                    vehicle.put("discount_point", "" + (item.getDiscount_point() * 100));
                } else {
                    vehicle.put("discount_point", "0.0");
                }
                if (item.getDiscount_amount() != 0) {
                    vehicle.put("discount_amount", item.getDiscount_amount());
                } else {
                    vehicle.put("discount_amount", 0);
                }
                vehiclesArray.put(vehicle);
            }
            reqJson.put("vehicles", vehiclesArray);

            JSONArray saleAreaArray = new JSONArray();
            // An empty selection sends every configured area code, so the request always names at
            // least one area when the array has entries.
            if (selectedAreaList.size() > 0) {
                for (CustomModel item : selectedAreaList) {
                    saleAreaArray.put(item.getCode());
                }
            } else {
                for (String code : arraySaleAreaCode) {
                    saleAreaArray.put(code);
                }
            }
            reqJson.put("sale_area_codes", saleAreaArray);

            // A remark is sent only when it has visible text, and it is trimmed first.
            if (!TextUtils.isEmpty(scrollEdittext.getText().toString().trim())) {
                reqJson.put("remark", scrollEdittext.getText().toString().trim());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        int method = Request.Method.POST;
        String url = "https://client.vendor.example/ucenter/group_quotations";
        loadingDialog = UIHelper.showLoadingDialog(this);
        // Edit mode switches to PUT on the batch's own path. The loading dialog is shown for both
        // modes before the request starts.
        if (!isNewPublish) {
            method = Request.Method.PUT;
            url = "https://client.vendor.example/ucenter/group_quotations/" + quotation_group_id;
        }
        VolleyManager.newInstance().JsonRequest(TAG, method, url, reqJson,
                new Response.Listener<org.json.JSONObject>() {
                    @Override
                    public void onResponse(org.json.JSONObject orgJSONObject) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        Logg.v("批量发布结果 :: ", orgJSONObject.toString());
                        try {
                            if (orgJSONObject != null) {
                                JSONObject jsonObject = JSONObject.parseObject(orgJSONObject.toString());
                                int code = jsonObject.getInteger("Code");
                                if (code == 0) {
                                    // On success a new batch returns to MainActivity with
                                    // CLEAR_TOP, removing the screens above it. An edit returns
                                    // RESULT_OK to its caller. Both then finish this screen.
                                    if (isNewPublish) {
                                        Toast.makeText(BatchPublishActivity.this, "批量车源发布成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(BatchPublishActivity.this, "批量车源修改成功", Toast.LENGTH_SHORT).show();
                                    }
                                    if (isNewPublish) {
                                        Intent intent = new Intent(BatchPublishActivity.this, MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    } else {
                                        setResult(RESULT_OK);
                                    }
                                    finish();
                                } else {
                                    // A Code other than 0 shows the server's Msg. Exceptions
                                    // thrown while reading the response are only printed.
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


    @Override
    public void onPause() {
        super.onPause();
        // Closes the soft keyboard whenever the screen loses the foreground, e.g. when the vehicle
        // picker opens.
        UIHelper.closeSofrKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops Volley from delivering responses after the screen is destroyed.
        VolleyManager.newInstance().cancel(TAG);
    }

}
