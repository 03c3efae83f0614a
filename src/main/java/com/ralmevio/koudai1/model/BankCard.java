/*
 * Groups one card's details, a BankName object plus four strings, all set and read through plain
 * accessors without validation.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class BankCard implements Serializable{
    /**
     * Holds a BankName object rather than a string, and it is null until set, so callers must
     * check it before reading through it.
     */
    private BankName bank_name;
    private String address; //开户行
    /**
     * Kept as a String, so leading zeros and long digit runs survive that an int or long would
     * lose or overflow.
     */
    private String card_no; //卡号
    private String cardholder;
    private String id;

    public BankName getBank_name() {
        return bank_name;
    }

    public void setBank_name(BankName bank_name) {
        this.bank_name = bank_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getCardholder() {
        return cardholder;
    }

    public void setCardholder(String cardholder) {
        this.cardholder = cardholder;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
