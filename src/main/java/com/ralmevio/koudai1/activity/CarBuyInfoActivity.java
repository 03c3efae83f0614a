/*
 * Gathers the details of a car purchase order and posts them as JSON to a create-order endpoint;
 * the vehicle, colours, vehicle source and pickup point are passed in by the caller. onCreate
 * binds the views and, when a vehicle is present, initViewData fills the read-only summary. It
 * also attaches listeners so that the quantity, unit price and deposit fields keep the profit row,
 * the balance row and mBalancePayment current. Images of the buyer's ID card (front and back) and
 * up to nine contract images come from a photo picker started for result and are held as file
 * paths. The submit button checks the inputs in a fixed order and shows a blocking loading dialog,
 * then calls submit, which encodes the images through UIHelper.bitmapToString; both response
 * listeners close the dialog.
 */
package com.ralmevio.koudai1.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.PickupPointItem;
import com.ralmevio.koudai1.model.SupplierOfCurrentColor;
import com.ralmevio.koudai1.model.VehicleColorsItem;
import com.ralmevio.koudai1.model.VehicleDetail;
import com.ralmevio.koudai1.model.VehicleInteriorColor;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.ShowBigImageDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.numeditview.NumChangedListener;
import com.ralmevio.koudai1.ui.numeditview.NumEditText;
import com.ralmevio.koudai1.ui.takephoto.activity.BGAPhotoPickerActivity;
import com.ralmevio.koudai1.ui.takephoto.activity.BGAPhotoPickerPreviewActivity;
import com.ralmevio.koudai1.ui.takephoto.widget.BGASortableNinePhotoLayout;
import com.ralmevio.koudai1.utils.BitmapUtil;
import com.ralmevio.koudai1.utils.FileUtils;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the click listener for its own views and as the delegate of the nine-photo grid, so grid
 * add, delete and tap events arrive in the three onClick...NinePhotoItem methods below.
 */
public class CarBuyInfoActivity extends BaseFragmentActivity implements View.OnClickListener, BGASortableNinePhotoLayout.Delegate {
	public static final String TAG = "CarBuyInfoActivity";

	/**
	 * layout_unfoldinfo is the folding options panel, and layout_translate is the view that
	 * animStart slides by that panel's height.
	 */
	private  LinearLayout layout_back,layout_unfoldinfo,layout_translate,layout_twoclors;
	private  Button btn_submit;
	private  RelativeLayout layout_unfold;
	private  TextView tv_title,tv_unfold,tv_carname,tv_price,tv_preprice,tv_Discounted,tv_balancepayment,tv_OrderProfit,tv_total
	,tv_color,tv_colorInteriorColor,tv_VehicleSourceAdress,tv_tichedi,tv_VerifyCode,str_contracts;
	private  ImageView img_unfold,img_explain,img_detailimage,img_cardA,img_cardB,img_detelteA,img_detelteB;
	private  EditText et_name,et_cellno,et_beizhu,et_EarnestMoney,et_finalprice;
	private  NumEditText numedit_layout;

	private  FrameLayout layout_cameraA,layout_cameraB;
	private  LinearLayout layout_InteriorColor,layout_OrderProfit,layout_balancepayment;
	private  View view_color,view_InteriorColor,view_InteriorColor1,view_InteriorColor2;

	/**
	 * The pattern ",##0" groups thousands and drops decimals, so 1234567.6 is shown as "1,234,568"
	 * in every price, total, profit and balance label.
	 */
	private DecimalFormat df_division;//数字格式化
	/**
	 * These five are read once from the launching intent in onCreate and any may be null; the
	 * submit checks test colour, source and pickup point before submit uses them.
	 */
	private  VehicleDetail mVehicle;
	private  PickupPointItem mPickupPoint;
	private VehicleColorsItem mCheckedVehicleColor;
	private VehicleInteriorColor mCheckedInteriorColor;
	private SupplierOfCurrentColor mCheckedVehicleSource;

	private LoadingDialog loadingDialog;


	/**
	 * Holds the total price minus the deposit as last computed by updateBalancePayment, or 0 when
	 * either field is empty; submission is refused only when this value is negative.
	 */
	private double mBalancePayment;//尾款
	/**
	 * Remote ID card image addresses take priority over local files: submit uploads a card file
	 * only when its URL is empty, and showBigImage falls back to the URL when no bitmap is loaded.
	 */
	private  String mCardPositiveUrl,mCardNegativeUrl;

