/*
 * One sort choice with an id, a name and a public selection flag.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * One sort order of the vehicle filter.
 */
public class OrderByItem implements Serializable {
    /**
     * Public and without accessors, so it is read and written directly; it starts false.
     */
    public boolean isChecked;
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
