/*
 * Pairs an Id with a NatureName; getPickerViewText returns the same NatureName field, so it and
 * getNatureName give the same value.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class CompanyType implements Serializable{
    private String Id;
    private String NatureName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getNatureName() {
        return NatureName;
    }

    public void setNatureName(String natureName) {
        NatureName = natureName;
    }

    /**
     * Returns null until setNatureName has run.
     */
    public String getPickerViewText() {
        return NatureName;
    }
}
