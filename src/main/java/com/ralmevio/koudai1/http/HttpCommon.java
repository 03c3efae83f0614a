/*
 * Holds the server's endpoint addresses as string constants, each built by appending a path to
 * HOME_URL or to one of the two prefixes derived from it. toServer rewrites any such address to
 * point at a server named by a system property. Callers build request URLs from these constants;
 * WaitingPaymentFragment, for example, appends a query string to apply_money_log. toServer keeps
 * no state and reads the property on every call, so setting or clearing it takes effect on the
 * next call.
 */
package com.ralmevio.koudai1.http;

/**
 * Every member is static, so the shown code uses the class only through its constants and
 * toServer.
 */
public class HttpCommon {
//	服务器地址
	public final static String HOME_URL = "https://api.service.example/";

	/**
	 * A count, not an address, so toServer has nothing to do with it.
	 */
	public final static int PAGE_SIZE = 10;

	/**
	 * Both prefixes are compile-time constants built on HOME_URL, so every constant that uses them
	 * changes with it. Being constant expressions, they are copied into calling classes when those
	 * compile.
	 */
	public final static String PARENT_URL = HOME_URL + "V1BC/";
	/**
	 * Constants built on this prefix, such as CreateOrder_URL and GetMyUnSaleBrand_URL, sit under
	 * the V2B segment, not under V1BC.
	 */
	public final static String PARENT_URL_V2B = HOME_URL + "V2B/";

	/**
	 * The passport paths hang directly off HOME_URL, without either prefix.
	 */
	public final static String Login_URL = HOME_URL + "passport/logon";

	public final static String Validatecode_URL = HOME_URL + "passport/validatecode";

	public final static String Logoff_URL = HOME_URL + "passport/logoff";

	/**
	 * Like the other passport paths, this one has no trailing slash, so callers add parameters as
	 * a query, not a path segment.
	 */
	public final static String ModifyPassword_URL = HOME_URL + "passport/modify_password";
//	注册--获取验证码
	public final static String GetValidatecode_URL = HOME_URL + "passport/register/validatecode";
//	注册--校验验证码--并注册
	public final static String CheckValidatecode_URL = HOME_URL + "passport/register/check_validatecode";

	/**
	 * Built on PARENT_URL, so its path begins with the V1BC segment.
	 */
	public final static String PrefectedOrderInfo_URL = PARENT_URL + "PrefectedOrderInfo";

//	服务商用来签署合同协议的URL
	public final static String DealProtocol_URL = HOME_URL + "public/order/trade_con_car";

//	城市列表
	public final static String GetCitysList_URL = HOME_URL + "public/user/cities";

//	业务员(服务商)加盟意向
	public final static String PrefectedSaleManInfo_URL =HOME_URL + "passport/register/join";

	/**
	 * Its path segment starts with capitals, unlike the lowercase ucenter paths.
	 */
	public final static String GetPickupPoints_URL = HOME_URL + "VehicleInfoPublish/PickupPoint";

	/**
	 * The four home-page addresses below differ only in their last path segment under ucenter.
	 */
	public final static String GetHomeBanners_URL = HOME_URL + "ucenter/banners"; //首页Banner
	public final static String GetHomeActive_URL = HOME_URL + "ucenter/active";		//首页活动
	public final static String GetHomeDynamic_URL = HOME_URL + "ucenter/dynamic";	//首页动态
	public final static String GetResources_URL = HOME_URL + "ucenter/resource_list"; 	//首页资源

	public final static String Quotation_URL =HOME_URL + "ucenter/vehicle/quotation"; // 首页----发布修改资源
	/**
	 * Ends in a slash, so whatever the caller appends becomes a further path segment.
	 */
	public final static String GetVehicleQuotation_URL = HOME_URL + "ucenter/vehicles/";	//单台车的报价
	public final static String GetPreferredCars_URL = HOME_URL + "ucenter/group_quotations";	//个人集团优选车系
	/**
	 * Differs by one letter from GetSeriesList_URL, which ends in infos.
	 */
	public final static String GetVehicleInfo_URL = HOME_URL + "public/vehicle/info";	//厂商品牌车系的获取

