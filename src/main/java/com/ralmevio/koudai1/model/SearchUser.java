/*
 * Describes one user as held by SearchAll's user list and by SearchResourceItem. Values are
 * written and read only through paired accessors, with no checks or conversions between them.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

public class SearchUser implements Serializable{

    private String id;
    private String mobile;
    private String realname;
    private String avatar_path;
    /**
     * City, company and each entry of brands share the CustomModel2 type. For a SearchUser to go
     * through Java serialization, each of these that is non-null, and the brands list itself, must
     * be serializable too.
     */
    private CustomModel2 city;
    private CustomModel2 company;
    private List<CustomModel2> brands;
    /**
     * Kept as a string code rather than a boolean; the accessors pass it through unchanged.
     */
    private String approved_status_code;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatar_path() {
        return avatar_path;
    }

    public void setAvatar_path(String avatar_path) {
        this.avatar_path = avatar_path;
    }

    public CustomModel2 getCity() {
        return city;
    }

    public void setCity(CustomModel2 city) {
        this.city = city;
    }

    public CustomModel2 getCompany() {
        return company;
    }

    public void setCompany(CustomModel2 company) {
        this.company = company;
    }

    public List<CustomModel2> getBrands() {
        return brands;
    }

    public void setBrands(List<CustomModel2> brands) {
        this.brands = brands;
    }

    public String getApproved_status_code() {
        return approved_status_code;
    }

    public void setApproved_status_code(String approved_status_code) {
        this.approved_status_code = approved_status_code;
    }
}
