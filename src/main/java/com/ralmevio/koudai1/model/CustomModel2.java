package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * An id and its display name (brand, series, colour, city, company).
 */
public class CustomModel2 implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
