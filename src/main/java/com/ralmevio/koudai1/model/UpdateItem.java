/*
 * Holds two price strings, a decline point, a discount amount, an area id and a list of PriceColor
 * entries as one serializable item.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

public class UpdateItem implements Serializable {
	/**
	 * The prices and amounts are kept as strings, so nothing is parsed or rounded here, and a
	 * caller doing arithmetic must convert them first and handle null or non-numeric text.
	 */
	private String RetailPriceStr;
	private String GuidePriceStr;
	private String DeclinePoint;
	private String DiscountAmount;
	private String AreaId;
	private List<PriceColor> PriceColors;
	
	public String getRetailPriceStr() {
		return RetailPriceStr;
	}
	public void setRetailPriceStr(String retailPriceStr) {
		RetailPriceStr = retailPriceStr;
	}
	public String getGuidePriceStr() {
		return GuidePriceStr;
	}
	public void setGuidePriceStr(String guidePriceStr) {
		GuidePriceStr = guidePriceStr;
	}
	public String getDeclinePoint() {
		return DeclinePoint;
	}
	public void setDeclinePoint(String declinePoint) {
		DeclinePoint = declinePoint;
	}
	public String getDiscountAmount() {
		return DiscountAmount;
	}
	public void setDiscountAmount(String discountAmount) {
		DiscountAmount = discountAmount;
	}
	public List<PriceColor> getPriceColors() {
		return PriceColors;
	}
	public void setPriceColors(List<PriceColor> priceColors) {
		PriceColors = priceColors;
	}
	@Override
	public String toString() {
		// Prints all six fields, including AreaId; an unset string appears as null, and the list
		// is rendered by its own toString.
		return "UpdateItem{" +
				"RetailPriceStr='" + RetailPriceStr + '\'' +
				", GuidePriceStr='" + GuidePriceStr + '\'' +
				", DeclinePoint='" + DeclinePoint + '\'' +
				", DiscountAmount='" + DiscountAmount + '\'' +
				", AreaId='" + AreaId + '\'' +
				", PriceColors=" + PriceColors +
				'}';
	}
}
