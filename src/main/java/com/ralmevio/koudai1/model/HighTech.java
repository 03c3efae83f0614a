/*
 * Holds twelve string slots, p174 through p185, each with a getter and setter that store and
 * return the value unchanged. It has no toString, equals or hashCode, so instances compare by
 * identity and print as the class name plus a hash. All slots begin null, and none is validated or
 * converted. The class is Serializable without a declared serialVersionUID, so altering the field
 * list changes the derived identifier.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class HighTech implements Serializable {
    private String p174;
    private String p175;
    private String p176;
    private String p177;
    private String p178;
    private String p179;
    private String p180;
    private String p181;
    private String p182;
    private String p183;
    private String p184;
    private String p185;

    public String getP174() {
        return p174;
    }

    /**
     * Assigns the argument as is; null clears the slot, and each setter below works the same way.
     */
    public void setP174(String p174) {
        this.p174 = p174;
    }

    public String getP175() {
        return p175;
    }

    public void setP175(String p175) {
        this.p175 = p175;
    }

    public String getP176() {
        return p176;
    }

    public void setP176(String p176) {
        this.p176 = p176;
    }

    public String getP177() {
        return p177;
    }

    public void setP177(String p177) {
        this.p177 = p177;
    }

    public String getP178() {
        return p178;
    }

    public void setP178(String p178) {
        this.p178 = p178;
    }

    public String getP179() {
        return p179;
    }

    public void setP179(String p179) {
        this.p179 = p179;
    }

    public String getP180() {
        return p180;
    }

    public void setP180(String p180) {
        this.p180 = p180;
    }

    public String getP181() {
        return p181;
    }

    public void setP181(String p181) {
        this.p181 = p181;
    }

    public String getP182() {
        return p182;
    }

    public void setP182(String p182) {
        this.p182 = p182;
    }

    public String getP183() {
        return p183;
    }

    public void setP183(String p183) {
        this.p183 = p183;
    }

    public String getP184() {
        return p184;
    }

    public void setP184(String p184) {
        this.p184 = p184;
    }

    public String getP185() {
        return p185;
    }

    public void setP185(String p185) {
        this.p185 = p185;
    }
}
