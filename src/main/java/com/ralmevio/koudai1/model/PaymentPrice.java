/*
 * Holds one price interval plus a public selection flag.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class PaymentPrice implements Serializable {
	/**
	 * The field names are capitalized, so each setter assigns without this: the lowercase
	 * parameter is a different name and does not shadow the field.
	 */
	private int IntervalMinPrice;// ":0,
	private int IntervalMaxPrice;// ":499,
	public boolean isChecked;

	public int getIntervalMinPrice() {
		return IntervalMinPrice;
	}

	public void setIntervalMinPrice(int intervalMinPrice) {
		IntervalMinPrice = intervalMinPrice;
	}

	public int getIntervalMaxPrice() {
		return IntervalMaxPrice;
	}

	public void setIntervalMaxPrice(int intervalMaxPrice) {
		IntervalMaxPrice = intervalMaxPrice;
	}

	@Override
	public String toString() {
		// isChecked is left out; an interval of 0 to 499 prints as
		// PaymentPrice{IntervalMinPrice=0, IntervalMaxPrice=499}.
		return "PaymentPrice{" +
				"IntervalMinPrice=" + IntervalMinPrice +
				", IntervalMaxPrice=" + IntervalMaxPrice +
				'}';
	}
}
