/*
 * Holds one pickup point's area, distributor and address as Strings, with accessors and a toString
 * that prints every field.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class PickupPointItem implements Serializable {

	/**
	 * The field names start with a capital letter, so each setter can assign without this: its
	 * lowercase parameter, for example areaId, does not shadow the field AreaId.
	 */
	private String AreaId;//  "AreaId": "530105",
	private String AreaName;//  "AreaName": "中国-云南省-昆明市-五华区",
	private String DistributorId;// "DistributorId": "264878",
	private String PickupPointId;// "PickupPointId": "23197",
	private String PickupPointName;// "PickupPointName": "测试提车点345",
	private String PickupPointAddress;// "PickupPointAddress": "测试提车点345地址",

	public String getAreaId() {
		return AreaId;
	}

	public void setAreaId(String areaId) {
		AreaId = areaId;
	}

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	public String getDistributorId() {
		return DistributorId;
	}

	public void setDistributorId(String distributorId) {
		DistributorId = distributorId;
	}

	public String getPickupPointId() {
		return PickupPointId;
	}

	public void setPickupPointId(String pickupPointId) {
		PickupPointId = pickupPointId;
	}

	public String getPickupPointName() {
		return PickupPointName;
	}

	public void setPickupPointName(String pickupPointName) {
		PickupPointName = pickupPointName;
	}

	public String getPickupPointAddress() {
		return PickupPointAddress;
	}

	public void setPickupPointAddress(String pickupPointAddress) {
		PickupPointAddress = pickupPointAddress;
	}

	@Override
	public String toString() {
		// Each value is wrapped in single quotes, and a null field prints as 'null'. With only
		// PickupPointId set to "17", the text begins PickupPointItem{AreaId='null',
		// AreaName='null' and carries PickupPointId='17' further on.
		return "PickupPointItem{" +
				"AreaId='" + AreaId + '\'' +
				", AreaName='" + AreaName + '\'' +
				", DistributorId='" + DistributorId + '\'' +
				", PickupPointId='" + PickupPointId + '\'' +
				", PickupPointName='" + PickupPointName + '\'' +
				", PickupPointAddress='" + PickupPointAddress + '\'' +
				'}';
	}
}
