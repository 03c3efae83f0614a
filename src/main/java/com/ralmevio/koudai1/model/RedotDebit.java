/*
 * Five public boolean flags for the debit red dot and its states; each starts false, and nothing
 * here keeps them consistent.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class RedotDebit implements Serializable{
    public boolean is_show_redot;           //是否显示"还车"的小红点
    public boolean debit_wait_check;        //还车待审核
    public boolean debit_wait_money;        //还车待释放保证金
    public boolean debit_released_money;    //还车已释放保证金
    public boolean debit_returned;          //还车完成(已退保)
}
