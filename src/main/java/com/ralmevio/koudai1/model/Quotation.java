/*
 * Holds one quotation record as a plain serializable bean with snake_case private fields, each
 * paired with a getter and setter that read or replace it without checks or conversion. Nothing
 * here computes a value or links one field to another, so setters can run in any order. Object
 * fields and the two color lists stay null until set, while the number and boolean fields start at
 * 0, 0.0 or false.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

/**
 * Default Java serialization writes every field, so when interiors or out_colors is non-null, the
 * list and each ColorItem in it must also be serializable. No serialVersionUID is declared, so
 * adding, removing or retyping a field changes the computed version.
 */
public class Quotation implements Serializable {

    private String avatar_url;
    private String bill_type_code;
    private String company_city_name;
    private String company_short_name;
    /**
     * Kept as a whole int, while discount_point beside it is a float; the two discount forms are
     * stored independently and neither is derived from the other here.
     */
    private int discount_amount;
    private float discount_point;
    private String formality_status_code;
    private String id;
    private boolean is_approved;
    private long last_modified_date;
    private String mobile;
    /**
     * Stored as a double, so a sum such as 0.1 + 0.2 gives 0.30000000000000004 rather than exactly
     * 0.3.
     */
    private double quotation;
    private String realname;
    private String user_id;
    private String vehicle_status_code;
    private String remark;
    private List<ColorItem> interiors;
    private List<ColorItem> out_colors;

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getBill_type_code() {
        return bill_type_code;
    }

    public void setBill_type_code(String bill_type_code) {
        this.bill_type_code = bill_type_code;
    }

    public String getCompany_city_name() {
        return company_city_name;
    }

    public void setCompany_city_name(String company_city_name) {
        this.company_city_name = company_city_name;
    }

    public String getCompany_short_name() {
        return company_short_name;
    }

    public void setCompany_short_name(String company_short_name) {
        this.company_short_name = company_short_name;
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

    public String getFormality_status_code() {
        return formality_status_code;
    }

    public void setFormality_status_code(String formality_status_code) {
        this.formality_status_code = formality_status_code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Named isIs_approved because the JavaBeans rule puts is in front of the capitalized field
     * name; an unset value reads false, the same as an explicit false.
     */
    public boolean isIs_approved() {
        return is_approved;
    }

    public void setIs_approved(boolean is_approved) {
        this.is_approved = is_approved;
    }

    public long getLast_modified_date() {
        return last_modified_date;
    }

    public void setLast_modified_date(long last_modified_date) {
        this.last_modified_date = last_modified_date;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getQuotation() {
        return quotation;
    }

    public void setQuotation(double quotation) {
        this.quotation = quotation;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getVehicle_status_code() {
        return vehicle_status_code;
    }

    public void setVehicle_status_code(String vehicle_status_code) {
        this.vehicle_status_code = vehicle_status_code;
    }

    /**
     * Returns the stored list reference itself, so a caller that adds or removes colors changes
     * this quotation's list.
     */
    public List<ColorItem> getInteriors() {
        return interiors;
    }

    public void setInteriors(List<ColorItem> interiors) {
        this.interiors = interiors;
    }

    public List<ColorItem> getOut_colors() {
        return out_colors;
    }

    public void setOut_colors(List<ColorItem> out_colors) {
        this.out_colors = out_colors;
    }
}
