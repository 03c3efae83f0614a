/*
 * Holds one quotation-request entry as plain state, with one getter and one setter per field and
 * no logic of its own. It nests a Prepayment and two color objects of different types, so
 * serializing an instance also serializes those three objects. Each must be serializable at run
 * time, or ObjectOutputStream.writeObject throws NotSerializableException.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class MyQuotationsItem implements Serializable {
	
	/**
	 * The custom-interior flag is an int here, while Prepayment and OrderDetail hold the same flag
	 * as a boolean, so values copied between these classes need an explicit conversion.
	 */
	public int getIs_custom_inside() {
		return is_custom_inside;
	}

	public void setIs_custom_inside(int is_custom_inside) {
		this.is_custom_inside = is_custom_inside;
	}

	public int getIs_custom_outside() {
		return is_custom_outside;
	}

	public void setIs_custom_outside(int is_custom_outside) {
		this.is_custom_outside = is_custom_outside;
	}

	/**
	 * The outside color is a CustomModel2 and the inside color is a CustomModel, so the two
	 * setters cannot take each other's argument.
	 */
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

	private String id;// ":"123",                     //询价单ID
	private double vehicle_price;// ":"1234.5",  //询价车型车辆价值
	private boolean is_finished;// ":"true",                  //是否已完成询价
	private String brand_id;// ":"123",                    //车型车系ID
	private String vehicle_title;// 车型名称
	private String brand_icon;// 品牌图标
	/**
	 * Stored as a long; the sample in the existing comment has ten digits, which is a count of
	 * seconds, not milliseconds, so a value like that must be multiplied by 1000 before it goes to
	 * java.util.Date.
	 */
	private long last_modified_date;// ":"1507374160",             //最后更新时间datetime.timestamp
	private String remark;// ":"询价单备注"                                          //询价单备注
	private double quotation_price;// "": "700.00",        //报价信息
	private int is_custom_outside;// "是否自定义外饰"
	private int is_custom_inside;// "是否自定义内饰"

	private CustomModel2 outside_color;
	private CustomModel inside_color;
	private Prepayment prepayment;
	/**
	 * This flag is kept apart from the prepayment object, and nothing in the class sets one from
	 * the other.
	 */
	private boolean is_prepayment;

	/**
	 * The name is isIs_ because a bean-style boolean getter puts "is" before the field name, and
	 * this field already starts with is_; introspection still reports the property as
	 * is_prepayment.
	 */
	public boolean isIs_prepayment() {
		return is_prepayment;
	}

	public void setIs_prepayment(boolean is_prepayment) {
		this.is_prepayment = is_prepayment;
	}

	public Prepayment getPrepayment() {
		return prepayment;
	}

	public void setPrepayment(Prepayment prepayment) {
		this.prepayment = prepayment;
	}

	public double getVehicle_price() {
		return vehicle_price;
	}

	public void setVehicle_price(double vehicle_price) {
		this.vehicle_price = vehicle_price;
	}

	public String getBrand_icon() {
		return brand_icon;
	}

	public void setBrand_icon(String brand_icon) {
		this.brand_icon = brand_icon;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isIs_finished() {
		return is_finished;
	}

	public void setIs_finished(boolean is_finished) {
		this.is_finished = is_finished;
	}

	public long getLast_modified_date() {
		return last_modified_date;
	}

	public void setLast_modified_date(long last_modified_date) {
		this.last_modified_date = last_modified_date;
	}

	public double getQuotation_price() {
		return quotation_price;
	}

	public void setQuotation_price(double quotation_price) {
		this.quotation_price = quotation_price;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getVehicle_title() {
		return vehicle_title;
	}

	public void setVehicle_title(String vehicle_title) {
		this.vehicle_title = vehicle_title;
	}

}
