/*
 * Models a purchasing trade entry with public fields and no accessors, nesting a Detail that
 * carries the payment data and two TradeUser parties. Callers read and assign the fields directly,
 * so nothing checks the values.
 */
package com.ralmevio.koudai1.model;

import com.ralmevio.koudai1.model.common.CodeName;
import com.ralmevio.koudai1.model.common.IdName;

import java.io.Serializable;

public class TradePurchasingDetail implements Serializable {

    public String id;
    public CodeName status;
    public CodeName category;
    public String remark;
    public double amount;
    public boolean is_income;
    public String inside_number;
    public long creation_date;
    public Detail detail;

    /**
     * Detail attaches payer and payee TradeUser records to one payment, and both start null.
     */
    public static class Detail implements Serializable {

        public String id;
        public CodeName payment_type;
        public String id_number;
        public long payment_date;
        public TradeUser payee;
        public TradeUser payer;
    }

    public static class TradeUser implements Serializable {

        public String id;
        public String realname;
        public String mobile;
        public IdName city;
        public IdName company;
    }
}
