/*
 * Verifies the user by SMS code before paying an order from the account balance. onCreate reads
 * the price, order id and payment code from the launching intent, requests a code for the
 * logged-in user's mobile and starts a 60-second resend countdown. Tapping confirm sends the typed
 * code to checkoutValidateCode. When the server answers Code 0, that sets isValidateCodeEnable and
 * calls pay_balance, which finishes with RESULT_OK on success. Every warning is shown by storing
 * its text in Msg and posting message 1 to the handler.
 */
package com.ralmevio.koudai1.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.http.VolleyManagerNoCookie;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.utils.Utils;

import java.util.HashMap;

public class BalancePayVerify extends BaseFragmentActivity implements View.OnClickListener {
	public static final String TAG = "BalancePayVerify";
	@BindView(R.id.layout_back)
	LinearLayout layout_back;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.view_header_line)
	View view_header_line;
	@BindView(R.id.str_title)
	TextView str_title;
	@BindView(R.id.tv_phonenum)
	TextView tv_phonenum;
	@BindView(R.id.et_verifyCode)
	EditText et_verifyCode;
	@BindView(R.id.img_detelte)
	ImageView img_detelte;
	@BindView(R.id.tv_countdown)
	TextView tv_countdown;
	@BindView(R.id.tv_next)
	TextView tv_next;
	private String mPhonenum;
	/**
	 * Becomes true only after the server accepts a code, and once true, later confirm taps skip
	 * verification and call pay_balance directly. Each failed check resets it to false.
	 */
	private boolean isValidateCodeEnable = false;
	private TimeCount time;
	/**
	 * Taken from the "price" extra, with 0 when the extra is absent; pay_balance refuses to pay
	 * while it is 0.
	 */
	private int mPrice;
	private String mOrderId;
	private String mPayCode = "payment";
	private LoadingDialog loadingDialog;
	/**
	 * Holds the text of the next warning. The handler reads it when message 1 is processed, so it
	 * must be set before sendEmptyMessage.
	 */
	private String Msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindbankcard);
		ButterKnife.bind(this);
		mPrice = getIntent().getIntExtra("price", 0);
		mOrderId = getIntent().getStringExtra("order_id");
		// Overwrites the "payment" initial value with the intent's "payCode" extra; pay_balance
		// sends it as the "code" field.
		mPayCode = getIntent().getStringExtra("payCode");
		tv_title.setText("安全认证");
		layout_back.setOnClickListener(this);
		view_header_line.setVisibility(View.VISIBLE);
		str_title.setText("使用余额支付需要验证身份");
		tv_next.setText("确认");
		img_detelte.setOnClickListener(this);
		tv_countdown.setOnClickListener(this);
		tv_next.setOnClickListener(this);
		User user = AppContext.getInstance().getLoginUser();
		// Without a logged-in user or mobile, no code is requested and mPhonenum stays null, so
		// the resend button later only warns.
		if (user != null && !TextUtils.isEmpty(user.getMobile())) {
			mPhonenum = user.getMobile();
			tv_phonenum.setText("验证码将发送到" + Utils.hideMobileCenter(mPhonenum));
			getValidateCode();
		}
		//开始定时器
		time = new TimeCount(60 *1000,1000);
		// Counts down 60000 ms in 1000 ms steps, disabling the resend button until onFinish; it
		// starts whether or not a code was requested.
		time.start();
	}

	/**
	 * Cancelling stops further ticks from writing to the views of a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_detelte:
				et_verifyCode.setText("");
				break;
			// Restarting the timer disables the button for a fresh 60 seconds before the new code
			// is requested.
			case R.id.tv_countdown:
				if (!TextUtils.isEmpty(mPhonenum)) {
					if (time != null) {
						time.start();
					}
					getValidateCode();
				} else {
					Sneaker.with(this).setMessage("手机号为空").sneakWarningNoIcon();
				}
				break;
			case R.id.tv_next:
				// Before verification, an empty or whitespace-only input is rejected locally and
				// no request is sent.
				if (!isValidateCodeEnable) {
					if (!TextUtils.isEmpty(et_verifyCode.getText().toString().trim())) {
						checkoutValidateCode();
					} else {
						Msg = "请输入验证码";
						handler.sendEmptyMessage(1);
					}
				} else {
					pay_balance();
				}
				break;
			case R.id.layout_back:
				finish();
				break;
			default:
				break;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Sneaker.with(BalancePayVerify.this).setMessage(Msg).sneakWarningNoIcon();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Posts the payment for mOrderId through VolleyManager, while the code requests use
	 * VolleyManagerNoCookie. Code 0 in the reply sets RESULT_OK and closes the screen; any other
	 * Code shows the server's Msg.
	 */
	private void pay_balance() {
		// A price of 0, including the default when the "price" extra is missing, stops here with a
		// toast and sends no request.
		if (mPrice == 0) {
			Toast.makeText(BalancePayVerify.this, "支付金额异常，请返回重试", Toast.LENGTH_SHORT).show();
		} else {
			loadingDialog = UIHelper.showLoadingDialog(this);
			HashMap<String, String> reqMap = new HashMap<>();
			reqMap.put("code", mPayCode);
			String pay_url = "https://client.app.example/ucenter/payment/balance/" + mOrderId;
			VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, pay_url, JSONObject.class,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// The dialog is dismissed before the reply is inspected, so it closes
							// on every reply.
							if (loadingDialog != null) {
								loadingDialog.dismiss();
								loadingDialog = null;
							}
							try {
								if (response != null) {
									int Code = response.getInteger("Code");
									if (Code == 0) {
										setResult(RESULT_OK);
										finish();
									} else {
										Msg = response.getString("Msg");
										handler.sendEmptyMessage(1);
									}
								} else {
									Msg = "返回数据为空，请重试";
									handler.sendEmptyMessage(1);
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
	}

	/**
	 * Sends the trimmed input as validate_code. Code 0 marks verification done and chains straight
	 * into pay_balance, so one tap both verifies and pays. A non-zero Code, an empty reply or a
	 * parsing exception each clear the flag and show a warning.
	 */
	private void checkoutValidateCode() {
		loadingDialog = UIHelper.showLoadingDialog(this);
		HashMap<String, String> reqMap = new HashMap<>();
		reqMap.put("validate_code", et_verifyCode.getText().toString().trim());
		String check_validateCode_url = "https://client.app.example/passport/check_validatecode";
		VolleyManagerNoCookie.newInstance().GsonPostRequest(TAG, reqMap, check_validateCode_url, JSONObject.class,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							if (loadingDialog != null) {
								loadingDialog.dismiss();
								loadingDialog = null;
							}
							if (jsonObject != null) {
								int Code = jsonObject.getInteger("Code");
								if (Code == 0) {
									isValidateCodeEnable = true;
									pay_balance();
								} else {
									isValidateCodeEnable = false;
									Msg = jsonObject.getString("Msg");
									handler.sendEmptyMessage(1);
								}
							} else {
								isValidateCodeEnable = false;
								Msg = "返回数据为空，请重试";
								handler.sendEmptyMessage(1);
							}
						} catch (Exception e) {
							// Reached, for example, when Code is missing and its null value is
							// unboxed into the int; the user then sees the no-network text.
							e.printStackTrace();
							isValidateCodeEnable = false;
							Msg = getResources().getString(R.string.no_network_connection_toast);
							handler.sendEmptyMessage(1);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (loadingDialog != null) {
							loadingDialog.dismiss();
							loadingDialog = null;
						}
						isValidateCodeEnable = false;
						Msg = getResources().getString(R.string.no_network_connection_toast);
						handler.sendEmptyMessage(1);
					}
				});
	}

	/**
	 * Asks the server to text a code to mPhonenum. Success shows a toast and a non-zero Code shows
	 * the server's Msg; no loading dialog is shown and isValidateCodeEnable is not touched.
	 */
	private void getValidateCode() {
		HashMap<String, String> reqMap = new HashMap<>();
		reqMap.put("mobile", mPhonenum);
		String get_validate_url = "https://client.app.example/passport/validatecode";
		VolleyManagerNoCookie.newInstance().GsonPostRequest(TAG, reqMap, get_validate_url, JSONObject.class,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							if (jsonObject != null) {
								int Code = jsonObject.getInteger("Code");
								if (Code == 0) {
									Toast.makeText(BalancePayVerify.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
								} else {
									Msg = jsonObject.getString("Msg");
									handler.sendEmptyMessage(1);
								}
							} else {
								Msg = "获取验证码失败，请重试！";
								handler.sendEmptyMessage(1);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Msg = getResources().getString(R.string.no_network_connection_toast);
						handler.sendEmptyMessage(1);
					}
				});
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_countdown.setClickable(false);
			// Shows whole seconds left: 59400 ms becomes 59, so the text reads "59s后重发".
			tv_countdown.setText(millisUntilFinished/ 1000 + "s后重发");
			tv_countdown.setTextColor(getResources().getColor(R.color.text_color_gray));
		}

		@Override
		public void onFinish() {
			// Only here does the resend button become clickable again.
			tv_countdown.setClickable(true);
			tv_countdown.setText("重新发送");
			tv_countdown.setTextColor(getResources().getColor(R.color.text_color_blue));
		}
	}
}
