/*
 * Pairs a service code with its display title and a selection flag, each read and written through
 * plain accessors.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class ServiceType implements Serializable{

    private String code;
    private String title;
    /**
     * A primitive boolean, so it defaults to false; its getter is isIs_select.
     */
    private boolean is_select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isIs_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
