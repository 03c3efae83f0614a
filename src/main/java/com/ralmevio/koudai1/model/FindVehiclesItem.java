/*
 * Holds one vehicle request as a plain data carrier: vehicle and brand identifiers, prices, status
 * and area codes, the requesting user, optional prepayment details, custom color settings and
 * three lists of quotations. Every field except isShowQuotations sits behind a getter and setter
 * that store and return values unchanged, with no checks or derived values. Objects start null,
 * numbers 0 and booleans false until set. Java serialization of an instance also writes the
 * referenced user, prepayment, color and quotation objects, and it throws NotSerializableException
 * if any of their classes is not Serializable.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

public class FindVehiclesItem implements Serializable {
    private String brand_icon;
    /**
     * Three separate quotation lists are kept. Nothing here derives my_quotations or
     * other_quotations from quotations or keeps them in step, and quotation_count is a stored
     * number, not computed from any list's size.
     */
    private List<QuotationsItem> quotations;
    private List<QuotationsItem> my_quotations;
    private List<QuotationsItem> other_quotations;
    private String brand_id;
    /**
     * Stored as a long with no unit conversion here; the value is returned exactly as it was set.
     */
    private long creation_date;
    private String id;
    private boolean is_finished;
    /**
     * price and vehicle_price are two independent doubles; this class never computes one from the
     * other.
     */
    private double price;
    private String production_date_code;

    /**
     * An int flag paired with inside_color. Nothing here requires inside_color to be set when this
     * is non-zero, so readers must handle a null color.
     */
    private int is_custom_inside;


    /**
     * Same pairing for outside_color, which uses the CustomModel2 type rather than CustomModel.
     */
    private int is_custom_outside;
    private CustomModel2 outside_color;
    private CustomModel inside_color;

    private boolean is_quoted;
    private int quotation_count;
    private String receiving_area_code;
    private String remark;
    private String series_id;
    private double vehicle_price;
    private String vehicle_status_code;
    private String vehicle_title;
    private FindUser find_user;
    /**
     * is_prepayment and prepayment are stored separately, so the flag can be true while prepayment
     * is still null.
     */
    private boolean is_prepayment;
    private String vehicle_id;
    private Prepayment prepayment;

    /**
     * Public mutable field with no accessors, starting false, so accessor-based code will not see
     * it. It is not transient, so Java serialization writes and restores it along with the other
     * fields.
     */
    public boolean isShowQuotations = false;

    /**
     * Returns the stored list itself, so edits made through it change this item; the list is null
     * until set. The other two list getters behave the same way.
     */
    public List<QuotationsItem> getQuotations() {
        return quotations;
    }

    public void setQuotations(List<QuotationsItem> quotations) {
        this.quotations = quotations;
    }

    public List<QuotationsItem> getMy_quotations() {
        return my_quotations;
    }

    public void setMy_quotations(List<QuotationsItem> my_quotations) {
        this.my_quotations = my_quotations;
    }

    public List<QuotationsItem> getOther_quotations() {
        return other_quotations;
    }

    public void setOther_quotations(List<QuotationsItem> other_quotations) {
        this.other_quotations = other_quotations;
    }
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

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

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

    public boolean isIs_quoted() {
        return is_quoted;
    }

    public void setIs_quoted(boolean is_quoted) {
        this.is_quoted = is_quoted;
    }

    public FindUser getFind_user() {
        return find_user;
    }

    public void setFind_user(FindUser find_user) {
        this.find_user = find_user;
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

    public long getCreation_date() {
        return creation_date;
    }

    public void setCreation_date(long creation_date) {
        this.creation_date = creation_date;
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProduction_date_code() {
        return production_date_code;
    }

    public void setProduction_date_code(String production_date_code) {
        this.production_date_code = production_date_code;
    }

    public int getQuotation_count() {
        return quotation_count;
    }

    public void setQuotation_count(int quotation_count) {
        this.quotation_count = quotation_count;
    }

    public String getReceiving_area_code() {
        return receiving_area_code;
    }

    public void setReceiving_area_code(String receiving_area_code) {
        this.receiving_area_code = receiving_area_code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public double getVehicle_price() {
        return vehicle_price;
    }

    public void setVehicle_price(double vehicle_price) {
        this.vehicle_price = vehicle_price;
    }

    public String getVehicle_status_code() {
        return vehicle_status_code;
    }

    public void setVehicle_status_code(String vehicle_status_code) {
        this.vehicle_status_code = vehicle_status_code;
    }

    public String getVehicle_title() {
        return vehicle_title;
    }

    public void setVehicle_title(String vehicle_title) {
        this.vehicle_title = vehicle_title;
    }
}
