/*
 * The staff member's name and company, with the company stored as a CustomModel2 object rather
 * than as text.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * The platform staff member that handled a find-vehicle trade.
 */
public class PlatFormUser implements Serializable {
    private String name;
    /**
     * Null when no company was set.
     */
    private CustomModel2 company;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CustomModel2 getCompany() {
        return company;
    }

    public void setCompany(CustomModel2 company) {
        this.company = company;
    }
}
