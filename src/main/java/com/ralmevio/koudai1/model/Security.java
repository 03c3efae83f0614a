/*
 * Holds a block of thirty-one string values, p59 through p89, each with a matching getter and
 * setter and no other logic. The accessor names match those of SecurityConfigInfo, which holds the
 * same numbered range. Here the fields are lower-case, while there they begin with a capital P, so
 * anything that maps values by field name rather than by accessor sees different keys for the two
 * classes. Values are stored exactly as given, with no parsing or validation, and start null.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * Every field is a String, so every value, nulls included, goes through Java serialization as it
 * is.
 */
public class Security implements Serializable {

    // Safety configuration values, keyed by parameter number
    private String p59;
    /**
     * The range runs without gaps from p59 to p89. Adding a number means adding the field and both
     * accessors by hand, and, to keep the two classes aligned, doing the same in
     * SecurityConfigInfo.
     */
    private String p60;
    private String p61;
    private String p62;
    private String p63;
    private String p64;
    private String p65;
    private String p66;
    private String p67;
    private String p68;
    private String p69;
    private String p70;
    private String p71;
    private String p72;
    private String p73;
    private String p74;
    private String p75;
    private String p76;
    private String p77;
    private String p78;
    private String p79;
    private String p80;
    private String p81;
    private String p82;
    private String p83;
    private String p84;
    private String p85;
    private String p86;
    private String p87;
    private String p88;
    private String p89;

    /**
     * Leaves all thirty-one fields null. No constructor takes values, so callers fill an instance
     * one setter at a time.
     */
    public Security() {
    }

    /**
     * Each getter returns the stored reference directly, so a value that was never set reads null.
     */
    public String getP59() {
        return p59;
    }

    /**
     * Setters accept any string, null included, and overwrite the previous value without any
     * check.
     */
    public void setP59(String p59) {
        this.p59 = p59;
    }

    public String getP60() {
        return p60;
    }

    public void setP60(String p60) {
        this.p60 = p60;
    }

    public String getP61() {
        return p61;
    }

    public void setP61(String p61) {
        this.p61 = p61;
    }

    public String getP62() {
        return p62;
    }

    public void setP62(String p62) {
        this.p62 = p62;
    }

    public String getP63() {
        return p63;
    }

    public void setP63(String p63) {
        this.p63 = p63;
    }

    public String getP64() {
        return p64;
    }

    public void setP64(String p64) {
        this.p64 = p64;
    }

    public String getP65() {
        return p65;
    }

    public void setP65(String p65) {
        this.p65 = p65;
    }

    public String getP66() {
        return p66;
    }

    public void setP66(String p66) {
        this.p66 = p66;
    }

    public String getP67() {
        return p67;
    }

    public void setP67(String p67) {
        this.p67 = p67;
    }

    public String getP68() {
        return p68;
    }

    public void setP68(String p68) {
        this.p68 = p68;
    }

    public String getP69() {
        return p69;
    }

    public void setP69(String p69) {
        this.p69 = p69;
    }

    public String getP70() {
        return p70;
    }

    public void setP70(String p70) {
        this.p70 = p70;
    }

    public String getP71() {
        return p71;
    }

    public void setP71(String p71) {
        this.p71 = p71;
    }

    public String getP72() {
        return p72;
    }

    public void setP72(String p72) {
        this.p72 = p72;
    }

    public String getP73() {
        return p73;
    }

    public void setP73(String p73) {
        this.p73 = p73;
    }

    public String getP74() {
        return p74;
    }

    public void setP74(String p74) {
        this.p74 = p74;
    }

    public String getP75() {
        return p75;
    }

    public void setP75(String p75) {
        this.p75 = p75;
    }

    public String getP76() {
        return p76;
    }

    public void setP76(String p76) {
        this.p76 = p76;
    }

    public String getP77() {
        return p77;
    }

    public void setP77(String p77) {
        this.p77 = p77;
    }

    public String getP78() {
        return p78;
    }

    public void setP78(String p78) {
        this.p78 = p78;
    }

    public String getP79() {
        return p79;
    }

    public void setP79(String p79) {
        this.p79 = p79;
    }

    public String getP80() {
        return p80;
    }

    public void setP80(String p80) {
        this.p80 = p80;
    }

    public String getP81() {
        return p81;
    }

    public void setP81(String p81) {
        this.p81 = p81;
    }

    public String getP82() {
        return p82;
    }

    public void setP82(String p82) {
        this.p82 = p82;
    }

    public String getP83() {
        return p83;
    }

    public void setP83(String p83) {
        this.p83 = p83;
    }

    public String getP84() {
        return p84;
    }

    public void setP84(String p84) {
        this.p84 = p84;
    }

    public String getP85() {
        return p85;
    }

    public void setP85(String p85) {
        this.p85 = p85;
    }

    public String getP86() {
        return p86;
    }

    public void setP86(String p86) {
        this.p86 = p86;
    }

    public String getP87() {
        return p87;
    }

    public void setP87(String p87) {
        this.p87 = p87;
    }

    public String getP88() {
        return p88;
    }

    public void setP88(String p88) {
        this.p88 = p88;
    }

    public String getP89() {
        return p89;
    }

    /**
     * p89 closes the range. This class has no toString, so printing an instance shows only the
     * default Object form, unlike SecurityConfigInfo.
     */
    public void setP89(String p89) {
        this.p89 = p89;
    }
}
