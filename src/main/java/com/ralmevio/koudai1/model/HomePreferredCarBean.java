/*
 * Describes one preferred-car entry as public fields, with brand, series and user each held in a
 * small nested class. It has no methods and does not implement Serializable.
 */
package com.ralmevio.koudai1.model;

import java.util.List;

public class HomePreferredCarBean {

    public BrandBean brand;
    public String id;
    public String image_url;
    public int last_modified_date;
    public SeriesBean series;
    public UserBean user;
    public List<VehiclesBean> vehicles;

    public static class BrandBean {

        public String id;
        public String name;
    }

    public static class SeriesBean {

        public String id;
        public String name;
    }

    public static class UserBean {

        public String avatar_url;
        public String city_name;
        public String company_short_name;
        public String id;
        public String realname;
    }
}
