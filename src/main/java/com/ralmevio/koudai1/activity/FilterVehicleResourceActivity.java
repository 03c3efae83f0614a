/*
 * Builds the vehicle-source filter screen, where users pick cities, brands, vehicle status,
 * paperwork (手续) status and bill type, and saves the result under the shared-preferences key
 * "vehicleResourceFilter". onCreate finds the views, initView restores any saved filter into the
 * city and brand grids and wires every grid, and getVehicleStatus then loads the three status
 * option lists from the server and pre-checks the ones saved earlier. City and brand choices come
 * back from picker activities through onActivityResult, while status taps are copied into the
 * filter by updateStatus. Every change goes to the single mVehicleResourceFilter object, which is
 * written to storage only when 完成 is tapped.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.Brand;
import com.ralmevio.koudai1.model.City;
import com.ralmevio.koudai1.model.CustomModel;
import com.ralmevio.koudai1.model.VehicleResourceFilter;
import com.ralmevio.koudai1.ui.FullGridView;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.utils.SharedPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 筛选车源条件
 */
public class FilterVehicleResourceActivity extends BaseFragmentActivity implements View.OnClickListener{

    /**
     * Passed as the first argument of the network request in getVehicleStatus.
     */
    public static final String TAG = "FilterVehicleResourceActivity";
    private LoadingDialog loadingDialog;

    /**
     * Used both to read the saved filter in initView and to write it back in onClick.
     */
    private SharedPreferences mSharedPreferences;

    private LinearLayout layout_back;// 返回按钮
    private TextView tv_title;// 标题
    private TextView tv_header_right;// 完成
    private View view_header_line;

    private FullGridView gv_pick_city;// 城市
    private FullGridView gv_pick_brand;//车品牌
    private FullGridView gv_pick_vehicle_status;
    private FullGridView gv_pick_formality_status;
    private FullGridView gv_pick_bill_type;

    /**
     * The city and brand grids show the current selection followed by one "edit" sentinel item
     * (editCity / editBrand) that opens the matching picker.
     */
    private QuickAdapter<City> mAdapter_city; // 适配器
    private List<City> mDatas_city = new ArrayList<City>(); // 数据
    private City editCity;

    private QuickAdapter<Brand> mAdapter_brand; // 适配器
    private List<Brand> mDatas_brand = new ArrayList<Brand>(); // 数据
    private Brand editBrand;

    private QuickAdapter<CustomModel> mAdapter_vehicle_status; // 适配器
    private List<CustomModel> mDatas_vehicle_status; // 数据

    private QuickAdapter<CustomModel> mAdapter_formality_status; // 适配器
    private List<CustomModel> mDatas_formality_status; // 数据
    private QuickAdapter<CustomModel> mAdapter_bill_type; // 适配器
    private List<CustomModel> mDatas_bill_type; // 数据

    /**
     * The one filter object that all handlers change; onClick saves it only when 完成 is tapped.
     */
    private VehicleResourceFilter mVehicleResourceFilter;//保存的筛选数据

    /**
     * Stays null until a saved filter holds cities or the city picker returns some; when set, it
     * is sent to the picker so it can show the current choice.
     */
    private List<City> mSelectedCitys;
    private List<Brand> mSelectedBrands;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The grids must be found before initView because it sets their adapters, and
        // getVehicleStatus runs after initView because its response adds items into the adapters
        // created there.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_filtervehicleresource);
        mSharedPreferences = SharedPreferences.getInstance();

        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_back.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("筛选车源");

        tv_header_right = (TextView) findViewById(R.id.tv_header_right);
        tv_header_right.setVisibility(View.VISIBLE);
        tv_header_right.setTextColor(getResources().getColor(R.color.text_color_blue));
        tv_header_right.setText("完成");
        tv_header_right.setOnClickListener(this);

        view_header_line = findViewById(R.id.view_header_line);
        view_header_line.setVisibility(View.VISIBLE);

        gv_pick_city = (FullGridView) findViewById(R.id.gv_pick_city);
        gv_pick_brand = (FullGridView) findViewById(R.id.gv_pick_brand);
        gv_pick_vehicle_status = (FullGridView) findViewById(R.id.gv_pick_vehicle_status);
        gv_pick_formality_status = (FullGridView) findViewById(R.id.gv_pick_formality_status);
        gv_pick_bill_type = (FullGridView) findViewById(R.id.gv_pick_bill_type);

