/*
 * Holds one comment as sent: the author's id, name, avatar and company, the text, a creation time
 * and two flags. Each value has its own getter and setter, with no checks or conversion.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * One comment on a resource, with the commenting user.
 */
public class CommentItem implements Serializable {
    /**
     * If these are read with Gson's default naming, each field fills only from a key spelled
     * exactly like it, so renaming a field breaks that match.
     */
    private String user_id;
    private String realname;
    private String avatar_url;
    private String company_short_name;
    private String company_city_name;
    private String content;
    /**
     * creation_date is a plain long; no unit conversion or formatting is done here.
     */
    private long creation_date;
    /**
     * Both flags are primitives that start false, so they never read null, and a missing value
     * looks the same as an explicit false.
     */
    private boolean is_approved;
    private boolean is_sale; //是否销售身份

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreation_date() {
        return creation_date;
    }

    public void setCreation_date(long creation_date) {
        this.creation_date = creation_date;
    }

    public boolean isIs_approved() {
        return is_approved;
    }

    public void setIs_approved(boolean is_approved) {
        this.is_approved = is_approved;
    }

    public boolean isIs_sale() {
        return is_sale;
    }

    public void setIs_sale(boolean is_sale) {
        this.is_sale = is_sale;
    }
}
