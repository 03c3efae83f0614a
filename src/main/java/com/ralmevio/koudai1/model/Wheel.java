/*
 * Serializable holder for six string fields, P53 through P58, each with a getter and setter that
 * store the value unchanged; unlike WheelConfigInfo it has no toString.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class Wheel implements Serializable {
    private String P53;
    private String P54;
    private String P55;
    private String P56;
    private String P57;
    private String P58;

    public String getP53() {
        return P53;
    }

    /**
     * The parameter differs from the field only in case, and Java names are case-sensitive, so the
     * bare assignment targets the field.
     */
    public void setP53(String p53) {
        P53 = p53;
    }

    public String getP54() {
        return P54;
    }

    public void setP54(String p54) {
        P54 = p54;
    }

    public String getP55() {
        return P55;
    }

    public void setP55(String p55) {
        P55 = p55;
    }

    public String getP56() {
        return P56;
    }

    public void setP56(String p56) {
        P56 = p56;
    }

    public String getP57() {
        return P57;
    }

    public void setP57(String p57) {
        P57 = p57;
    }

    public String getP58() {
        return P58;
    }

    public void setP58(String p58) {
        P58 = p58;
    }
}
