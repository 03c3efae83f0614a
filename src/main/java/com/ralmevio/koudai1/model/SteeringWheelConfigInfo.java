/*
 * Holds the ten string values P110 through P119 behind accessors named like those of Steering,
 * plus a toString listing all ten. The fields start with a capital P and the setter parameters are
 * lower-case, so each bare assignment reaches the field.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null.
 */
public class SteeringWheelConfigInfo implements Serializable{
    private String P110;
    private String P111;
    private String P112;
    private String P113;
    private String P114;
    private String P115;
    private String P116;
    private String P117;
    private String P118;
    private String P119;


    public String getP110() {
        return P110;
    }

    public void setP110(String p110) {
        P110 = p110;
    }

    public String getP111() {
        return P111;
    }

    public void setP111(String p111) {
        P111 = p111;
    }

    public String getP112() {
        return P112;
    }

    public void setP112(String p112) {
        P112 = p112;
    }

    public String getP113() {
        return P113;
    }

    public void setP113(String p113) {
        P113 = p113;
    }

    public String getP114() {
        return P114;
    }

    public void setP114(String p114) {
        P114 = p114;
    }

    public String getP115() {
        return P115;
    }

    public void setP115(String p115) {
        P115 = p115;
    }

    public String getP116() {
        return P116;
    }

    public void setP116(String p116) {
        P116 = p116;
    }

    public String getP117() {
        return P117;
    }

    public void setP117(String p117) {
        P117 = p117;
    }

    public String getP118() {
        return P118;
    }

    public void setP118(String p118) {
        P118 = p118;
    }

    public String getP119() {
        return P119;
    }

    public void setP119(String p119) {
        P119 = p119;
    }

    /**
     * Concatenates the ten values in order, each in single quotes. A null prints as null inside
     * the quotes, the same as a stored string reading null, so the text cannot show which it was.
     * A new field is printed only if it is added here by hand.
     */
    @Override
    public String toString() {
        return "SteeringWheelConfigInfo{" +
                "P110='" + P110 + '\'' +
                ", P111='" + P111 + '\'' +
                ", P112='" + P112 + '\'' +
                ", P113='" + P113 + '\'' +
                ", P114='" + P114 + '\'' +
                ", P115='" + P115 + '\'' +
                ", P116='" + P116 + '\'' +
                ", P117='" + P117 + '\'' +
                ", P118='" + P118 + '\'' +
                ", P119='" + P119 + '\'' +
                '}';
    }
}
