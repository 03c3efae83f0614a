/*
 * Holds five string values under the keys p169 to p173 as a Serializable value object, each read
 * and written through its own getter and setter with no logic between them.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class AirConditioner implements Serializable {
    /**
     * All five fields start null and stay null until their setter runs; nothing converts, trims or
     * validates them.
     */
    private String p169;
    private String p170;
    private String p171;
    private String p172;
    private String p173;

    public String getP169() {
        return p169;
    }

    public void setP169(String p169) {
        this.p169 = p169;
    }

    public String getP170() {
        return p170;
    }

    public void setP170(String p170) {
        this.p170 = p170;
    }

    public String getP171() {
        return p171;
    }

    public void setP171(String p171) {
        this.p171 = p171;
    }

    public String getP172() {
        return p172;
    }

    public void setP172(String p172) {
        this.p172 = p172;
    }

    public String getP173() {
        return p173;
    }

    public void setP173(String p173) {
        this.p173 = p173;
    }
}
