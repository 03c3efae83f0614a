/*
 * Holds a vehicle resource's detail as plain fields: title, link, price, series name, a visitor
 * count, and exterior and interior colour lists. Each field has a direct getter and setter with no
 * validation.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

public class VehicleResourceDetailInfo implements Serializable {

    /**
     * 车源车款名称
     */
    private String title;
    /**
     * 车源链接地址
     */
    private String vehicle_url;
    /**
     * 价格
     */
    private double price;

    private String series_name;

    /**
     * Held as a String rather than a number, so counting or sorting by it requires parsing by the
     * caller; it is null until set.
     */
    private String visitor_count;

    /**
     * 外饰颜色
     */
    private List<ColorItem> out_colors;
    /**
     * 内饰颜色
     */
    private List<ColorItem> interiors;

    /**
     * Returns the stored list reference, which is null until setOut_colors is called; getInteriors
     * behaves the same way for the interior list.
     */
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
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

    public String getVehicle_url() {
        return vehicle_url;
    }

    public void setVehicle_url(String vehicle_url) {
        this.vehicle_url = vehicle_url;
    }

    public String getVisitor_count() {
        return visitor_count;
    }

    public void setVisitor_count(String visitor_count) {
        this.visitor_count = visitor_count;
    }
}
