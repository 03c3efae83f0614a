/*
 * Carries one dealer record as eight private fields with plain accessors. It implements
 * Serializable so instances can be written out with the standard object streams. No method here
 * computes anything from the stored values.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class HomeCarDealer implements Serializable {

    private String city_name;
    private String company_id;
    private String company_short_name;
    /**
     * A primitive boolean, so an instance that never had setIs_approved called reads false rather
     * than null. The accessor follows the is-prefix rule and comes out as isIs_approved.
     */
    private boolean is_approved;
    private String realname;
    private String store_url;
    private String user_id;
    /**
     * Primitive int defaulting to 0, unlike the String fields beside it, which default to null.
     */
    private int visitor_count;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_short_name() {
        return company_short_name;
    }

    public void setCompany_short_name(String company_short_name) {
        this.company_short_name = company_short_name;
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

    public String getStore_url() {
        return store_url;
    }

    public void setStore_url(String store_url) {
        this.store_url = store_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getVisitor_count() {
        return visitor_count;
    }

    public void setVisitor_count(int visitor_count) {
        this.visitor_count = visitor_count;
    }
}
