/*
 * Holds one quotation entry as a serializable bean whose getters and setters only read or replace
 * private fields. Where Quotation keeps formality status, bill type and vehicle status as code
 * strings, this class holds them as nested CustomModel objects. It also holds the city as a City,
 * and its price field is quotation_price. No method computes anything, so fields can be set in any
 * order. Unset references are null, while numbers and flags start at 0 or false.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * Default serialization writes the nested City and CustomModel objects too, so each non-null one
 * must be serializable. No serialVersionUID is declared, so changing the field set changes the
 * computed version.
 */
public class QuotationsItem implements Serializable {

    /**
     * A String kept alongside the boolean is_approved; the class does not tie the two together, so
     * setting one leaves the other unchanged.
     */
    private String approved_status_code;
    private boolean is_prepayment;
    /**
     * A long that starts at 0 when never set, so an unset value cannot be told apart from an
     * explicit 0.
     */
    private long expired_date;
    private City vehicle_city;
    private CustomModel formality_status;
    private CustomModel vehicle_area;
    private CustomModel bill_type;
    private CustomModel production_date;
    private CustomModel vehicle_status;
    private String id;
    private String user_id;
    private boolean is_approved;
    private long last_modified_date;
    private String mobile;
    private String city_name;
    private String realname;
    private String avatar_url;
    private String company_short_name;
    /**
     * A double, while discount_amount below is an int, so a fractional discount such as 1500.5
     * must be cast and is stored as 1500.
     */
    private double quotation_price;
    private String remark;
    private int discount_amount;
    private float discount_point;


    public CustomModel getVehicle_status() {
        return vehicle_status;
    }

    public void setVehicle_status(CustomModel vehicle_status) {
        this.vehicle_status = vehicle_status;
    }

    public CustomModel getProduction_date() {
        return production_date;
    }

    public void setProduction_date(CustomModel production_date) {
        this.production_date = production_date;
    }

    public CustomModel getBill_type() {
        return bill_type;
    }

    public void setBill_type(CustomModel bill_type) {
        this.bill_type = bill_type;
    }

    public CustomModel getVehicle_area() {
        return vehicle_area;
    }

    public void setVehicle_area(CustomModel vehicle_area) {
        this.vehicle_area = vehicle_area;
    }

    public CustomModel getFormality_status() {
        return formality_status;
    }

    public void setFormality_status(CustomModel formality_status) {
        this.formality_status = formality_status;
    }

    public City getVehicle_city() {
        return vehicle_city;
    }

    public void setVehicle_city(City vehicle_city) {
        this.vehicle_city = vehicle_city;
    }

    public String getApproved_status_code() {
        return approved_status_code;
    }

    public void setApproved_status_code(String approved_status_code) {
        this.approved_status_code = approved_status_code;
    }

    /**
     * Named isIs_prepayment because the JavaBeans rule puts is in front of the capitalized boolean
     * field name.
     */
    public boolean isIs_prepayment() {
        return is_prepayment;
    }

    public void setIs_prepayment(boolean is_prepayment) {
        this.is_prepayment = is_prepayment;
    }

    public long getExpired_date() {
        return expired_date;
    }

    public void setExpired_date(long expired_date) {
        this.expired_date = expired_date;
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(int discount_amount) {
        this.discount_amount = discount_amount;
    }

    public float getDiscount_point() {
        return discount_point;
    }

    public void setDiscount_point(float discount_point) {
        this.discount_point = discount_point;
    }



    public boolean isIs_approved() {
        return is_approved;
    }

    public void setIs_approved(boolean is_approved) {
        this.is_approved = is_approved;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCompany_short_name() {
        return company_short_name;
    }

    public void setCompany_short_name(String company_short_name) {
        this.company_short_name = company_short_name;
    }

    public double getQuotation_price() {
        return quotation_price;
    }

    public void setQuotation_price(double quotation_price) {
        this.quotation_price = quotation_price;
    }

    public long getLast_modified_date() {
        return last_modified_date;
    }

    public void setLast_modified_date(long last_modified_date) {
        this.last_modified_date = last_modified_date;
    }



}