	public final static String GetMyFriends_URL = HOME_URL + "ucenter/friends"; //我的好友

	/**
	 * GetFocusedResources_URL, GetUserVehicles_URL and GetUserInfo_URL hold identical strings, so
	 * any of them yields the same address.
	 */
	public final static String GetFocusedResources_URL = HOME_URL + "ucenter/users/";	//关注的用户的资源
	public final static String GetUserVehicles_URL = HOME_URL + "ucenter/users/"; //用户的车源

	/**
	 * GetInfos_URL and SetReadInfo_URL sit under an Info segment that starts with a capital, while
	 * GetCollection_URL uses PARENT_URL.
	 */
	public final static String GetInfos_URL = HOME_URL + "Info/GetInfos";
	public final static String SetReadInfo_URL = HOME_URL + "Info/SetReadInfo";
	public final static String GetCollection_URL = PARENT_URL + "GetCollection";

//	获取用户信息
	public final static String GetUserInfo_URL = HOME_URL + "ucenter/users/";
//	我发布的资源
	public final static String Resources_URL = HOME_URL + "ucenter/resources/";
//	发布资源
	public final static String PublishResources_URL = HOME_URL + "ucenter/resources";
//	资源详情
	public final static String resource_detail = HOME_URL + "ucenter/resources/";
	//     获取手机号码
	public final static String GetUserNumber_URL = HOME_URL + "ucenter/user_number";

//	报价清单
	public final static String GetQuotations_URL = HOME_URL + "ucenter/vehicle/quotations/";
	/**
	 * Ends in a slash, like GetQuotations_URL, so the caller's appended text extends the path.
	 */
	public final static String IsQuote_URL = HOME_URL + "ucenter/vehicle/is_quote/";

	/**
	 * The detail address ends in a slash; the status address below does not.
	 */
	public final static String GetVehicleDetail_URL = HOME_URL + "public/vehicle/detail/";
	public final static String GetVehicleStutas_URL = HOME_URL + "public/vehicle/status";

	public final static String Follow_URL = HOME_URL + "ucenter/follow";

	public final static String GetVehicleResourceInfo_URL = HOME_URL + "ucenter/vehicle/homepage/";