	/**
	 * Loaded lazily on the first animStart call and reused after that.
	 */
	private  AnimationSet mExpandAnimation,mCollapseAnimation;
	/**
	 * Rebuilt on every animStart call because their distance is the current height of
	 * layout_unfoldinfo.
	 */
	private  TranslateAnimation mTranslteOpen,mTranslteClose;

	private File mTakePhotoDir;
	/**
	 * filePathA and filePathB are the local ID card images picked under request codes 11 and 22;
	 * the other four are copied from the inputs when submit is pressed and read later by submit.
	 */
	private String filePathA,filePathB,mFinalPrice,mEarnestMoney,mName,mCellNo;
	private Bitmap bitmap_A,bitmap_B;
	/**
	 * True while the extra-options panel is shown; animStart flips it on each tap of
	 * layout_unfold.
	 */
	private  boolean isUnfold =false;

	private BGASortableNinePhotoLayout mPhotosSnpl;
	/**
	 * Mirrors the grid's image paths in the same order, so a position from the delete callback
	 * indexes both; it drives the "/9" count label and the Contracts array in submit.
	 */
	private ArrayList<String> mSelectedImages = new ArrayList<>();
	private static final int REQUEST_CODE_PHOTO_PREVIEW = 222;
	private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 111;
	private static final int REQUEST_CODE_CHOOSE_PHOTO = 111;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carbuyinfo);

		df_division = new  DecimalFormat(",##0");//格式化数字
		// The directory the picker uses to store photos taken for the ID card.
		mTakePhotoDir = FileUtils.getPicturesCatchFile(this);

		// A missing extra gives null rather than an error, which is why later code null-checks
		// these fields.
		mVehicle = (VehicleDetail) getIntent().getSerializableExtra("vehicle");
		mPickupPoint = (PickupPointItem) getIntent().getSerializableExtra("pickupPoint");
		mCheckedVehicleColor = (VehicleColorsItem) getIntent().getSerializableExtra("checkedColor");
		mCheckedInteriorColor = (VehicleInteriorColor) getIntent().getSerializableExtra("checkedInteriorColor");
		mCheckedVehicleSource = (SupplierOfCurrentColor) getIntent().getSerializableExtra("checkedVehicleSource");

		layout_back = (LinearLayout)findViewById(R.id.layout_back);
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText("购车信息");
		layout_back.setOnClickListener(this);

		btn_submit = (Button)findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);


		tv_carname = (TextView)findViewById(R.id.tv_carname);
		tv_price = (TextView)findViewById(R.id.tv_price);
		tv_preprice = (TextView)findViewById(R.id.tv_preprice);
		tv_Discounted = (TextView)findViewById(R.id.tv_Discounted);
		img_explain = (ImageView)findViewById(R.id.img_explain);
		img_explain.setOnClickListener(this);

		layout_translate = (LinearLayout)findViewById(R.id.layout_translate);
		layout_unfoldinfo = (LinearLayout)findViewById(R.id.layout_unfoldinfo);
		layout_unfold = (RelativeLayout) findViewById(R.id.layout_unfold);
		tv_unfold = (TextView) findViewById(R.id.tv_unfold);
		img_unfold = (ImageView)findViewById(R.id.img_unfold);
		layout_unfold.setOnClickListener(this);


		layout_OrderProfit =(LinearLayout)findViewById(R.id.layout_OrderProfit);
		tv_OrderProfit = (TextView) findViewById(R.id.tv_OrderProfit);
		tv_total = (TextView) findViewById(R.id.tv_total);

		layout_balancepayment =(LinearLayout)findViewById(R.id.layout_balancepayment);
		tv_balancepayment = (TextView) findViewById(R.id.tv_balancepayment);
		view_color = findViewById(R.id.view_color);
		tv_color = (TextView) findViewById(R.id.tv_color);
		layout_InteriorColor = (LinearLayout)findViewById(R.id.layout_InteriorColor);
		layout_twoclors = (LinearLayout)findViewById(R.id.layout_twoclors);
		view_InteriorColor = findViewById(R.id.view_InteriorColor);
		view_InteriorColor1 =findViewById(R.id.view_InteriorColor1);
		view_InteriorColor2 =findViewById(R.id.view_InteriorColor2);
		tv_colorInteriorColor = (TextView) findViewById(R.id.tv_colorInteriorColor);
		tv_VehicleSourceAdress = (TextView) findViewById(R.id.tv_VehicleSourceAdress);
		tv_tichedi = (TextView) findViewById(R.id.tv_tichedi);

		img_detailimage = (ImageView)findViewById(R.id.img_detailimage);

		et_name = (EditText)findViewById(R.id.et_name);
		et_cellno = (EditText)findViewById(R.id.et_cellno);
		tv_VerifyCode = (TextView) findViewById(R.id.tv_VerifyCode);
		et_beizhu = (EditText)findViewById(R.id.et_beizhu);
		tv_VerifyCode.setOnClickListener(this);

		numedit_layout = (NumEditText)findViewById(R.id.numedit_layout);
		et_finalprice = (EditText) findViewById(R.id.et_finalprice);
		et_EarnestMoney = (EditText) findViewById(R.id.et_EarnestMoney);

		layout_cameraA = (FrameLayout)findViewById(R.id.layout_cameraA);
		layout_cameraB = (FrameLayout)findViewById(R.id.layout_cameraB);
		img_cardA = (ImageView)findViewById(R.id.img_cardA);
		img_cardB = (ImageView)findViewById(R.id.img_cardB);
		img_detelteA = (ImageView) findViewById(R.id.img_detelteA);
		img_detelteB = (ImageView) findViewById(R.id.img_detelteB);

		layout_cameraA.setOnClickListener(this);
		layout_cameraB.setOnClickListener(this);
		img_cardA.setOnClickListener(this);
		img_cardB.setOnClickListener(this);
		// The card thumbnails respond to taps only after onActivityResult loads an image; until
		// then, taps reach layout_cameraA and layout_cameraB, which open the picker.
		img_cardA.setClickable(false);
		img_cardB.setClickable(false);

		img_cardA.setDrawingCacheEnabled(true);
		img_cardB.setDrawingCacheEnabled(true);

		img_detelteA.setOnClickListener(this);
		img_detelteB.setOnClickListener(this);


		str_contracts = (TextView)findViewById(R.id.str_contracts);
		// 初始化调用宫格控件
		mPhotosSnpl = (BGASortableNinePhotoLayout) findViewById(R.id.photolayout_contracts);
		// 设置最大数量为9
		mPhotosSnpl.setMaxItemCount(9);
		// 设置是否可编辑
		mPhotosSnpl.setEditable(true);
		// 设置是否响应+号点击事件
		mPhotosSnpl.setPlusEnable(true);
		// 设置是否启动拖拽
		mPhotosSnpl.setSortable(false);
		//设置监听事件
		mPhotosSnpl.setDelegate(this);

		// Without a vehicle, initViewData never runs, so no listeners are attached, the profit and
		// balance rows never update and mBalancePayment stays 0.
		if(mVehicle!= null){
			initViewData();
		}

		// Plays collapse_1 once at start-up and hides layout_unfoldinfo when it ends, so the
		// screen opens folded, matching isUnfold being false.
		AnimationSet anim = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.collapse_1);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				layout_unfoldinfo.setVisibility(View.GONE);
			}
		});
		layout_unfoldinfo.startAnimation(anim);

	}

	/**
	 * 展示数据视图
	 *
	 */
	private void initViewData() {

		// Starts the quantity at 1; every later change recomputes both profit and balance, since
		// both multiply by this count.
		numedit_layout.setNum(1);
		numedit_layout.setNumChangedListener(new NumChangedListener() {
			@Override
			public void numchanged(int num) {
				updateProfit();//更新利润
				updateBalancePayment();//更新尾款
			}
		});

		if(mCheckedVehicleColor != null){
			tv_color.setText(mCheckedVehicleColor.getColor());
			// Shows the exterior colour name and a swatch filled from its hex value.
			view_color.setBackgroundColor(Color.parseColor(mCheckedVehicleColor.getColorHex()));
			view_color.setVisibility(View.VISIBLE);
		}

		if(mCheckedInteriorColor != null){
			layout_InteriorColor.setVisibility(View.VISIBLE);

			// The hex string selects one of three displays. Two comma-separated values show the
			// two-swatch pair, with the names joined by "/", so a name "A,B" appears as "A/B". A
			// single value fills one swatch. An empty string shows the no-limit icon instead.
			String colorHexs = mCheckedInteriorColor.getColorHex().trim();//空为不限，逗号分隔为双色
			// If parsing a hex value throws, the empty catch leaves the views in whatever state
			// the steps before the failure produced.
			try{
				if(colorHexs.contains(",")) {//双色
					view_InteriorColor.setVisibility(View.GONE);
					layout_twoclors.setVisibility(View.VISIBLE);
					String[] sHexs = colorHexs.split(",");
					view_InteriorColor1.setBackgroundColor(Color.parseColor(sHexs[0]));
					view_InteriorColor2.setBackgroundColor(Color.parseColor(sHexs[1]));
					tv_colorInteriorColor.setText(mCheckedInteriorColor.getColorName().replace(",", "/"));
				}else{
					view_InteriorColor.setVisibility(View.VISIBLE);
					layout_twoclors.setVisibility(View.GONE);
					if(!TextUtils.isEmpty(colorHexs)){//单色
						view_InteriorColor.setBackgroundColor(Color.parseColor(colorHexs));
					}else{
						view_InteriorColor.setBackgroundResource(R.drawable.icon_nolimit);
					}
					tv_colorInteriorColor.setText(mCheckedInteriorColor.getColorName());
				}
			}catch (Exception e){

			}

		}

		if(mCheckedVehicleSource != null){
			// Cost price and discounted price pass through df_division, so fractional yuan are
			// rounded away in these labels.
			tv_price.setText(df_division.format(mCheckedVehicleSource.getCostYuanPriceStr()) + "元");
			tv_Discounted.setText(df_division.format(mCheckedVehicleSource.getDiscountedYuanPriceStr()) + "元");
			tv_VehicleSourceAdress.setText(mCheckedVehicleSource.getVehicleSourceAdress());
		}

		if(mPickupPoint != null){
			tv_tichedi.setText(mPickupPoint.getPickupPointName());
		}

		// Editing the unit price changes both the order total and the per-unit profit, so both
		// rows are refreshed after each edit.
		et_finalprice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {


			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				updateProfit();//更新利润
				updateBalancePayment();//更新尾款
			}
		});

		// The deposit affects only the balance, so only that row is refreshed here.
		et_EarnestMoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				updateBalancePayment();//更新尾款
			}
		});

	}

	/**
	 * updateProfit
	 * 更新利润
	 *
	 */
	private void updateProfit() {
		// Profit is (unit price minus cost price) times quantity and needs both a vehicle source
		// and a non-empty price; otherwise the row is hidden. For example, a price of 150000, a
		// cost of 140000 and a quantity of 2 give a total of 300000 and a profit of 20000.
		int count = numedit_layout.getNum();

		String finalPrice = et_finalprice.getText().toString().trim();//成交金额

		if(mCheckedVehicleSource != null && !TextUtils.isEmpty(finalPrice)){
			layout_OrderProfit.setVisibility(View.VISIBLE);

			double total = Double.parseDouble(finalPrice) * count;
			double result = (Double.parseDouble(finalPrice) -  mCheckedVehicleSource.getCostYuanPriceStr()) * count;
			tv_total.setText("成交总价 " + df_division.format(total) + "元");
			tv_OrderProfit.setText("总利润 " + df_division.format(result) + "元");
		}else{
			layout_OrderProfit.setVisibility(View.GONE);
		}
	}
	/**
	 * updateBalancePayment
	 * 更新尾款
	 *
	 */
	private void updateBalancePayment() {
		// The balance is unit price times quantity minus deposit, e.g. 150000 × 2 − 50000 =
		// 250000; a deposit of 400000 gives −100000, which the submit check refuses. If either
		// field is empty, the row is hidden and the stored balance resets to 0, so an empty
		// deposit never blocks submission.
		int count = numedit_layout.getNum();

		String finalPrice = et_finalprice.getText().toString().trim();//成交金额
		String earnestMoney = et_EarnestMoney.getText().toString().trim();//订金

		if(!TextUtils.isEmpty(finalPrice) && !TextUtils.isEmpty(earnestMoney)){
			layout_balancepayment.setVisibility(View.VISIBLE);
			//尾款=成交总价-订金
			mBalancePayment = Double.parseDouble(finalPrice) * count - Double.parseDouble(earnestMoney);
			tv_balancepayment.setText("尾款 " + df_division.format(mBalancePayment) + "元");
		}else{
			layout_balancepayment.setVisibility(View.GONE);
			mBalancePayment = 0;
		}
	}


	private void animStart(){
		// The expand animation ends by making layout_unfoldinfo visible and the collapse animation
		// ends by hiding it, so the panel changes visibility only after its animation has played.
		if(mExpandAnimation == null){
			mExpandAnimation = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.expand);
			mExpandAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					layout_unfoldinfo.setVisibility(View.VISIBLE);
				}
			});
		}

		if(mCollapseAnimation == null){
			mCollapseAnimation = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.collapse);
			mCollapseAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					layout_unfoldinfo.setVisibility(View.GONE);
				}
			});
		}


		// Slides layout_translate down by the panel's current height; clearing the animation at
		// the end returns the view to wherever layout has placed it.
		mTranslteOpen = new TranslateAnimation(0, 0, 0, layout_unfoldinfo.getHeight());
		mTranslteOpen.setDuration(300);
		mTranslteOpen.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				layout_translate.clearAnimation();
			}
		});

		// The closing slide uses the negated height, so layout_translate moves up by the same
		// distance.
		mTranslteClose = new TranslateAnimation(0, 0, 0, layout_unfoldinfo.getHeight() *-1);
		mTranslteClose.setDuration(300);
		mTranslteClose.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				layout_translate.clearAnimation();
			}
		});

		// Label, arrow icon and animations switch together, so the text always names the action
		// the next tap will perform.
		if(!isUnfold){
			isUnfold = true;
			tv_unfold.setText("收起更多选项");
			img_unfold.setImageResource(R.drawable.arrow_upper);

			layout_unfoldinfo.startAnimation(mExpandAnimation);
			layout_translate.startAnimation(mTranslteOpen);
		}else{
			isUnfold = false;
			tv_unfold.setText("展开更多选项");
			img_unfold.setImageResource(R.drawable.arrow_lower);

			layout_unfoldinfo.startAnimation(mCollapseAnimation);
			layout_translate.startAnimation(mTranslteClose);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_unfold://展开更多选项
			animStart();
			break;

		case R.id.layout_cameraA:
			// Request codes 11 and 22 tell onActivityResult whether the picked image is the front
			// or the back of the ID card.
			selectIDCard(11);
			break;
		case R.id.img_cardA:
			// A locally picked image is shown from memory; otherwise the remote URL is used, and
			// with neither the tap does nothing.
			if(bitmap_A != null){
				showBigImage(bitmap_A,"");
			}else{
				if(!TextUtils.isEmpty(mCardPositiveUrl)){
					showBigImage(null,mCardPositiveUrl);
				}
			}

			break;
		case R.id.img_detelteA:
			// Clears every trace of the front image (thumbnail, file path, URL and bitmap) and
			// hands taps back to the picker area, so submit sends no CardPositive field unless a
			// new image is picked.
			img_cardA.setImageBitmap(null);
			img_detelteA.setVisibility(View.GONE);
			img_cardA.setClickable(false);
			layout_cameraA.setClickable(true);
			filePathA = "";
			mCardPositiveUrl = "";
			bitmap_A = null;

			break;
		case R.id.layout_cameraB:
			selectIDCard(22);
			break;
		case R.id.img_cardB:
			if(bitmap_B != null){
				showBigImage(bitmap_B,"");
			}else{
				if(!TextUtils.isEmpty(mCardNegativeUrl)){
					showBigImage(null,mCardNegativeUrl);
				}
			}

			break;
		case R.id.img_detelteB:
			// Same reset for the back image; afterwards submit omits CardNegative.
			img_cardB.setImageBitmap(null);
			img_detelteB.setVisibility(View.GONE);
			img_cardB.setClickable(false);
			layout_cameraB.setClickable(true);
			filePathB = "";
			mCardNegativeUrl = "";
			bitmap_B = null;

			break;
		case R.id.btn_submit://提交
			// The checks run in this order and stop at the first failure with a toast: network,
			// exterior colour, vehicle source, pickup point with an id, unit price, non-negative
			// balance, buyer name, buyer phone.
			if(!Utils.isNetWorkConnected(this)){
				Toast.makeText(CarBuyInfoActivity.this, "网络不可用", Toast.LENGTH_SHORT).show();
				return;
			}

			// Copies the inputs into fields so that submit, which runs later, sends the values
			// that passed these checks.
			mFinalPrice = et_finalprice.getText().toString().trim();
			mEarnestMoney = et_EarnestMoney.getText().toString().trim();
			mName = et_name.getText().toString().trim();
			mCellNo = et_cellno.getText().toString().trim();

			if(mCheckedVehicleColor == null ){
				Toast.makeText(CarBuyInfoActivity.this, "请选择外观颜色", Toast.LENGTH_SHORT).show();
				return;
			}

			if(mCheckedVehicleSource == null ){
				Toast.makeText(CarBuyInfoActivity.this, "请选择车源", Toast.LENGTH_SHORT).show();
				return;
			}

			if(mPickupPoint == null ||  TextUtils.isEmpty(mPickupPoint.getPickupPointId())){
				Toast.makeText(CarBuyInfoActivity.this, "请选择门店", Toast.LENGTH_SHORT).show();
				return;
			}

			if(TextUtils.isEmpty(mFinalPrice)){
				Toast.makeText(CarBuyInfoActivity.this, "请输入成交单价", Toast.LENGTH_SHORT).show();
				return;
			}
			//计算尾款金额
			if (mBalancePayment < 0) {
				Toast.makeText(CarBuyInfoActivity.this, "订金不能大于成交总价", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(mName)){
				Toast.makeText(CarBuyInfoActivity.this, "请输入购车人姓名", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(mCellNo)){
				Toast.makeText(CarBuyInfoActivity.this, "请输入购车人手机号", Toast.LENGTH_SHORT).show();
				return;
			}

			// The user cannot cancel this dialog; it closes only when one of submit's response
			// listeners runs.
			loadingDialog = UIHelper.showLoadingDialogNotCancelable(this);

			 // submit runs 500 ms later on the main thread, after the dialog is already showing,
			 // and the image encoding happens there.
			 new Handler().postDelayed(new Runnable() {
				public void run() {
					//订单提交
					submit();

				}
			}, 500);

			break;
		case R.id.layout_back://返回
			finish();
			break;
		case R.id.img_explain:
			// The dialog reads its prices from the vehicle source, so it opens only when one was
			// passed in.
			if(mCheckedVehicleSource != null){
				showExplainDialog();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * showExplainDialog
	 * 说明
	 *
	 */
	private void showExplainDialog() {
		// Shows the naked-vehicle price and the expenses of the selected vehicle source, formatted
		// like the other prices.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_explain,null);

		AlertDialog.Builder builder = new AlertDialog.Builder(CarBuyInfoActivity.this,R.style.dialog);
		final AlertDialog explainDialog = builder.create();
		explainDialog.show();
		// Called after show() to replace the AlertDialog's default content with the inflated
		// layout, whose positive button closes the dialog.
		explainDialog.setContentView(layout);

		TextView tv_dialog_NakedVehiclePriceYuanStr = (TextView)layout.findViewById(R.id.tv_dialog_NakedVehiclePriceYuanStr);
		TextView tv_dialog_VehicleFreightYuanStr = (TextView)layout.findViewById(R.id.tv_dialog_VehicleFreightYuanStr);
		tv_dialog_NakedVehiclePriceYuanStr.setText(df_division.format(mCheckedVehicleSource.getNakedVehicleYuanPriceStr())+ "元");
		tv_dialog_VehicleFreightYuanStr.setText(df_division.format(mCheckedVehicleSource.getExpensesYuanStr()) + "元");

		Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				explainDialog.dismiss();

			}
		});
	}

	/**
	 * 上传身份证-选择图片
	 * selectIDCard
	 *
	 */
	private void selectIDCard(int requestCode) {
		// Needs both storage and camera access. With them, the picker opens for a single image;
		// without them, the permission request uses REQUEST_CODE_PERMISSION_PHOTO_PICKER instead
		// of the card's request code.
		String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA};
		if (EasyPermissions.hasPermissions(this, perms)) {
			int tempLimit = 1;

			startActivityForResult(BGAPhotoPickerActivity.newIntent(this, mTakePhotoDir, tempLimit,
					null, false), requestCode);

		} else {
			EasyPermissions.requestPermissions(this, "请打开以下权限:\n\n1.访问相册\n\n2.拍照",
					REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
		}

	}

	/**
	 * 查看大图
	 *
	 * @param bitmap
	 * @param imgUrl
	 */
	private void showBigImage(Bitmap bitmap, String imgUrl) {

		// A bitmap takes priority over a URL; if neither is usable, no dialog is created or shown.
		ShowBigImageDialog normalDialog = null;
		if(bitmap != null){
			normalDialog = new ShowBigImageDialog(this,R.style.img_dialog,0,0,bitmap);
		}else{
			if(!TextUtils.isEmpty(imgUrl)){
				normalDialog = new ShowBigImageDialog(this,R.style.img_dialog,0,0,imgUrl);
			}
		}
		if(normalDialog != null){
			normalDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are matched in order: 11 for the front card, 22 for the back card,
		// REQUEST_CODE_CHOOSE_PHOTO for new contract images, then the contract preview. Only the
		// first selected path is used for a card, and the card views change only when
		// BitmapUtil.getimage returns a bitmap.
		if (resultCode == RESULT_OK && requestCode == 11 && data != null) {

			ArrayList<String> imgs = BGAPhotoPickerActivity.getSelectedImages(data);
			if (imgs != null && imgs.size() > 0) {
				filePathA = imgs.get(0);
				Logg.d(TAG,"身份证正面 === "+filePathA);

				Bitmap bitmapA = BitmapUtil.getimage(filePathA);
				if(bitmapA != null){
					bitmap_A = bitmapA;
					img_cardA.setImageBitmap(bitmap_A);
					img_cardA.setClickable(true);
					// The thumbnail now takes taps for the enlarged preview, and the picker area
					// stops responding until the image is deleted.
					layout_cameraA.setClickable(false);
					img_detelteA.setVisibility(View.VISIBLE);

				}
			}
		}else if (resultCode == RESULT_OK && requestCode == 22 && data != null) {

			ArrayList<String> imgs = BGAPhotoPickerActivity.getSelectedImages(data);
			if (imgs != null && imgs.size() > 0) {
				filePathB = imgs.get(0);
				Logg.d(TAG,"身份证反面 === "+filePathB);
				Bitmap bitmapB = BitmapUtil.getimage(filePathB);
				if(bitmapB != null){
					bitmap_B = bitmapB;
					img_cardB.setImageBitmap(bitmap_B);
					img_cardB.setClickable(true);
					layout_cameraB.setClickable(false);
					img_detelteB.setVisibility(View.VISIBLE);

				}

			}
		} else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO && data != null) {
			// New picks are appended to both the grid and mSelectedImages, keeping the two lists
			// in step.
			ArrayList<String> imgs = BGAPhotoPickerActivity.getSelectedImages(data);
			mPhotosSnpl.addMoreData(imgs);
			mSelectedImages.addAll(imgs);
			str_contracts.setText("上传代售款合同("+mSelectedImages.size()+"/9)");

		} else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW && data != null) {
			ArrayList<String> imgs = BGAPhotoPickerPreviewActivity.getSelectedImages(data);
			mPhotosSnpl.setData(imgs);
			// 预览返回的是完整列表，替换而非追加
			mSelectedImages.clear();
			mSelectedImages.addAll(imgs);
			str_contracts.setText("上传代售合同("+mSelectedImages.size()+"/9)");

		}
	}

	/**
	 * 提交订单
	 *
	 */
	private void submit() {
		// Expects the btn_submit checks to have passed: mPickupPoint has an id,
		// mCheckedVehicleColor and mCheckedVehicleSource are set and the unit price is non-empty.
		JSONObject reqJson = new JSONObject();
		try {

			// The area id comes from the logged-in user held by AppContext, not from this screen.
			reqJson.put("BuyVehicleAreaId",AppContext.getInstance().getLoginUser().getCity_id());//购车地区ID
			reqJson.put("PickupPointId",mPickupPoint.getPickupPointId());//提车地（门店）id
			reqJson.put("VehicleColorId",mCheckedVehicleColor.getColorId());//车辆颜色id

			reqJson.put("DealerOnSaleId",mCheckedVehicleSource.getDealOnSaleId()); //String 经销商车型关联id
			// OrderCount and IsFullPayment are sent as strings, and IsFullPayment is always "1"
			// here.
			reqJson.put("OrderCount", "" + numedit_layout.getNum()); //采购数量
			reqJson.put("ActualPrice", mFinalPrice); //成交单价
			reqJson.put("CustomerName", mName);	//购车人姓名
			reqJson.put("CustomerCellNo", mCellNo); //购车人手机号
			reqJson.put("CustomerRemarks", et_beizhu.getText().toString().trim()); //购车人备注
			reqJson.put("IsFullPayment","1");	//String 是否全款

			// Optional fields are added only when present: interior colour id, deposit, each card
			// image that has no remote URL, and the contract images.
			if(mCheckedInteriorColor != null && !TextUtils.isEmpty(mCheckedInteriorColor.getId())){
				reqJson.put("VehicleInteriorColorId", mCheckedInteriorColor.getId()); //车辆内饰颜色id
			}

			if(!TextUtils.isEmpty(mEarnestMoney)){
				reqJson.put("EarnestMoney", mEarnestMoney); //个人订金
			}

			if(TextUtils.isEmpty(mCardPositiveUrl) && !TextUtils.isEmpty(filePathA)){
				reqJson.put("CardPositive", UIHelper.bitmapToString(filePathA));//身份证正面图 证件正面

			}

			if(TextUtils.isEmpty(mCardNegativeUrl) && !TextUtils.isEmpty(filePathB)){
				reqJson.put("CardNegative",  UIHelper.bitmapToString(filePathB));//身份证反面图 证件反面
			}

			if(mSelectedImages.size() > 0){
				Logg.d(TAG, "合同图片个数 ==== "+mSelectedImages.size());
				JSONArray imgArray = new JSONArray();
				for (int i = 0; i < mSelectedImages.size(); i++) {
					// Each contract path is encoded by UIHelper.bitmapToString and added in grid
					// order.
					imgArray.put(UIHelper.bitmapToString(mSelectedImages.get(i)));
				}
				reqJson.put("Contracts", imgArray);//合同图片

			}

		} catch (JSONException e) {
			// A JSONException stops adding fields, and the request is still posted with whatever
			// was put before it.
			e.printStackTrace();
		}

		// The request is tagged with TAG so onDestroy can cancel it; each listener first dismisses
		// and clears loadingDialog, so the dialog closes whatever the outcome.
		VolleyManager.newInstance().PostjsonRequest(TAG,
				"https://api.example/V2B/CreateOrder", reqJson, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject orgJSONObject) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				if (orgJSONObject != null) {
					try {
						// The reply is reparsed with fastjson. A non-zero Code shows the server's
						// Reason as a toast. A missing Code makes the unboxing throw, and that,
						// like any parse failure, is caught and only printed.
						com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject
								.parseObject(orgJSONObject.toString());
						Logg.d(TAG, "创建订单 ===== " + jsonObject.toJSONString());

						int Code = jsonObject.getInteger("Code");

						if (Code != 0) {
							Toast.makeText(CarBuyInfoActivity.this,jsonObject.getString("Reason"), Toast.LENGTH_SHORT).show();
						}

					} catch (Exception e) {
						e.printStackTrace();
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
				// Any Volley error shows the same no-network toast.
				Toast.makeText(CarBuyInfoActivity.this, R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
			}
		});

	}

	@Override
	public void onDestroy() {
		// Cancelling by TAG stops Volley from delivering a response after the screen is destroyed.
		VolleyManager.newInstance().cancel(TAG);
		super.onDestroy();
	}

	@Override
	public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
		// The add cell opens the picker through the permission wrapper.
		choicePhotoWrapper();
	}

	@Override
	public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
		// Removes the cell from the grid and the same position from mSelectedImages; the size
		// guard skips the list when it is already empty.
		mPhotosSnpl.removeItem(position);

		if (mSelectedImages.size() > 0) {
			mSelectedImages.remove(position);
			str_contracts.setText("上传代售合同("+mSelectedImages.size()+"/9)");
		}
	}

	@Override
	public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
		// Opens the preview on the tapped image, passing the full list as both the images and the
		// selection; the result returns under REQUEST_CODE_PHOTO_PREVIEW and replaces the list.
		startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, mPhotosSnpl.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
	}



	/**
	 * EasyPermissions calls this method again when a request made with
	 * REQUEST_CODE_PERMISSION_PHOTO_PICKER is granted, including the requests from selectIDCard,
	 * which use the same code.
	 */
	@AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
	private void choicePhotoWrapper() {
		String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
		if (EasyPermissions.hasPermissions(this, perms)) {
			// 拍照后照片的存放目录
			File takePhotoDir = FileUtils.getPicturesCatchFile(this);

			// The picker limit is the free space left in the grid: for example, a maximum of 9
			// minus 3 images already held allows 6.
			startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
		} else {
			EasyPermissions.requestPermissions(this, "请打开以下权限:\n\n1.访问相册\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
		}
	}


}
