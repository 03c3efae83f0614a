package com.ralmevio.koudai1.event;

/**
 * 车辆下卡或者上卡成功之后发出事件
 */
public class VehicleSoldOutEvent {

}
