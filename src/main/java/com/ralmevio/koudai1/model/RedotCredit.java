/*
 * Three public boolean flags for the credit red dot and its states, all false until set.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class RedotCredit implements Serializable{
    public boolean is_show_redot;        //是否显示"提货"的小红点
    public boolean credit_wait_check;       //提货待审核
    public boolean credit_finished;         //提货完成
}
