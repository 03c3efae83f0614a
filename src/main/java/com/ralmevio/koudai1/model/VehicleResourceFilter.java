/*
 * Collects filter selections: a city list, a brand list and three lists of id strings, each
 * starting as an empty ArrayList.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VehicleResourceFilter implements Serializable {

    /**
     * 城市列表
     */
    private List<City> cityList = new ArrayList<>();

    /**
     * 品牌列表
     */
    private List<Brand> brandList = new ArrayList<>();
    /**
     * 出车状态
     */
    private List<String> vehicle_status_ids = new ArrayList<>();
    /**
     * 手续，合格证
     */
    private List<String> formality_status_ids = new ArrayList<>();
    /**
     * 票据类型
     */
    private List<String> bill_type_ids = new ArrayList<>();


    /**
     * There are no setters. Each getter returns the one list created at construction, so callers
     * change the filter by adding to or clearing that list in place, and no method here replaces
     * it or sets it to null.
     */
    public List<City> getCityList() {
        return cityList;
    }

    public List<Brand> getBrandList() {
        return brandList;
    }

    public List<String> getVehicle_status_ids() {
        return vehicle_status_ids;
    }

    public List<String> getFormality_status_ids() {
        return formality_status_ids;
    }

    public List<String> getBill_type_ids() {
        return bill_type_ids;
    }
}