	/**
	 * GetMyOnSaleBrand_URL and GetMyUnSaleBrand_URL share the V2B prefix and differ only in their
	 * last segment.
	 */
	public final static String GetMyOnSaleBrand_URL = PARENT_URL_V2B + "GetMyOnSaleBrand";
//	订单数
	public final static String GetOrdersCount_URL = PARENT_URL + "GetOrdersCount";
	/**
	 * Built on PARENT_URL_V2B, whereas GetOrdersCount_URL just above uses PARENT_URL.
	 */
	public final static String CreateOrder_URL = PARENT_URL_V2B + "CreateOrder";
//	验证码——校验
	public final static String CheckoutValidatecode_URL = HOME_URL + "passport/check_validatecode";
	public final static String GetCooperationCompanies_URL = HOME_URL + "ucenter/cooperation_companies";
	public final static String GetOrderCardIdImgs_URL = PARENT_URL + "GetOrderCardIdImgs";
	public final static String GetMyUnSaleBrand_URL = PARENT_URL_V2B + "GetMyUnSaleBrand";
//	删除在售车
	public final static String RemoveCollection_URL = HOME_URL + "SaleMan/RemoveCollection";
//	新车上架数
	public final static String VehicleCountOnSale_URL = PARENT_URL_V2B + "VehicleCountOnSale";
//	新车待上架数
	public final static String VehicleCountUnSale_URL = PARENT_URL_V2B + "VehicleCountUnSale";
//	Version 是否升级
	public final static String Version_URL = HOME_URL + "public/version";

//	查询车
	public final static String VehicleSearch_URL = HOME_URL + "ucenter/vehicle/search";
//	修改简介
	public final static String ModifyPersonalIntroduce_URL = HOME_URL + "ucenter/modify_personal_introduce";
//	修改经销商
	public final static String ModifyStoreInfo_URL = HOME_URL + "ucenter/modify_store_info";
//	过期车源
	public final static String SoldOutVehicles_URL = HOME_URL + "ucenter/vehicle/quotation/sold_out";
	/**
	 * Differs from GetVehicleInfo_URL only by the final s, so mixing them up still gives a
	 * well-formed address.
	 */
	public final static String GetSeriesList_URL = HOME_URL + "public/vehicle/infos";
//	主流品牌
	public final static String GetBrandsList_URL = HOME_URL + "public/vehicle/brand_dealer_series";


//	我的钱包
	public final static String account = HOME_URL + "ucenter/account";
//	提现接口
	public final static String withdrawals = HOME_URL + "ucenter/withdrawals";
//	钱包说明
	public final static String Explain_Wallet = HOME_URL + "public/account/wallet_des";
	//	付定金说明
	public final static String Explain_DownPayment = HOME_URL + "public/order/order_des";
//	我的报价
	public final static String quoted_dealers = HOME_URL + "ucenter/quoted_dealers";
//	留言板-举报
	public final static String report_dicts = HOME_URL + "public/report_dicts";
//	留言板-反馈
	public final static String feedback_dicts = HOME_URL + "public/feedback_dicts";
//	反馈
	public final static String feedbacks = HOME_URL + "ucenter/feedbacks";
//	请求报价
	public final static String post_first_find_vehicle_prepayment = HOME_URL + "ucenter/find_vehicle_prepayment/";
//	请求报价第二步
	public final static String post_find_vehicle_prepayment = HOME_URL + "ucenter/find_vehicle_prepayment/quotations/";
//	电子合同
	public final static String contract_buy = HOME_URL + "ucenter/v25/debit/contract_buy/";
	//  极速搜车黄页
	public final static String speed_search_vehicle = HOME_URL + "ucenter/im/speed_search_vehicle";
	//  极速报价黄页
	public final static String speed_release_quotation = HOME_URL + "ucenter/im/speed_release_quotation";
//	友商信息
	public final static String group_quotations = HOME_URL + "ucenter/group_quotations";
//	我的友商信息
	public final static String my_group_quotations = HOME_URL + "ucenter/my_group_quotations";
//	口袋客服
	public final static String koudai_service_list = HOME_URL + "public/support_staffs";
//	修改资源通知
	public final static String resource_notify = HOME_URL + "ucenter/resource_notify/";
//	设置消息强提醒
	public final static String set_interact_notify = HOME_URL + "ucenter/set_interact_notify";
//	首页广告信息动态
	public final static String index_show_setting = HOME_URL + "public/index_show_setting";
//	修改认证手机
	public final static String modify_mobile = HOME_URL + "ucenter/modify_mobile";
	/**
	 * Shares the ucenter/search segment with search_all, search_user and search_resource.
	 */
	public final static String search_vehicle = HOME_URL + "ucenter/search/vehicle";
//	实名认证
	public final static String realname_auth = HOME_URL + "ucenter/new_realname_auth";
//	检查修改集团
	public final static String check_company_city = HOME_URL + "ucenter/check_company_city";
	/**
	 * Each check address here has a matching modify address under ucenter, such as
	 * check_company_short_name and modify_company_short_name.
	 */
	public final static String check_company_short_name = HOME_URL + "ucenter/check_company_short_name";
	public final static String modify_company_short_name = HOME_URL + "ucenter/modify_company_short_name";
	public final static String modify_company_name = HOME_URL + "ucenter/modify_company_name";
	public final static String modify_company_city = HOME_URL + "ucenter/modify_company_city";
	public final static String modify_company_address = HOME_URL + "ucenter/modify_company_address";
	public final static String modify_bussiness_license = HOME_URL + "ucenter/modify_bussiness_license";
	public final static String modify_realname = HOME_URL + "ucenter/modify_realname";
	public final static String modify_brand = HOME_URL + "ucenter/modify_brand";
//	审批人
	public final static String approve_users = HOME_URL + "ucenter/v25/refund/user/list/";
	/**
	 * Neither trades nor upload_avatar below has a trailing slash.
	 */
	public final static String trades = HOME_URL + "ucenter/trades";
	public final static String upload_avatar = HOME_URL + "ucenter/upload_avatar";
//	身份证识别
	public final static String upload_picture = HOME_URL + "ucenter/realname_auth/upload_picture";
//	系统消息
	public final static String redot_info = HOME_URL + "ucenter/v25/user/redot/info";
//	提现信息
	public final static String  bankcards = HOME_URL+"ucenter/bankcards";

//	产品线列表
	public final static String debit_list = HOME_URL+"ucenter/v25/debit/list/";
//	产品线详情
	public final static String debit_detail = HOME_URL+"ucenter/v25/debit/info/";
	/**
	 * debit_detail plus "create" or "modify" gives exactly these two strings.
	 */
	public final static String debit_create = HOME_URL+"ucenter/v25/debit/info/create";
	public final static String debit_modify= HOME_URL+"ucenter/v25/debit/info/modify";
//	订单
	public final static String orders = HOME_URL+"ucenter/orders";
	/**
	 * The order addresses follow the same pattern: order_detail plus "create" or "modify" equals
	 * order_create or order_modify.
	 */
	public final static String order_detail = HOME_URL+"ucenter/v25/order/info/";
	public final static String order_create = HOME_URL+"ucenter/v25/order/info/create";
	public final static String order_modify = HOME_URL+"ucenter/v25/order/info/modify";
//	 物流详情
	public final static String logistic_detail = HOME_URL+"ucenter/v25/logistic/info/";
//	信用列表
	public final static String credit_list = HOME_URL+"ucenter/v25/credit/list/";
	/**
	 * credit_create is credit_detail with "create" appended.
	 */
	public final static String credit_detail = HOME_URL+"ucenter/v25/credit/info/";
	public final static String credit_create = HOME_URL+"ucenter/v25/credit/info/create";
//	退款列表
	public final static String refund_list = HOME_URL+"ucenter/v25/refund/list/";
	/**
	 * refund_create is refund_detail with "create" appended, the same pattern as debit, order and
	 * credit.
	 */
	public final static String refund_detail = HOME_URL+"ucenter/v25/refund/info/";
	public final static String refund_create = HOME_URL+"ucenter/v25/refund/info/create";


//  付款详情
	public static final String getOrderPaymentDetail = HOME_URL + "ucenter/order_payment/orders/";
//  需要审批列表
	public static final String apply_money_log = HOME_URL + "ucenter/order_payments";
//  具体的需要审核的相关信息
	public static final String apply_money_log_detail = HOME_URL + "ucenter/order_payments/";
	/**
	 * Singular order_payment with a trailing slash. apply_money_log above has no trailing slash
	 * and takes a query string, and apply_money_log_detail is that same path plus a slash.
	 */
	public static final String order_payment = HOME_URL + "ucenter/order_payment/";


