/*
 * Serializable record of one wallet transaction, kept in private fields that each have a plain
 * getter and setter storing and returning values with no validation. The code fields and both
 * numbers are strings, amount is an int and creation_date a long. is_income is a separate flag,
 * and nothing here derives the sign or direction of amount from it. No toString, equals or
 * hashCode is defined, so logging prints the class name and hash, and equality is object identity.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class WalletTrade implements Serializable {

    /**
     * An int with no link to any other field here; it reads 0 until setColor is called.
     */
    private int color;
    private String action_code;
    private int amount;
    private String category_code;
    private long creation_date;
    private String id;
    private String inside_number;
    private boolean is_income;
    private String outside_number;
    private String remark;
    private String status_code;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getAction_code() {
        return action_code;
    }

    public void setAction_code(String action_code) {
        this.action_code = action_code;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCategory_code() {
        return category_code;
    }

    public void setCategory_code(String category_code) {
        this.category_code = category_code;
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

    public String getInside_number() {
        return inside_number;
    }

    public void setInside_number(String inside_number) {
        this.inside_number = inside_number;
    }

    public boolean isIs_income() {
        return is_income;
    }

    public void setIs_income(boolean is_income) {
        this.is_income = is_income;
    }

    public String getOutside_number() {
        return outside_number;
    }

    public void setOutside_number(String outside_number) {
        this.outside_number = outside_number;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }
}
