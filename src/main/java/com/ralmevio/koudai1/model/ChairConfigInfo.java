/*
 * Holds the same twenty-two values as Chair, P122 to P143, with the same accessor names, and adds
 * a toString that lists every field in key order.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and any field change
 * breaks reading of instances serialized before it.
 */
public class ChairConfigInfo implements Serializable{
    /**
     * Capitalised field names differ from Chair's lowercase ones; reflection or any other
     * name-based mapping sees P122 here and p122 there, while getP122 is shared.
     */
    private String P122;
    private String P123;
    private String P124;
    private String P125;
    private String P126;
    private String P127;
    private String P128;
    private String P129;
    private String P130;
    private String P131;
    private String P132;
    private String P133;
    private String P134;
    private String P135;
    private String P136;
    private String P137;
    private String P138;
    private String P139;
    private String P140;
    private String P141;
    private String P142;
    private String P143;

    /**
     * Each getter below returns its field exactly as stored, null until the matching setter runs.
     */
    public String getP122() {
        return P122;
    }

    /**
     * Each setter replaces the value without checks, so null or an empty string is stored as given
     * and later shows up in toString.
     */
    public void setP122(String P122) {
        this.P122 = P122;
    }

    public String getP123() {
        return P123;
    }

    public void setP123(String P123) {
        this.P123 = P123;
    }

    public String getP124() {
        return P124;
    }

    public void setP124(String P124) {
        this.P124 = P124;
    }

    public String getP125() {
        return P125;
    }

    public void setP125(String P125) {
        this.P125 = P125;
    }

    public String getP126() {
        return P126;
    }

    public void setP126(String P126) {
        this.P126 = P126;
    }

    public String getP127() {
        return P127;
    }

    public void setP127(String P127) {
        this.P127 = P127;
    }

    public String getP128() {
        return P128;
    }

    public void setP128(String P128) {
        this.P128 = P128;
    }

    public String getP129() {
        return P129;
    }

    public void setP129(String P129) {
        this.P129 = P129;
    }

    public String getP130() {
        return P130;
    }

    public void setP130(String P130) {
        this.P130 = P130;
    }

    public String getP131() {
        return P131;
    }

    public void setP131(String P131) {
        this.P131 = P131;
    }

    public String getP132() {
        return P132;
    }

    public void setP132(String P132) {
        this.P132 = P132;
    }

    /**
     * Accessors keep the numeric order of the fields; adding a key means adding the field, its
     * getter and setter, and a toString entry.
     */
    public String getP133() {
        return P133;
    }

    public void setP133(String P133) {
        this.P133 = P133;
    }

    public String getP134() {
        return P134;
    }

    public void setP134(String P134) {
        this.P134 = P134;
    }

    public String getP135() {
        return P135;
    }

    public void setP135(String P135) {
        this.P135 = P135;
    }

    public String getP136() {
        return P136;
    }

    public void setP136(String P136) {
        this.P136 = P136;
    }

    public String getP137() {
        return P137;
    }

    public void setP137(String P137) {
        this.P137 = P137;
    }

    public String getP138() {
        return P138;
    }

    public void setP138(String P138) {
        this.P138 = P138;
    }

    public String getP139() {
        return P139;
    }

    public void setP139(String P139) {
        this.P139 = P139;
    }

    public String getP140() {
        return P140;
    }

    public void setP140(String P140) {
        this.P140 = P140;
    }

    public String getP141() {
        return P141;
    }

    public void setP141(String P141) {
        this.P141 = P141;
    }

    public String getP142() {
        return P142;
    }

    public void setP142(String P142) {
        this.P142 = P142;
    }

    public String getP143() {
        return P143;
    }

    /**
     * Last setter; after it comes the only method here that reads all the fields together.
     */
    public void setP143(String P143) {
        this.P143 = P143;
    }

    /**
     * Builds the text by concatenation in field order; a null value prints as null inside quotes,
     * and quote characters inside a value are not escaped.
     */
    @Override
    public String toString() {
        // With only P122 set to abc, the result starts ChairConfigInfo{P122='abc', P123='null' and
        // goes on through P143='null'}.
        return "ChairConfigInfo{" +
                "P122='" + P122 + '\'' +
                ", P123='" + P123 + '\'' +
                ", P124='" + P124 + '\'' +
                ", P125='" + P125 + '\'' +
                ", P126='" + P126 + '\'' +
                ", P127='" + P127 + '\'' +
                ", P128='" + P128 + '\'' +
                ", P129='" + P129 + '\'' +
                ", P130='" + P130 + '\'' +
                ", P131='" + P131 + '\'' +
                ", P132='" + P132 + '\'' +
                ", P133='" + P133 + '\'' +
                ", P134='" + P134 + '\'' +
                ", P135='" + P135 + '\'' +
                ", P136='" + P136 + '\'' +
                ", P137='" + P137 + '\'' +
                ", P138='" + P138 + '\'' +
                ", P139='" + P139 + '\'' +
                ", P140='" + P140 + '\'' +
                ", P141='" + P141 + '\'' +
                ", P142='" + P142 + '\'' +
                ", P143='" + P143 + '\'' +
                '}';
    }
}
