/*
 * One refund list entry as public fields: ids, codes, an int amount and a User.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class RefundItem implements Serializable{
    public String id;
    public String id_number;
    public String category_code;
    public int amount;
    public String order_id;
    public User user;
    public String workflow_code;
}
