package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * Bank of a bank card, as the bank_name object of BankCard. Only the name is shown.
 */
public class BankName implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
