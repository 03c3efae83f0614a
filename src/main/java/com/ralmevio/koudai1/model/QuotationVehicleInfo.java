/*
 * Carries one vehicle's quoted details as nine public fields filled once by the constructor, which
 * callers then read or overwrite directly. Unlike the other models here, it does not implement
 * Serializable.
 */
package com.ralmevio.koudai1.model;

public class QuotationVehicleInfo {
    public String user_id;
    public String vehicle_url;
    public String vehicle_title;
    public String vehicle_color;
    public String vehicle_address;
    public String vehicle_date;
    public double vehicle_price;
    public String alidity_period;
    public String remark;

    /**
     * Arguments are positional and eight of them are Strings, so swapped values such as title and
     * color still compile.
     */
    public QuotationVehicleInfo(String user_id, String vehicle_url, String vehicle_title, String vehicle_color, String vehicle_address,
                                String vehicle_date, double vehicle_price, String alidity_period, String remark) {
        this.user_id = user_id;
        this.vehicle_url = vehicle_url;
        this.vehicle_title = vehicle_title;
        this.vehicle_color = vehicle_color;
        this.vehicle_address = vehicle_address;
        this.vehicle_date = vehicle_date;
        this.vehicle_price = vehicle_price;
        this.alidity_period = alidity_period;
        this.remark = remark;
    }
}
