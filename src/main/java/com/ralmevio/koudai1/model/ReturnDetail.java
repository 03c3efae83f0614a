/*
 * Holds one return's details as public fields, including a status, applicant and finance users, a
 * reject reason and a list of DealImage invoices, all null until assigned.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

public class ReturnDetail implements Serializable {
    public String id;
    public CustomModel check_status;//还定状态
    public String id_number;
    public long time;
    public int amount;
    public User apply_user;
    public String order_id;
    public String reject_reason;
    public List<DealImage> paying_invoices;
    public User finance_user;
    public String category_code;
}
