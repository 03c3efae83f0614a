/*
 * Shows the collection entries fetched from the server in a swipeable list and lets the user
 * remove them one at a time by swiping, or several at once in an edit mode with checkboxes.
 * getCollection fills mDatas and the adapter when the screen is created. Both delete paths call
 * removeCollection through the shared fields mCollectionId and mMyCollectionItem, and its success
 * handler trims mDatas and rebuilds the adapter from it. isEdit and mCheckedDatas carry the
 * edit-mode selection between the row checkboxes, the header toggle and the bulk-delete button.
 */
package com.ralmevio.koudai1.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.MyCollectionItem;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.utils.Logg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏Activity
 */
public class MyCollectionActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * TAG is also the Volley request tag that onDestroy cancels.
     */
    public static final String TAG = "MyCollectionActivity";
    private LinearLayout layout_back;
    private TextView tv_title, tv_header_right, tv_removecollection;
    private SwipeMenuListView mSwipeMenuListView;
    private QuickAdapter<MyCollectionItem> mAdapter;
    private RelativeLayout layout_null;
    /**
     * When true, rows show their checkbox and the footer with the selection count and delete
     * button is visible; the header toggle and a successful delete change it.
     */
    private boolean isEdit = false;
    private LoadingDialog loadingDialog;
    /**
     * Row chosen by a swipe delete; left null for a bulk delete, which is how removeCollection's
     * success handler tells the two paths apart.
     */
    private MyCollectionItem mMyCollectionItem;
    /**
     * Id or comma-joined ids sent as CollectionIds by the next removeCollection call; the swipe
     * handler or the bulk-delete button sets it just before that call.
     */
    private String mCollectionId;
    private LinearLayout layout_collection_footer;
    private TextView tv_checkednum;
    /**
     * Items ticked in edit mode; the checkbox listener adds without duplicates and removes on
     * untick, and its size drives the "已选择" counter.
     */
    private List<MyCollectionItem> mCheckedDatas = new ArrayList<MyCollectionItem>();
    /**
     * Last list parsed from the server, kept as the source the adapter is rebuilt from; stays null
     * until a fetch returns a non-empty Data array.
     */
    private List<MyCollectionItem> mDatas;
    private View view_line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycolletion);
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_header_right = (TextView) findViewById(R.id.tv_header_right);
        tv_title.setText("我的收藏");
        tv_header_right.setText("编辑");
        tv_header_right.setVisibility(View.VISIBLE);
        layout_back.setOnClickListener(this);
        tv_header_right.setOnClickListener(this);
        mSwipeMenuListView = (SwipeMenuListView) findViewById(R.id.listView);
        layout_null = (RelativeLayout) findViewById(R.id.layout_null);
        view_line = findViewById(R.id.view_line);

        layout_collection_footer = (LinearLayout) findViewById(R.id.layout_collection_footer);
        tv_checkednum = (TextView) findViewById(R.id.tv_checkednum);
        tv_removecollection = (TextView) findViewById(R.id.tv_removecollection);
        tv_removecollection.setOnClickListener(this);
        // The adapter must exist before getCollection runs, because the response handler clears
        // and fills it.
        initViewData();
        getCollection();

    }


    private void initViewData() {
        mAdapter = new QuickAdapter<MyCollectionItem>(this, R.layout.layout_mycollection_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final MyCollectionItem item) {
                View view = helper.getView();
                helper.setImageUrl(R.id.img_car, item.getImgUrl())
                        .setText(R.id.tv_carname, item.getTitleValue())
                        .setText(R.id.tv_price, item.getSectionPriceStr() + "万")
                        .setText(R.id.tv_guideprice, "指导价" + item.getGuidePriceStr() + "万");
                CheckBox cb_edit = (CheckBox) view.findViewById(R.id.cb_edit);
                // Rows are recycled, so the old listener is removed first; otherwise setChecked
                // below would fire it and change the check state of whichever item this view
                // showed before.
                cb_edit.setOnCheckedChangeListener(null);
                // Checkbox state comes from the item's isChecked, not from the view, so a recycled
                // row shows the tick of the item it now holds.
                if (isEdit) {
                    cb_edit.setVisibility(View.VISIBLE);
                    if (item.isChecked) {
                        cb_edit.setChecked(true);
                    } else {
                        cb_edit.setChecked(false);
                    }
                } else {
                    cb_edit.setVisibility(View.GONE);
                }
                // Attached after the state is set, so only a user tap reaches it.
                cb_edit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                Logg.d(TAG, b + "");
                                item.isChecked = b;
                                // The contains check keeps a repeated true event from adding the
                                // same item twice; an untick removes the item whether or not it
                                // was listed.
                                if (b && !mCheckedDatas.contains(item)) {
                                    mCheckedDatas.add(item);
                                } else if (!b) {
                                    mCheckedDatas.remove(item);
                                }
                                tv_checkednum.setText("已选择 （" + mCheckedDatas.size() + "条）");
                                // Redraws all rows; convert drops each listener before setting
                                // state, so this redraw does not fire the listeners again.
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                );
            }
        };
        mSwipeMenuListView.setAdapter(mAdapter);

        // Every row gets one swipe action, a delete button, which arrives as index 0 in the click
        // handler below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // Width is given as 90 dp and converted to pixels for the current screen density.
                deleteItem.setWidth(UIHelper.dp2px(MyCollectionActivity.this, 90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        mSwipeMenuListView.setMenuCreator(creator);
        mSwipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The item is kept in a field because the remove response handler needs it to drop
                // the same row from mDatas after the server confirms.
                mMyCollectionItem = mAdapter.getItem(position);
                switch (index) {
                    case 0:
                        mCollectionId = mMyCollectionItem.getCollectionId();
                        removeCollection();
                        break;
                }
                return false;
            }
        });
        // Row taps are accepted but do nothing.
        mSwipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_removecollection:
                // An empty selection is stopped here with a prompt, so no request goes out.
                if (mCheckedDatas.size() == 0) {
                    Toast.makeText(this, "请选择要删除的收藏对象", Toast.LENGTH_SHORT).show();
                } else {
                    // Joins the checked ids with commas and no trailing comma, e.g. ids 12, 7 and
                    // 30 give "12,7,30".
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < mCheckedDatas.size(); i++) {
                        MyCollectionItem myCollectionItem = mCheckedDatas.get(i);
                        if (i != mCheckedDatas.size() - 1) {
                            sb.append(myCollectionItem.getCollectionId() + ",");
                        } else {
                            sb.append(myCollectionItem.getCollectionId());
                        }
                    }
                    // Clearing the single-row item makes the success handler take the bulk branch
                    // and remove every checked item.
                    mMyCollectionItem = null;
                    mCollectionId = sb.toString();
                    removeCollection();
                }
                break;
            case R.id.tv_header_right:
                // Edit mode can't be entered with nothing loaded, since mDatas is null until a
                // fetch returns data.
                if (mDatas == null || mDatas.size() == 0) {
                    Toast.makeText(this, "没有可编辑收藏项", Toast.LENGTH_SHORT).show();
                } else {
                    // Leaving edit mode only hides the checkboxes and footer; ticks stay on the
                    // items and in mCheckedDatas until the next entry resets them.
                    if (isEdit) {
                        isEdit = false;
                        tv_header_right.setText("编辑");
                        layout_collection_footer.setVisibility(View.GONE);
                        view_line.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();

                    } else {
                        isEdit = true;
                        tv_header_right.setText("完成");
                        layout_collection_footer.setVisibility(View.VISIBLE);
                        view_line.setVisibility(View.VISIBLE);
                        // Entering edit mode starts from an empty selection: every item is
                        // unticked and the counter shows 0.
                        for (int i = 0; i < mDatas.size(); i++) {
                            mDatas.get(i).isChecked = false;
                        }
                        mCheckedDatas.clear();
                        tv_checkednum.setText("已选择 （" + mCheckedDatas.size() + "条）");
                        // Refilling the adapter from mDatas redraws every row so the checkboxes
                        // appear.
                        mAdapter.clear();
                        mAdapter.addAll(mDatas);
                    }
                }
                break;
        }
    }

    /**
     * Loads the list; a non-zero Code or an exception shows the network toast and leaves the list
     * empty, while Code 0 with no rows swaps the list for the empty-state layout.
     */
    private void getCollection() {
        loadingDialog = UIHelper.showLoadingDialog(this);
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://api.sample.example/V1BC/GetCollection", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Both callbacks dismiss the dialog and null the field, so a later request starts
                // with a fresh dialog.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                try {
                    // Cleared before parsing, so a failed or empty reply never leaves old rows on
                    // screen.
                    mAdapter.clear();
                    if (response != null) {
                        // getInteger gives an Integer; if Code is missing, unboxing it to int
                        // throws a NullPointerException, which the catch below turns into the
                        // network toast.
                        int Code = response.getInteger("Code");
                        if (Code == 0) {
                            JSONArray data = response.getJSONArray("Data");
                            if (data != null && data.size() > 0) {
                                // The array is serialized and parsed again to get typed
                                // MyCollectionItem objects instead of generic JSON objects.
                                mDatas = JSONArray.parseArray(data.toJSONString(), MyCollectionItem.class);
                                if (mDatas != null && mDatas.size() > 0) {
                                    mAdapter.addAll(mDatas);
                                } else {
                                    mSwipeMenuListView.setVisibility(View.GONE);
                                    layout_null.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mSwipeMenuListView.setVisibility(View.GONE);
                                layout_null.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(MyCollectionActivity.this, R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MyCollectionActivity.this, R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                Toast.makeText(MyCollectionActivity.this, R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void removeCollection() {
        // Stops before any request when the id is empty, e.g. a swiped row whose collection id is
        // null or "".
        if (TextUtils.isEmpty(mCollectionId)) {
            Toast.makeText(this, "请选择要删除的收藏对象", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog = UIHelper.showLoadingDialog(this);
        HashMap<String, String> reqMap = new HashMap<String, String>();
        // One field carries either a single id or the comma-joined list, so one endpoint serves
        // both delete paths.
        reqMap.put("CollectionIds", mCollectionId);
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://api.sample.example/SaleMan/RemoveCollection", JSONObject.class, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        try {
                            if (response != null) {
                                int Code = response.getInteger("Code");
                                Logg.d(TAG, response.toJSONString());
                                if (Code == 0) {
                                    // A swiped row is removed alone; otherwise the checked items
                                    // are removed and mCheckedDatas is cleared, so the next edit
                                    // session starts empty.
                                    if (mMyCollectionItem != null) {
                                        mDatas.remove(mMyCollectionItem);
                                        mMyCollectionItem = null;
                                    } else if (mCheckedDatas.size() > 0) {
                                        // removeAll drops every element of mDatas that equals a
                                        // checked item.
                                        mDatas.removeAll(mCheckedDatas);
                                        mCheckedDatas.clear();
                                    }
                                    // The adapter is rebuilt from mDatas rather than edited in
                                    // place, so the two lists match.
                                    mAdapter.clear();
                                    mAdapter.addAll(mDatas);
                                    // When the last row goes, the list is hidden and the
                                    // empty-state layout is shown.
                                    if (mDatas != null && mDatas.size() == 0) {
                                        mSwipeMenuListView.setVisibility(View.GONE);
                                        layout_null.setVisibility(View.VISIBLE);
                                    }
                                    // Any successful delete, swiped or bulk, ends edit mode and
                                    // resets the header and footer.
                                    isEdit = false;
                                    tv_header_right.setText("编辑");
                                    layout_collection_footer.setVisibility(View.GONE);
                                    view_line.setVisibility(View.GONE);
                                } else {
                                    // On a non-zero Code the server's Reason text is shown as it
                                    // arrives.
                                    Toast.makeText(MyCollectionActivity.this, response.getString("Reason"), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(MyCollectionActivity.this, R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(MyCollectionActivity.this, R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        Toast.makeText(MyCollectionActivity.this, R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
                    }
                }

        );
    }

    @Override
    public void onDestroy() {
        // Cancels every request tagged with TAG, so Volley delivers no reply to this screen after
        // it is destroyed.
        VolleyManager.newInstance().cancel(TAG);
        super.onDestroy();
    }
}
