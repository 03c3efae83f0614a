/*
 * Holds twenty-two string values in slots P23 through P44, each reached by a plain getter and
 * setter pair, with a toString that prints all of them. Nothing links the slots to one another:
 * setters store the argument as given, with no trimming, parsing or checks, and every slot stays
 * null until set. The class is Serializable with no declared serialVersionUID, so the runtime
 * derives one from the class shape, and adding, removing or renaming a slot changes it.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class EngineConfigInfo implements Serializable {

    /**
     * Every slot is a String rather than a number, so any numeric value arrives and leaves as
     * text, and an empty string and null stay distinct values.
     */
    private String P23;
    private String P24;
    private String P25;
    private String P26;
    private String P27;
    private String P28;
    private String P29;
    private String P30;
    private String P31;
    private String P32;
    private String P33;
    private String P34;
    private String P35;
    private String P36;
    private String P37;
    private String P38;
    private String P39;
    private String P40;
    private String P41;
    private String P42;
    private String P43;
    private String P44;

    public String getP23() {
        return P23;
    }

    /**
     * Stores the reference as passed; null is accepted and clears the slot. Every other setter in
     * this class behaves the same way.
     */
    public void setP23(String P23) {
        this.P23 = P23;
    }

    public String getP24() {
        return P24;
    }

    public void setP24(String P24) {
        this.P24 = P24;
    }

    public String getP25() {
        return P25;
    }

    public void setP25(String P25) {
        this.P25 = P25;
    }

    public String getP26() {
        return P26;
    }

    public void setP26(String P26) {
        this.P26 = P26;
    }

    public String getP27() {
        return P27;
    }

    public void setP27(String P27) {
        this.P27 = P27;
    }

    public String getP28() {
        return P28;
    }

    public void setP28(String P28) {
        this.P28 = P28;
    }

    public String getP29() {
        return P29;
    }

    public void setP29(String P29) {
        this.P29 = P29;
    }

    public String getP30() {
        return P30;
    }

    public void setP30(String P30) {
        this.P30 = P30;
    }

    public String getP31() {
        return P31;
    }

    public void setP31(String P31) {
        this.P31 = P31;
    }

    public String getP32() {
        return P32;
    }

    public void setP32(String P32) {
        this.P32 = P32;
    }

    public String getP33() {
        return P33;
    }

    public void setP33(String P33) {
        this.P33 = P33;
    }

    public String getP34() {
        return P34;
    }

    public void setP34(String P34) {
        this.P34 = P34;
    }

    public String getP35() {
        return P35;
    }

    public void setP35(String P35) {
        this.P35 = P35;
    }

    public String getP36() {
        return P36;
    }

    public void setP36(String P36) {
        this.P36 = P36;
    }

    public String getP37() {
        return P37;
    }

    public void setP37(String P37) {
        this.P37 = P37;
    }

    public String getP38() {
        return P38;
    }

    public void setP38(String P38) {
        this.P38 = P38;
    }

    public String getP39() {
        return P39;
    }

    public void setP39(String P39) {
        this.P39 = P39;
    }

    public String getP40() {
        return P40;
    }

    public void setP40(String P40) {
        this.P40 = P40;
    }

    public String getP41() {
        return P41;
    }

    public void setP41(String P41) {
        this.P41 = P41;
    }

    public String getP42() {
        return P42;
    }

    public void setP42(String P42) {
        this.P42 = P42;
    }

    public String getP43() {
        return P43;
    }

    public void setP43(String P43) {
        this.P43 = P43;
    }

    public String getP44() {
        return P44;
    }

    public void setP44(String P44) {
        this.P44 = P44;
    }

    /**
     * Sets nothing, so a new instance has all twenty-two slots null. Keeping it written out
     * matters if a constructor with arguments is ever added, since the compiler then stops
     * supplying a no-argument one.
     */
    public EngineConfigInfo() {
    }

    @Override
    public String toString() {
        // Concatenates every slot in declaration order, wrapping each in single quotes. An unset
        // slot prints as 'null', so a fresh instance starts "EngineConfigInfo{P23='null',
        // P24='null', ...", while a slot holding an empty string prints as ''. A slot added to the
        // class must also be added here, or it is left out of the output.
        return "EngineConfigInfo{" +
                "P23='" + P23 + '\'' +
                ", P24='" + P24 + '\'' +
                ", P25='" + P25 + '\'' +
                ", P26='" + P26 + '\'' +
                ", P27='" + P27 + '\'' +
                ", P28='" + P28 + '\'' +
                ", P29='" + P29 + '\'' +
                ", P30='" + P30 + '\'' +
                ", P31='" + P31 + '\'' +
                ", P32='" + P32 + '\'' +
                ", P33='" + P33 + '\'' +
                ", P34='" + P34 + '\'' +
                ", P35='" + P35 + '\'' +
                ", P36='" + P36 + '\'' +
                ", P37='" + P37 + '\'' +
                ", P38='" + P38 + '\'' +
                ", P39='" + P39 + '\'' +
                ", P40='" + P40 + '\'' +
                ", P41='" + P41 + '\'' +
                ", P42='" + P42 + '\'' +
                ", P43='" + P43 + '\'' +
                ", P44='" + P44 + '\'' +
                '}';
    }
}
