package com.ralmevio.koudai1.event;

/**
 * 报价成功后事件触发
 */
public class QuotationVehicleEvent {

}
