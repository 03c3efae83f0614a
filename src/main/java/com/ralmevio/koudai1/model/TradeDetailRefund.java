/*
 * Represents one refund as a serializable bean, which TradeDetail holds in its order_refund field,
 * combining order links, parties, payment results, several dates and a set of boolean flags. Each
 * accessor stores or returns its field unchanged, so nothing keeps the status codes, flags and
 * dates consistent with one another, and the code that fills the object is responsible for that.
 * Unset fields keep Java defaults: 0 for the long dates and the double amount, false for the flags
 * and null for the strings.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class TradeDetailRefund implements Serializable {

    /**
     * Seven long timestamps are declared here (accepted, confirmed, payment, creation, finished,
     * delivered, closed), plus return_time further down, and none is checked against the others,
     * so a closed_date earlier than creation_date is accepted as is.
     */
    private long accepted_date;

    /**
     * amount is a double, so fractions such as 12.5 are kept, but binary floating point stores
     * values like 0.1 only approximately, and adding many refund amounts together can drift by
     * tiny amounts.
     */
    private double amount;

    private long confirmed_date;

    private long payment_date;

    private boolean is_draft;

    private String buyer_user_id;

    /**
     * order_payment_id and order_id are independent strings; nothing here checks that they refer
     * to records that exist or that belong together.
     */
    private String order_payment_id;

    private String id_number;

    /**
     * is_buyer_unread and is_seller_unread are stored separately, so setting one of them leaves
     * the other unchanged.
     */
    private boolean is_buyer_unread;

    private long creation_date;

    private String seller_user_id;

    private long finished_date;

    private String payment_status_code;

    private boolean is_closed;

    private boolean is_online;

    private boolean is_confirmed;

    private String remark;

    private String order_id;

    private long delivered_date;

    private String payment_result_code;

    /**
     * payment_user_name is free text, while buyer_user_id and seller_user_id hold ids, and none of
     * the three is required to be set.
     */
    private String payment_user_name;

    private boolean is_agent;

    private long closed_date;

    /**
     * is_inside, is_online and is_agent are three unrelated booleans; each starts false and
     * changes only through its own setter.
     */
    private boolean is_inside;

    private String order_status_code;

    private String title;

    private boolean is_seller_unread;

    private boolean is_deleted;

    /**
     * return_time is declared last although its accessors come first in the class; the order of
     * members has no effect on behaviour.
     */
    private long return_time;

    public long getReturn_time() {
        return return_time;
    }

    public void setReturn_time(long return_time) {
        this.return_time = return_time;
    }

    public String getSeller_user_id() {
        return seller_user_id;
    }

    public void setSeller_user_id(String seller_user_id) {
        this.seller_user_id = seller_user_id;
    }

    /**
     * The boolean accessors follow the same isIs_/setIs_ pattern as TradeDetailOrder, derived from
     * the is_ field names.
     */
    public boolean isIs_seller_unread() {
        return is_seller_unread;
    }

    public void setIs_seller_unread(boolean is_seller_unread) {
        this.is_seller_unread = is_seller_unread;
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

    public boolean isIs_confirmed() {
        return is_confirmed;
    }

    public void setIs_confirmed(boolean is_confirmed) {
        this.is_confirmed = is_confirmed;
    }

    public String getOrder_status_code() {
        return order_status_code;
    }

    public void setOrder_status_code(String order_status_code) {
        this.order_status_code = order_status_code;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getOrder_payment_id() {
        return order_payment_id;
    }

    public void setOrder_payment_id(String order_payment_id) {
        this.order_payment_id = order_payment_id;
    }

    public boolean isIs_buyer_unread() {
        return is_buyer_unread;
    }

    public void setIs_buyer_unread(boolean is_buyer_unread) {
        this.is_buyer_unread = is_buyer_unread;
    }

    public String getPayment_status_code() {
        return payment_status_code;
    }

    public void setPayment_status_code(String payment_status_code) {
        this.payment_status_code = payment_status_code;
    }

    public boolean isIs_agent() {
        return is_agent;
    }

    public void setIs_agent(boolean is_agent) {
        this.is_agent = is_agent;
    }

    public long getAccepted_date() {
        return accepted_date;
    }

    public void setAccepted_date(long accepted_date) {
        this.accepted_date = accepted_date;
    }

    public long getConfirmed_date() {
        return confirmed_date;
    }

    public void setConfirmed_date(long confirmed_date) {
        this.confirmed_date = confirmed_date;
    }

    public long getPayment_date() {
        return payment_date;
    }

    public void setPayment_date(long payment_date) {
        this.payment_date = payment_date;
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

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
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

    public boolean isIs_online() {
        return is_online;
    }

    public void setIs_online(boolean is_online) {
        this.is_online = is_online;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public long getDelivered_date() {
        return delivered_date;
    }

    public void setDelivered_date(long delivered_date) {
        this.delivered_date = delivered_date;
    }

    public String getPayment_result_code() {
        return payment_result_code;
    }

    public void setPayment_result_code(String payment_result_code) {
        this.payment_result_code = payment_result_code;
    }

    public String getPayment_user_name() {
        return payment_user_name;
    }

    public void setPayment_user_name(String payment_user_name) {
        this.payment_user_name = payment_user_name;
    }

    public boolean isIs_inside() {
        return is_inside;
    }

    public void setIs_inside(boolean is_inside) {
        this.is_inside = is_inside;
    }

    public long getClosed_date() {
        return closed_date;
    }

    public void setClosed_date(long closed_date) {
        this.closed_date = closed_date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }
}
