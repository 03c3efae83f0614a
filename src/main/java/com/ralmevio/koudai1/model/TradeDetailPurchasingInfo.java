/*
 * The purchase behind a wallet trade: its title, order number, payment type code and a platform
 * user.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * The purchase a wallet trade belongs to.
 */
public class TradeDetailPurchasingInfo implements Serializable {
    private String title;
    private String id_number; //订单号
    /**
     * Kept as a raw code String; nothing here maps it to a label.
     */
    private String payment_type_code;
    /**
     * Typed as User, not PlatFormUser, so it carries User's fields rather than PlatFormUser's name
     * and company pair.
     */
    private User platform_user;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getPayment_type_code() {
        return payment_type_code;
    }

    public void setPayment_type_code(String payment_type_code) {
        this.payment_type_code = payment_type_code;
    }

    public User getPlatform_user() {
        return platform_user;
    }

    public void setPlatform_user(User platform_user) {
        this.platform_user = platform_user;
    }
}
