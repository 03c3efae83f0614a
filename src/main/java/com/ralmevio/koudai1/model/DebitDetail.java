/*
 * Collects one record's data in public fields: User and CustomModel references, numbers and a date
 * value, a Payee list and five DealImage lists, with no methods of its own.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

public class DebitDetail implements Serializable{
    public String id;
    public String category_code;
    public User finance_user ;
    public User apply_user ;
    public String reject_reason;
    public String workflow_code;
    public String id_number;
    public String order_id;
    public String upper_company_name;
    public User risk_user;
    public boolean can_modify;
    public CustomModel vehicle_area;
    public int buyer_freight_cost;
    public String remark;
    public boolean is_online;
    public CustomModel risk_check;
    public int freight_cost;
    /**
     * A long, so an unset value reads 0 rather than null, and the field alone cannot tell unset
     * from zero.
     */
    public long payment_date;
    public double buy_single_price;
    public List<Payee> debit_payees;
    public List<DealImage> contract_buy;
    public CustomModel finance_check;
    public List<DealImage> payment_invoices;
    public List<DealImage> company_licence;
    public List<DealImage> payment_command;
    public List<DealImage> account_payee;
}
