/*
 * Holds an id, a payment type code, a title and a PlatFormUser as one serializable record, which
 * TradeDetail reaches through its find_vehicle field.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class TradeDetailFindVehicle implements Serializable {

    private String id;

    private String payment_type_code;

    private String title;

    /**
     * Keeps whatever PlatFormUser reference the setter is given and stays null until set.
     */
    private PlatFormUser platform_user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPayment_type_code() {
        return payment_type_code;
    }

    public void setPayment_type_code(String payment_type_code) {
        this.payment_type_code = payment_type_code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PlatFormUser getPlatform_user() {
        return platform_user;
    }

    public void setPlatform_user(PlatFormUser platform_user) {
        this.platform_user = platform_user;
    }
}
