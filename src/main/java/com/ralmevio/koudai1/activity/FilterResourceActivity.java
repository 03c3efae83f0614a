/*
 * Android screen for building a vehicle-resource filter of cities and brands, starting from the
 * filter last saved in preferences under "resourceFilter". Two grids show the current cities and
 * brands, each followed by an "edit" tile, recognised by the id "edit", that opens CityActivity
 * (request 2) or BrandChooseActivity (request 1) with the current selection. onActivityResult
 * copies the returned list into both the filter object and the grid data, keeping the edit tile
 * last. The header "完成" button saves the filter, posts a FilterResourceEvent on EventBus and
 * returns RESULT_OK, while the back button finishes without saving.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.event.FilterResourceEvent;
import com.ralmevio.koudai1.model.Brand;
import com.ralmevio.koudai1.model.City;
import com.ralmevio.koudai1.model.VehicleResourceFilter;
import com.ralmevio.koudai1.ui.FullGridView;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.utils.SharedPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 筛选资源
 */
public class FilterResourceActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TAG = "FilterResourceActivity";
    /**
     * Obtained through getInstance in initvheader. initView reads the saved filter from it, and
     * the done button writes the filter back.
     */
    private SharedPreferences mSharedPreferences;//先使用sharepreferences把数据保存起来，下次回来的时候会显示

    private LinearLayout layout_back;
    private TextView tv_title;
    private TextView tv_header_right;
    private View view_header_line;

    /**
     * Its city and brand lists are refilled in onActivityResult, and the whole object is saved and
     * posted when the user taps done.
     */
    private VehicleResourceFilter mResourceFilter;//存储选择的数据，城市，品牌，车况等
    private FullGridView gv_pick_city;
    private QuickAdapter<City> mAdapter_city;
    /**
     * Backing list for the city grid. After initView and after every city result it ends with
     * editCity.
     */
    private List<City> mDatas_city = new ArrayList<City>();
    private FullGridView gv_pick_brand;
    private QuickAdapter<Brand> mAdapter_brand;
    private List<Brand> mDatas_brand = new ArrayList<Brand>();
    /**
     * Tile with id "edit" that opens the city picker. The same instance is appended again each
     * time the grid data is rebuilt.
     */
    private City editCity;
    /**
     * Stays null unless the saved filter had cities or the picker returned some. It is passed to
     * CityActivity only when non-null.
     */
    private List<City> mSelectedCitys;
    private Brand editBrand;
    private List<Brand> mSelectedBrands;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filterresource);
        // initvheader must run first because it assigns mSharedPreferences, which initView reads.
        initvheader();
        initViews();
    }

    /**
     * @title 初始化标题栏
     */
    private void initvheader() {
        mSharedPreferences = SharedPreferences.getInstance();
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("筛选资源");
        tv_header_right = (TextView) findViewById(R.id.tv_header_right);
        tv_header_right.setVisibility(View.VISIBLE);
        tv_header_right.setTextColor(getResources().getColor(R.color.text_color_blue));
        tv_header_right.setText("完成");
        tv_header_right.setOnClickListener(this);
        view_header_line = findViewById(R.id.view_header_line);
        view_header_line.setVisibility(View.VISIBLE);
    }

    /**
     * @title 初始化视图
     */
    private void initViews() {
        gv_pick_city = (FullGridView) findViewById(R.id.gv_pick_city);
        gv_pick_brand = (FullGridView) findViewById(R.id.gv_pick_brand);
        initView();
    }

    /**
     * 读取保存的筛选条件，初始化城市和品牌的列表及适配器
     */
    private void initView() {
        // A null result means no filter was saved, which leads to the else branch below.
        mResourceFilter = (VehicleResourceFilter) mSharedPreferences.readObject("resourceFilter");
        if (null != mResourceFilter) {
            List<City> cities = mResourceFilter.getCityList();
            // A non-empty saved list is both shown and copied into a separate selection list, so
            // appending the edit tile to mDatas_city does not change what is passed to the picker.
            if (null != cities && cities.size() > 0) {
                mDatas_city.addAll(cities);
                mSelectedCitys = new ArrayList<City>();
                mSelectedCitys.addAll(cities);
            } else {
                // With a saved filter but no cities, a "全国" placeholder with an empty id is shown.
                // Unlike the no-filter branch it is not marked checked, and mSelectedCitys stays
                // null.
                City city = new City();
                city.setName("全国");
                city.setId("");
                mDatas_city.add(city);//全国
            }
            List<Brand> brands = mResourceFilter.getBrandList();
            if (null != brands && brands.size() > 0) {
                mDatas_brand.addAll(brands);
                mSelectedBrands = new ArrayList<Brand>();
                mSelectedBrands.addAll(brands);
            } else {
                Brand brand = new Brand();
                brand.setName("不限品牌");
                brand.setId("");
                mDatas_brand.add(brand);//不限品牌
            }
        } else {
            // First use: the filter starts empty and each grid shows one placeholder marked
            // checked.
            mResourceFilter = new VehicleResourceFilter();
            City city = new City();
            city.setName("全国");
            city.setId("");
            city.isChecked = true;
            mDatas_city.add(city);//全国
            Brand brand = new Brand();
            brand.setName("不限品牌");
            brand.setId("");
            brand.isChecked = true;
            mDatas_brand.add(brand);//不限品牌
        }

        mAdapter_city = new QuickAdapter<City>(this, R.layout.layout_gridview_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, City item) {
                // The edit tile is found by its id, not its position. Every other tile gets the
                // same selected look in blue text.
                TextView textview = (TextView) helper.getView().findViewById(R.id.textview);
                if (!"edit".equals(item.getId())) {
                    textview.setText(item.getName());
                    textview.setTextColor(getResources().getColor(R.color.text_color_blue));
                    textview.setBackgroundResource(R.drawable.bg_griditem_selected);
                } else {
                    Spannable span = new SpannableString("+ " + item.getName());
                    StyleSpan stylespan = new StyleSpan(Typeface.BOLD);
                    // Range 0 to 1 makes only the leading "+" bold, so "+ 编辑" shows a bold plus
                    // and normal text.
                    span.setSpan(stylespan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textview.setText(span);
                    textview.setTextColor(getResources().getColor(R.color.text_color_gray2));
                    textview.setBackgroundResource(R.drawable.bg_griditem_dash);
                }

            }
        };
        editCity = new City();
        editCity.setName("编辑");
        editCity.setId("edit");
        // The edit tile goes after the data so it is always last. For example, two saved cities
        // give three tiles.
        mDatas_city.add(editCity);
        mAdapter_city.addAll(mDatas_city);
        gv_pick_city.setAdapter(mAdapter_city);
        gv_pick_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                City item = (City) parent.getItemAtPosition(position);
                // Only the edit tile reacts to a tap; tapping a city tile does nothing.
                if ("edit".equals(item.getId())) {
                    Intent intent = new Intent(FilterResourceActivity.this, CityActivity.class);
                    intent.putExtra("isRegester", true);
                    intent.putExtra("isSelectMore", true);
                    if(null!=mSelectedCitys){
                        intent.putExtra("choosedCityList", (Serializable)mSelectedCitys);
                    }
                    // Request code 2 is matched by case 2 in onActivityResult.
                    startActivityForResult(intent, 2);
                }
            }
        });
        mAdapter_brand = new QuickAdapter<Brand>(this, R.layout.layout_gridview_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, Brand item) {
                // Same rendering as the city grid: the id "edit" selects the dashed "+ 编辑" tile.
                TextView textview = (TextView) helper.getView().findViewById(R.id.textview);
                if (!"edit".equals(item.getId())) {
                    textview.setText(item.getName());
                    textview.setTextColor(getResources().getColor(R.color.text_color_blue));
                    textview.setBackgroundResource(R.drawable.bg_griditem_selected);
                } else {
                    Spannable span = new SpannableString("+ " + item.getName());
                    StyleSpan stylespan = new StyleSpan(Typeface.BOLD);
                    span.setSpan(stylespan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textview.setText(span);
                    textview.setTextColor(getResources().getColor(R.color.text_color_gray2));
                    textview.setBackgroundResource(R.drawable.bg_griditem_dash);
                }

            }
        };
        editBrand = new Brand();
        editBrand.setName("编辑");
        editBrand.setId("edit");
        mDatas_brand.add(editBrand);
        mAdapter_brand.addAll(mDatas_brand);
        gv_pick_brand.setAdapter(mAdapter_brand);
        gv_pick_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Brand item = (Brand) parent.getItemAtPosition(position);
                // Only the edit tile opens the brand picker.
                if ("edit".equals(item.getId())) {
                    Intent intent = new Intent(FilterResourceActivity.this, BrandChooseActivity.class);
                    intent.putExtra("isShowNoLimit", true);
                    intent.putExtra("isRegester", true);
                    if(null!=mSelectedBrands){
                        intent.putExtra("choosedBrandList", (Serializable)mSelectedBrands);
                    }
                    // Request code 1 is matched by case 1 in onActivityResult.
                    startActivityForResult(intent, 1);
                }
            }
        });

    }

    /**
     * 处理品牌、城市选择页面返回的结果，并刷新列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned intent is processed. A null intent leaves
        // everything as it was.
        if (data!=null) {
            switch (requestCode) {
                case 1:
                    List<Brand> brands = (List<Brand>) data.getSerializableExtra("brandlist");
                    // A missing or empty list keeps the previous brands on screen and in the
                    // filter.
                    if (null != brands && brands.size() > 0) {
                        mSelectedBrands = brands;
                        if (mResourceFilter != null) {
                            // Empties and refills the list that getBrandList returns rather than
                            // setting a new one.
                            mResourceFilter.getBrandList().clear();
                            mResourceFilter.getBrandList().addAll(mSelectedBrands);
                        }
                        // Rebuilds the grid as the chosen brands followed by editBrand. For
                        // example, three returned brands give four tiles, and replaceAll redraws
                        // the grid.
                        mDatas_brand.clear();
                        mDatas_brand.addAll(mSelectedBrands);
                        mDatas_brand.add(editBrand);
                        mAdapter_brand.replaceAll(mDatas_brand);
                    }
                    break;
                case 2:
                    List<City> citys = (List<City>) data.getSerializableExtra("citylist");
                    if (null != citys && citys.size() > 0) {
                        // The returned list itself becomes the selection sent back to CityActivity
                        // on the next edit tap.
                        mSelectedCitys = citys;
                        if (mResourceFilter != null) {
                            mResourceFilter.getCityList().clear();
                            mResourceFilter.getCityList().addAll(mSelectedCitys);
                        }
                        // The city grid is rebuilt the same way as the brand grid: the chosen
                        // cities, then editCity.
                        mDatas_city.clear();
                        mDatas_city.addAll(mSelectedCitys);
                        mDatas_city.add(editCity);
                        mAdapter_city.replaceAll(mDatas_city);
                    }
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_header_right:
                // Saving here is what lets initView restore these choices next time. Leaving by
                // the back button skips it, so edits made on this screen are dropped.
                mSharedPreferences.saveObject("resourceFilter", mResourceFilter);
                // Besides the cities and brands, the event carries the three id lists stored in
                // the filter. This screen never edits those, so they come unchanged from the saved
                // or newly created filter.
                FilterResourceEvent filterevent = new FilterResourceEvent(mResourceFilter.getCityList(),
                        mResourceFilter.getBrandList(), mResourceFilter.getVehicle_status_ids(),
                        mResourceFilter.getFormality_status_ids(),
                        mResourceFilter.getBill_type_ids());
                EventBus.getDefault().post(filterevent);
                // Tells a caller that started this screen for a result that the filter was
                // confirmed.
                setResult(RESULT_OK);
                finish();
                break;
        }

    }
}
