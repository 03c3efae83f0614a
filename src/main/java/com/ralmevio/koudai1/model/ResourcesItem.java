/*
 * One posted resource in a feed: who posted it (id, name, avatar link, mobile, company and city,
 * approval and follow flags), what was posted (text, picture links, brands, creation time) and how
 * others reacted (visitor, comment and like counts, the viewer's like flag and the reviewers'
 * avatars). All values arrive through plain setters with no checks, and nothing here recomputes
 * one value from another, so the counts and flags stay exactly as they were set.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

/**
 * A car resource a dealer posted: text, pictures and brands, with its poster and counts.
 */
public class ResourcesItem implements Serializable {
    /**
     * id names the resource and user_id names its poster; they are separate fields, and neither is
     * filled from the other.
     */
    private String id;
    private String user_id;
    private String realname;
    /**
     * Named avatar_url, unlike the avatar field of MyFriendsItem; likewise the city is
     * company_city_name rather than city_name.
     */
    private String avatar_url;
    private String mobile;
    private String company_short_name;
    private String company_city_name;
    private boolean is_approved;
    private boolean is_follow;
    private String content;
    /**
     * The list is kept as passed, without copying; a list that is never set stays null, so a post
     * without pictures may give null instead of an empty list.
     */
    private List<String> image_urls;
    private List<CustomModel2> brands;
    /**
     * A long, so large values such as 1500000000000 fit without overflow.
     */
    private long creation_date;
    private int visitor_count;
    private int comment_count;
    /**
     * like_count and is_like are set separately, so toggling a like means updating both; setting
     * one leaves the other unchanged.
     */
    private int like_count;
    private boolean is_like;
    /**
     * Like the other lists, null when it is never set and stored by reference.
     */
    private List<String> reviewer_avatar_urls; //评论人头像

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

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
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

    public String getCompany_city_name() {
        return company_city_name;
    }

    public void setCompany_city_name(String company_city_name) {
        this.company_city_name = company_city_name;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImage_urls() {
        return image_urls;
    }

    public void setImage_urls(List<String> image_urls) {
        this.image_urls = image_urls;
    }

    public List<CustomModel2> getBrands() {
        return brands;
    }

    public void setBrands(List<CustomModel2> brands) {
        this.brands = brands;
    }

    public long getCreation_date() {
        return creation_date;
    }

    public void setCreation_date(long creation_date) {
        this.creation_date = creation_date;
    }

    public int getVisitor_count() {
        return visitor_count;
    }

    public void setVisitor_count(int visitor_count) {
        this.visitor_count = visitor_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public List<String> getReviewer_avatar_urls() {
        return reviewer_avatar_urls;
    }

    public void setReviewer_avatar_urls(List<String> reviewer_avatar_urls) {
        this.reviewer_avatar_urls = reviewer_avatar_urls;
    }
}
