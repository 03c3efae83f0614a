/*
 * Holds eleven String values under upper-case keys P144 through P154 as a Serializable bean, with
 * one getter and setter per key and a toString that lists them all. The setters store what they
 * are given without checks, so any key can be null or empty.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * 流媒体配置信息
 */

public class MediaConfigInfo implements Serializable {
    /**
     * Each field starts as null. Its accessors keep the key as written, so P144 is read with
     * getP144 and written with setP144.
     */
    private String P144;
    private String P145;
    private String P146;
    private String P147;
    private String P148;
    private String P149;
    private String P150;
    private String P151;
    private String P152;
    private String P153;
    private String P154;

    public String getP144() {
        return P144;
    }

    public void setP144(String P144) {
        this.P144 = P144;
    }

    public String getP145() {
        return P145;
    }

    public void setP145(String P145) {
        this.P145 = P145;
    }

    public String getP146() {
        return P146;
    }

    public void setP146(String P146) {
        this.P146 = P146;
    }

    public String getP147() {
        return P147;
    }

    public void setP147(String P147) {
        this.P147 = P147;
    }

    public String getP148() {
        return P148;
    }

    public void setP148(String P148) {
        this.P148 = P148;
    }

    public String getP149() {
        return P149;
    }

    public void setP149(String P149) {
        this.P149 = P149;
    }

    public String getP150() {
        return P150;
    }

    public void setP150(String P150) {
        this.P150 = P150;
    }

    public String getP151() {
        return P151;
    }

    public void setP151(String P151) {
        this.P151 = P151;
    }

    public String getP152() {
        return P152;
    }

    public void setP152(String P152) {
        this.P152 = P152;
    }

    public String getP153() {
        return P153;
    }

    public void setP153(String P153) {
        this.P153 = P153;
    }

    public String getP154() {
        return P154;
    }

    public void setP154(String P154) {
        this.P154 = P154;
    }

    @Override
    public String toString() {
        // Concatenates every key in declaration order with its value in single quotes. A fresh
        // instance gives text such as MediaConfigInfo{P144='null', P145='null', ...}, because
        // concatenating a null String yields the word null.
        return "MediaConfigInfo{" +
                "P144='" + P144 + '\'' +
                ", P145='" + P145 + '\'' +
                ", P146='" + P146 + '\'' +
                ", P147='" + P147 + '\'' +
                ", P148='" + P148 + '\'' +
                ", P149='" + P149 + '\'' +
                ", P150='" + P150 + '\'' +
                ", P151='" + P151 + '\'' +
                ", P152='" + P152 + '\'' +
                ", P153='" + P153 + '\'' +
                ", P154='" + P154 + '\'' +
                '}';
    }
}
