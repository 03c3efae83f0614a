/*
 * Holds twenty string slots, P90 through P109, each with a getter and a setter that store and
 * return the value as is, plus a toString that lists them all. The accessor names match those in
 * Exterior, which keeps the same twenty slots under lowercase field names but has no toString.
 * Slots are independent, start null and are never checked or converted. The class is Serializable
 * with no declared serialVersionUID, so the derived identifier shifts whenever the field list
 * changes.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class ExteriorConfigInfo implements Serializable {
    /**
     * Fields are Strings, so values keep their exact text form, including empty strings and
     * leading zeros; nothing here parses them.
     */
    private String P90;
    private String P91;
    private String P92;
    private String P93;
    private String P94;
    private String P95;
    private String P96;
    private String P97;
    private String P98;
    private String P99;

    /**
     * P100 to P109 continue the numbering of the first group and follow the same pattern.
     */
    private String P100;
    private String P101;
    private String P102;
    private String P103;
    private String P104;
    private String P105;
    private String P106;
    private String P107;
    private String P108;
    private String P109;

    public String getP90() {
        return P90;
    }

    /**
     * Assigns the argument directly. Null is allowed and clears the slot, and every setter in this
     * class follows this pattern.
     */
    public void setP90(String P90) {
        this.P90 = P90;
    }

    public String getP91() {
        return P91;
    }

    public void setP91(String P91) {
        this.P91 = P91;
    }

    public String getP92() {
        return P92;
    }

    public void setP92(String P92) {
        this.P92 = P92;
    }

    public String getP93() {
        return P93;
    }

    public void setP93(String P93) {
        this.P93 = P93;
    }

    public String getP94() {
        return P94;
    }

    public void setP94(String P94) {
        this.P94 = P94;
    }

    public String getP95() {
        return P95;
    }

    public void setP95(String P95) {
        this.P95 = P95;
    }

    public String getP96() {
        return P96;
    }

    public void setP96(String P96) {
        this.P96 = P96;
    }

    public String getP97() {
        return P97;
    }

    public void setP97(String P97) {
        this.P97 = P97;
    }

    public String getP98() {
        return P98;
    }

    public void setP98(String P98) {
        this.P98 = P98;
    }

    public String getP99() {
        return P99;
    }

    public void setP99(String P99) {
        this.P99 = P99;
    }

    public String getP100() {
        return P100;
    }

    public void setP100(String P100) {
        this.P100 = P100;
    }

    public String getP101() {
        return P101;
    }

    public void setP101(String P101) {
        this.P101 = P101;
    }

    public String getP102() {
        return P102;
    }

    public void setP102(String P102) {
        this.P102 = P102;
    }

    public String getP103() {
        return P103;
    }

    public void setP103(String P103) {
        this.P103 = P103;
    }

    public String getP104() {
        return P104;
    }

    public void setP104(String P104) {
        this.P104 = P104;
    }

    public String getP105() {
        return P105;
    }

    public void setP105(String P105) {
        this.P105 = P105;
    }

    public String getP106() {
        return P106;
    }

    public void setP106(String P106) {
        this.P106 = P106;
    }

    public String getP107() {
        return P107;
    }

    public void setP107(String P107) {
        this.P107 = P107;
    }

    public String getP108() {
        return P108;
    }

    public void setP108(String P108) {
        this.P108 = P108;
    }

    public String getP109() {
        return P109;
    }

    public void setP109(String P109) {
        this.P109 = P109;
    }

    @Override
    public String toString() {
        // Joins all twenty slots in declaration order from P90 to P109, each value inside single
        // quotes. An unset slot shows as 'null', so a fresh instance prints
        // "ExteriorConfigInfo{P90='null', P91='null', ...}". A slot added to the class must also
        // be added here to appear in the output.
        return "ExteriorConfigInfo{" +
                "P90='" + P90 + '\'' +
                ", P91='" + P91 + '\'' +
                ", P92='" + P92 + '\'' +
                ", P93='" + P93 + '\'' +
                ", P94='" + P94 + '\'' +
                ", P95='" + P95 + '\'' +
                ", P96='" + P96 + '\'' +
                ", P97='" + P97 + '\'' +
                ", P98='" + P98 + '\'' +
                ", P99='" + P99 + '\'' +
                ", P100='" + P100 + '\'' +
                ", P101='" + P101 + '\'' +
                ", P102='" + P102 + '\'' +
                ", P103='" + P103 + '\'' +
                ", P104='" + P104 + '\'' +
                ", P105='" + P105 + '\'' +
                ", P106='" + P106 + '\'' +
                ", P107='" + P107 + '\'' +
                ", P108='" + P108 + '\'' +
                ", P109='" + P109 + '\'' +
                '}';
    }
}
