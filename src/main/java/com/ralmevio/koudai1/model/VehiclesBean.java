/*
 * Mutable vehicle entry held in public fields with no accessors; price and amount are ints, so
 * fractional values can't be stored, and toString prints all six fields.
 */
package com.ralmevio.koudai1.model;

public class VehiclesBean {
    public String id;
    public String title;
    public float discount_point; //折扣点
    public int discount_amount; //折扣额
    public int price;
    public int amount;

    @Override
    public String toString() {
        return "VehiclesBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", discount_point=" + discount_point +
                ", discount_amount=" + discount_amount +
                ", price=" + price +
                ", amount=" + amount +
                '}';
    }
}
