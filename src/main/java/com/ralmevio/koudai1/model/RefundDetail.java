/*
 * Holds one refund's details as public fields: ids and codes, an int amount and counts, applicant,
 * finance and risk User references, and finance and risk check results.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class RefundDetail implements Serializable{
    public String id;
    public String reject_reason;
    public String order_id;
    public int refund_amount;
    public String workflow_code;
    public String category_code;
    public User apply_user;
    public User finance_user;
    public String remark;
    public String id_number;
    public CustomModel finance_check;
    public CustomModel risk_check;
    public int refund_vehicle_count;
    public int purchase_quantity;
    public User risk_user;
}
