/*
 * A home-page vehicle entry: ids that link it to its brand and series, its title and link, two
 * prices held as double, and a visitor count. Each field has a plain getter and setter with no
 * checks, so values are stored exactly as given.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * A vehicle shown on the home page with its guide price and lowest quotation.
 */
public class HomeVehicleItem implements Serializable {
    private String vehicle_id;
    private String title;
    /**
     * Kept as the given String; nothing here checks that it is a valid link.
     */
    private String vehicle_url;
    private String brand_id;
    private String series_id;
    private String series_name;
    /**
     * A double, so a price such as 123.45 keeps its decimals; a price that is never set stays 0.0,
     * which reads the same as a real zero price.
     */
    private double price; //指导价
    private double lowest_price; //最低报价
    /**
     * An int that stays 0 when never set.
     */
    private int visitor_count;

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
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

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getLowest_price() {
        return lowest_price;
    }

    public void setLowest_price(double lowest_price) {
        this.lowest_price = lowest_price;
    }

    public int getVisitor_count() {
        return visitor_count;
    }

    public void setVisitor_count(int visitor_count) {
        this.visitor_count = visitor_count;
    }
}
