/*
 * Holds one user record: id, real name, avatar, city name and company short name, a creation date,
 * and three flags named is_follow, is_interact and is_approved. All fields are private and pass
 * through their accessors unchanged.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class SystemFollower implements Serializable {
    /**
     * A primitive long, so a record whose date was never set reads 0; the code applies no unit or
     * time zone.
     */
    private long creation_date;
    private String company_short_name;
    /**
     * The three flags are primitive booleans. They default to false, can never be null, and their
     * getters take the forms isIs_follow, isIs_interact and isIs_approved.
     */
    private boolean is_follow;
    private String city_name;
    private boolean is_interact;
    private String user_id;
    private String realname;
    private String avatar;
    private boolean is_approved;

    /**
     * Leaves the strings null, the flags false and creation_date 0; values are filled through the
     * setters.
     */
    public SystemFollower() {
    }

    public long getCreation_date() {
        return creation_date;
    }

    public void setCreation_date(long creation_date) {
        this.creation_date = creation_date;
    }

    public String getCompany_short_name() {
        return company_short_name;
    }

    public void setCompany_short_name(String company_short_name) {
        this.company_short_name = company_short_name;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public boolean isIs_approved() {
        return is_approved;
    }

    public void setIs_approved(boolean is_approved) {
        this.is_approved = is_approved;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public boolean isIs_interact() {
        return is_interact;
    }

    public void setIs_interact(boolean is_interact) {
        this.is_interact = is_interact;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
