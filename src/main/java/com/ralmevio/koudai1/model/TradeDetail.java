/*
 * Groups seven records into one serializable holder: a TradeDetailRefund, a
 * TradeDetailPurchasingInfo, a TradeDetailFindVehicle, two TradeDetailOrder records, a
 * TradeDetailTrade and a TradeDetailWithdraw. Each field is read and written only through a plain
 * getter and setter with no checks, so any part a caller never sets stays null and must be
 * null-checked before use.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class TradeDetail implements Serializable {

    private TradeDetailRefund order_refund;

    private TradeDetailPurchasingInfo purchasing_info;

    private TradeDetailFindVehicle find_vehicle;

    /**
     * order_payment and order share the TradeDetailOrder type, so the type alone does not tell
     * them apart and callers must pick the getter by field.
     */
    private TradeDetailOrder order_payment;

    private TradeDetailTrade trade;

    private TradeDetailWithdraw withdraw;

    private TradeDetailOrder order;

    public TradeDetailRefund getOrder_refund() {
        return order_refund;
    }

    public void setOrder_refund(TradeDetailRefund order_refund) {
        this.order_refund = order_refund;
    }

    public TradeDetailPurchasingInfo getPurchasing_info() {
        return purchasing_info;
    }

    public void setPurchasing_info(TradeDetailPurchasingInfo purchasing_info) {
        this.purchasing_info = purchasing_info;
    }

    public TradeDetailFindVehicle getFind_vehicle() {
        return find_vehicle;
    }

    public void setFind_vehicle(TradeDetailFindVehicle find_vehicle) {
        this.find_vehicle = find_vehicle;
    }

    public TradeDetailOrder getOrder_payment() {
        return order_payment;
    }

    public void setOrder_payment(TradeDetailOrder order_payment) {
        this.order_payment = order_payment;
    }

    public TradeDetailTrade getTrade() {
        return trade;
    }

    public void setTrade(TradeDetailTrade trade) {
        this.trade = trade;
    }

    public TradeDetailWithdraw getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(TradeDetailWithdraw withdraw) {
        this.withdraw = withdraw;
    }

    public TradeDetailOrder getOrder() {
        return order;
    }

    public void setOrder(TradeDetailOrder order) {
        this.order = order;
    }
}
