/*
 * Shows the freight detail for one logistics record whose id arrives in the launching intent under
 * logistic_id. onCreate sets up the layout and a row adapter. Then getDetail shows a loading
 * dialog and fetches the record. A successful reply is parsed into mDetail, and initViewData
 * copies it into the header views and appends its items to the list. mLogisticMobile stays null
 * until a reply with a user arrives, and the logistics tap passes whatever it holds to the phone
 * dialog.
 */
package com.ralmevio.koudai1.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.SmallImgAdapter;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.DealImage;
import com.ralmevio.koudai1.model.LogisticsDetail;
import com.ralmevio.koudai1.model.LogisticsItem;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.NoScrollListView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class FreightDetailActivity extends BaseFragmentActivity {
	
	/**
	 * Serves as both the Volley request tag and the log tag.
	 */
	public static final String TAG = FreightDetailActivity.class.getSimpleName();
	
	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.tv_status) TextView tvStatus;
	@BindView(R.id.tv_ordernum) TextView tvOrdernum;
	@BindView(R.id.tv_logistics) TextView tvLogistics;
	@BindView(R.id.tv_logistics_time) TextView tvLogisticsTime;
	@BindView(R.id.lv_logistic) NoScrollListView lv_logistic;
	
	private LoadingDialog loadingDialog;
	private String logistic_id;
	private LogisticsDetail mDetail;
	private String mLogisticMobile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freightdetail);
		ButterKnife.bind(this);
		tvTitle.setText("运费明细");
		// Read once. If the extra is missing, the id is null and string concatenation puts the
		// text null at the end of the request path.
		logistic_id = getIntent().getStringExtra("logistic_id");
		
		adapter = new QuickAdapter<LogisticsItem>(this, R.layout.layout_logistic_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, LogisticsItem item) {
				View view = helper.getView();
				// Every text field is set on each call, so a reused row never shows a previous
				// item's values. The amount gets the yuan suffix, so 120 shows as 120元. The three
				// dates go through the year-month-day formatter.
				helper.setText(R.id.tv_logistics_company, item.logistic_company.getName())//物流公司名称
				.setText(R.id.tv_amount, item.amount+"元")
				.setText(R.id.tv_start, item.from_city.getName())
				.setText(R.id.tv_end, item.to_city.getName())
				.setText(R.id.tv_realname, item.user.getRealname())
				.setText(R.id.tv_mobile, item.user.getMobile())
				.setText(R.id.tv_cardid, item.user.getId_card_no())
				.setText(R.id.tv_sendtime, TimeUtils.getDateToStringYMD(item.shipping_date))
				.setText(R.id.tv_deliverytime, TimeUtils.getDateToStringYMD(item.delivered_date))
				.setText(R.id.tv_paytime, TimeUtils.getDateToStringYMD(item.payment_date))
				
				;
				LinearLayout layout_imgs = (LinearLayout) view.findViewById(R.id.layout_imgs);
				NoScrollGridView gv_imgs = (NoScrollGridView) view.findViewById(R.id.gv_imgs);
				List<DealImage> id_card_imgs = item.user.getId_card_imgs();
				// The identity-card grid is shown only for a non-null, non-empty list. Setting
				// GONE in the other branch hides a grid left visible by an earlier item in a
				// reused row.
				if(id_card_imgs != null && id_card_imgs.size() > 0){
					layout_imgs.setVisibility(View.VISIBLE);
					// Only the image URLs are passed to the grid adapter, in the same order as the
					// server list.
					List<String> imgs = new ArrayList<String>();
					for (DealImage img : id_card_imgs) {
						imgs.add(img.getImage_url());
					}
					gv_imgs.setAdapter(new SmallImgAdapter(FreightDetailActivity.this, R.layout.layout_gridview_img_80, imgs));
				}else{
					layout_imgs.setVisibility(View.GONE);
				}
				
				LinearLayout layout_imgs_pay = (LinearLayout) view.findViewById(R.id.layout_imgs_pay);
				NoScrollGridView gv_imgs_pay = (NoScrollGridView) view.findViewById(R.id.gv_imgs_pay);
				// Payment images follow the same show-or-hide rule, but read the item's own list
				// rather than the user's.
				List<DealImage> payment_imgs = item.payment_imgs;
				if(payment_imgs != null && payment_imgs.size() > 0){
					layout_imgs_pay.setVisibility(View.VISIBLE);
					List<String> imgs = new ArrayList<String>();
					for (DealImage img : payment_imgs) {
						imgs.add(img.getImage_url());
					}
					gv_imgs_pay.setAdapter(new SmallImgAdapter(FreightDetailActivity.this, R.layout.layout_gridview_img_80, imgs));
				}else{
					layout_imgs_pay.setVisibility(View.GONE);
				}
				
			}
		};
		lv_logistic.setAdapter(adapter);
		// Runs after the adapter exists, because the reply handler adds rows to it.
		getDetail();
	}
	
	@OnClick(value= {R.id.layout_back,R.id.tv_logistics})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_back:
				finish();
				break;
			case R.id.tv_logistics:
				// Before the detail loads, or when the reply has no user, mLogisticMobile is still
				// null when passed here.
				UIHelper.showPhoneDialog(this, mLogisticMobile);
				break;
		}
	}
	
	private void initViewData() {
		// is_submit false selects the pending label and true selects the processed one.
		if(!mDetail.is_submit){
			tvStatus.setText("待处理");
		}else{
			tvStatus.setText("已处理");
		}
		
		tvOrdernum.setText(mDetail.id_number);
		
		List<LogisticsItem> logistics = mDetail.logistics;
		if(logistics != null && logistics.size() > 0){
			// addAll appends rather than replaces. getDetail runs once per onCreate, so the list
			// fills once.
			adapter.addAll(logistics);
		}
		
		User user = mDetail.user;
		// Without a user, the logistics header keeps its layout text. With one, the name and city
		// name are joined by a hyphen: name X in city Y gives X-Y.
		if(user != null){
			mLogisticMobile = user.getMobile();
			tvLogistics.setText(user.getRealname()+"-"+user.getCity().getName());
			tvLogisticsTime.setText(TimeUtils.getDateToString(user.getTime()));
		}
	}
	
	
	private void getDetail(){
		loadingDialog = UIHelper.showLoadingDialog(this);
		VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.service-host.example/ucenter/v25/logistic/info/" + logistic_id, JSONObject.class,
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Nulling after dismiss means whichever callback runs dismisses the dialog only
				// once.
				if (null != loadingDialog) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				if(response != null){
					try {
						// Only Code 0 with a non-null Data fills the screen; any other code leaves
						// the views untouched and shows no message. A missing Code fails the
						// unboxing to int and, like a parse failure, is caught and logged.
						int Code = response.getInteger("Code");
						if(Code == 0){
							JSONObject Data = response.getJSONObject("Data");
							if(Data != null){
								// Data is turned back into JSON text and then parsed into the
								// model type.
								mDetail = JSONObject.parseObject(Data.toJSONString(), LogisticsDetail.class);
								if(mDetail != null){
									initViewData();
								}
							}
						}
					} catch (Exception e) {
						Log.e(TAG, "Failed to read logistics detail", e);
					}
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error only dismisses the dialog. The screen stays unfilled and nothing
				// is retried.
				if (null != loadingDialog) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			}
		});
	}
	
	/**
	 * Created in onCreate before getDetail, so initViewData can rely on it being set.
	 */
	private QuickAdapter<LogisticsItem> adapter;
}
