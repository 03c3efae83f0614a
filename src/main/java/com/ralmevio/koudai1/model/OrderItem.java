/*
 * Pairs an order's line detail with its order-level info; both start null and are set
 * independently.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class OrderItem implements Serializable {
	public OrderDetailInDetail getDetail() {
		return detail;
	}

	public void setDetail(OrderDetailInDetail detail) {
		this.detail = detail;
	}

	public OrderDetailInfo getInfo() {
		return info;
	}

	public void setInfo(OrderDetailInfo info) {
		this.info = info;
	}

	private OrderDetailInDetail detail;
	private OrderDetailInfo info;
}
