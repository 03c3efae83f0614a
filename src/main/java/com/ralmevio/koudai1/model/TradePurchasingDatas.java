/*
 * Bundles four TradePurchasingDetail entries in public fields, and any of them is null until
 * assigned.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class TradePurchasingDatas implements Serializable {

    public TradePurchasingDetail order_purchasing;
    public TradePurchasingDetail order_purchasing_refund;
    public TradePurchasingDetail owner_purchasing;
    public TradePurchasingDetail owner_purchasing_refund;
}
