/*
 * Public fields only; amount is an int here, while ApplyInfoModle keeps amout as a double.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class DebitItem implements Serializable{
    public String id;
    public String workflow_code;
    public String category_code;
    public int amount ;
    public User user;
    public String id_number;
    public String order_id;
}
