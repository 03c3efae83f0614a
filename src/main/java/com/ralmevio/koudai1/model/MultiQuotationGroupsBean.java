/*
 * Describes one quotation group as a tree of plain objects: the group's id and modification time,
 * a series (id and name), the quoting user, and a list of quoted vehicles, each with a guide
 * price, a quoted amount and two discount figures. PreferredCarItem's QuotationGroupsBean
 * subclasses this class without adding fields, so the preferred-car answer is read into this same
 * shape. Unlike most model classes here, neither this class nor its nested classes implement
 * Serializable, so Java serialization rejects a group.
 */
package com.ralmevio.koudai1.model;

import java.util.List;

/**
 * A quotation group of the preferred cars: one user quoting several vehicles of a series.
 */
public class MultiQuotationGroupsBean {
    private String id;
    /**
     * A long, so a value past the int range, such as 1500000000000, still fits.
     */
    private long last_modified_date;
    private SeriesBean series;
    private UserBean user;
    /**
     * Holds the list as given, without copying; a group with no vehicles stays null rather than
     * empty, so iterating it needs a null check.
     */
    private List<VehiclesBean> vehicles;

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

    public SeriesBean getSeries() {
        return series;
    }

    public void setSeries(SeriesBean series) {
        this.series = series;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<VehiclesBean> getVehicles() {
        return vehicles;
    }

    public void setVehicles(List<VehiclesBean> vehicles) {
        this.vehicles = vehicles;
    }

    /**
     * Only the id and name of the series; when no series object is given, the group's series field
     * stays null.
     */
    public static class SeriesBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * The quoting user as shown on the group: real name, avatar link, company short name and city,
     * all plain Strings.
     */
    public static class UserBean {
        private String id;
        private String realname;
        private String avatar_url;
        private String company_short_name;
        private String city_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getCompany_short_name() {
            return company_short_name;
        }

        public void setCompany_short_name(String company_short_name) {
            this.company_short_name = company_short_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }
    }

    public static class VehiclesBean {
        private String title;
        /**
         * price and amount are ints, so only whole values fit; discount_point is the one float and
         * can hold a fraction such as 9.5.
         */
        private int price; //指导价
        private int amount; //报价
        private float discount_point;
        private int discount_amount;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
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
}
