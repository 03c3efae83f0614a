/*
 * Three gearbox values of a vehicle detail, each a plain string with a getter and setter;
 * GearboxConfigInfo holds the same values under uppercase names.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * Gearbox values p45 through p47 of a vehicle detail.
 */
public class Gearbox implements Serializable {
    /**
     * Kept as String, so nothing here parses them as numbers; a field that is never set stays
     * null.
     */
    private String p45;
    private String p46;
    private String p47;

    public String getP45() {
        return p45;
    }

    public void setP45(String p45) {
        this.p45 = p45;
    }

    public String getP46() {
        return p46;
    }

    public void setP46(String p46) {
        this.p46 = p46;
    }

    public String getP47() {
        return p47;
    }

    public void setP47(String p47) {
        this.p47 = p47;
    }
}
