/*
 * Carries a set of filter conditions: cities, brands, and three lists of string ids for vehicle
 * condition, paperwork and invoice type. The constructor stores the given list references, and
 * each getter returns the same reference, with no setters.
 */
package com.ralmevio.koudai1.event;

import com.ralmevio.koudai1.model.Brand;
import com.ralmevio.koudai1.model.City;

import java.util.List;

public class FilterResourceEvent {

    private List<City> cityList;
    private List<Brand> brandList;
    private List<String> vehicle_status_ids; //车况
    private List<String> formality_status_ids; //手续
    private List<String> bill_type_ids; //票据

    /**
     * Any list may be null or empty, since nothing is checked or copied here.
     */
    public FilterResourceEvent(List<City> cityList, List<Brand> brandList, List<String> vehicle_status_ids, List<String> formality_status_ids, List<String> bill_type_ids) {
        this.cityList = cityList;
        this.brandList = brandList;
        this.vehicle_status_ids = vehicle_status_ids;
        this.formality_status_ids = formality_status_ids;
        this.bill_type_ids = bill_type_ids;
    }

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
