/*
 * Describes one selectable vehicle line for an order: its prices, the chosen colors by name, the
 * quantity and a nested Buyer, all as plain fields with accessors.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class OrderChooseItem implements Serializable{
	private double guide_price;// ": "38.98",//车型车系指导价
	/**
	 * A primitive int, so an unset quantity reads as 0, not null.
	 */
	private int quantity;// ": 0,//购买数量
	private String inside_color_name;// "颜色名称"
	private String outside_color_name;// 车身颜色名称
	private String id;// ":"123",//明细ID
	private String title;// 车型名称
	/**
	 * Null until setBuyer is called, so code that calls getBuyer must handle null.
	 */
	private Buyer buyer;//      购买客户
	private double prepayment;// ": "38.98",//定金
	/**
	 * An int while guide_price and prepayment are doubles, so a decimal amount loses its fraction
	 * when it is cast to fit this setter.
	 */
	private int price;
	
	public Buyer getBuyer() {
		return buyer;
	}

	public void setBuyer(Buyer buyer) {
		this.buyer = buyer;
	}

	public double getGuide_price() {
		return guide_price;
	}

	public void setGuide_price(double guide_price) {
		this.guide_price = guide_price;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInside_color_name() {
		return inside_color_name;
	}

	public void setInside_color_name(String inside_color_name) {
		this.inside_color_name = inside_color_name;
	}

	public String getOutside_color_name() {
		return outside_color_name;
	}

	public void setOutside_color_name(String outside_color_name) {
		this.outside_color_name = outside_color_name;
	}

	public double getPrepayment() {
		return prepayment;
	}

	public void setPrepayment(double prepayment) {
		this.prepayment = prepayment;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Static nested, so a Buyer can exist without an enclosing OrderChooseItem. It must stay
	 * Serializable, because the outer class serializes its buyer field along with itself.
	 */
	public static class Buyer implements Serializable {

		private String city_name;
		private String company_short_name;
		private String id;
		private String name;
		
		public String getCity_name() {
			return city_name;
		}
		public void setCity_name(String city_name) {
			this.city_name = city_name;
		}
		public String getCompany_short_name() {
			return company_short_name;
		}
		public void setCompany_short_name(String company_short_name) {
			this.company_short_name = company_short_name;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		
	}
}
