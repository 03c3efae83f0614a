/*
 * Holds twenty-two text values, p23 through p44, each behind its own getter and setter. Nothing is
 * parsed, checked or computed: a setter stores the given string as is, and a getter returns it, or
 * null if it was never set. The class is Serializable, and since every field is a String, all of
 * its state can be written with Java serialization.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * Engine values p23 through p44 of a vehicle detail.
 */
public class Engine implements Serializable {
    /**
     * The values are strings, so numbers keep whatever text and units they came with, and an empty
     * text stays distinct from null.
     */
    private String p23;
    private String p24;
    private String p25;
    private String p26;
    private String p27;
    private String p28;
    private String p29;
    private String p30;
    private String p31;
    private String p32;
    private String p33;
    private String p34;
    private String p35;
    private String p36;
    private String p37;
    private String p38;
    private String p39;
    private String p40;
    private String p41;
    private String p42;
    private String p43;
    /**
     * If these are read with Gson's default naming, each field fills only from a key with the same
     * lowercase name, such as p23; a key spelled P23 would leave the field null.
     */
    private String p44;

    /**
     * Each getter returns the stored reference directly; since String is immutable, a caller
     * cannot change the value through it.
     */
    public String getP23() {
        return p23;
    }

    /**
     * Each setter overwrites without comparing, so setting null clears the value, and setting the
     * same text twice changes nothing.
     */
    public void setP23(String p23) {
        this.p23 = p23;
    }

    public String getP24() {
        return p24;
    }

    public void setP24(String p24) {
        this.p24 = p24;
    }

    public String getP25() {
        return p25;
    }

    public void setP25(String p25) {
        this.p25 = p25;
    }

    public String getP26() {
        return p26;
    }

    public void setP26(String p26) {
        this.p26 = p26;
    }

    public String getP27() {
        return p27;
    }

    public void setP27(String p27) {
        this.p27 = p27;
    }

    public String getP28() {
        return p28;
    }

    public void setP28(String p28) {
        this.p28 = p28;
    }

    public String getP29() {
        return p29;
    }

    public void setP29(String p29) {
        this.p29 = p29;
    }

    public String getP30() {
        return p30;
    }

    public void setP30(String p30) {
        this.p30 = p30;
    }

    public String getP31() {
        return p31;
    }

    public void setP31(String p31) {
        this.p31 = p31;
    }

    public String getP32() {
        return p32;
    }

    public void setP32(String p32) {
        this.p32 = p32;
    }

    public String getP33() {
        return p33;
    }

    public void setP33(String p33) {
        this.p33 = p33;
    }

    public String getP34() {
        return p34;
    }

    public void setP34(String p34) {
        this.p34 = p34;
    }

    public String getP35() {
        return p35;
    }

    public void setP35(String p35) {
        this.p35 = p35;
    }

    public String getP36() {
        return p36;
    }

    public void setP36(String p36) {
        this.p36 = p36;
    }

    public String getP37() {
        return p37;
    }

    public void setP37(String p37) {
        this.p37 = p37;
    }

    public String getP38() {
        return p38;
    }

    public void setP38(String p38) {
        this.p38 = p38;
    }

    public String getP39() {
        return p39;
    }

    public void setP39(String p39) {
        this.p39 = p39;
    }

    public String getP40() {
        return p40;
    }

    public void setP40(String p40) {
        this.p40 = p40;
    }

    public String getP41() {
        return p41;
    }

    public void setP41(String p41) {
        this.p41 = p41;
    }

    public String getP42() {
        return p42;
    }

    public void setP42(String p42) {
        this.p42 = p42;
    }

    public String getP43() {
        return p43;
    }

    public void setP43(String p43) {
        this.p43 = p43;
    }

    public String getP44() {
        return p44;
    }

    public void setP44(String p44) {
        this.p44 = p44;
    }
}
