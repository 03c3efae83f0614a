/*
 * Holds one search hit: its id, title and double price plus two CustomModel2 values, brand and
 * series, set and read through plain accessors.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * A vehicle found by a catalogue search.
 */
public class VehicleSearchItem implements Serializable {
    private String id;
    private String title;
    private double price;
    /**
     * Java serialization of this object throws NotSerializableException if a non-null brand or
     * series is not itself Serializable.
     */
    private CustomModel2 brand;
    private CustomModel2 series;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public CustomModel2 getBrand() {
        return brand;
    }

    public void setBrand(CustomModel2 brand) {
        this.brand = brand;
    }

    public CustomModel2 getSeries() {
        return series;
    }

    public void setSeries(CustomModel2 series) {
        this.series = series;
    }
}