	// 快速进款

	// 第一步
	public static final String dep_se_car_flo = HOME_URL + "public/prepay_find_vehicel/dep_se_car_flo";
	// 第二步
	public static final String dep_se_car_pro = HOME_URL + "public/prepay_find_vehicel/dep_se_car_pro";



	// 支付宝订单信息获取
	public static final String alipay_orderinfo = HOME_URL + "ucenter/payment/alipay/";
	// 微信订单信息
	public static final String pawxy_orderinfo = HOME_URL + "ucenter/payment/wechatpay/";
	// 余额支付
	public static final String pay_balance = HOME_URL + "ucenter/payment/balance/";


	// 获取车源信息
	public static final String find_vehicle = HOME_URL + "ucenter/find_vehicle";
	/**
	 * Differs from find_vehicle only by the trailing s.
	 */
	public static final String find_vehicles = HOME_URL + "ucenter/find_vehicles";

	// 获取快速进款信息
	public static final String find_vehicle_prepayment = HOME_URL + "ucenter/find_vehicle_prepayment";

	// 全站搜索
	public static final String search_all = HOME_URL+"ucenter/search/all";
	// 友商搜索
	public static final String search_user = HOME_URL+"ucenter/search/user";
	// 口袋商帖搜索
	public static final String search_resource = HOME_URL+"ucenter/search/resource";


