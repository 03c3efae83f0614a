/*
 * Groups vehicles under one user, brand, dealer and series, with sell and deleted flags and two
 * long timestamps. It is a serializable bean whose getters and setters only read or replace
 * fields, plus a toString that prints every field. Object fields stay null and the flags stay
 * false until set.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

public class QuotationGroupsItem implements Serializable {

    private String id;
    private SearchUser user;
    private CustomModel2 brand;
    private CustomModel2 dealer;
    private CustomModel2 series;
    private boolean is_sell;
    private boolean is_deleted;
    private long last_modified_date;
    private long creation_date;
    /**
     * Serializing this item also serializes this list and each vehicle in it, so these must be
     * serializable when non-null.
     */
    private List<VehiclesBean> vehicles;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public SearchUser getUser() {
        return user;
    }

    public void setUser(SearchUser user) {
        this.user = user;
    }

    public CustomModel2 getBrand() {
        return brand;
    }

    public void setBrand(CustomModel2 brand) {
        this.brand = brand;
    }

    public CustomModel2 getDealer() {
        return dealer;
    }

    public void setDealer(CustomModel2 dealer) {
        this.dealer = dealer;
    }

    public CustomModel2 getSeries() {
        return series;
    }

    public void setSeries(CustomModel2 series) {
        this.series = series;
    }

    public List<VehiclesBean> getVehicles() {
        return vehicles;
    }

    public void setVehicles(List<VehiclesBean> vehicles) {
        this.vehicles = vehicles;
    }

    public boolean isIs_sell() {
        return is_sell;
    }

    public void setIs_sell(boolean is_sell) {
        this.is_sell = is_sell;
    }

    public boolean isIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public long getLast_modified_date() {
        return last_modified_date;
    }

    public void setLast_modified_date(long last_modified_date) {
        this.last_modified_date = last_modified_date;
    }

    public long getCreation_date() {
        return creation_date;
    }

    public void setCreation_date(long creation_date) {
        this.creation_date = creation_date;
    }

    /**
     * Builds the text by plain concatenation, in declaration order except that vehicles comes
     * before the flags. Only id is wrapped in single quotes, null references print as null, and
     * nested objects print through their own toString. For example, an item with only id "7" set
     * starts id='7', user=null and shows is_sell=false.
     */
    @Override
    public String toString() {
        return "QuotationGroupsItem{" +
                "id='" + id + '\'' +
                ", user=" + user +
                ", brand=" + brand +
                ", dealer=" + dealer +
                ", series=" + series +
                ", vehicles=" + vehicles +
                ", is_sell=" + is_sell +
                ", is_deleted=" + is_deleted +
                ", last_modified_date=" + last_modified_date +
                ", creation_date=" + creation_date +
                '}';
    }
}
