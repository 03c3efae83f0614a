/*
 * Describes a single trade entry as a serializable bean, which TradeDetail reaches through its
 * trade field. It pairs category, action and status codes with inside and outside reference
 * numbers, an int color, an int amount and an is_income flag, and each field is read and written
 * directly through its own accessor.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class TradeDetailTrade implements Serializable {

    private String id;

    private String remark;

    private String category_code;

    private long creation_date;

    private String action_code;

    private String status_code;

    private String inside_number;

    private String outside_number;

    /**
     * color is stored as a plain int with no range check, and this class gives it no meaning
     * beyond the number itself.
     */
    private int color;

    /**
     * amount is an int, so only whole values are held; is_income is a separate flag, so this class
     * does not tie the sign of amount to that flag.
     */
    private int amount;

    private boolean is_income;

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

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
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
