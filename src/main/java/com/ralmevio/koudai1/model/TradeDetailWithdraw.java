/*
 * One withdrawal: serial number, status, creation and finish times, the paying user's name, a
 * rejection reason and the target bank card, all set by plain setters.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * A withdrawal of a wallet trade, with the bank card it went to.
 */
public class TradeDetailWithdraw implements Serializable {
    private String id_number; //流水号
    /**
     * A raw String status; no rule here links it to finished_date or reject_reason.
     */
    private String status;
    private long creation_date;
    /**
     * A long that stays 0 until it is set, which a reader cannot tell apart from a real zero time.
     */
    private long finished_date;
    private String payment_user_name;
    private String reject_reason;
    /**
     * A BankCard object stored by reference; null when it is never set.
     */
    private BankCard bank_card;

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCreation_date() {
        return creation_date;
    }

    public void setCreation_date(long creation_date) {
        this.creation_date = creation_date;
    }

    public long getFinished_date() {
        return finished_date;
    }

    public void setFinished_date(long finished_date) {
        this.finished_date = finished_date;
    }

    public String getPayment_user_name() {
        return payment_user_name;
    }

    public void setPayment_user_name(String payment_user_name) {
        this.payment_user_name = payment_user_name;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public BankCard getBank_card() {
        return bank_card;
    }

    public void setBank_card(BankCard bank_card) {
        this.bank_card = bank_card;
    }
}
