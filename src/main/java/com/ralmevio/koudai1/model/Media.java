/*
 * Holds eleven String values under lower-case keys p144 through p154, with one plain getter and
 * setter per key and no other logic. It implements Serializable.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * 流媒体配置信息
 */
public class Media implements Serializable {
    /**
     * Every key starts as null. Unlike MediaConfigInfo, which uses upper-case P144 to P154, this
     * class has no toString, so printing an instance shows only the default Object form of class
     * name and hash code.
     */
    private String p144;
    private String p145;
    private String p146;
    private String p147;
    private String p148;
    private String p149;
    private String p150;
    private String p151;
    private String p152;
    private String p153;
    private String p154;

    /**
     * Accessors capitalise the key, so p144 is read through getP144, the same method name
     * MediaConfigInfo uses for its P144 field.
     */
    public String getP144() {
        return p144;
    }

    public void setP144(String p144) {
        this.p144 = p144;
    }

    public String getP145() {
        return p145;
    }

    public void setP145(String p145) {
        this.p145 = p145;
    }

    public String getP146() {
        return p146;
    }

    public void setP146(String p146) {
        this.p146 = p146;
    }

    public String getP147() {
        return p147;
    }

    public void setP147(String p147) {
        this.p147 = p147;
    }

    public String getP148() {
        return p148;
    }

    public void setP148(String p148) {
        this.p148 = p148;
    }

    public String getP149() {
        return p149;
    }

    public void setP149(String p149) {
        this.p149 = p149;
    }

    public String getP150() {
        return p150;
    }

    public void setP150(String p150) {
        this.p150 = p150;
    }

    public String getP151() {
        return p151;
    }

    public void setP151(String p151) {
        this.p151 = p151;
    }

    public String getP152() {
        return p152;
    }

    public void setP152(String p152) {
        this.p152 = p152;
    }

    public String getP153() {
        return p153;
    }

    public void setP153(String p153) {
        this.p153 = p153;
    }

    public String getP154() {
        return p154;
    }

    public void setP154(String p154) {
        this.p154 = p154;
    }
}
