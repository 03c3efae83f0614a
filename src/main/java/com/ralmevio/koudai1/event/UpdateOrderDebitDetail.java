package com.ralmevio.koudai1.event;

/**
 * 更新订单金融内容
 */
public class UpdateOrderDebitDetail {

}
