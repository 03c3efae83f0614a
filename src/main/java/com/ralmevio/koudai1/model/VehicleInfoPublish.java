/*
 * Holds the values for publishing a vehicle resource: an id and title, price and quotation, two
 * discount fields, a remark, three code strings, three CustomModel lists, and interior and
 * exterior ColorItem lists. All accessors store and return fields directly. Lists are therefore
 * shared by reference and stay null until set. toString prints only the title, the price and the
 * five lists.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

public class VehicleInfoPublish implements Serializable {

    /**
     * quotation and price are both doubles held independently; nothing here derives one from the
     * other or from the discount fields.
     */
    private double quotation;

    private String vehicle_id;

    /**
     * 折扣点
     */
    private double discount_point;
    /**
     * 优惠价格
     */
    private int discount_amount;

    /**
     * Stored separately from the vehicle_status list, so setting either one leaves the other
     * unchanged; formality_status_code and bill_type_code stand apart from their lists in the same
     * way.
     */
    private String vehicle_status_code;

    private String formality_status_code;

    private String bill_type_code;
    /**
     * 资源备注信息
     */
    private String remark;
    /**
     * 出车状态
     */
    private List<CustomModel> vehicle_status;
    /**
     * 手续，合格证
     */
    private List<CustomModel> formality_status;
    /**
     * 票据类型
     */
    private List<CustomModel> bill_type;
    /**
     * 内饰颜色
     */
    private List<ColorItem> interiors;
    /**
     * 外饰颜色
     */
    private List<ColorItem> out_colors;
    /**
     * 价格
     */
    private double price;
    /**
     * 车源车款名称
     */
    private String title;

    public double getQuotation() {
        return quotation;
    }

    public void setQuotation(double quotation) {
        this.quotation = quotation;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public double getDiscount_point() {
        return discount_point;
    }

    public void setDiscount_point(double discount_point) {
        this.discount_point = discount_point;
    }

    /**
     * Returns an int, so the discount amount carries no fractional part, unlike discount_point,
     * which is a double.
     */
    public int getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(int discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getVehicle_status_code() {
        return vehicle_status_code;
    }

    public void setVehicle_status_code(String vehicle_status_code) {
        this.vehicle_status_code = vehicle_status_code;
    }

    public String getFormality_status_code() {
        return formality_status_code;
    }

    public void setFormality_status_code(String formality_status_code) {
        this.formality_status_code = formality_status_code;
    }

    public String getBill_type_code() {
        return bill_type_code;
    }

    public void setBill_type_code(String bill_type_code) {
        this.bill_type_code = bill_type_code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object; it is null until
     * setVehicle_status is called.
     */
    public List<CustomModel> getVehicle_status() {
        return vehicle_status;
    }

    public void setVehicle_status(List<CustomModel> vehicle_status) {
        this.vehicle_status = vehicle_status;
    }

    public List<CustomModel> getFormality_status() {
        return formality_status;
    }

    public void setFormality_status(List<CustomModel> formality_status) {
        this.formality_status = formality_status;
    }

    public List<CustomModel> getBill_type() {
        return bill_type;
    }

    public void setBill_type(List<CustomModel> bill_type) {
        this.bill_type = bill_type;
    }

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Leaves out quotation, vehicle_id, both discount fields, the three code strings and
        // remark, so two objects that print the same can still differ. Each list is rendered by
        // its own toString and appears as null when unset.
        return "VehicleInfoPublish{" +
                "title='" + title + '\'' +
                ", price=" + price +
                ", interiors=" + interiors +
                ", out_colors=" + out_colors +
                ", vehicle_status=" + vehicle_status +
                ", formality_status=" + formality_status +
                ", bill_type=" + bill_type +
                '}';
    }
}
