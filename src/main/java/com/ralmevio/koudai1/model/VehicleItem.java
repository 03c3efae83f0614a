/*
 * Describes one vehicle of a series with its id, title, a double price, int amount and
 * discount_amount, a float discount_point and a selection flag; all values are set from outside
 * and none is derived here.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * One vehicle (model) of a series, with its guide price and, when quoted, the quoted amount and
 * discount.
 */
public class VehicleItem implements Serializable {
    /**
     * Public and not transient, so callers flip it directly and it is kept when the object goes
     * through Java serialization; it starts false.
     */
    public boolean isSelected;
    private String id;
    private String title;
    private double price; //指导价
    private int amount; //报价
    private float discount_point; //折扣点
    private int discount_amount; //优惠金额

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

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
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
}
