package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

/**
 * A user found by a people search.
 */
public class SearchManItem implements Serializable {
    private String user_id;
    private String realname;
    private String avatar;
    private String mobile;
    private String company_short_name;
    private String city_name;
    private boolean is_approved;
    private List<CustomModel2> brands; //主营品牌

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public boolean isIs_approved() {
        return is_approved;
    }

    public void setIs_approved(boolean is_approved) {
        this.is_approved = is_approved;
    }

    public List<CustomModel2> getBrands() {
        return brands;
    }

    public void setBrands(List<CustomModel2> brands) {
        this.brands = brands;
    }
}
