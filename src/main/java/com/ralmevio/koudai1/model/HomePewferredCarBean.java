/*
 * Wraps two car records, Car1 and Car2, plus four paging counters held as plain ints. The outer
 * class has accessors only and does not implement Serializable. The nested classes expose public
 * fields and can only be built through their thirteen-argument constructors. No code here relates
 * the counters to each other, so paging_count, paging_index, paging_size and total_record stay
 * whatever the caller sets.
 */
package com.ralmevio.koudai1.model;

import java.util.List;

public class HomePewferredCarBean{

    private Car1 car1;
    private Car2 car2;
    /**
     * Primitive ints, so each counter reads 0 until set. None of the setters checks for negative
     * or out-of-range values.
     */
    private int paging_count;
    private int paging_index;
    private int paging_size;
    private int total_record;

    public int getPaging_index() {
        return paging_index;
    }

    public void setPaging_index(int paging_index) {
        this.paging_index = paging_index;
    }

    public int getPaging_size() {
        return paging_size;
    }

    public void setPaging_size(int paging_size) {
        this.paging_size = paging_size;
    }

    public int getTotal_record() {
        return total_record;
    }

    public void setTotal_record(int total_record) {
        this.total_record = total_record;
    }

    public int getPaging_count() {
        return paging_count;
    }

    public void setPaging_count(int paging_count) {
        this.paging_count = paging_count;
    }

    public Car1 getCar1() {
        return car1;
    }

    public void setCar1(Car1 car1) {
        this.car1 = car1;
    }

    public Car2 getCar2() {
        return car2;
    }

    public void setCar2(Car2 car2) {
        this.car2 = car2;
    }

    /**
     * Has no no-argument constructor, so every instance must supply all thirteen values. The
     * fields stay public and can be reassigned afterwards.
     */
    public static class Car1 {

        public String id;
        public String brand_id;
        public String brand_name;
        public String image_url;
        public int last_modified_date;
        public String series_id;
        public String series_name;
        public String user_avatar_url;
        public String user_city_name;
        public String user_company_short_name;
        public String user_id;
        public String user_realname;
        public List<VehiclesBean> vehicles;

        /**
         * Parameters run in a different order from the field declarations. user_id comes right
         * after series_name here, while the fields list it after user_company_short_name, so
         * positional arguments must follow this signature.
         */
        public Car1(String id, String brand_id, String brand_name, String image_url, int last_modified_date, String series_id, String series_name, String user_id, String user_avatar_url, String user_city_name, String user_company_short_name, String user_realname, List<VehiclesBean> vehicles) {
            this.id = id;
            this.brand_id = brand_id;
            this.brand_name = brand_name;
            this.image_url = image_url;
            this.last_modified_date = last_modified_date;
            this.series_id = series_id;
            this.series_name = series_name;
            this.user_id = user_id;
            this.user_avatar_url = user_avatar_url;
            this.user_city_name = user_city_name;
            this.user_company_short_name = user_company_short_name;
            this.user_realname = user_realname;
            // Stores the caller's list reference itself, so later changes to that list show
            // through this object.
            this.vehicles = vehicles;
        }
    }

    /**
     * Same thirteen fields and constructor signature as Car1, but a separate type, so a Car1
     * cannot be assigned where a Car2 is expected.
     */
    public static class Car2 {

        public String id;
        public String brand_id;
        public String brand_name;
        public String image_url;
        public int last_modified_date;
        public String series_id;
        public String series_name;
        public String user_id;
        public String user_avatar_url;
        public String user_city_name;
        public String user_company_short_name;
        public String user_realname;
        public List<VehiclesBean> vehicles;

        public Car2(String id, String brand_id, String brand_name, String image_url, int last_modified_date, String series_id, String series_name, String user_id, String user_avatar_url, String user_city_name, String user_company_short_name, String user_realname, List<VehiclesBean> vehicles) {
            this.id = id;
            this.brand_id = brand_id;
            this.brand_name = brand_name;
            this.image_url = image_url;
            this.last_modified_date = last_modified_date;
            this.series_id = series_id;
            this.series_name = series_name;
            this.user_id = user_id;
            this.user_avatar_url = user_avatar_url;
            this.user_city_name = user_city_name;
            this.user_company_short_name = user_company_short_name;
            this.user_realname = user_realname;
            this.vehicles = vehicles;
        }
    }
}