	// 首页统计
	// 首页用户统计
	public static final String today_new_users = HOME_URL+"ucenter/today_new_users";
	// 首页报价统计
	public static final String today_group_quotations = HOME_URL+"ucenter/today_group_quotations";

	//  通知开关
	public static final String set_im_notify = HOME_URL+"ucenter/set_im_notify";

	// 根据名字查询人获取其id
	public static final String users_by_name = HOME_URL+"ucenter/users_by_name";
	// 根据手机查询人
	public static final String users_by_mobile = HOME_URL+"ucenter/users_by_mobile";


	// 搜车剩下次数
	public static final String remaining_num = HOME_URL+"ucenter/find_vehicle/remaining_num";
	// 加盟商
	public static final String join_company = HOME_URL+"ucenter/join_company";


	/**
	 * The string already ends in "?", so the caller's appended text becomes the query directly;
	 * adding another "?" would produce "??".
	 */
	public static final  String attachments_upload = HOME_URL+"ucenter/v25/attachments/upload?";
	/**
	 * Unlike attachments_upload, this address has no "?".
	 */
	public static final  String attachments_delete = HOME_URL+"ucenter/v25/attachments/delete";

	public static final String Agreement_URL = HOME_URL + "public/agreement";

	/**
	 * 服务器设置: Java system property. When set (e.g. http://127.0.0.1:8080), every request goes to
	 * that server instead of the host the code names.
	 */
	public static final String SERVER_PROPERTY = "koudai1.server";

	/**
	 * Replaces the scheme, host and port of url with the server setting and keeps the path and
	 * query, e.g. https://api.service.example/passport/logon -> http://127.0.0.1:8080/passport/logon.
	 * When the setting is unset the url is returned unchanged.
	 */
	public static String toServer(String url) {
		// Read on every call and never cached, so setting or clearing the property applies from
		// the next call onward.
		String server = System.getProperty(SERVER_PROPERTY);
		// An unset or empty setting, or a null url, returns the argument as it came, so null in
		// gives null out.
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		// The part kept from url always starts with '/', '?' or '#' or is empty. One trailing
		// slash is dropped to avoid "//"; a setting ending in two slashes keeps one.
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		// A url with no scheme separator, such as a bare relative path, is returned unchanged.
		int hostStart = url.indexOf("://");
		if (hostStart < 0) {
			return url;
		}
		// Moves past the three characters of "://" to the first character of the host.
		hostStart += 3;
		// Stays at url.length() when no '/', '?' or '#' follows the host, so the result is the
		// server setting alone.
		int pathStart = url.length();
		// The first '/', '?' or '#' after the host ends the authority. Any port or user info
		// before it is therefore replaced along with the host.
		for (int i = hostStart; i < url.length(); i++) {
			char c = url.charAt(i);
			// A url whose query follows the host directly, as in host?x=1, keeps ?x=1 and gets the
			// server put in front of it.
			if (c == '/' || c == '?' || c == '#') {
				pathStart = i;
				break;
			}
		}
		// For HOME_URL + "passport/logon", pathStart lands on the slash after the host, so the
		// result is the setting followed by "/passport/logon".
		return server + url.substring(pathStart);
	}


}
