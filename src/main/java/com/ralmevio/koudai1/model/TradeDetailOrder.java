/*
 * Carries one order's parties, status codes, payment data and dates as a serializable bean, which
 * TradeDetail uses for both its order and its order_payment fields. Every accessor returns or
 * assigns its field exactly as given, with no validation or derived state, so fields can be filled
 * in any order. A field that is never set keeps its Java default: the longs and the int amount
 * read 0, the booleans read false and the strings stay null.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class TradeDetailOrder implements Serializable {

    private String seller_user_id;

    /**
     * The six long date fields (finished, delivered, closed, confirmed, payment, creation) have no
     * unit or epoch fixed in code, and an unset date reads 0, which callers cannot tell apart from
     * a real stored 0.
     */
    private long finished_date;

    private String buyer_user_id;

    /**
     * Each boolean field named is_... gets accessors named isIs_... and setIs_..., so renaming a
     * field means renaming both accessors to keep them paired.
     */
    private boolean is_confirmed;

    private long delivered_date;

    /**
     * amount is an int, so only whole values fit: a value such as 12.5 cannot be stored here,
     * while TradeDetailRefund keeps its amount as a double.
     */
    private int amount;

    /**
     * order_status_code, payment_status_code and payment_result_code are separate strings, and
     * nothing here links them, so setting one never changes another.
     */
    private String order_status_code;

    private long closed_date;

    private String title;

    private String order_id;

    private boolean is_deleted;

    private String id_number;

    private String payment_status_code;

    private long confirmed_date;

    private long payment_date;

    private String remark;

    private long creation_date;

    private String payment_type_code;

    /**
     * payee is a plain string here, whereas TradePurchasingDetail holds its payee as a structured
     * TradeUser.
     */
    private String payee;

    private boolean is_draft;

    private String payment_result_code;

    private boolean is_closed;

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public String getPayment_type_code() {
        return payment_type_code;
    }

    public void setPayment_type_code(String payment_type_code) {
        this.payment_type_code = payment_type_code;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSeller_user_id() {
        return seller_user_id;
    }

    public void setSeller_user_id(String seller_user_id) {
        this.seller_user_id = seller_user_id;
    }

    public boolean isIs_draft() {
        return is_draft;
    }

    public void setIs_draft(boolean is_draft) {
        this.is_draft = is_draft;
    }

    public String getBuyer_user_id() {
        return buyer_user_id;
    }

    public void setBuyer_user_id(String buyer_user_id) {
        this.buyer_user_id = buyer_user_id;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isIs_closed() {
        return is_closed;
    }

    public void setIs_closed(boolean is_closed) {
        this.is_closed = is_closed;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_status_code() {
        return order_status_code;
    }

    public void setOrder_status_code(String order_status_code) {
        this.order_status_code = order_status_code;
    }

    public boolean isIs_confirmed() {
        return is_confirmed;
    }

    public void setIs_confirmed(boolean is_confirmed) {
        this.is_confirmed = is_confirmed;
    }

    public String getPayment_result_code() {
        return payment_result_code;
    }

    public void setPayment_result_code(String payment_result_code) {
        this.payment_result_code = payment_result_code;
    }

    public long getDelivered_date() {
        return delivered_date;
    }

    public void setDelivered_date(long delivered_date) {
        this.delivered_date = delivered_date;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public long getClosed_date() {
        return closed_date;
    }

    public void setClosed_date(long closed_date) {
        this.closed_date = closed_date;
    }

    public boolean isIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getPayment_status_code() {
        return payment_status_code;
    }

    public void setPayment_status_code(String payment_status_code) {
        this.payment_status_code = payment_status_code;
    }

    public long getPayment_date() {
        return payment_date;
    }

    public void setPayment_date(long payment_date) {
        this.payment_date = payment_date;
    }

    public long getConfirmed_date() {
        return confirmed_date;
    }

    public void setConfirmed_date(long confirmed_date) {
        this.confirmed_date = confirmed_date;
    }
}
