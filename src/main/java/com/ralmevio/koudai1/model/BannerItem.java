/*
 * Holds six text values of one banner, each with a plain getter and setter. Nothing is checked or
 * derived, so each getter returns what was last stored, or null if it was never set.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * One home banner: its picture, the page it opens and what sharing that page shows.
 */
public class BannerItem implements Serializable {
    private String title;
    private String image_url;
    private String link_url;
    private String description;
    /**
     * The share_ values are kept apart from title and image_url, so sharing can show a different
     * text and picture; no fallback from one to the other is made here.
     */
    private String share_title;
    private String share_image_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_image_url() {
        return share_image_url;
    }

    public void setShare_image_url(String share_image_url) {
        this.share_image_url = share_image_url;
    }
}
