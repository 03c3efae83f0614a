/*
 * Holds five string values under the keys P48 to P52 with plain accessors and a toString that
 * lists them in key order; nothing validates or converts the values.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class ChassisConfigInfo  implements Serializable{
    /**
     * Fields start null; each setter stores null or empty input as given.
     */
    private String P48;
    private String P49;
    private String P50;
    private String P51;
    private String P52;

    public String getP48() {
        return P48;
    }

    public void setP48(String P48) {
        this.P48 = P48;
    }

    public String getP49() {
        return P49;
    }

    public void setP49(String P49) {
        this.P49 = P49;
    }

    public String getP50() {
        return P50;
    }

    public void setP50(String P50) {
        this.P50 = P50;
    }

    public String getP51() {
        return P51;
    }

    public void setP51(String P51) {
        this.P51 = P51;
    }

    public String getP52() {
        return P52;
    }

    public void setP52(String P52) {
        this.P52 = P52;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so P48 set to 5 with the rest unset prints
        // ChassisConfigInfo{P48='5', P49='null', ...}.
        return "ChassisConfigInfo{" +
                "P48='" + P48 + '\'' +
                ", P49='" + P49 + '\'' +
                ", P50='" + P50 + '\'' +
                ", P51='" + P51 + '\'' +
                ", P52='" + P52 + '\'' +
                '}';
    }
}
