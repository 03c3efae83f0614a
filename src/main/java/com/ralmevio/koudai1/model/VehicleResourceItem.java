/*
 * Holds one listing record as plain mutable state: identifier and name strings, prices and a
 * quotation as doubles, a discount pair, a visitor count, an approval flag, contact and company
 * strings, and three lists. Each private field is reached through a getter and setter that store
 * and return values unchanged with no checks, so nothing keeps the fields consistent with one
 * another. The public isChecked field has no accessor and is read and written directly. Because
 * the class is Serializable, writing an instance also writes its lists, which succeeds only if
 * their element objects are serializable too.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

/**
 * No equals or hashCode is defined, so equality is object identity: two instances with the same
 * vehicle_id are unequal and count as distinct keys in a HashSet.
 */
public class VehicleResourceItem implements Serializable {
    /**
     * Defaults to false on each new instance and changes only through direct field access;
     * toString prints it first.
     */
    public boolean isChecked;
    /**
     * Identifiers are kept as text, so they compare as strings: "12" and "012" are different
     * values.
     */
    private String brand_id;
    private String brand_name;
    private String dealer_id;
    /**
     * Stored as a 32-bit int, so its range is that of int; like the other numeric fields it reads
     * 0 until set.
     */
    private int last_modified_date;
    /**
     * price, lowest_price and quotation are doubles, so sums can carry binary rounding: 0.1 + 0.2
     * stored here gives 0.30000000000000004, and toString prints it that way.
     */
    private double lowest_price;
    private double price;
    private String series_id;
    private String series_name;
    private String title;
    private String vehicle_id;
    private String vehicle_url;
    private int visitor_count;
    private boolean is_approved;
    private String realname;
    private String avatar_url;
    private String company_city_name;
    private String company_short_name;
    private double quotation;
    private String quotation_id;
    private String user_city_id;
    private String user_id;
    private String mobile;
    /**
     * Stored by reference: getStatus and setStatus pass the same List object in and out, so a
     * caller changing the returned list changes this item; it is null until set.
     */
    private List<CustomModel> status;
    /**
     * discount_point is a float and discount_amount an int, and no code here ties either one to
     * price or to the other.
     */
    private float discount_point;
    private int discount_amount;
    /**
     * Both colour lists follow the same by-reference rule as status and are left out of toString.
     */
    private List<ColorItem> out_colors;
    private List<ColorItem> interiors;
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public float getDiscount_point() {
        return discount_point;
    }

    public void setDiscount_point(float discount_point) {
        this.discount_point = discount_point;
    }

    public int getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(int discount_amount) {
        this.discount_amount = discount_amount;
    }

    public List<ColorItem> getOut_colors() {
        return out_colors;
    }

    public void setOut_colors(List<ColorItem> out_colors) {
        this.out_colors = out_colors;
    }

    public List<ColorItem> getInteriors() {
        return interiors;
    }

    public void setInteriors(List<ColorItem> interiors) {
        this.interiors = interiors;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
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

    public double getQuotation() {
        return quotation;
    }

    public void setQuotation(double quotation) {
        this.quotation = quotation;
    }

    public String getQuotation_id() {
        return quotation_id;
    }

    public void setQuotation_id(String quotation_id) {
        this.quotation_id = quotation_id;
    }

    public String getUser_city_id() {
        return user_city_id;
    }

    public void setUser_city_id(String user_city_id) {
        this.user_city_id = user_city_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public boolean isIs_approved() {
        return is_approved;
    }

    public void setIs_approved(boolean is_approved) {
        this.is_approved = is_approved;
    }

    public List<CustomModel> getStatus() {
        return status;
    }

    public void setStatus(List<CustomModel> status) {
        this.status = status;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getDealer_id() {
        return dealer_id;
    }

    public void setDealer_id(String dealer_id) {
        this.dealer_id = dealer_id;
    }

    public int getLast_modified_date() {
        return last_modified_date;
    }

    public void setLast_modified_date(int last_modified_date) {
        this.last_modified_date = last_modified_date;
    }

    public double getLowest_price() {
        return lowest_price;
    }

    public void setLowest_price(double lowest_price) {
        this.lowest_price = lowest_price;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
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

    public String getVehicle_url() {
        return vehicle_url;
    }

    public void setVehicle_url(String vehicle_url) {
        this.vehicle_url = vehicle_url;
    }

    public int getVisitor_count() {
        return visitor_count;
    }

    public void setVisitor_count(int visitor_count) {
        this.visitor_count = visitor_count;
    }

    @Override
    public String toString() {
        // Concatenates fields in declaration order up to status, so the discount, colour and
        // remark fields are not printed; strings are wrapped in single quotes and show as null
        // when unset, and status prints through its list's own toString.
        return "VehicleResourceItem{" +
                "isChecked=" + isChecked +
                ", brand_id='" + brand_id + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", dealer_id='" + dealer_id + '\'' +
                ", last_modified_date=" + last_modified_date +
                ", lowest_price=" + lowest_price +
                ", price=" + price +
                ", series_id='" + series_id + '\'' +
                ", series_name='" + series_name + '\'' +
                ", title='" + title + '\'' +
                ", vehicle_id='" + vehicle_id + '\'' +
                ", vehicle_url='" + vehicle_url + '\'' +
                ", visitor_count=" + visitor_count +
                ", is_approved=" + is_approved +
                ", realname='" + realname + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", company_city_name='" + company_city_name + '\'' +
                ", company_short_name='" + company_short_name + '\'' +
                ", quotation=" + quotation +
                ", quotation_id='" + quotation_id + '\'' +
                ", user_city_id='" + user_city_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", mobile='" + mobile + '\'' +
                ", status=" + status +
                '}';
    }
}
