/*
 * Shows one vehicle listing. The seller card, quoted price and attribute strip come straight from
 * Intent extras in onCreate. The vehicle image, name, guide price, view count and
 * exterior/interior colour tags are filled in later by initVehicleInfo, once the GET in
 * getVehicleInfo answers. mVehicleInfo stays null until that response parses, so the tap into the
 * model detail page does nothing before then. onPause dismisses a still-open loading dialog,
 * cancels requests tagged TAG and sets mRequestCancelled, which makes onResume issue the request
 * again.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hyphenate.chat.EMClient;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.TagAdapter3;
import com.ralmevio.koudai1.adapter.VehiclePropertyAdapter;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.ColorItem;
import com.ralmevio.koudai1.model.CustomModel;
import com.ralmevio.koudai1.model.VehicleResourceDetailInfo;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.flowtaglayout.FlowTagLayout;
import com.ralmevio.koudai1.ui.flowtaglayout.OnTagClickListener;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.utils.Logg;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** 
  *  类说明：车源的详情
  */
public class VehicleResourceDetailActivity2 extends BaseFragmentActivity implements View.OnClickListener{
	
	public static final String TAG ="VehicleResourceDetailActivity2";
	
	private RelativeLayout layout_iv_back;//回退图标
	private ImageView img_into_vehicledetail;//进入车型详情
	
	private ImageView img_vehicle;//车辆图片
	private TextView tv_vehiclename;//车型名称
	private TextView tv_vehicle_info;//车型配置描述
	private TextView tv_guideprice;//车辆指导价格
	private TextView tv_browsenum;//车辆浏览次数
	private FlowTagLayout flowtagLayout_colors_out;
	private FlowTagLayout flowtagLayout_colors_in;
	private TagAdapter3<ColorItem> mAdapter_colors_out;
	private TagAdapter3<ColorItem> mAdapter_colors_in;

	private RelativeLayout layout_focused;//点击进入聊天页面
	private ImageView img_focused_header;//对方头像
	private TextView tv_focused_name;//对方姓名
	private TextView tv_focused_storeinfo;//店铺信息：店名-城市 
	private TextView tv_price;//价格
	
	
	private RecyclerView recycler_view;//底部recycleview
	
	private LoadingDialog loadingDialog;
	
	private VehicleResourceDetailInfo mVehicleInfo;
	private List<ColorItem> mColorsList_out;
	private List<ColorItem> mColorsList_in;

	
	private String vehicle_id;
	private boolean is_approved;
	private String user_id,mobile,realname,avatar_url,company_city_name,company_short_name;
	private double quotation;
	private List<CustomModel> statusList;
	private String brand;
	private String brand_id;
	
