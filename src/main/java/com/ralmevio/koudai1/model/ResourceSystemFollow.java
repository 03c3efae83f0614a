/*
 * A suggested user with id, name, avatar, company short name, city and a follow flag, each kept by
 * a plain setter.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * A user the server suggests following when no followed user has resources.
 */
public class ResourceSystemFollow implements Serializable {
    private String user_id;
    private String realname;
    /**
     * Uses the name avatar, where ResourcesItem and SaleManItem can carry avatar_url; the two
     * names are separate fields, not aliases.
     */
    private String avatar;
    private String company_short_name;
    private String city_name;
    /**
     * Starts false, so a suggestion whose flag was never set shows as not followed; setIs_follow
     * changes it in place.
     */
    private boolean is_follow;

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

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }
}
