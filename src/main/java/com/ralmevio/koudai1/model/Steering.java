/*
 * Holds ten string values, p110 through p119, each with a plain getter and setter and no other
 * logic. SteeringWheelConfigInfo carries the same range with capitalised fields and a toString.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class Steering implements Serializable{
    /**
     * Only p110 is declared up here; p111 to p119 are declared after the accessors. Java permits
     * this because a field's scope is the whole class body.
     */
    private String p110;

    /**
     * Leaves all ten fields null; instances are filled through the setters.
     */
    public Steering() {
    }

    public String getP110() {
        return p110;
    }

    public void setP110(String p110) {
        this.p110 = p110;
    }

    public String getP111() {
        return p111;
    }

    public void setP111(String p111) {
        this.p111 = p111;
    }

    public String getP112() {
        return p112;
    }

    public void setP112(String p112) {
        this.p112 = p112;
    }

    public String getP113() {
        return p113;
    }

    public void setP113(String p113) {
        this.p113 = p113;
    }

    public String getP114() {
        return p114;
    }

    public void setP114(String p114) {
        this.p114 = p114;
    }

    public String getP115() {
        return p115;
    }

    public void setP115(String p115) {
        this.p115 = p115;
    }

    public String getP116() {
        return p116;
    }

    public void setP116(String p116) {
        this.p116 = p116;
    }

    public String getP117() {
        return p117;
    }

    public void setP117(String p117) {
        this.p117 = p117;
    }

    public String getP118() {
        return p118;
    }

    public void setP118(String p118) {
        this.p118 = p118;
    }

    public String getP119() {
        return p119;
    }

    public void setP119(String p119) {
        this.p119 = p119;
    }

    /**
     * These nine fields complete the range begun with p110. A new number needs its field, getter
     * and setter added together.
     */
    private String p111;
    private String p112;
    private String p113;
    private String p114;
    private String p115;
    private String p116;
    private String p117;
    private String p118;
    private String p119;
}
