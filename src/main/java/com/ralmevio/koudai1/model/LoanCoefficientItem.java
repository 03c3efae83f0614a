/*
 * Pairs an Id with an int loan period and a double coefficient, as a Serializable bean with plain
 * accessors.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class LoanCoefficientItem implements Serializable {

    private String Id;
    private int LoanPeriod;
    private double Coefficient;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        // The parameter is lower-case, so the bare name refers to the field without needing this.
        Id = id;
    }

    public int getLoanPeriod() {
        return LoanPeriod;
    }

    public void setLoanPeriod(int loanPeriod) {
        LoanPeriod = loanPeriod;
    }

    public double getCoefficient() {
        return Coefficient;
    }

    public void setCoefficient(double coefficient) {
        Coefficient = coefficient;
    }
}
