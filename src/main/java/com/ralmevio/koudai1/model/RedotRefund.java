/*
 * Five public boolean flags for the refund red dot and its states; each defaults to false and can
 * be set independently.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class RedotRefund implements Serializable{
    public boolean is_show_redot;           //是否显示"退定"的小红点
    public boolean refund_wait_check;       //退定待审核
    public boolean refund_wait_money;       //退定待释放保证金
    public boolean refund_released_money;   //退定已释放保证金
    public boolean refund_returned;         //退定完成(已退约)
}
