/*
 * Groups a list of VehicleItem entries under one style_year string, with a toString that prints
 * both fields.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class Vehicle implements Serializable {
	private String style_year;
	/**
	 * The list reference is stored and returned as given, so any change made through it is seen by
	 * everything that holds the same list.
	 */
	private List<VehicleItem> vehicles;
	
	public String getStyle_year() {
		return style_year;
	}
	public void setStyle_year(String style_year) {
		this.style_year = style_year;
	}
	public List<VehicleItem> getVehicles() {
		return vehicles;
	}
	public void setVehicles(List<VehicleItem> vehicles) {
		this.vehicles = vehicles;
	}
	@Override
	public String toString() {
		return "Vehicle{" +
				"style_year='" + style_year + '\'' +
				", vehicles=" + vehicles +
				'}';
	}
}
