/*
 * Holds the front and back image URLs as independent strings; setting one leaves the other
 * untouched and null until its own setter runs.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class CustomerCardIdImg implements Serializable {
    private String CardPositiveUrl;//身份证正面url
    private String CardNegativeUrl;//身份证反面url

    public String getCardPositiveUrl() {
        return CardPositiveUrl;
    }

    public void setCardPositiveUrl(String cardPositiveUrl) {
        CardPositiveUrl = cardPositiveUrl;
    }

    public String getCardNegativeUrl() {
        return CardNegativeUrl;
    }

    public void setCardNegativeUrl(String cardNegativeUrl) {
        CardNegativeUrl = cardNegativeUrl;
    }

}
