/*
 * A person in a user list. The class holds id and user_id, avatar and avatar_url, and
 * company_city_name and city_name side by side. Whichever member of each pair a list does not
 * provide stays null, so a reader must use the one that list fills.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * A dealer or platform staff member in a user list (sales people, risk and finance reviewers).
 */
public class SaleManItem implements Serializable {
    /**
     * id and user_id are separate fields; nothing here copies one into the other.
     */
    private String id;
    private String user_id;
    private String realname;
    /**
     * avatar and avatar_url are independent; setting one leaves the other null.
     */
    private String avatar;
    private String avatar_url;
    private String company_short_name;
    private String company_city_name;
    private String city_name;
    /**
     * Both flags start false, so an entry without them reads as unapproved and not followed.
     */
    private boolean is_approved;
    private boolean is_follow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getCompany_city_name() {
        return company_city_name;
    }

    public void setCompany_city_name(String company_city_name) {
        this.company_city_name = company_city_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public boolean isIs_approved() {
        return is_approved;
    }

    public void setIs_approved(boolean is_approved) {
        this.is_approved = is_approved;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }
}
