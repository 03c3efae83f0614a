/*
 * Holds five string values of a vehicle, p2, p3, p4, p5 and p8, each behind a plain getter and
 * setter; as a Serializable class it goes through Java object serialization, so any field added
 * later must be serializable too.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * Base values of a vehicle detail shown in its header.
 */
public class VehicleBase implements Serializable {
    private String p2;
    private String p3;
    private String p4;
    private String p5;
    private String p8;

    public String getP2() {
        return p2;
    }

    public void setP2(String p2) {
        this.p2 = p2;
    }

    public String getP3() {
        return p3;
    }

    public void setP3(String p3) {
        this.p3 = p3;
    }

    public String getP4() {
        return p4;
    }

    public void setP4(String p4) {
        this.p4 = p4;
    }

    public String getP5() {
        return p5;
    }

    public void setP5(String p5) {
        this.p5 = p5;
    }

    public String getP8() {
        return p8;
    }

    public void setP8(String p8) {
        this.p8 = p8;
    }
}
