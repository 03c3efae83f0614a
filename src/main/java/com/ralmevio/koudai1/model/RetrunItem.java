/*
 * One return list entry as public fields: ids, codes, an int amount, a CustomModel status, a long
 * time and a User.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class RetrunItem implements Serializable{
    public String id;
    public String id_number;
    public String order_id;
    public int amount;
    public CustomModel check_status;
    public String workflow_code;
    public String category_code;
    public long time;
    public User user;
}
