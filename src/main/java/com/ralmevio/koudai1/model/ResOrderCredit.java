/*
 * Public fields for one credit order: an id, an int amout, a CodeName status and a long date.
 */
package com.ralmevio.koudai1.model;

import com.ralmevio.koudai1.model.common.CodeName;

import java.io.Serializable;

/**
 * 提返单的实体类
 */
public class ResOrderCredit implements Serializable {
    public String id;
    public int amout;
    public CodeName check_status; //状态（提交待确认，提交已确认，已兑付，已释放保证金）
    public long credit_date;
}
