/*
 * Records the deposit paid for an order, together with the buyer's choices that came with it:
 * colors, custom text, city, customer and insurance types, invoice codes and payment state. Every
 * field is private, with one getter and one setter and no logic, so no value is ever checked or
 * derived. Two nested objects are CustomModel2 and one is CustomModel, and all three must be
 * serializable for a Prepayment to serialize.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * 支付的订金的信息
 * 
 */
public class Prepayment implements Serializable{
	
	/**
	 * The custom flags are booleans here, but MyQuotationsItem, which also holds a Prepayment,
	 * keeps int flags, so copying between the two needs a conversion.
	 */
	private boolean is_custom_inside;
	private boolean is_custom_outside;
	private boolean is_custom_title;
	/**
	 * The inside color is a CustomModel and the outside color a CustomModel2, the same types used
	 * in OrderDetail and MyQuotationsItem.
	 */
	private CustomModel inside_color;
	private CustomModel2 outside_color;
	/**
	 * An int, so it holds whole units only; 38.98 would be truncated to 38 when cast in.
	 */
	private int amount; //";//定金金额
	private String bill_type_code; //":"字符串",        //开票分类代码
	private CustomModel2 city; //":"北京",              //上牌地ID和名称 CustomModel2
	private String custom_inside; //":"字符串",      //自定义内饰
	private String custom_outside; //":"字符串",   //自定义外饰
	/**
	 * An int code that the setter does not check, so any int value is accepted.
	 */
	private int customer_type; //":0",          //购车客户类(0AV个人购车，1AV单位购车）
	private String formality_status_code; //":"20", //按揭状态
	private int insurance_type; //":1",         //保险类型
	/**
	 * A long, while receive_vehicle_time below is a String, so code that reads the two times must
	 * handle them differently.
	 */
	private long payment_date; //":"1478826876",//支付完成时间
	private String payment_result_code; //":"0000",  //支付交易状态码（HTTP-CODE）
	private String payment_status_code; //":"1" ,    //支付状态码
	private String payment_type_code; //":"1"  ,    //支付方式代码
	/**
	 * Starts false and changes only through setIs_refunded; setting it leaves payment_status_code
	 * as it was.
	 */
	private boolean is_refunded;
	/**
	 * The pickup time is stored as text, not as a numeric timestamp.
	 */
	private String receive_vehicle_time; //":"字符串",//提车时间
	private String ticket_type_code; //":"1",        //开票类型代码
	
	

	public CustomModel2 getOutside_color() {
		return outside_color;
	}

	public void setOutside_color(CustomModel2 outside_color) {
		this.outside_color = outside_color;
	}

	public CustomModel getInside_color() {
		return inside_color;
	}

	public void setInside_color(CustomModel inside_color) {
		this.inside_color = inside_color;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getBill_type_code() {
		return bill_type_code;
	}

	public void setBill_type_code(String bill_type_code) {
		this.bill_type_code = bill_type_code;
	}

	public CustomModel2 getCity() {
		return city;
	}

	public void setCity(CustomModel2 city) {
		this.city = city;
	}

	public String getCustom_inside() {
		return custom_inside;
	}

	public void setCustom_inside(String custom_inside) {
		this.custom_inside = custom_inside;
	}

	public String getCustom_outside() {
		return custom_outside;
	}

	public void setCustom_outside(String custom_outside) {
		this.custom_outside = custom_outside;
	}

	public int getCustomer_type() {
		return customer_type;
	}

	public void setCustomer_type(int customer_type) {
		this.customer_type = customer_type;
	}

	public String getFormality_status_code() {
		return formality_status_code;
	}

	public void setFormality_status_code(String formality_status_code) {
		this.formality_status_code = formality_status_code;
	}

	public int getInsurance_type() {
		return insurance_type;
	}

	public void setInsurance_type(int insurance_type) {
		this.insurance_type = insurance_type;
	}

	public boolean isIs_custom_inside() {
		return is_custom_inside;
	}

	public void setIs_custom_inside(boolean is_custom_inside) {
		this.is_custom_inside = is_custom_inside;
	}

	public boolean isIs_custom_outside() {
		return is_custom_outside;
	}

	public void setIs_custom_outside(boolean is_custom_outside) {
		this.is_custom_outside = is_custom_outside;
	}

	public boolean isIs_custom_title() {
		return is_custom_title;
	}

	public void setIs_custom_title(boolean is_custom_title) {
		this.is_custom_title = is_custom_title;
	}

	/**
	 * Named with isIs_ so that the bean property is is_refunded.
	 */
	public boolean isIs_refunded() {
		return is_refunded;
	}

	public void setIs_refunded(boolean is_refunded) {
		this.is_refunded = is_refunded;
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

	public String getPayment_type_code() {
		return payment_type_code;
	}

	public void setPayment_type_code(String payment_type_code) {
		this.payment_type_code = payment_type_code;
	}

	/**
	 * Returns the text exactly as it was set, which may be null.
	 */
	public String getReceive_vehicle_time() {
		return receive_vehicle_time;
	}

	public void setReceive_vehicle_time(String receive_vehicle_time) {
		this.receive_vehicle_time = receive_vehicle_time;
	}

	public String getTicket_type_code() {
		return ticket_type_code;
	}

	public void setTicket_type_code(String ticket_type_code) {
		this.ticket_type_code = ticket_type_code;
	}

	
	
}
