/*
 * Holds five text values, each read and written through its own getter and setter with no parsing
 * or checks, so a value keeps the exact text it was given and is null until set.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * Chassis values p48 through p52 of a vehicle detail.
 */
public class Chassis implements Serializable {
    /**
     * All five are strings, so numbers or units stay as text here.
     */
    private String p48;
    private String p49;
    private String p50;
    private String p51;
    private String p52;

    public String getP48() {
        return p48;
    }

    public void setP48(String p48) {
        this.p48 = p48;
    }

    public String getP49() {
        return p49;
    }

    public void setP49(String p49) {
        this.p49 = p49;
    }

    public String getP50() {
        return p50;
    }

    public void setP50(String p50) {
        this.p50 = p50;
    }

    public String getP51() {
        return p51;
    }

    public void setP51(String p51) {
        this.p51 = p51;
    }

    public String getP52() {
        return p52;
    }

    public void setP52(String p52) {
        this.p52 = p52;
    }
}
