/*
 * Holds fourteen String parameters keyed p155 through p168, each with a getter and setter that
 * read or replace it without checks. Values are stored exactly as given and stay null until set.
 * The keys match those of RearviewMirrorConfigInfo, whose fields use an uppercase P.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * 老款的后视镜参数
 */
public class Rearview implements Serializable {
    /**
     * p155 and p156 share one declaration, but they are independent private fields, each with its
     * own accessor pair.
     */
    private String p155, p156 ;
    private String p157 ;
    private String p158 ;
    private String p159 ;
    private String p160 ;
    private String p161 ;
    private String p162 ;
    private String p163 ;
    private String p164 ;
    private String p165 ;
    private String p166 ;
    private String p167 ;
    private String p168 ;

    public String getP155() {
        return p155;
    }

    public void setP155(String p155) {
        this.p155 = p155;
    }

    public String getP156() {
        return p156;
    }

    public void setP156(String p156) {
        this.p156 = p156;
    }

    public String getP157() {
        return p157;
    }

    public void setP157(String p157) {
        this.p157 = p157;
    }

    public String getP158() {
        return p158;
    }

    public void setP158(String p158) {
        this.p158 = p158;
    }

    public String getP159() {
        return p159;
    }

    public void setP159(String p159) {
        this.p159 = p159;
    }

    public String getP160() {
        return p160;
    }

    public void setP160(String p160) {
        this.p160 = p160;
    }

    public String getP161() {
        return p161;
    }

    public void setP161(String p161) {
        this.p161 = p161;
    }

    public String getP162() {
        return p162;
    }

    public void setP162(String p162) {
        this.p162 = p162;
    }

    public String getP163() {
        return p163;
    }

    public void setP163(String p163) {
        this.p163 = p163;
    }

    public String getP164() {
        return p164;
    }

    public void setP164(String p164) {
        this.p164 = p164;
    }

    public String getP165() {
        return p165;
    }

    public void setP165(String p165) {
        this.p165 = p165;
    }

    public String getP166() {
        return p166;
    }

    public void setP166(String p166) {
        this.p166 = p166;
    }

    public String getP167() {
        return p167;
    }

    public void setP167(String p167) {
        this.p167 = p167;
    }

    public String getP168() {
        return p168;
    }

    /**
     * The class declares no toString, so printing an instance shows Object's default class name
     * and hash code, unlike RearviewMirrorConfigInfo, which lists every value.
     */
    public void setP168(String p168) {
        this.p168 = p168;
    }
}
