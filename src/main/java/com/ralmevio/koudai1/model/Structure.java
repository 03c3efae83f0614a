/*
 * Twelve body structure values of a vehicle detail, p11 to p22, each a String with a plain getter
 * and setter and no checks. StructureConfigInfo holds the same twelve values under uppercase field
 * names but with identical accessor names. Code written for one class therefore needs only its
 * type changed to use the other, while the field names alone decide what fills each value.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * Body structure values p11 through p22 of a vehicle detail.
 */
public class Structure implements Serializable {
    /**
     * Lowercase names, unlike StructureConfigInfo's P11 to P22; the fields of the two classes
     * differ only by case, and Java treats them as different names.
     */
    private String p11;
    private String p12;
    private String p13;
    private String p14;
    private String p15;
    private String p16;
    private String p17;
    private String p18;
    private String p19;
    private String p20;
    private String p21;
    /**
     * The last of the range; this class has no field for any value past p22.
     */
    private String p22;

    public String getP11() {
        return p11;
    }

    public void setP11(String p11) {
        this.p11 = p11;
    }

    public String getP12() {
        return p12;
    }

    public void setP12(String p12) {
        this.p12 = p12;
    }

    public String getP13() {
        return p13;
    }

    public void setP13(String p13) {
        this.p13 = p13;
    }

    public String getP14() {
        return p14;
    }

    public void setP14(String p14) {
        this.p14 = p14;
    }

    public String getP15() {
        return p15;
    }

    public void setP15(String p15) {
        this.p15 = p15;
    }

    public String getP16() {
        return p16;
    }

    public void setP16(String p16) {
        this.p16 = p16;
    }

    public String getP17() {
        return p17;
    }

    public void setP17(String p17) {
        this.p17 = p17;
    }

    public String getP18() {
        return p18;
    }

    public void setP18(String p18) {
        this.p18 = p18;
    }

    public String getP19() {
        return p19;
    }

    public void setP19(String p19) {
        this.p19 = p19;
    }

    public String getP20() {
        return p20;
    }

    public void setP20(String p20) {
        this.p20 = p20;
    }

    public String getP21() {
        return p21;
    }

    public void setP21(String p21) {
        this.p21 = p21;
    }

    public String getP22() {
        return p22;
    }

    public void setP22(String p22) {
        this.p22 = p22;
    }
}
