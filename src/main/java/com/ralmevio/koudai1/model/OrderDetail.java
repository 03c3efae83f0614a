/*
 * Gathers the full state of one order in public fields with no accessors: amounts, dates, parties,
 * payment data and lists of related records. Callers read and write the fields directly. Booleans
 * start false, numbers start at 0, and every object or list starts null until assigned, so a
 * missing value cannot be told apart from a real false or zero.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情返回的内容都放在这个实体里面
 * 
 */
public class OrderDetail implements Serializable {
	
	public boolean is_custom_inside;
	public boolean is_custom_outside;
	public boolean is_custom_title;
	
	public CustomModel inside_color;
	public CustomModel2 outside_color;
	/**
	 * These lists stay null, not empty, until they are assigned, so check for null before
	 * iterating.
	 */
	public List<ApplyInfoModle> order_refunds;
	public int purchase_quantity;
	/**
	 * The deposit is an int, while the other amounts around it are doubles.
	 */
	public int prepayment;
	public double waiting_remaining;
	public double buy_price_amount;
	public double buy_single_price;
	public double sale_price_amout;
	public double sale_single_price;
	public String upper_company_name;
	public List<DealImage> contract_buy;
	public List<DealImage> contract_sale;
	
	
	//购买订单信息
	 public String order_id;// ":"123",//订单ID
	 /**
	  * Each date field below is a long that reads 0 when it was never assigned.
	  */
	 public long creation_date;// ":"1506681813",//订单生成时间（时间戳）
	 public boolean is_closed;// ":"true",//订单是否已关闭
	 public long closed_date;//   订单关闭时间（时间戳）
	 public boolean is_confirmed;// ":"true",//卖方是否已确认
	 public long confirmed_date;//   卖方确认订单时间（时间戳）
	 public boolean is_deleted;//     订单是否已删除
	 public boolean is_buyer_unread;
	 public boolean is_seller_unread;
	 public ApplyInfoModle order_logistic;//     物流配送信息
	 public long delivered_date;//   配送时间（时间戳）
	 public long finished_date;//   完成时间（时间戳）
	 public User buyer_user;//     购车客户信息
	 public String id_number;//     购车客户身份证号码
	 public User seller_user;//     卖方客户信息
	 public User operation_user;//     操作人员信息
	 public CustomModel payment_type;//     支付方式
	 public String payment_result_code;// ":"0000",//支付交易状态码（ＨＴＴＰ 响应状态码）
	 public long payment_date;//   支付时间（时间戳）
	 public List<ResOrderCredit> offline_prepayments;//     订金认款
	 public List<ResOrderCredit> offline_remainings;//     尾款认款
	 public String payment_status_code;// ":"1",//支付状态码
	 public boolean is_advance;// "是否为高级额度支付"
	 public String vehicle_id;//  车型车系ID
	 public String vehicle_title;//  车型车系名称
	 public String order_detail_id;////购买订单明细ID
	 public int quantity;//购买数量
	 public String remark;//售车说明
	 public long prepayment_date;
	 public long delivery_date;
	 public boolean can_apply;

	 public double handling_fee;// ": "45",//过户费
	 public long handling_date;// ""; //过户时间
	 public int forecast_profit;
	 /**
	  * An int, so an amount such as 600.5 is truncated to 600 when cast in; discount_point beside
	  * it is a float.
	  */
	 public int discount_amount;// ":"600.0",//折让金额
	 public float discount_point;// ":"5",//折让几点
	 public double vehicle_price;// 车型车系当前指导价格
	 public CustomModel order_status;
	 public ApplyInfoModle apply_prepayment;
	 public ApplyInfoModle apply_remaining;
	 public int real_profit;
	 public long accepted_date;//收车时间

}
