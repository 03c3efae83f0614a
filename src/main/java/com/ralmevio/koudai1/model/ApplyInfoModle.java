/*
 * Public mutable fields with no accessors; callers read and write them directly, and unset numbers
 * stay 0 and booleans false.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class ApplyInfoModle implements Serializable{
    public String id;
    public String workflow_code;
    public int buyer_freight_cost;
    public boolean is_approved;
    public boolean is_rejected;
    public long approved_date;
    public int freight_cost;
    public String category_code;
    public double amout;
}
