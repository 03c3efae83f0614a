/*
 * Carries the line-level part of an order as private fields, each with one getter and one setter:
 * vehicle, colors, price, quantity, deposit and delivery time. OrderItem pairs it with the
 * order-level OrderDetailInfo. No setter validates its input, so every value comes back exactly as
 * it was set.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class OrderDetailInDetail implements Serializable {
	private double amount;// ":"600",//交易金额
	private long creation_date;// ":1478826876,//询价单创建时间
	private double guide_price;// ": "38.98",//指导价格
	/**
	 * Free-text customization fields. Each pairs with an is_custom_ flag below, and nothing in the
	 * class keeps the text and its flag consistent.
	 */
	private String custom_inside;// "自定义内饰信息"
	private String custom_outside;
	private String custom_title;
	/**
	 * The color names sit beside inside_color_id and outside_color_id, and the name and the ID are
	 * set separately.
	 */
	private String inside_color_name;// "颜色名称"
	private String outside_color_name;
	/**
	 * A long that reads 0 when it was never assigned.
	 */
	private long delivery_date;// ":"1478826876",                            //交车时间
	private String id;// ":"123",                                                    //订单明细ID
	private String inside_color_id;// ":"内饰顏色ID",               //内饰顏色ID
	private boolean is_custom_inside;// ":"true",                    //是否自定义内饰
	/**
	 * Unlike is_custom_inside and is_custom_title, this flag is a String, so its accessor is
	 * getIs_custom_outside instead of isIs_, and it can hold null or any text.
	 */
	private String is_custom_outside;
	private boolean is_custom_title;
	private String operation_user_id;// ":"操作人ID",         //操作人ID
	private String outside_color_id;// ":"外饰顏色ID",       //外饰颜色ID
	/**
	 * The deposit is an int, while amount and price are doubles.
	 */
	private int prepayment;// ""; //订金
	/**
	 * No value is computed from another: setting quantity changes neither price nor amount.
	 */
	private double price;// ":"2255.4",                          //购买车款价格
	private int quantity;// ":1,                                                  //数量
	private String remark;// ":"车辆备注",                                  //车辆备注
	private String title;// 车型车系名称
	private String vehicle_id;// ":"车型车系ID"                    //车型车系ID

	public double getGuide_price() {
		return guide_price;
	}

	public void setGuide_price(double guide_price) {
		this.guide_price = guide_price;
	}

	public String getInside_color_name() {
		return inside_color_name;
	}

	public void setInside_color_name(String inside_color_name) {
		this.inside_color_name = inside_color_name;
	}

	public String getOutside_color_name() {
		return outside_color_name;
	}

	public void setOutside_color_name(String outside_color_name) {
		this.outside_color_name = outside_color_name;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public long getCreation_date() {
		return creation_date;
	}

	public void setCreation_date(long creation_date) {
		this.creation_date = creation_date;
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

	public String getCustom_title() {
		return custom_title;
	}

	public void setCustom_title(String custom_title) {
		this.custom_title = custom_title;
	}

	public long getDelivery_date() {
		return delivery_date;
	}

	public void setDelivery_date(long delivery_date) {
		this.delivery_date = delivery_date;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInside_color_id() {
		return inside_color_id;
	}

	public void setInside_color_id(String inside_color_id) {
		this.inside_color_id = inside_color_id;
	}

	/**
	 * Boolean accessors use the isIs_ form, so bean introspection reports the property name
	 * is_custom_inside, which matches the field.
	 */
	public boolean isIs_custom_inside() {
		return is_custom_inside;
	}

	public void setIs_custom_inside(boolean is_custom_inside) {
		this.is_custom_inside = is_custom_inside;
	}

	/**
	 * Returns the String flag unchanged; compare its text with equals, because it cannot be tested
	 * as a boolean.
	 */
	public String getIs_custom_outside() {
		return is_custom_outside;
	}

	public void setIs_custom_outside(String is_custom_outside) {
		this.is_custom_outside = is_custom_outside;
	}

	public boolean isIs_custom_title() {
		return is_custom_title;
	}

	public void setIs_custom_title(boolean is_custom_title) {
		this.is_custom_title = is_custom_title;
	}

	public String getOperation_user_id() {
		return operation_user_id;
	}

	public void setOperation_user_id(String operation_user_id) {
		this.operation_user_id = operation_user_id;
	}

	public String getOutside_color_id() {
		return outside_color_id;
	}

	public void setOutside_color_id(String outside_color_id) {
		this.outside_color_id = outside_color_id;
	}

	public int getPrepayment() {
		return prepayment;
	}

	public void setPrepayment(int prepayment) {
		this.prepayment = prepayment;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * Reads 0 when it was never set.
	 */
	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVehicle_id() {
		return vehicle_id;
	}

	public void setVehicle_id(String vehicle_id) {
		this.vehicle_id = vehicle_id;
	}

}
