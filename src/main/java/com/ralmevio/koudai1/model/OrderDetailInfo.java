/*
 * Holds the order-level state of one order, with a getter and a setter per field and no logic: the
 * parties, the amount, status codes, timestamps and many boolean flags. Field declarations are
 * spread through the class. The accessors for the three order-kind flags come first, and
 * seller_user_id is declared only at the very end. Java allows this because a field is visible to
 * every method no matter where it is declared. OrderItem pairs this class with
 * OrderDetailInDetail.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class OrderDetailInfo implements Serializable{

	/**
	 * A double, so decimal sums are inexact; for example, 0.1 + 0.2 gives 0.30000000000000004, and
	 * totals built from this field may need rounding for display.
	 */
	private double amount;// ":"600.0",                           //购买金额
	
	/**
	 * The accessors for is_inside, is_online and is_agent come before those fields, which are
	 * declared further down.
	 */
	public boolean isIs_inside() {
		return is_inside;
	}



	public void setIs_inside(boolean is_inside) {
		this.is_inside = is_inside;
	}



	public boolean isIs_online() {
		return is_online;
	}



	public void setIs_online(boolean is_online) {
		this.is_online = is_online;
	}



	public boolean isIs_agent() {
		return is_agent;
	}



	public void setIs_agent(boolean is_agent) {
		this.is_agent = is_agent;
	}



	/**
	 * Every timestamp below is a long that reads 0 until assigned, so a read of 0 cannot tell an
	 * unset time from one explicitly set to 0.
	 */
	private long creation_date;// ":1478826876" ,                  //订单创建时间
	private String buyer_user_id;// ":"买方客户ID",       //买方客户ID
	private String id_number;// ":"购车客户身份证号码", //购车客户身份证号码
	private long confirmed_date;// "确认时间",
	private long accepted_date;
	private long payment_date;// ":"1478826876",                    //支付完成时间
	private long closed_date;// ":"1478826876",                       //订单关闭时间
	private long finished_date;// ":"1478826876",                     //订单完成支付时间
	private long delivered_date;// ":"1478826876",                    //订单发货时间
	private String remark;// ":"订单备注",                           //订单备注
	private String order_payment_id;
	private String order_id;// ":"123",                                         //订单ID
	/**
	 * The order status and the payment status are both Strings, so compare them with equals, not
	 * ==.
	 */
	private String order_status_code;// "状态"
	private String payment_status_code;// ":"20",                  //支付状态 SELECT *
	/**
	 * Each side has its own unread flag, and setting one leaves the other unchanged.
	 */
	private boolean is_buyer_unread;// 买家是否未读
	private boolean is_seller_unread;// 卖家是否未读
	private boolean is_closed;// ":"true",                           //是否已关闭
	private boolean is_confirmed;// ":"true",                          //是否已确认
	private boolean is_deleted;// ":"true",                             //是否已删除
	/**
	 * The draft flag is independent of is_closed, is_confirmed and is_deleted; nothing in the
	 * class stops several of them from being true together.
	 */
	private boolean is_draft;// ":"true",                                //是否是草稿
	private String payment_result_code;// ":"0000",             //交易结果码(http response代码
	/**
	 * These three flags are also independent, and nothing here makes them exclusive.
	 */
	private boolean is_agent;// ":"true",   代理销售
	private boolean is_online;// ":"true",  线上撮合单
	private boolean is_inside;// ":"true",  内部单
	
	
	
	
	/**
	 * order_payment_id is a plain String kept separate from order_id, and no link between the two
	 * is checked.
	 */
	public String getOrder_payment_id() {
		return order_payment_id;
	}



	public void setOrder_payment_id(String order_payment_id) {
		this.order_payment_id = order_payment_id;
	}



	public long getAccepted_date() {
		return accepted_date;
	}



	public void setAccepted_date(long accepted_date) {
		this.accepted_date = accepted_date;
	}



	public String getId_number() {
		return id_number;
	}



	public void setId_number(String id_number) {
		this.id_number = id_number;
	}



	public boolean isIs_buyer_unread() {
		return is_buyer_unread;
	}



	public void setIs_buyer_unread(boolean is_buyer_unread) {
		this.is_buyer_unread = is_buyer_unread;
	}



	public boolean isIs_seller_unread() {
		return is_seller_unread;
	}



	public void setIs_seller_unread(boolean is_seller_unread) {
		this.is_seller_unread = is_seller_unread;
	}



	public double getAmount() {
		return amount;
	}



	public void setAmount(double amount) {
		this.amount = amount;
	}



	public String getBuyer_user_id() {
		return buyer_user_id;
	}



	public void setBuyer_user_id(String buyer_user_id) {
		this.buyer_user_id = buyer_user_id;
	}



	public long getClosed_date() {
		return closed_date;
	}



	public void setClosed_date(long closed_date) {
		this.closed_date = closed_date;
	}



	public long getConfirmed_date() {
		return confirmed_date;
	}



	public void setConfirmed_date(long confirmed_date) {
		this.confirmed_date = confirmed_date;
	}



	public long getCreation_date() {
		return creation_date;
	}



	public void setCreation_date(long creation_date) {
		this.creation_date = creation_date;
	}



	public long getDelivered_date() {
		return delivered_date;
	}



	public void setDelivered_date(long delivered_date) {
		this.delivered_date = delivered_date;
	}



	public long getFinished_date() {
		return finished_date;
	}



	public void setFinished_date(long finished_date) {
		this.finished_date = finished_date;
	}



	public boolean isIs_closed() {
		return is_closed;
	}



	public void setIs_closed(boolean is_closed) {
		this.is_closed = is_closed;
	}



	public boolean isIs_confirmed() {
		return is_confirmed;
	}



	public void setIs_confirmed(boolean is_confirmed) {
		this.is_confirmed = is_confirmed;
	}



	public boolean isIs_deleted() {
		return is_deleted;
	}



	public void setIs_deleted(boolean is_deleted) {
		this.is_deleted = is_deleted;
	}



	public boolean isIs_draft() {
		return is_draft;
	}



	public void setIs_draft(boolean is_draft) {
		this.is_draft = is_draft;
	}



	public String getOrder_id() {
		return order_id;
	}



	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}



	public String getOrder_status_code() {
		return order_status_code;
	}



	public void setOrder_status_code(String order_status_code) {
		this.order_status_code = order_status_code;
	}



	public long getPayment_date() {
		return payment_date;
	}



	public void setPayment_date(long payment_date) {
		this.payment_date = payment_date;
	}



	public String getPayment_result_code() {
		return payment_result_code;
	}



	public void setPayment_result_code(String payment_result_code) {
		this.payment_result_code = payment_result_code;
	}



	public String getPayment_status_code() {
		return payment_status_code;
	}



	public void setPayment_status_code(String payment_status_code) {
		this.payment_status_code = payment_status_code;
	}



	public String getRemark() {
		return remark;
	}



	public void setRemark(String remark) {
		this.remark = remark;
	}



	/**
	 * Reads seller_user_id, which is declared after this accessor, at the bottom of the class.
	 */
	public String getSeller_user_id() {
		return seller_user_id;
	}



	public void setSeller_user_id(String seller_user_id) {
		this.seller_user_id = seller_user_id;
	}



	private String seller_user_id;// ":"卖方客户ID",       //卖方客户ID

	
}
