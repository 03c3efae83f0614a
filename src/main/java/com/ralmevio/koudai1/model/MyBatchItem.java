/*
 * Holds one batch record with getters and setters for each field. It carries a user of the nested
 * User type, a sell flag, remark, id, modification time, brand and series, sale area codes and a
 * list of VehicleItem entries. A public isChecked flag sits outside the accessors.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

public class MyBatchItem implements Serializable{
    /**
     * Within this class the name User resolves to the nested class below, not to any top-level
     * User in the package. Code passing a different User type here will not compile.
     */
    private User user;
    private boolean is_sell;
    private String remark;
    private String id;
    /**
     * Stored as a long. The setter takes any value, so no unit or range is enforced here.
     */
    private long last_modified_date;
    private CustomModel2 brand;
    private CustomModel2 series;
    private List<String> sale_area_codes;
    private List<VehicleItem> vehicles;

    /**
     * User is static and Serializable, so a MyBatchItem whose user is set can be
     * serialized.
     */
    public static class User implements Serializable {

        public String city_name;
        public String company_short_name;
        public String approved_status_code;
        public String avatar_url;
        public String id;
        public String realname;
        public String mobile;

    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isIs_sell() {
        return is_sell;
    }

    public void setIs_sell(boolean is_sell) {
        this.is_sell = is_sell;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getLast_modified_date() {
        return last_modified_date;
    }

    public void setLast_modified_date(long last_modified_date) {
        this.last_modified_date = last_modified_date;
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

    public List<String> getSale_area_codes() {
        return sale_area_codes;
    }

    public void setSale_area_codes(List<String> sale_area_codes) {
        this.sale_area_codes = sale_area_codes;
    }

    public List<VehicleItem> getVehicles() {
        return vehicles;
    }

    public void setVehicles(List<VehicleItem> vehicles) {
        this.vehicles = vehicles;
    }

    /**
     * Public with no accessor, so it is read and written directly. It starts false on each new
     * instance.
     */
    public boolean isChecked;//是否是选中状态
}
