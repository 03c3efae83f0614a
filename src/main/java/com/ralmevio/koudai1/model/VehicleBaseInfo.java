/*
 * Gathers a vehicle's base attributes as strings, plus lists of SaleAreasItem,
 * ConfigHighLightsItem and VehicleTypeLightsItem, in one serializable bean. Every value passes
 * through its getter and setter unchanged, and nothing parses, validates or combines fields, so
 * each field is independent and may be null.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

/**
 * Suppresses the warning about a missing serialVersionUID; without an explicit one, Java computes
 * the id from the class shape, so adding or removing members can stop objects serialized earlier
 * from being read back.
 */
@SuppressWarnings("serial")
public class VehicleBaseInfo implements Serializable {
	/**
	 * The list accessors sit above the field declarations they use; Java resolves fields across
	 * the whole class body, so this order is legal and has no effect.
	 */
	public List<SaleAreasItem> getSaleAreas() {
		return SaleAreas;
	}
	public void setSaleAreas(List<SaleAreasItem> saleAreas) {
		SaleAreas = saleAreas;
	}
	public List<ConfigHighLightsItem> getConfigHighLights() {
		return ConfigHighLights;
	}
	public void setConfigHighLights(List<ConfigHighLightsItem> configHighLights) {
		ConfigHighLights = configHighLights;
	}
	public List<VehicleTypeLightsItem> getVehicleTypeLights() {
		return VehicleTypeLights;
	}
	public void setVehicleTypeLights(List<VehicleTypeLightsItem> vehicleTypeLights) {
		VehicleTypeLights = vehicleTypeLights;
	}
	private String ProduceYear;
	private String VehicleStatus;
	private String EstimateGetTime;
	private String Formalities;
	private String InstoreInsurance;
	private String InstoreDecorate;
	private String VehicleSourceAdress;
	/**
	 * P3, P2, P23, P5, P4, P39 and P8 are plain strings with one getter and one setter each, so
	 * when editing, each field name must stay matched to its own accessor pair.
	 */
	private String P3;
	private String P2;
	private String P23;
	private String P5;
	private String P4;
	private String P39;
	private String P8;
	private String NationalStandard;
	/**
	 * The three list fields start null, so callers must check them before iterating, and the
	 * setters keep the given list reference rather than a copy.
	 */
	private List<ConfigHighLightsItem> ConfigHighLights;
	private String Remarks;
	private List<SaleAreasItem> SaleAreas;
	private List<VehicleTypeLightsItem> VehicleTypeLights;
	public String getProduceYear() {
		return ProduceYear;
	}
	public void setProduceYear(String produceYear) {
		ProduceYear = produceYear;
	}
	public String getVehicleStatus() {
		return VehicleStatus;
	}
	public void setVehicleStatus(String vehicleStatus) {
		VehicleStatus = vehicleStatus;
	}
	public String getEstimateGetTime() {
		return EstimateGetTime;
	}
	public void setEstimateGetTime(String estimateGetTime) {
		EstimateGetTime = estimateGetTime;
	}
	public String getFormalities() {
		return Formalities;
	}
	public void setFormalities(String formalities) {
		Formalities = formalities;
	}
	public String getInstoreInsurance() {
		return InstoreInsurance;
	}
	public void setInstoreInsurance(String instoreInsurance) {
		InstoreInsurance = instoreInsurance;
	}
	public String getInstoreDecorate() {
		return InstoreDecorate;
	}
	public void setInstoreDecorate(String instoreDecorate) {
		InstoreDecorate = instoreDecorate;
	}
	public String getVehicleSourceAdress() {
		return VehicleSourceAdress;
	}
	public void setVehicleSourceAdress(String vehicleSourceAdress) {
		VehicleSourceAdress = vehicleSourceAdress;
	}
	public String getP3() {
		return P3;
	}
	public void setP3(String p3) {
		P3 = p3;
	}
	public String getP2() {
		return P2;
	}
	public void setP2(String p2) {
		P2 = p2;
	}
	public String getP23() {
		return P23;
	}
	public void setP23(String p23) {
		P23 = p23;
	}
	public String getP5() {
		return P5;
	}
	public void setP5(String p5) {
		P5 = p5;
	}
	public String getP4() {
		return P4;
	}
	public void setP4(String p4) {
		P4 = p4;
	}
	public String getP39() {
		return P39;
	}
	public void setP39(String p39) {
		P39 = p39;
	}
	public String getP8() {
		return P8;
	}
	public void setP8(String p8) {
		P8 = p8;
	}
	public String getNationalStandard() {
		return NationalStandard;
	}
	public void setNationalStandard(String nationalStandard) {
		NationalStandard = nationalStandard;
	}
	public String getRemarks() {
		return Remarks;
	}
	public void setRemarks(String remarks) {
		Remarks = remarks;
	}
}
