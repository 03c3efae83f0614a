/*
 * Holds the same thirty-one numbered string values as Security, P59 through P89, each behind a
 * getP/setP pair whose names match that class exactly. It adds a toString that lists every value.
 * The fields start with a capital P while the setter parameters are lower-case. Values are stored
 * and returned unchanged, start null, and are never parsed or checked.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * No constructor is declared, so Java supplies the implicit no-argument one, which likewise leaves
 * every field null.
 */
public class SecurityConfigInfo implements Serializable {
    /**
     * Blank lines split the fields into blocks of eight, eight, eight and seven, and nothing else
     * depends on that grouping. A field added here must also be added to toString by hand, or it
     * is left out of the printed form.
     */
    private String P59;
    private String P60;
    private String P61;
    private String P62;
    private String P63;
    private String P64;
    private String P65;
    private String P66;

    private String P67;
    private String P68;
    private String P69;
    private String P70;
    private String P71;
    private String P72;
    private String P73;
    private String P74;

    private String P75;
    private String P76;
    private String P77;
    private String P78;
    private String P79;
    private String P80;
    private String P81;
    private String P82;

    private String P83;
    private String P84;
    private String P85;
    private String P86;
    private String P87;
    private String P88;
    private String P89;

    /**
     * Accessor names are identical to those in Security, so code written against getters can move
     * values between the two classes one get/set pair at a time. Nothing in this class performs
     * that copy.
     */
    public String getP59() {
        return P59;
    }

    public void setP59(String p59) {
        // The field and the parameter differ in case, so the bare assignment reaches the field. If
        // the parameter were named P59, it would shadow the field and the assignment would only
        // rewrite the parameter.
        P59 = p59;
    }

    public String getP60() {
        return P60;
    }

    public void setP60(String p60) {
        P60 = p60;
    }

    public String getP61() {
        return P61;
    }

    public void setP61(String p61) {
        P61 = p61;
    }

    public String getP62() {
        return P62;
    }

    public void setP62(String p62) {
        P62 = p62;
    }

    public String getP63() {
        return P63;
    }

    public void setP63(String p63) {
        P63 = p63;
    }

    public String getP64() {
        return P64;
    }

    public void setP64(String p64) {
        P64 = p64;
    }

    public String getP65() {
        return P65;
    }

    public void setP65(String p65) {
        P65 = p65;
    }

    public String getP66() {
        return P66;
    }

    public void setP66(String p66) {
        P66 = p66;
    }

    public String getP67() {
        return P67;
    }

    public void setP67(String p67) {
        P67 = p67;
    }

    public String getP68() {
        return P68;
    }

    public void setP68(String p68) {
        P68 = p68;
    }

    public String getP69() {
        return P69;
    }

    public void setP69(String p69) {
        P69 = p69;
    }

    public String getP70() {
        return P70;
    }

    public void setP70(String p70) {
        P70 = p70;
    }

    public String getP71() {
        return P71;
    }

    public void setP71(String p71) {
        P71 = p71;
    }

    public String getP72() {
        return P72;
    }

    public void setP72(String p72) {
        P72 = p72;
    }

    public String getP73() {
        return P73;
    }

    public void setP73(String p73) {
        P73 = p73;
    }

    public String getP74() {
        return P74;
    }

    public void setP74(String p74) {
        P74 = p74;
    }

    public String getP75() {
        return P75;
    }

    public void setP75(String p75) {
        P75 = p75;
    }

    public String getP76() {
        return P76;
    }

    public void setP76(String p76) {
        P76 = p76;
    }

    public String getP77() {
        return P77;
    }

    public void setP77(String p77) {
        P77 = p77;
    }

    public String getP78() {
        return P78;
    }

    public void setP78(String p78) {
        P78 = p78;
    }

    public String getP79() {
        return P79;
    }

    public void setP79(String p79) {
        P79 = p79;
    }

    public String getP80() {
        return P80;
    }

    public void setP80(String p80) {
        P80 = p80;
    }

    public String getP81() {
        return P81;
    }

    public void setP81(String p81) {
        P81 = p81;
    }

    public String getP82() {
        return P82;
    }

    public void setP82(String p82) {
        P82 = p82;
    }

    public String getP83() {
        return P83;
    }

    public void setP83(String p83) {
        P83 = p83;
    }

    public String getP84() {
        return P84;
    }

    public void setP84(String p84) {
        P84 = p84;
    }

    public String getP85() {
        return P85;
    }

    public void setP85(String p85) {
        P85 = p85;
    }

    public String getP86() {
        return P86;
    }

    public void setP86(String p86) {
        P86 = p86;
    }

    public String getP87() {
        return P87;
    }

    public void setP87(String p87) {
        P87 = p87;
    }

    public String getP88() {
        return P88;
    }

    public void setP88(String p88) {
        P88 = p88;
    }

    public String getP89() {
        return P89;
    }

    public void setP89(String p89) {
        P89 = p89;
    }

    /**
     * Builds the text by plain concatenation from P59 to P89, with each value in single quotes and
     * entries separated by comma-space. A null field prints as null inside the quotes, exactly
     * like a stored string of those four letters, so the output cannot tell the two apart. Quotes
     * inside a value are not escaped. For example, with only P59 set to A, the text begins
     * SecurityConfigInfo{P59='A', P60='null' and continues the same way to P89.
     */
    @Override
    public String toString() {
        return "SecurityConfigInfo{" +
                "P59='" + P59 + '\'' +
                ", P60='" + P60 + '\'' +
                ", P61='" + P61 + '\'' +
                ", P62='" + P62 + '\'' +
                ", P63='" + P63 + '\'' +
                ", P64='" + P64 + '\'' +
                ", P65='" + P65 + '\'' +
                ", P66='" + P66 + '\'' +
                ", P67='" + P67 + '\'' +
                ", P68='" + P68 + '\'' +
                ", P69='" + P69 + '\'' +
                ", P70='" + P70 + '\'' +
                ", P71='" + P71 + '\'' +
                ", P72='" + P72 + '\'' +
                ", P73='" + P73 + '\'' +
                ", P74='" + P74 + '\'' +
                ", P75='" + P75 + '\'' +
                ", P76='" + P76 + '\'' +
                ", P77='" + P77 + '\'' +
                ", P78='" + P78 + '\'' +
                ", P79='" + P79 + '\'' +
                ", P80='" + P80 + '\'' +
                ", P81='" + P81 + '\'' +
                ", P82='" + P82 + '\'' +
                ", P83='" + P83 + '\'' +
                ", P84='" + P84 + '\'' +
                ", P85='" + P85 + '\'' +
                ", P86='" + P86 + '\'' +
                ", P87='" + P87 + '\'' +
                ", P88='" + P88 + '\'' +
                ", P89='" + P89 + '\'' +
                '}';
    }
}