	private DecimalFormat mFormater;
	/**
	 * Set only when onPause cut off a request that had not yet answered; onResume reads and clears
	 * it.
	 */
	private boolean mRequestCancelled;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicleresourcedetail_focused);
		// Prices are in yuan and shown divided by 10000 with two decimals and the 万 suffix, e.g.
		// 235000 becomes "23.50万".
		mFormater = new DecimalFormat("#0.00");
	    vehicle_id = getIntent().getStringExtra("vehicle_id");
	    is_approved = getIntent().getBooleanExtra("is_approved", false);
	    user_id = getIntent().getStringExtra("user_id");
	    mobile = getIntent().getStringExtra("mobile");
	    realname = getIntent().getStringExtra("realname");
	    avatar_url = getIntent().getStringExtra("avatar_url");
	    company_city_name = getIntent().getStringExtra("company_city_name");
	    company_short_name = getIntent().getStringExtra("company_short_name");
	    // A missing quotation defaults to 0 and so shows as "0.00万".
	    quotation = getIntent().getDoubleExtra("quotation",0);
	    statusList = (List<CustomModel>) getIntent().getSerializableExtra("status");
	    
	    brand = getIntent().getStringExtra("brand");
		brand_id = getIntent().getStringExtra("brand_id");
		// A brand alone is enough to create the attribute list, so the bottom strip still appears
		// with only the brand entry when no status list was passed.
		if(statusList == null && !TextUtils.isEmpty(brand)){
			statusList = new ArrayList<>();
		}
		// The brand entry is appended after any passed statuses whenever a list exists, even if
		// brand is empty; with no list and no brand, statusList stays null and initView leaves the
		// RecyclerView unset.
		if(statusList != null){
			CustomModel brandModel = new CustomModel();
			brandModel.setName(brand);
			brandModel.setCode(brand_id);
			brandModel.setType("brand");
			statusList.add(brandModel);
		}
	    
	    layout_iv_back = (RelativeLayout)findViewById(R.id.layout_iv_back);
	    layout_iv_back.setOnClickListener(this);
	    img_into_vehicledetail = (ImageView)findViewById(R.id.img_into_vehicledetail);
	    img_into_vehicledetail.setOnClickListener(this);
	    img_vehicle = (ImageView)findViewById(R.id.img_vehicle);
	    tv_vehiclename = (TextView)findViewById(R.id.tv_vehiclename);
	    tv_vehicle_info = (TextView)findViewById(R.id.tv_vehicle_info);
	    tv_guideprice = (TextView)findViewById(R.id.tv_guideprice);
	    tv_browsenum = (TextView)findViewById(R.id.tv_browsenum);
	    flowtagLayout_colors_out = (FlowTagLayout)findViewById(R.id.flowtagLayout_colors_out);
	    flowtagLayout_colors_in = (FlowTagLayout)findViewById(R.id.flowtagLayout_colors_in);
	    layout_focused = (RelativeLayout)findViewById(R.id.layout_focused);
	    layout_focused.setOnClickListener(this);
	    img_focused_header = (ImageView)findViewById(R.id.img_focused_header);
	    tv_focused_name = (TextView)findViewById(R.id.tv_focused_name);
	    tv_focused_storeinfo = (TextView)findViewById(R.id.tv_focused_storeinfo);
	    tv_price = (TextView)findViewById(R.id.tv_price);
	    recycler_view = (RecyclerView)findViewById(R.id.recycler_view);
	    
	    // initView creates the colour adapters that initVehicleInfo fills when the response
	    // arrives, so it has to run first.
	    initView();
	    getVehicleInfo();//获取车辆详情信息
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_iv_back://点击返回上一页
			finish();
			break;
		case R.id.img_into_vehicledetail://进入车型详情页面
			// Title and guide price come from the fetched details, so the tap is ignored until the
			// request has parsed successfully.
			if(mVehicleInfo == null){
				break;
			}
			Intent intent_detail = new Intent(this, VehicleDetailActivity.class);
			intent_detail.putExtra("vehicle_id", vehicle_id);
			intent_detail.putExtra("vehicletitle",mVehicleInfo.getTitle());
			intent_detail.putExtra("guideprice",mFormater.format(mVehicleInfo.getPrice()/10000.0)+"万");
			startActivity(intent_detail);
			break;
		case R.id.layout_focused://进入聊天页面
			if(!TextUtils.isEmpty(user_id)){
				// The chat id is "im" plus the user id with hyphens removed, e.g. "ab-12" becomes
				// "imab12"; when it equals the logged-in chat user the tap does nothing.
				String imId = "im"+user_id.replace("-", "");
				String currentUser = EMClient.getInstance().getCurrentUser();
				if(!imId.equals(currentUser)){
					UIHelper.intoChatFragment(this, imId, realname, avatar_url,company_short_name+"-"+company_city_name,mobile,is_approved);
				}
			}else{
				Toast.makeText(this, "该用户不在聊天系统中", Toast.LENGTH_SHORT).show();			
			}
			break;
		default:
			break;
		}
	}
	

	
	/** 
	 *1、设置表头部分数据
	 *2、设置内外饰颜色数据及点选事件
	 *3、设置底部属性内容数据
	 */
	private void initView() {
		// The seller card uses only Intent extras, so it shows even if the detail request fails.
		layout_focused.setVisibility(View.VISIBLE);
		GlideUtil.setImg_Header(this, avatar_url, img_focused_header);
		tv_focused_name.setText(realname);
		tv_focused_storeinfo.setText(company_short_name+"-"+company_city_name);
		// quotation is a double, so the division keeps decimals.
		tv_price.setText(mFormater.format(quotation/10000)+"万");
		
		mAdapter_colors_out = new TagAdapter3<ColorItem>(this);
		flowtagLayout_colors_out.setAdapter(mAdapter_colors_out);
		flowtagLayout_colors_out.setOnTagClickListener(new OnTagClickListener() {
			@Override
			public void onItemClick(FlowTagLayout parent, View view, int position) {
				ColorItem colorOut = (ColorItem)parent.getAdapter().getItem(position);
				// Each tag flips its own isChecked, so several colours can be selected at once;
				// notifyDataSetChanged redraws the tags with the new state.
				if(!colorOut.isChecked){
					colorOut.isChecked = true;
				}else{
					colorOut.isChecked = false;
				}
				mAdapter_colors_out.notifyDataSetChanged();
			}
		});//外饰颜色的点选事件
		
		
		mAdapter_colors_in = new TagAdapter3<ColorItem>(this);
		flowtagLayout_colors_in.setAdapter(mAdapter_colors_in);
		flowtagLayout_colors_in.setOnTagClickListener(new OnTagClickListener() {
			@Override
			public void onItemClick(FlowTagLayout parent, View view, int position) {
				ColorItem colorIn = (ColorItem)parent.getAdapter().getItem(position);
				// Same toggle as the exterior colours, applied to the interior tag list.
				if(!colorIn.isChecked){
					colorIn.isChecked = true;
				}else{
					colorIn.isChecked = false;
				}
				mAdapter_colors_in.notifyDataSetChanged();
			}
		});//内饰颜色的点选事件
		
		
		//如果statusList有数据，那么设置底部车型属性列表，否则不显示
		if (statusList != null) {
		
			recycler_view.setHasFixedSize(true);


			// A single-span horizontal staggered grid lays the attributes out as one row that
			// scrolls sideways.
			StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
			recycler_view.setLayoutManager(layoutManager);


			VehiclePropertyAdapter recyclerAdapter = new VehiclePropertyAdapter(this,R.layout.layout_vehicleresource_item_bottomattribute,statusList);
			recycler_view.setAdapter(recyclerAdapter);

		}
		
	}
	
	/** 
	 *初始属性值到界面上  
	 */
	private void initVehicleInfo() {
		// Called only after a non-null parse, so mVehicleInfo is set here.
		GlideUtil.setImg_Big(this, mVehicleInfo.getVehicle_url(), img_vehicle);
		tv_vehiclename.setText(mVehicleInfo.getSeries_name());//车系名称，其实也是车辆名称
		tv_vehicle_info.setText(mVehicleInfo.getTitle());//车辆年款细节描述
		tv_guideprice.setText(mFormater.format(mVehicleInfo.getPrice()/10000.0)+"万");
		tv_browsenum.setText(mVehicleInfo.getVisitor_count()+"人浏览");
		
		mColorsList_out = mVehicleInfo.getOut_colors();
		// A null colour list leaves whatever the adapter already held.
		if(mColorsList_out!= null){
			mAdapter_colors_out.clearAndAddAll(mColorsList_out);
		}
		
		mColorsList_in = mVehicleInfo.getInteriors();
		if(mColorsList_in != null){
			mAdapter_colors_in.clearAndAddAll(mColorsList_in);
		}
		
	}

	/** 
	 * 从网络获取车辆详情信息  
	 */
	private void getVehicleInfo() {
		loadingDialog = UIHelper.showLoadingDialog(this);
		// The vehicle id is appended to the path; tagging with TAG lets onPause cancel it.
		VolleyManager.newInstance().GsonGetRequest(TAG,
				"https://client.vehicles.example/ucenter/vehicle/homepage/"+vehicle_id,
				JSONObject.class,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						// Clearing loadingDialog here means a later onPause finds it null and does
						// not flag a resend for a request that already answered.
						if (loadingDialog != null) {
							loadingDialog.dismiss();
							loadingDialog = null;
						}

						if (jsonObject != null) {
							try {
								int Code = jsonObject.getInteger("Code");
								// Any code other than 0 leaves the screen with only the
								// extras-based fields and shows no message.
								if (Code == 0) {
									JSONObject data = jsonObject.getJSONObject("Data");
									// The Data object is serialised back to text and parsed into
									// VehicleResourceDetailInfo.
									mVehicleInfo = JSONObject.parseObject(data.toJSONString(), VehicleResourceDetailInfo.class);
									if(mVehicleInfo != null){
										initVehicleInfo();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed request is only logged; no retry follows unless the activity is
						// paused and resumed while the dialog is still up.
						if (loadingDialog != null) {
							loadingDialog.dismiss();
							loadingDialog = null;
						}
						Logg.e(TAG,"error :: "+error.getMessage());
					}
				});
	}
	

	@Override
	public void onPause() {
        super.onPause();
        // The flag is set only while the dialog is still showing, meaning the request had not
        // answered; a request that already completed is not repeated on resume.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
            mRequestCancelled = true;
        }
        // 取消volley请求
        VolleyManager.newInstance().cancel(TAG);
    }

	@Override
	public void onResume() {
		super.onResume();
		// Re-fetches the details that onPause cancelled, showing the loading dialog again.
		if (mRequestCancelled) {
			mRequestCancelled = false;
			getVehicleInfo();
		}
	}
	

}
