/*
 * Holds twenty-two string values under the keys p122 to p143 as a Serializable value object, each
 * with its own getter and setter and no logic between them.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding, removing
 * or renaming a field makes instances serialized before the change fail to deserialize.
 */
public class Chair implements Serializable{
    /**
     * Fields use lowercase names while ChairConfigInfo uses P122 to P143 with the same accessor
     * names, so anything that maps fields by name must treat the two classes separately.
     */
    private String p122;
    private String p123;
    private String p124;
    private String p125;
    private String p126;
    private String p127;
    private String p128;
    private String p129;
    private String p130;
    private String p131;
    private String p132;
    private String p133;
    private String p134;
    private String p135;
    private String p136;
    private String p137;
    private String p138;
    private String p139;
    private String p140;
    private String p141;
    private String p142;
    private String p143;

    /**
     * Every getter returns its field as stored, null until the matching setter has run; no default
     * text or trimming is applied.
     */
    public String getP122() {
        return p122;
    }

    /**
     * Every setter overwrites its field without conditions, accepting null and empty strings
     * alike, so passing null clears a value.
     */
    public void setP122(String p122) {
        this.p122 = p122;
    }

    public String getP123() {
        return p123;
    }

    public void setP123(String p123) {
        this.p123 = p123;
    }

    public String getP124() {
        return p124;
    }

    public void setP124(String p124) {
        this.p124 = p124;
    }

    public String getP125() {
        return p125;
    }

    public void setP125(String p125) {
        this.p125 = p125;
    }

    public String getP126() {
        return p126;
    }

    public void setP126(String p126) {
        this.p126 = p126;
    }

    public String getP127() {
        return p127;
    }

    public void setP127(String p127) {
        this.p127 = p127;
    }

    public String getP128() {
        return p128;
    }

    public void setP128(String p128) {
        this.p128 = p128;
    }

    public String getP129() {
        return p129;
    }

    public void setP129(String p129) {
        this.p129 = p129;
    }

    public String getP130() {
        return p130;
    }

    public void setP130(String p130) {
        this.p130 = p130;
    }

    public String getP131() {
        return p131;
    }

    public void setP131(String p131) {
        this.p131 = p131;
    }

    public String getP132() {
        return p132;
    }

    public void setP132(String p132) {
        this.p132 = p132;
    }

    /**
     * The pattern repeats as one pair per key in numeric order; a new key needs both a field and
     * its pair added to keep the class consistent.
     */
    public String getP133() {
        return p133;
    }

    public void setP133(String p133) {
        this.p133 = p133;
    }

    public String getP134() {
        return p134;
    }

    public void setP134(String p134) {
        this.p134 = p134;
    }

    public String getP135() {
        return p135;
    }

    public void setP135(String p135) {
        this.p135 = p135;
    }

    public String getP136() {
        return p136;
    }

    public void setP136(String p136) {
        this.p136 = p136;
    }

    public String getP137() {
        return p137;
    }

    public void setP137(String p137) {
        this.p137 = p137;
    }

    public String getP138() {
        return p138;
    }

    public void setP138(String p138) {
        this.p138 = p138;
    }

    public String getP139() {
        return p139;
    }

    public void setP139(String p139) {
        this.p139 = p139;
    }

    public String getP140() {
        return p140;
    }

    public void setP140(String p140) {
        this.p140 = p140;
    }

    public String getP141() {
        return p141;
    }

    public void setP141(String p141) {
        this.p141 = p141;
    }

    public String getP142() {
        return p142;
    }

    public void setP142(String p142) {
        this.p142 = p142;
    }

    public String getP143() {
        return p143;
    }

    /**
     * Last setter, for p143; no method reads several fields together, so the values carry no
     * ordering or cross-field rule.
     */
    public void setP143(String p143) {
        this.p143 = p143;
    }
}
