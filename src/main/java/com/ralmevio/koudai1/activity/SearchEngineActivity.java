/*
 * Runs a combined search and shows the results in four sections on one screen. Pressing the
 * keyboard's search action URL-encodes the trimmed query and sends it through Volley; the
 * response's Data object is parsed into a SearchAll model and passed to updateViewData. That
 * method fills contacts, vehicle models and vehicle resources, showing at most three rows each
 * with a "more" link that opens a dedicated search screen, plus a horizontal list of recommended
 * cars. Clearing the field or tapping delete sets mSearchAll to null, which empties and hides
 * every section. All row adapters read the shared tokensArray to highlight matched words.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.GoodVehicleAdapter;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.CustomModel2;
import com.ralmevio.koudai1.model.QuotationGroupsItem;
import com.ralmevio.koudai1.model.SearchAll;
import com.ralmevio.koudai1.model.SearchResourceItem;
import com.ralmevio.koudai1.model.SearchUser;
import com.ralmevio.koudai1.model.VehicleItem;
import com.ralmevio.koudai1.model.VehicleSearchItem;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollListView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.utils.HighLightKeyWordUtil;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SearchEngineActivity extends BaseFragmentActivity implements BaseQuickAdapter.OnItemChildClickListener {
	
	/**
	 * Used as the Volley request tag in search.
	 */
	public static final String TAG = SearchEngineActivity.class.getSimpleName();
	
	@BindView(R.id.et_search)
	EditText et_search;
	
	@BindView(R.id.layout_contacts)
	LinearLayout layout_contacts;
	@BindView(R.id.layout_goodvehicle)
	LinearLayout layout_goodvehicle;
	@BindView(R.id.layout_vehicles)
	LinearLayout layout_vehicles;
	@BindView(R.id.layout_vehicleresources)
	LinearLayout layout_vehicleresources;
	
	@BindView(R.id.tv_more_contacts)
	TextView tv_more_contacts;
	@BindView(R.id.tv_more_vehicles)
	TextView tv_more_vehicles;
	@BindView(R.id.tv_more_vehicleresources)
	TextView tv_more_vehicleresources;
	
	@BindView(R.id.lv_contacts)
	NoScrollListView lv_contacts;
	@BindView(R.id.lv_vehicleresources)
	NoScrollListView lv_vehicleresources;
	@BindView(R.id.lv_vehicles)
	NoScrollListView lv_vehicles;
	
	@BindView(R.id.rv_goodvehicle)
	RecyclerView rv_goodvehicle;
	
	/**
	 * Two-decimal pattern applied to vehicle prices after scaling them down by ten thousand in the
	 * vehicle rows.
	 */
	private DecimalFormat mFormater;
	
	private QuickAdapter<SearchUser> adapter_contacts;// 联系人
	private GoodVehicleAdapter adapter_goodvehicle;// 好车推荐
	private QuickAdapter<VehicleSearchItem> adapter_vehicles;// 车型
	private QuickAdapter<SearchResourceItem> adapter_vehicleresources;// 车源
	
	private LoadingDialog loadingDialog;
	
	/**
	 * Latest parsed search result. Null means there is nothing to show, and updateViewData then
	 * hides every section.
	 */
	private SearchAll mSearchAll;
	/**
	 * Filled from the result's tokens in updateViewData. It is assigned only when tokens are
	 * present, so it holds the last received set. Every row binder highlights only while it is
	 * non-null.
	 */
	private String[] tokensArray;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchengine);
		ButterKnife.bind(this);
		
		// For example, 123456 / 10000 = 12.3456 formats as "12.35".
		mFormater = new DecimalFormat("#0.00");
		
		et_search.setHint("搜索品牌、车系、指导价、车商等");
		// Typing never starts a search; only the IME search action does. This watcher only reacts
		// when the text becomes blank.
		et_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String searchContent = s.toString().trim();
				// Whitespace-only text counts as empty after the trim, so it also clears the
				// results.
				if (TextUtils.isEmpty(searchContent)) {
					mSearchAll = null;
					updateViewData();
				}
			}
		});
		et_search.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returns true for every action, so non-search actions are consumed as well. An
				// empty query only shows a toast.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String searchContent = et_search.getText().toString().trim();
					if (!TextUtils.isEmpty(searchContent)) {
						// The keyboard is closed before the request so the loading dialog and
						// results are not covered.
						UIHelper.closeSofrKeyboard(SearchEngineActivity.this);
						search(searchContent);
					} else {
						Toast.makeText(SearchEngineActivity.this, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
					}
				}
				return true;
			}
		});
		// All adapters must exist before the first updateViewData call. That method calls
		// adapter_goodvehicle.setNewData without a null check.
		initContacts();
		initGoodVehicles();
		initVehicles();
		initVehiclResources();
	}
	
	/**
	 * 初始化联系人列表
	 */
	private void initContacts() {
		// Binds one contact row: avatar, highlighted name and "company-city" line, approval badge
		// and the joined brand list.
		adapter_contacts = new QuickAdapter<SearchUser>(SearchEngineActivity.this, R.layout.layout_search_contact_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, SearchUser item) {
				View view = helper.getView();
				helper.setHeaderUrl(R.id.img_header, item.getAvatar_path());
				TextView tv_username = (TextView) view.findViewById(R.id.tv_username);
				TextView tv_storeinfo = (TextView) view.findViewById(R.id.tv_storeinfo);
				
				// Relies on the user's company and city both being present.
				String storeInfo = item.getCompany().getName() + "-" + item.getCity().getName();
				if (tokensArray != null) {
					// When the highlighter returns null, the plain text is shown instead. The same
					// fallback is used for every highlighted field in this activity.
					SpannableString ss_realname = HighLightKeyWordUtil.getHighLightKeyWord(item.getRealname(), tokensArray);
					if (ss_realname != null) {
						tv_username.setText(ss_realname);
					} else {
						tv_username.setText(item.getRealname());
					}
					
					SpannableString ss_storeinfo = HighLightKeyWordUtil.getHighLightKeyWord(storeInfo, tokensArray);
					if (ss_storeinfo != null) {
						tv_storeinfo.setText(ss_storeinfo);
					} else {
						tv_storeinfo.setText(storeInfo);
					}
				} else {
					tv_username.setText(item.getRealname());
					tv_storeinfo.setText(storeInfo);
				}
				
				ImageView img_isapproved = (ImageView) view.findViewById(R.id.img_isapproved);
				// The badge shows only when the status is exactly "approved"; a null or any other
				// status hides it.
				if (!"approved".equals(item.getApproved_status_code())) {
					img_isapproved.setVisibility(View.GONE);
				} else {
					img_isapproved.setVisibility(View.VISIBLE);
				}
				
				TextView tv_brands = (TextView) view.findViewById(R.id.tv_brands);
				// Brands are joined with "、" and no trailing separator. For example, [A, B, C]
				// becomes "A、B、C" and a single brand stays "A".
				if (item.getBrands() != null) {
					StringBuffer sb_brands = new StringBuffer();
					List<CustomModel2> brands = item.getBrands();
					int size = brands.size();
					for (int i = 0; i < size; i++) {
						CustomModel2 brand = brands.get(i);
						if (i != (size - 1)) {
							sb_brands.append(brand.getName() + "、");
						} else {
							sb_brands.append(brand.getName());
						}
					}
					
					if (tokensArray != null) {
						// Highlighting runs over the whole string including the "主营：" prefix.
						SpannableString ss_banks = HighLightKeyWordUtil.getHighLightKeyWord("主营：" + sb_brands.toString(), tokensArray);
						if (ss_banks != null) {
							tv_brands.setText(ss_banks);
						} else {
							tv_brands.setText("主营：" + sb_brands.toString());
						}
					} else {
						tv_brands.setText("主营：" + sb_brands.toString());
					}
				}
			}
		};
		lv_contacts.setAdapter(adapter_contacts);
		lv_contacts.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition returns the bound SearchUser. CLEAR_TOP brings an existing
				// homepage instance forward and drops activities above it.
				SearchUser item = (SearchUser) parent.getItemAtPosition(position);
				if (item != null) {
					Intent intent = new Intent(SearchEngineActivity.this, PersonalHomepageActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("user_id", item.getId());
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * 初始化好车推荐列表
	 */
	private void initGoodVehicles() {
		// Horizontal list that leaves item change animations off, so rebinding does not flash. The
		// snap helper below settles scrolling on one card at a time.
		rv_goodvehicle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		((SimpleItemAnimator) rv_goodvehicle.getItemAnimator()).setSupportsChangeAnimations(false);
		
		PagerSnapHelper snapHelper = new PagerSnapHelper();
		snapHelper.attachToRecyclerView(rv_goodvehicle);
		
		adapter_goodvehicle = new GoodVehicleAdapter();
		// A tenth of the screen width in pixels is passed to the adapter; for example, 1080
		// becomes 108.
		int width = getResources().getDisplayMetrics().widthPixels / 10;
		adapter_goodvehicle.setWidth(width);
		rv_goodvehicle.setAdapter(adapter_goodvehicle);
		
		// Child clicks inside cards go to onItemChildClick on this activity.
		adapter_goodvehicle.setOnItemChildClickListener(this);
	}
	
	/**
	 * 初始化车型列表
	 */
	private void initVehicles() {
		adapter_vehicles = new QuickAdapter<VehicleSearchItem>(SearchEngineActivity.this, R.layout.layout_vehicle_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, VehicleSearchItem item) {
				View view = helper.getView();
				
				TextView tv_vehiclename = (TextView) view.findViewById(R.id.tv_vehiclename);
				TextView tv_guideprice = (TextView) view.findViewById(R.id.tv_guideprice);
				
				// Null rows are left unbound.
				if (item != null) {
					// Newlines are dropped and non-breaking spaces become regular spaces, so the
					// collapse loop below catches them too.
					String title = item.getTitle().replace("\n", "").replace("\u00a0", " ");
					// collapse runs of spaces into one
					while (title.indexOf("  ") >= 0) {
						// One pass is not enough. "A   B" (three spaces) becomes "A  B" after the
						// first replace and "A B" after the second.
						title = title.replace("  ", " ");
					}
					// The price is shown in units of ten thousand; for example, 256800 becomes
					// "25.68万".
					tv_guideprice.setText(mFormater.format(item.getPrice() / 10000D) + "万");
					if (tokensArray != null) {
						SpannableString ss_vehicle = HighLightKeyWordUtil.getHighLightKeyWord(title, tokensArray);
						if (ss_vehicle != null) {
							tv_vehiclename.setText(ss_vehicle);
						} else {
							tv_vehiclename.setText(title);
						}
					} else {
						tv_vehiclename.setText(title);
					}
				}
			}
		};
		lv_vehicles.setAdapter(adapter_vehicles);
		lv_vehicles.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VehicleSearchItem item = (VehicleSearchItem) parent.getItemAtPosition(position);
				
				if (item != null) {
					// The detail screen receives a VehicleItem built from id, price and the
					// unmodified title, not the cleaned one.
					VehicleItem vehicleItem = new VehicleItem();
					vehicleItem.setId(item.getId());
					vehicleItem.setPrice(item.getPrice());
					vehicleItem.setTitle(item.getTitle());
					
					Intent intent = new Intent(SearchEngineActivity.this, VehicleQuotationActivity.class);
					intent.putExtra("vehicle", vehicleItem);
					// The series name is sent as "title" only when the item carries a series.
					if (item.getSeries() != null) {
						intent.putExtra("title", item.getSeries().getName());
					}
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * 初始化最新车源列表
	 */
	private void initVehiclResources() {
		adapter_vehicleresources = new QuickAdapter<SearchResourceItem>(SearchEngineActivity.this, R.layout.item_search_home_resource) {
			@Override
			protected void convert(final BaseAdapterHelper helper, SearchResourceItem item) {
				View view = helper.getView();
				// The row relies on a non-null user with company and city set. Name, avatar and
				// address all come from it.
				SearchUser user = item.getUser();

				// The last modified date is formatted by TimeUtils.formartTime2 and set through
				// the helper's chained setter.
				helper.setHeaderUrl(R.id.img_header, user.getAvatar_path()).setText(R.id.tv_date, TimeUtils.formartTime2(item.getLast_modified_date()));
				
				TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
				TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
				TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
				
				String addressInfo = user.getCompany().getName() + "-" + user.getCity().getName();

				if (tokensArray != null) {
					// Content, name and address are each highlighted on their own, so one field
					// can match while the others stay plain.
					SpannableString ss_content = HighLightKeyWordUtil.getHighLightKeyWord(item.getContent(), tokensArray);
					if (ss_content != null) {
						tv_title.setText(ss_content);
					} else {
						tv_title.setText(item.getContent());
					}
					
					SpannableString ss_name = HighLightKeyWordUtil.getHighLightKeyWord(user.getRealname(), tokensArray);
					if (ss_name != null) {
						tv_name.setText(ss_name);
					} else {
						tv_name.setText(user.getRealname());
					}
					
					SpannableString ss_address = HighLightKeyWordUtil.getHighLightKeyWord(addressInfo, tokensArray);
					if (ss_address != null) {
						tv_address.setText(ss_address);
					} else {
						tv_address.setText(addressInfo);
					}
				} else {
					tv_title.setText(item.getContent());
					tv_name.setText(user.getRealname());
					tv_address.setText(addressInfo);
				}
			}
		};
		lv_vehicleresources.setAdapter(adapter_vehicleresources);
		lv_vehicleresources.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SearchResourceItem item = (SearchResourceItem) parent.getItemAtPosition(position);
				if (item != null) {
					Intent intent = new Intent(SearchEngineActivity.this, ResourceDetailActivity.class);
					// Only the resource id is passed; the detail screen loads the rest.
					intent.putExtra("resource_id", item.getId());
					startActivity(intent);
				}
			}
		});
	}
	
	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// Items in this adapter are the quotation groups supplied by updateViewData, so the cast
		// holds for every position.
		QuotationGroupsItem item = (QuotationGroupsItem) adapter.getItem(position);
		switch (view.getId()) {
			// Tapping the user area opens that user's homepage, but only when the group has a
			// user.
			case R.id.layout_userinfo:
				SearchUser user = item.getUser();
				if (user != null) {
					Intent intent = new Intent(SearchEngineActivity.this, PersonalHomepageActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("user_id", user.getId());
					startActivity(intent);
				}
				break;
			// Tapping the card opens the preferred-car detail for this quotation group.
			case R.id.cardview:
				Intent intent = new Intent(SearchEngineActivity.this, PreferredCarDetailActivity.class);
				intent.putExtra("quotation_group_id", item.getId());
				startActivity(intent);
				break;
		}
	}
	
	@OnClick({ R.id.btn_delete, R.id.tv_cancel, R.id.tv_more_contacts, R.id.tv_more_vehicleresources, R.id.tv_more_vehicles })
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.btn_delete:// 重新输入
				// Clearing the text also fires afterTextChanged, which performs the same reset.
				// The keyboard is then reopened on the field.
				et_search.setText("");
				mSearchAll = null;
				updateViewData();
				UIHelper.showSofrKeyboard(SearchEngineActivity.this, et_search);
				break;
			case R.id.tv_cancel:
				UIHelper.closeSofrKeyboard(SearchEngineActivity.this);
				// Closes the keyboard before finishing so it does not linger over the previous
				// screen.
				finish();
				break;
			case R.id.tv_more_contacts:
				intent = new Intent(SearchEngineActivity.this, SearchUsersActivity.class);
				// The "more" screens receive the field's raw, untrimmed text, not the encoded
				// query.
				intent.putExtra("searchContent", et_search.getText().toString());
				startActivity(intent);
				break;
			case R.id.tv_more_vehicles:
				intent = new Intent(SearchEngineActivity.this, SearchVehicleActivity2.class);
				intent.putExtra("searchContent", et_search.getText().toString());
				startActivity(intent);
				break;
			case R.id.tv_more_vehicleresources:
				intent = new Intent(SearchEngineActivity.this, SearchResourceActivity.class);
				// Only the resource search receives a "tag" extra naming this activity.
				intent.putExtra("tag", "SearchEngineActivity");
				intent.putExtra("searchContent", et_search.getText().toString());
				startActivity(intent);
				break;
		}
	}
	
	/**
	 * Renders mSearchAll. When null, it clears and hides all four sections. Otherwise it updates
	 * tokens first, so adapters bind with the current highlights, then fills each section.
	 */
	private void updateViewData() {
		if (mSearchAll == null) {
			if (adapter_contacts != null) {
				adapter_contacts.clear();
			}
			layout_contacts.setVisibility(View.GONE);
			adapter_goodvehicle.setNewData(null);
			layout_goodvehicle.setVisibility(View.GONE);
			if (adapter_vehicles != null) {
				adapter_vehicles.clear();
			}
			layout_vehicles.setVisibility(View.GONE);
			if (adapter_vehicleresources != null) {
				adapter_vehicleresources.clear();
			}
			layout_vehicleresources.setVisibility(View.GONE);
		} else {
			
			/**************************************** 分词列表 ****************************************/
			List<String> tokens = mSearchAll.getTokens();
			// When tokens are missing, the previous array is kept.
			if (tokens != null) {
				tokensArray = tokens.toArray(new String[tokens.size()]);
			}
			/**************************************** 联系人 ****************************************/
			List<SearchUser> users = mSearchAll.getUsers();
			List<SearchUser> temp_users = new ArrayList<SearchUser>();
			// Lists of up to three are shown whole with the "more" link hidden. For example, five
			// users show the first three and reveal the link.
			if (users != null && users.size() > 0) {
				layout_contacts.setVisibility(View.VISIBLE);
				if (adapter_contacts != null) {
					if (users.size() <= 3) {
						temp_users.addAll(users);
						
						tv_more_contacts.setVisibility(View.GONE);
					} else {
						tv_more_contacts.setVisibility(View.VISIBLE);
						
						temp_users.add(users.get(0));
						temp_users.add(users.get(1));
						temp_users.add(users.get(2));
					}
					// Clearing before adding replaces the rows instead of appending to the
					// previous search.
					adapter_contacts.clear();
					adapter_contacts.addAll(temp_users);
				}
			} else {
				layout_contacts.setVisibility(View.GONE);
			}
			/**************************************** 好车推荐 ****************************************/
			List<QuotationGroupsItem> quotation_groups = mSearchAll.getQuotation_groups();
			// Recommended cars are not capped. Tokens are set on the adapter before the data so
			// new cards bind with highlights.
			if (quotation_groups != null && quotation_groups.size() > 0) {
				layout_goodvehicle.setVisibility(View.VISIBLE);
				adapter_goodvehicle.setTokensArray(tokensArray);
				adapter_goodvehicle.setNewData(quotation_groups);
			} else {
				layout_goodvehicle.setVisibility(View.GONE);
			}
			/**************************************** 车型 ****************************************/
			List<VehicleSearchItem> vehicles = mSearchAll.getVehicles();
			List<VehicleSearchItem> temp_vehicles = new ArrayList<VehicleSearchItem>();
			// Vehicle models follow the same three-row cap and "more" link rule as contacts.
			if (vehicles != null && vehicles.size() > 0) {
				layout_vehicles.setVisibility(View.VISIBLE);
				if (adapter_vehicles != null) {
					if (vehicles.size() <= 3) {
						temp_vehicles.addAll(vehicles);
						
						tv_more_vehicles.setVisibility(View.GONE);
					} else {
						tv_more_vehicles.setVisibility(View.VISIBLE);
						
						temp_vehicles.add(vehicles.get(0));
						temp_vehicles.add(vehicles.get(1));
						temp_vehicles.add(vehicles.get(2));
					}
					adapter_vehicles.clear();
					adapter_vehicles.addAll(temp_vehicles);
				}
			} else {
				layout_vehicles.setVisibility(View.GONE);
			}
			/**************************************** 车源 ****************************************/
			List<SearchResourceItem> resources = mSearchAll.getResources();
			List<SearchResourceItem> temp_resources = new ArrayList<SearchResourceItem>();
			// Resources follow the same three-row cap and "more" link rule.
			if (resources != null && resources.size() > 0) {
				layout_vehicleresources.setVisibility(View.VISIBLE);
				if (adapter_vehicleresources != null) {
					if (resources.size() <= 3) {
						temp_resources.addAll(resources);
						
						tv_more_vehicleresources.setVisibility(View.GONE);
					} else {
						tv_more_vehicleresources.setVisibility(View.VISIBLE);
						
						temp_resources.add(resources.get(0));
						temp_resources.add(resources.get(1));
						temp_resources.add(resources.get(2));
					}
					adapter_vehicleresources.clear();
					adapter_vehicleresources.addAll(temp_resources);
				}
			} else {
				layout_vehicleresources.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 获取搜索汇总信息
	 */
	private void search(final String content) {
		// The dialog is kept in a field so either callback can dismiss it. Nulling it afterwards
		// stops a second dismiss.
		loadingDialog = UIHelper.showLoadingDialog(this);
		String encodedContent;
		try {
			// UTF-8 encoding keeps spaces and symbols from breaking the query; for example, "a
			// b&c" becomes "a+b%26c". If the charset is unavailable, the raw text is sent.
			encodedContent = URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			encodedContent = content;
		}
		// The request is tagged with TAG and parsed as a fastjson JSONObject.
		VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.example/ucenter/search/all?content=" + encodedContent, JSONObject.class, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				if (response != null) {
					try {
						// Any exception while reading the response, including a missing Code being
						// unboxed, is caught and the screen is left unchanged.
						int Code = response.getInteger("Code");
						// Only Code 0 counts as success; other codes leave the previous results on
						// screen.
						if (Code == 0) {
							JSONObject Data = response.getJSONObject("Data");
							if (Data != null) {
								// Data is re-serialized and parsed into SearchAll, replacing the
								// previous result before the sections are redrawn.
								mSearchAll = JSONObject.parseObject(Data.toJSONString(), SearchAll.class);
								if (Data != null) {
									updateViewData();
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
				// On a network error only the dialog is dismissed, so previously shown results
				// stay visible.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			}
		});
	}
}
