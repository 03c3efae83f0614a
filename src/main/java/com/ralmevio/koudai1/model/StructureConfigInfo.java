/*
 * Twelve body structure values, P11 to P22, kept as Strings under uppercase field names; they
 * match Structure value for value but not by field name. The accessors use the usual getP11 style,
 * so callers see the same method names as in Structure.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * Holds the same values, P11 through P22, as Structure, with uppercase names like the
 * other ConfigInfo classes.
 */
public class StructureConfigInfo implements Serializable {
    /**
     * Uppercase field names; each stays null until its setter runs.
     */
    private String P11;
    private String P12;
    private String P13;
    private String P14;
    private String P15;
    private String P16;
    private String P17;
    private String P18;
    private String P19;
    private String P20;
    private String P21;
    private String P22;

    public String getP11() {
        return P11;
    }

    /**
     * The parameter is lowercase and the field uppercase; Java is case-sensitive, so P11 here
     * names the field without needing this.
     */
    public void setP11(String p11) {
        P11 = p11;
    }

    public String getP12() {
        return P12;
    }

    public void setP12(String p12) {
        P12 = p12;
    }

    public String getP13() {
        return P13;
    }

    public void setP13(String p13) {
        P13 = p13;
    }

    public String getP14() {
        return P14;
    }

    public void setP14(String p14) {
        P14 = p14;
    }

    public String getP15() {
        return P15;
    }

    public void setP15(String p15) {
        P15 = p15;
    }

    public String getP16() {
        return P16;
    }

    public void setP16(String p16) {
        P16 = p16;
    }

    public String getP17() {
        return P17;
    }

    public void setP17(String p17) {
        P17 = p17;
    }

    public String getP18() {
        return P18;
    }

    public void setP18(String p18) {
        P18 = p18;
    }

    public String getP19() {
        return P19;
    }

    public void setP19(String p19) {
        P19 = p19;
    }

    public String getP20() {
        return P20;
    }

    public void setP20(String p20) {
        P20 = p20;
    }

    public String getP21() {
        return P21;
    }

    public void setP21(String p21) {
        P21 = p21;
    }

    public String getP22() {
        return P22;
    }

    public void setP22(String p22) {
        // The same pattern as each setter above: the lowercase parameter goes into the uppercase
        // field.
        P22 = p22;
    }
}
