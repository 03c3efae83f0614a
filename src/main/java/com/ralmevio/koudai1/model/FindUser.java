/*
 * Describes one user with ten fields (text details, two counters and two flags), each exposed
 * through a getter and setter that store the value unchanged. Unset strings are null, while the
 * int fields default to 0 and is_approved defaults to false. As a result, a missing value cannot
 * be told apart from a real zero or false. Being Serializable, it can be written along with any
 * serialized object that holds it.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class FindUser implements Serializable {

    private String avatar_url;
    private String city_name;
    private String company_short_name;
    private int find_count;
    /**
     * Held as an int rather than a boolean, unlike is_approved; no code here restricts it to 0 or
     * 1.
     */
    private int is_alliance;
    private boolean is_approved;
    private String mobile;
    private int order_count;
    private String realname;
    private String user_id;

    public int getIs_alliance() {
        return is_alliance;
    }

    public void setIs_alliance(int is_alliance) {
        this.is_alliance = is_alliance;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCompany_short_name() {
        return company_short_name;
    }

    public void setCompany_short_name(String company_short_name) {
        this.company_short_name = company_short_name;
    }

    public int getFind_count() {
        return find_count;
    }

    public void setFind_count(int find_count) {
        this.find_count = find_count;
    }

    /**
     * Named isIs_approved because the JavaBeans boolean getter prefix "is" is placed before the
     * field name is_approved.
     */
    public boolean isIs_approved() {
        return is_approved;
    }

    public void setIs_approved(boolean is_approved) {
        this.is_approved = is_approved;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getOrder_count() {
        return order_count;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
