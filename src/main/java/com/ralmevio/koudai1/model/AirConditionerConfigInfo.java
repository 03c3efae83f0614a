/*
 * Carries the same five values as AirConditioner, P169 to P173, behind the same getter and setter
 * names, and adds a toString that prints every field in key order.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class AirConditionerConfigInfo implements Serializable{
    /**
     * Fields are capitalised here but lowercase in AirConditioner, so code that reads fields by
     * name through reflection sees P169 here and p169 there.
     */
    private String P169;
    private String P170;
    private String P171;
    private String P172;
    private String P173;

    public String getP169() {
        return P169;
    }

    public void setP169(String P169) {
        this.P169 = P169;
    }

    public String getP170() {
        return P170;
    }

    public void setP170(String P170) {
        this.P170 = P170;
    }

    public String getP171() {
        return P171;
    }

    public void setP171(String P171) {
        this.P171 = P171;
    }

    public String getP172() {
        return P172;
    }

    public void setP172(String P172) {
        this.P172 = P172;
    }

    public String getP173() {
        return P173;
    }

    public void setP173(String P173) {
        this.P173 = P173;
    }

    @Override
    public String toString() {
        // Concatenation prints a null field as the text null inside quotes, so a new instance
        // gives AirConditionerConfigInfo{P169='null', ...}.
        return "AirConditionerConfigInfo{" +
                "P169='" + P169 + '\'' +
                ", P170='" + P170 + '\'' +
                ", P171='" + P171 + '\'' +
                ", P172='" + P172 + '\'' +
                ", P173='" + P173 + '\'' +
                '}';
    }
}
