package com.ralmevio.koudai1.event;

/**
 * 询价成功后更新前一界面的数据
 */
public class UpdateFindVehicleDetail {

}
