package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * Wallet totals in yuan. is_locked is true while the wallet may not be used.
 */
public class WalletInfo implements Serializable {
    private int amount; //总额
    private int balance; //可用余额
    private int freeze; //冻结金额
    private boolean is_locked;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getFreeze() {
        return freeze;
    }

    public void setFreeze(int freeze) {
        this.freeze = freeze;
    }

    public boolean isIs_locked() {
        return is_locked;
    }

    public void setIs_locked(boolean is_locked) {
        this.is_locked = is_locked;
    }
}