        initView();
        getVehicleStatus();//获取车源状态，手续状态，提单类型
    }

    /**
     * Restores the saved filter (or starts a new one), fills the city and brand grids from it, and
     * builds the adapters and click listeners for all five grids.
     */
    private void initView() {
        // A null result means no filter has been saved, and the else branch below starts an empty
        // one.
        mVehicleResourceFilter = (VehicleResourceFilter) mSharedPreferences.readObject("vehicleResourceFilter");

        if(mVehicleResourceFilter != null){//选中
            List<City> cities = mVehicleResourceFilter.getCityList();
            // A saved, non-empty city list is both shown and used as the starting selection;
            // otherwise a "全国" item with an empty id is shown alone and mSelectedCitys stays null.
            if(cities != null && cities.size() > 0){
                mDatas_city.addAll(cities);
                mSelectedCitys = new ArrayList<City>();//选中的城市
                mSelectedCitys.addAll(cities);
            }else{
                City cs = new City();
                cs.setName("全国");
                cs.setId("");
                mDatas_city.add(cs);
            }

            List<Brand> brands = mVehicleResourceFilter.getBrandList();
            if(brands != null && brands.size() > 0){
                mDatas_brand.addAll(brands);
                mSelectedBrands = new ArrayList<Brand>();//选中的品牌
                mSelectedBrands.addAll(brands);
            }else{
                Brand bs = new Brand();
                bs.setName("不限品牌");
                bs.setId("");
                mDatas_brand.add(bs);
            }

        }else{
            // A first visit shows the "全国" and "不限品牌" placeholders. Their isChecked flags are set
            // here, but the city and brand renderers never read them.
            mVehicleResourceFilter = new VehicleResourceFilter();

            City cs = new City();
            cs.setName("全国");
            cs.setId("");
            cs.isChecked = true;
            mDatas_city.add(cs);

            Brand bs = new Brand();
            bs.setName("不限品牌");
            bs.setId("");
            bs.isChecked = true;
            mDatas_brand.add(bs);
        }

        //城市
        mAdapter_city = new QuickAdapter<City>(this, R.layout.layout_gridview_item) {

            @Override
            protected void convert(BaseAdapterHelper helper, City item) {
                View view = helper.getView();
                TextView tv_item = (TextView) view.findViewById(R.id.textview);
                if(!"edit".equals(item.getId())) {//特殊处理
                    tv_item.setText(item.getName());
                    tv_item.setTextColor(getResources().getColor(R.color.text_color_blue));
                    tv_item.setBackgroundResource(R.drawable.bg_griditem_selected);
                }else{
                    // For "+ 编辑" the span covers index 0 up to 1, so only the "+" is bold.
                    Spannable sp = new SpannableString("+ " + item.getName());
                    StyleSpan ss = new StyleSpan(Typeface.BOLD);
                    sp.setSpan(ss, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_item.setText(sp);
                    tv_item.setTextColor(getResources().getColor(R.color.text_color_gray2));
                    tv_item.setBackgroundResource(R.drawable.bg_griditem_dash);
                }
            }
        };

        // The sentinel is added after the data, so it is always the last cell; its id "edit" is
        // how convert and the click listener recognise it.
        editCity = new City();
        editCity.setName("编辑");
        editCity.setId("edit");
        mDatas_city.add(editCity);
        mAdapter_city.addAll(mDatas_city);
        gv_pick_city.setAdapter(mAdapter_city);
        gv_pick_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Only the sentinel reacts to a tap; taps on city cells do nothing. The picker opens
            // in multi-select mode, and its answer comes back under request code 2.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String idstr = ((City) (parent.getItemAtPosition(position))).getId();
                if ("edit".equals(idstr)) {
                    Intent intent = new Intent(FilterVehicleResourceActivity.this, CityActivity.class);
                    intent.putExtra("isRegester", true);
                    intent.putExtra("isSelectMore", true);
                    if(mSelectedCitys != null){
                        // The cast selects the Serializable overload of putExtra so that the list
                        // can go into the Intent.
                        intent.putExtra("choosedCityList", (Serializable)mSelectedCitys);
                    }
                    startActivityForResult(intent, 2);
                }
            }
        });


        //品牌
        mAdapter_brand = new QuickAdapter<Brand>(this, R.layout.layout_gridview_item) {

            @Override
            protected void convert(BaseAdapterHelper helper, Brand item) {
                View view = helper.getView();
                TextView tv_item = (TextView) view.findViewById(R.id.textview);
                if(!"edit".equals(item.getId())) {//特殊处理
                    tv_item.setText(item.getName());
                    tv_item.setTextColor(getResources().getColor(R.color.text_color_blue));
                    tv_item.setBackgroundResource(R.drawable.bg_griditem_selected);
                }else{
                    Spannable sp = new SpannableString("+ " + item.getName());
                    StyleSpan ss = new StyleSpan(Typeface.BOLD);
                    sp.setSpan(ss, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_item.setText(sp);
                    tv_item.setTextColor(getResources().getColor(R.color.text_color_gray2));
                    tv_item.setBackgroundResource(R.drawable.bg_griditem_dash);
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
                // Only the sentinel opens the brand picker, with the no-limit option enabled; the
                // answer comes back under request code 1.
                String idstr = ((Brand) (parent.getItemAtPosition(position))).getId();
                if ("edit".equals(idstr)) {
                    Intent intent = new Intent(FilterVehicleResourceActivity.this, BrandChooseActivity.class);
                    intent.putExtra("isShowNoLimit", true);
                    intent.putExtra("isRegester", true);

                    if(mSelectedBrands != null){
                        intent.putExtra("choosedBrandList", (Serializable)mSelectedBrands);
                    }
                    startActivityForResult(intent,1);
                }
            }
        });


        //车源状态
        mAdapter_vehicle_status = new QuickAdapter<CustomModel>(this, R.layout.layout_gridview_item) {

            @Override
            protected void convert(BaseAdapterHelper helper, CustomModel item) {
                View view = helper.getView();
                TextView tv_item = (TextView) view.findViewById(R.id.textview);

                tv_item.setText(item.getName());

                if (!item.isChecked) {
                    tv_item.setTextColor(getResources().getColor(R.color.text_color_gray2));
                    tv_item.setBackgroundResource(R.drawable.bg_gridview_item);
                } else {
                    tv_item.setTextColor(getResources().getColor(R.color.text_color_blue));
                    tv_item.setBackgroundResource(R.drawable.bg_griditem_selected);
                }
            }
        };

        // A tap flips the item's checked flag, redraws the grid, then copies all checked codes
        // into the filter.
        gv_pick_vehicle_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the backing list directly, so the grid's order has to match
                // mDatas_vehicle_status.
                CustomModel dateModel = mDatas_vehicle_status.get(position);
                if (dateModel.isChecked) {
                    dateModel.isChecked = false;
                } else {
                    dateModel.isChecked = true;
                }

                mAdapter_vehicle_status.notifyDataSetChanged();

                // This runs after the flag flips, so the rebuilt id list already contains the new
                // state.
                updateStatus(0);//更新数据

            }
        });

        gv_pick_vehicle_status.setAdapter(mAdapter_vehicle_status);


        //手续状态
        mAdapter_formality_status = new QuickAdapter<CustomModel>(this, R.layout.layout_gridview_item) {

            @Override
            protected void convert(BaseAdapterHelper helper, CustomModel item) {
                View view = helper.getView();
                TextView tv_item = (TextView) view.findViewById(R.id.textview);

                tv_item.setText(item.getName());
                if (!item.isChecked) {
                    tv_item.setTextColor(getResources().getColor(R.color.text_color_gray2));
                    tv_item.setBackgroundResource(R.drawable.bg_gridview_item);
                } else {
                    tv_item.setTextColor(getResources().getColor(R.color.text_color_blue));
                    tv_item.setBackgroundResource(R.drawable.bg_griditem_selected);
                }
            }
        };

        gv_pick_formality_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle as the vehicle status grid, but on mDatas_formality_status, followed
                // by a rebuild of the formality ids.
                CustomModel dateModel = mDatas_formality_status.get(position);
                if (dateModel.isChecked) {
                    dateModel.isChecked = false;
                } else {
                    dateModel.isChecked = true;
                }

                mAdapter_formality_status.notifyDataSetChanged();

                updateStatus(1);//更新数据

            }
        });

        gv_pick_formality_status.setAdapter(mAdapter_formality_status);


        //提单类型
        mAdapter_bill_type = new QuickAdapter<CustomModel>(this, R.layout.layout_gridview_item) {

            @Override
            protected void convert(BaseAdapterHelper helper, CustomModel item) {
                View view = helper.getView();
                TextView tv_item = (TextView) view.findViewById(R.id.textview);

                tv_item.setText(item.getName());
                if (!item.isChecked) {
                    tv_item.setTextColor(getResources().getColor(R.color.text_color_gray2));
                    tv_item.setBackgroundResource(R.drawable.bg_gridview_item);
                } else {
                    tv_item.setTextColor(getResources().getColor(R.color.text_color_blue));
                    tv_item.setBackgroundResource(R.drawable.bg_griditem_selected);
                }
            }
        };

        gv_pick_bill_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle again for the bill type options, followed by a rebuild of the bill
                // type ids.
                CustomModel dateModel = mDatas_bill_type.get(position);
                if (dateModel.isChecked) {
                    dateModel.isChecked = false;
                } else {
                    dateModel.isChecked = true;
                }

                mAdapter_bill_type.notifyDataSetChanged();

                updateStatus(2);//更新数据

            }
        });

        gv_pick_bill_type.setAdapter(mAdapter_bill_type);

    }

    /**
     * 更新状态数据
     * @param type 0车源 1手续 2提单
     */
    private void updateStatus(int type){
        // This covers vehicle status clicks that arrive before that list has loaded, when
        // mDatas_vehicle_status is still null.
        if(mVehicleResourceFilter == null || (type == 0 && mDatas_vehicle_status == null)) return;

        // Each case first empties the filter's id list and then adds the code of each checked item
        // in list order, so no duplicates build up. Example: codes A, B, C with A and C checked
        // give ids [A, C]; unchecking A then gives [C].
        switch (type){
            case 0:
                mVehicleResourceFilter.getVehicle_status_ids().clear();
                for(int i=0;i<mDatas_vehicle_status.size();i++){
                    CustomModel item = mDatas_vehicle_status.get(i);
                    if(item.isChecked){
                        mVehicleResourceFilter.getVehicle_status_ids().add(item.getCode());
                    }
                }
                break;
            case 1:
                mVehicleResourceFilter.getFormality_status_ids().clear();
                for(int i=0;i<mDatas_formality_status.size();i++){
                    CustomModel item = mDatas_formality_status.get(i);
                    if(item.isChecked){
                        mVehicleResourceFilter.getFormality_status_ids().add(item.getCode());
                    }
                }
                break;
            case 2:
                mVehicleResourceFilter.getBill_type_ids().clear();
                for(int i=0;i<mDatas_bill_type.size();i++){
                    CustomModel item = mDatas_bill_type.get(i);
                    if(item.isChecked){
                        mVehicleResourceFilter.getBill_type_ids().add(item.getCode());
                    }
                }
                break;
        }
    }


    /**
     * Handles the brand (1) and city (2) picker results. The resultCode is not checked, so any
     * returned Intent with a non-empty list is accepted, while a null Intent or an empty or
     * missing list leaves the current selection as it is.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data == null ) return;
        if(requestCode == 1) {//品牌返回值
            List<Brand> brands = (List<Brand>)data.getSerializableExtra("brandlist");
            if(brands != null && brands.size()>0){
                // The returned brands become the selection and are copied into the filter's own
                // list in place. The display list is then rebuilt with the sentinel added back at
                // the end.
                mSelectedBrands = brands;
                if(mVehicleResourceFilter != null){
                    mVehicleResourceFilter.getBrandList().clear();
                    mVehicleResourceFilter.getBrandList().addAll(mSelectedBrands);
                }
                mDatas_brand.clear();
                mDatas_brand.addAll(mSelectedBrands);
                mDatas_brand.add(editBrand);
                // replaceAll swaps the adapter's contents for the rebuilt list, so old entries do
                // not pile up.
                mAdapter_brand.replaceAll(mDatas_brand);
            }
        }else if(requestCode == 2){//城市返回值
            List<City> cities = (List<City>)data.getSerializableExtra("citylist");
            if(cities != null && cities.size()>0){
                mSelectedCitys = cities;
                if(mVehicleResourceFilter != null){
                    mVehicleResourceFilter.getCityList().clear();
                    mVehicleResourceFilter.getCityList().addAll(mSelectedCitys);
                }
                mDatas_city.clear();
                // Same rebuild for cities: the selection first, then editCity last, so the "+ 编辑"
                // cell stays at the end.
                mDatas_city.addAll(mSelectedCitys);
                mDatas_city.add(editCity);
                mAdapter_city.replaceAll(mDatas_city);
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Back closes the screen without saving, so this session's changes are lost and the
            // filter saved earlier stays as it was.
            case R.id.layout_back:
                this.finish();
                break;
            case R.id.tv_header_right://完成
                // The filter is saved before RESULT_OK is set, so the calling screen can read the
                // new criteria from storage when it gets the result.
                mSharedPreferences.saveObject("vehicleResourceFilter", mVehicleResourceFilter);//保存筛选标准

                setResult(RESULT_OK);
                this.finish();
                break;
            default:
                break;
        }
    }


    /**
     * 获取车源状态、手续状态、提单类型
     */
    private void getVehicleStatus(){

        // Fetches the three status option lists in one GET request, shows a loading dialog until a
        // response or an error arrives, and pre-checks options whose codes are already in the
        // saved filter.
        loadingDialog = UIHelper.showLoadingDialog(this);
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.carsource.example/public/vehicle/status", JSONObject.class,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The dialog is dismissed and the field set to null, so later callbacks
                        // never dismiss it twice.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();//去除加载动画

                            loadingDialog = null;
                        }
                        if (jsonObject == null) {
                            return;
                        }

                        try {
                            // A Code of 0 means success; any other code is dropped without a
                            // message, and the three grids stay empty.
                            int Code = jsonObject.getInteger("Code");
                            if (Code == 0) {

                                JSONObject mJSONObject = jsonObject.getJSONObject("Data");
                                if(mJSONObject == null) return;

                                //车源状态数据
                                JSONArray vehicle_status = mJSONObject.getJSONArray("vehicle_status");
                                // If an array is missing or empty, its backing list field stays
                                // null, which the guard in updateStatus is there for.
                                if(vehicle_status != null && vehicle_status.size() > 0){
                                    mDatas_vehicle_status = JSONArray.parseArray(vehicle_status.toJSONString(), CustomModel.class);
                                    if(mDatas_vehicle_status != null && mDatas_vehicle_status.size()>0){
                                        // The saved selection is restored by matching codes.
                                        // Example: saved vehicle status ids [2] with server
                                        // options coded 1, 2 and 3 leave only the option coded 2
                                        // checked.
                                        if(mVehicleResourceFilter != null && mVehicleResourceFilter.getVehicle_status_ids().size() > 0){//定位选中车源状态
                                            for(int i=0;i<mDatas_vehicle_status.size();i++){
                                                CustomModel item = mDatas_vehicle_status.get(i);
                                                if(mVehicleResourceFilter.getVehicle_status_ids().contains(item.getCode())){
                                                    item.isChecked = true;
                                                }
                                            }
                                        }

                                        // The options are added to the adapter only after their
                                        // flags are set, so the first draw already shows the saved
                                        // choices.
                                        mAdapter_vehicle_status.addAll(mDatas_vehicle_status);
                                    }
                                }

                                //手续状态
                                JSONArray formality_status = mJSONObject.getJSONArray("formality_status");
                                if(formality_status != null && formality_status.size() > 0){
                                    mDatas_formality_status = JSONArray.parseArray(formality_status.toJSONString(), CustomModel.class);

                                    if(mDatas_formality_status != null && mDatas_formality_status.size()>0){
                                        // Restores saved formality choices the same way before the
                                        // options are added to the adapter.
                                        if(mVehicleResourceFilter != null && mVehicleResourceFilter.getFormality_status_ids().size() > 0){//定位选中手续状态
                                            for(int i=0;i<mDatas_formality_status.size();i++){
                                                CustomModel item = mDatas_formality_status.get(i);
                                                if(mVehicleResourceFilter.getFormality_status_ids().contains(item.getCode())){
                                                    item.isChecked = true;
                                                }
                                            }
                                        }

                                        mAdapter_formality_status.addAll(mDatas_formality_status);
                                    }
                                }

                                //提单类型
                                JSONArray bill_type = mJSONObject.getJSONArray("bill_type");
                                if(bill_type != null && bill_type.size() > 0){
                                    mDatas_bill_type = JSONArray.parseArray(bill_type.toJSONString(), CustomModel.class);

                                    if(mDatas_bill_type != null && mDatas_bill_type.size()>0){
                                        // Restores saved bill type choices by code before the
                                        // adapter is filled.
                                        if(mVehicleResourceFilter != null && mVehicleResourceFilter.getBill_type_ids().size() > 0){//定位选中提单类型
                                            for(int i=0;i<mDatas_bill_type.size();i++){
                                                CustomModel item = mDatas_bill_type.get(i);
                                                if(mVehicleResourceFilter.getBill_type_ids().contains(item.getCode())){
                                                    item.isChecked = true;
                                                }
                                            }
                                        }

                                        mAdapter_bill_type.addAll(mDatas_bill_type);
                                    }
                                }

                            }

                        }catch (JSONException e){
                            // A parse failure is only logged; any grid filled before the failure
                            // keeps its items.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // On a network error only the dialog is removed; the status grids stay
                        // empty and no message is shown.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();//去除加载动画

                            loadingDialog = null;
                        }
                    }
                }
        );
    }



}
