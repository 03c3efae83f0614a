package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * 收款人的信息
 * 
 */
public class Payee implements Serializable{
	/**
	 * Amount is text, not a number. The payment date is a long timestamp.
	 */
	public String account ; //收款人账号
	public String amount ; //付款金额
	public String bank_name ; //收款人银行名称
	public String contact ; //收款人联系方式
	public long expect_payment_date ; //付款日期
}
