/*
 * Holds the same fourteen String parameters as Rearview, P155 through P168, each with a getter and
 * setter that read or replace it, plus a toString that lists all fourteen. Nothing is validated or
 * converted, so values are kept as given and stay null until set.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class RearviewMirrorConfigInfo implements Serializable {
    /**
     * Fields start with an uppercase P, while the accessors are getP155 and setP155. Under the
     * JavaBeans decapitalizing rule the property name is p155, so anything matching by field sees
     * P155 and anything matching by property sees p155.
     */
    private String P155;
    private String P156;
    private String P157;
    private String P158;
    private String P159;
    private String P160;
    private String P161;
    private String P162;
    private String P163;
    private String P164;
    private String P165;
    private String P166;
    private String P167;
    private String P168;

    public String getP155() {
        return P155;
    }

    /**
     * The parameter is lowercase p155, so the bare P155 on the left is the field.
     */
    public void setP155(String p155) {
        P155 = p155;
    }

    public String getP156() {
        return P156;
    }

    public void setP156(String p156) {
        P156 = p156;
    }

    public String getP157() {
        return P157;
    }

    public void setP157(String p157) {
        P157 = p157;
    }

    public String getP158() {
        return P158;
    }

    public void setP158(String p158) {
        P158 = p158;
    }

    public String getP159() {
        return P159;
    }

    public void setP159(String p159) {
        P159 = p159;
    }

    public String getP160() {
        return P160;
    }

    public void setP160(String p160) {
        P160 = p160;
    }

    public String getP161() {
        return P161;
    }

    public void setP161(String p161) {
        P161 = p161;
    }

    public String getP162() {
        return P162;
    }

    public void setP162(String p162) {
        P162 = p162;
    }

    public String getP163() {
        return P163;
    }

    public void setP163(String p163) {
        P163 = p163;
    }

    public String getP164() {
        return P164;
    }

    public void setP164(String p164) {
        P164 = p164;
    }

    public String getP165() {
        return P165;
    }

    public void setP165(String p165) {
        P165 = p165;
    }

    public String getP166() {
        return P166;
    }

    public void setP166(String p166) {
        P166 = p166;
    }

    public String getP167() {
        return P167;
    }

    public void setP167(String p167) {
        P167 = p167;
    }

    public String getP168() {
        return P168;
    }

    public void setP168(String p168) {
        P168 = p168;
    }

    /**
     * Concatenates the fields from P155 to P168, each wrapped in single quotes. A null value
     * prints as the four letters null inside the quotes, so an empty instance begins
     * RearviewMirrorConfigInfo{P155='null', P156='null'.
     */
    @Override
    public String toString() {
        return "RearviewMirrorConfigInfo{" +
                "P155='" + P155 + '\'' +
                ", P156='" + P156 + '\'' +
                ", P157='" + P157 + '\'' +
                ", P158='" + P158 + '\'' +
                ", P159='" + P159 + '\'' +
                ", P160='" + P160 + '\'' +
                ", P161='" + P161 + '\'' +
                ", P162='" + P162 + '\'' +
                ", P163='" + P163 + '\'' +
                ", P164='" + P164 + '\'' +
                ", P165='" + P165 + '\'' +
                ", P166='" + P166 + '\'' +
                ", P167='" + P167 + '\'' +
                ", P168='" + P168 + '\'' +
                '}';
    }
}
