/*
 * Carries twenty string slots, p90 through p109, each with a getter and setter that store and
 * return the value unchanged. It declares no toString, equals or hashCode, so printing shows only
 * the class name and identity hash, and two instances with equal slots are not equal. The slots
 * are independent and start null. The class is Serializable with no declared serialVersionUID, so
 * changing the field list changes the derived identifier.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class Exterior implements Serializable {
    /**
     * ExteriorConfigInfo declares the same twenty slots with uppercase field names but identical
     * accessor names, so code that only calls getP90 through getP109 reads the same way from
     * either class.
     */
    private String p90;
    private String p91;
    private String p92;
    private String p93;
    private String p94;
    private String p95;
    private String p96;
    private String p97;
    private String p98;
    private String p99;

    /**
     * p100 to p109 continue the numbering of the first group; every getter returns null until its
     * setter has run.
     */
    private String p100;
    private String p101;
    private String p102;
    private String p103;
    private String p104;
    private String p105;
    private String p106;
    private String p107;
    private String p108;
    private String p109;

    public String getP90() {
        return p90;
    }

    /**
     * Stores the reference as given, with no validation. Passing null clears the slot, and each
     * setter below does the same.
     */
    public void setP90(String p90) {
        this.p90 = p90;
    }

    public String getP91() {
        return p91;
    }

    public void setP91(String p91) {
        this.p91 = p91;
    }

    public String getP92() {
        return p92;
    }

    public void setP92(String p92) {
        this.p92 = p92;
    }

    public String getP93() {
        return p93;
    }

    public void setP93(String p93) {
        this.p93 = p93;
    }

    public String getP94() {
        return p94;
    }

    public void setP94(String p94) {
        this.p94 = p94;
    }

    public String getP95() {
        return p95;
    }

    public void setP95(String p95) {
        this.p95 = p95;
    }

    public String getP96() {
        return p96;
    }

    public void setP96(String p96) {
        this.p96 = p96;
    }

    public String getP97() {
        return p97;
    }

    public void setP97(String p97) {
        this.p97 = p97;
    }

    public String getP98() {
        return p98;
    }

    public void setP98(String p98) {
        this.p98 = p98;
    }

    public String getP99() {
        return p99;
    }

    public void setP99(String p99) {
        this.p99 = p99;
    }

    public String getP100() {
        return p100;
    }

    public void setP100(String p100) {
        this.p100 = p100;
    }

    public String getP101() {
        return p101;
    }

    public void setP101(String p101) {
        this.p101 = p101;
    }

    public String getP102() {
        return p102;
    }

    public void setP102(String p102) {
        this.p102 = p102;
    }

    public String getP103() {
        return p103;
    }

    public void setP103(String p103) {
        this.p103 = p103;
    }

    public String getP104() {
        return p104;
    }

    public void setP104(String p104) {
        this.p104 = p104;
    }

    public String getP105() {
        return p105;
    }

    public void setP105(String p105) {
        this.p105 = p105;
    }

    public String getP106() {
        return p106;
    }

    public void setP106(String p106) {
        this.p106 = p106;
    }

    public String getP107() {
        return p107;
    }

    public void setP107(String p107) {
        this.p107 = p107;
    }

    public String getP108() {
        return p108;
    }

    public void setP108(String p108) {
        this.p108 = p108;
    }

    public String getP109() {
        return p109;
    }

    public void setP109(String p109) {
        this.p109 = p109;
    }


}
