/*
 * Describes one colour option with name, hex and id strings, plus a public isChecked flag that any
 * caller can change directly.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class VehicleColorsItem implements Serializable {
	private String Color;
	private String ColorHex;
	private String ColorId;
	public boolean isChecked;// 是否选中

	public String getColor() {
		return Color;
	}
	public void setColor(String color) {
		Color = color;
	}
	public String getColorHex() {
		return ColorHex;
	}
	public void setColorHex(String colorHex) {
		ColorHex = colorHex;
	}
	public String getColorId() {
		return ColorId;
	}
	public void setColorId(String colorId) {
		ColorId = colorId;
	}
	@Override
	public String toString() {
		// The Color value is printed under the label ColorItem, so any text matching on this
		// output must use that label.
		return "VehicleColorsItem{" +
				"ColorItem='" + Color + '\'' +
				", ColorHex='" + ColorHex + '\'' +
				", ColorId='" + ColorId + '\'' +
				", isChecked=" + isChecked +
				'}';
	}
}
