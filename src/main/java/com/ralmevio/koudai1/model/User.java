/*
 * One user model serves several roles, so most fields are filled only in some roles and the rest
 * stay null, false or 0. It carries identity and contact data, approval and role flags, identity
 * card data and real-name verification, company and city in both text and object form, main
 * brands, counts of visitors, follows and unread orders, and a time. Every accessor is a plain get
 * or set with no checks or copying. The class implements Serializable, but Java serialization
 * succeeds only if the DealImage, RealnameAuth, CustomModel2 and Brand values it holds are
 * serializable too.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

/**
 * A user: the signed-in dealer (kept by AppContext), a buyer or seller of an order, or a reviewer
 * of a request (with time, when they acted). company and city are objects in review records,
 * company_short_name and city_name plain text elsewhere.
 */
public class User implements Serializable {
    private String user_id;
    private String mobile;
    private String realname;
    private String avatar;
    /**
     * A String code next to the boolean is_approved; the two are set separately, and nothing here
     * keeps them in step.
     */
    private String approved_status_code; //approved 为已认证
    /**
     * Each boolean flag starts false, so a user whose flags were never set reads as unapproved,
     * unprivileged, not inside and not followed.
     */
    private boolean is_approved;
    private boolean is_privilege;
    private boolean is_inside; //平台内部人员
    private boolean is_follow;
    private String id_card_no;
    /**
     * A list of DealImage values stored by reference; null when it is never set.
     */
    private List<DealImage> id_card_imgs;
    private RealnameAuth realname_auth;
    /**
     * company_name, company_short_name and company_address are text, while company below is a
     * CustomModel2 object; nothing here derives one from another.
     */
    private String company_name;
    private String company_short_name;
    private String company_address;
    private CustomModel2 company;
    /**
     * city_id, city_name and city are three separate fields, an id, a text name and an object;
     * setting one leaves the others as they were.
     */
    private String city_id;
    private String city_name;
    private CustomModel2 city;
    /**
     * Holds Brand elements, where MyFriendsItem and ResourcesItem use CustomModel2 for their
     * brands.
     */
    private List<Brand> brands; //主营品牌
    private int visitor_count;
    /**
     * The two follow counts are independent ints; neither is derived from is_follow or from the
     * other.
     */
    private int follow_from_count;
    private int follow_to_count;
    /**
     * An int that stays 0 until it is set, so an unset value reads as no unread orders.
     */
    private int order_unread_count;
    /**
     * A long, so values past the int range, such as 1500000000000, fit; it stays 0 when never set.
     */
    private long time; //审核/操作时间

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getApproved_status_code() {
        return approved_status_code;
    }

    public void setApproved_status_code(String approved_status_code) {
        this.approved_status_code = approved_status_code;
    }

    public boolean isIs_approved() {
        return is_approved;
    }

    public void setIs_approved(boolean is_approved) {
        this.is_approved = is_approved;
    }

    public boolean isIs_privilege() {
        return is_privilege;
    }

    public void setIs_privilege(boolean is_privilege) {
        this.is_privilege = is_privilege;
    }

    public boolean isIs_inside() {
        return is_inside;
    }

    public void setIs_inside(boolean is_inside) {
        this.is_inside = is_inside;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public String getId_card_no() {
        return id_card_no;
    }

    public void setId_card_no(String id_card_no) {
        this.id_card_no = id_card_no;
    }

    public List<DealImage> getId_card_imgs() {
        return id_card_imgs;
    }

    public void setId_card_imgs(List<DealImage> id_card_imgs) {
        this.id_card_imgs = id_card_imgs;
    }

    public RealnameAuth getRealname_auth() {
        return realname_auth;
    }

    public void setRealname_auth(RealnameAuth realname_auth) {
        this.realname_auth = realname_auth;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_short_name() {
        return company_short_name;
    }

    public void setCompany_short_name(String company_short_name) {
        this.company_short_name = company_short_name;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public CustomModel2 getCompany() {
        return company;
    }

    public void setCompany(CustomModel2 company) {
        this.company = company;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public CustomModel2 getCity() {
        return city;
    }

    public void setCity(CustomModel2 city) {
        this.city = city;
    }

    public List<Brand> getBrands() {
        return brands;
    }

    public void setBrands(List<Brand> brands) {
        this.brands = brands;
    }

    public int getVisitor_count() {
        return visitor_count;
    }

    public void setVisitor_count(int visitor_count) {
        this.visitor_count = visitor_count;
    }

    public int getFollow_from_count() {
        return follow_from_count;
    }

    public void setFollow_from_count(int follow_from_count) {
        this.follow_from_count = follow_from_count;
    }

    public int getFollow_to_count() {
        return follow_to_count;
    }

    public void setFollow_to_count(int follow_to_count) {
        this.follow_to_count = follow_to_count;
    }

    public int getOrder_unread_count() {
        return order_unread_count;
    }

    public void setOrder_unread_count(int order_unread_count) {
        this.order_unread_count = order_unread_count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
