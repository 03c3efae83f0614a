/*
 * Describes one supplier offer: an id, three prices each held twice, an expenses double, and text
 * fields for source, remarks, status, formality, bill type and sale area. Each price is kept once
 * in a String field whose name contains Million and once in a double field whose name contains
 * Yuan. Two public flags, isChecked and isUnfold, are read and written directly rather than
 * through accessors. Setters store values unchanged, so nothing keeps a String price and its
 * double partner in step.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class SupplierOfCurrentColor implements Serializable{

    private String DealOnSaleId;
    private String CostMillionPriceStr;
    /**
     * Despite the Str suffix, this is a double. An offer whose price was never set reads 0.0,
     * which cannot be told apart from a real zero; the same holds for the other two double prices.
     */
    private double CostYuanPriceStr;
    private String DiscountedMillionStr;
    private double DiscountedYuanPriceStr;
    private String NakedVehicleMillionPriceStr;
    private double NakedVehicleYuanPriceStr;
    /**
     * Also a double, with no String partner; it reads 0.0 when unset.
     */
    private double ExpensesYuanStr;
    private String VehicleSourceAdress;
    private String VehicleRemarks;
    private String VehicleStatus;
    private String FormalityStatusRemark;
    private String BillType;
    private String SaleArea;


    /**
     * Both flags are public and non-transient. They start false on construction, and their current
     * values travel with Java serialization along with the data fields.
     */
    public boolean isChecked=false;
    public boolean isUnfold=false;

    public String getDealOnSaleId() {
        return DealOnSaleId;
    }

    public void setDealOnSaleId(String DealOnSaleId) {
        this.DealOnSaleId = DealOnSaleId;
    }

    public String getCostMillionPriceStr() {
        return CostMillionPriceStr;
    }

    public void setCostMillionPriceStr(String CostMillionPriceStr) {
        this.CostMillionPriceStr = CostMillionPriceStr;
    }

    public double getCostYuanPriceStr() {
        return CostYuanPriceStr;
    }

    public void setCostYuanPriceStr(double CostYuanPriceStr) {
        this.CostYuanPriceStr = CostYuanPriceStr;
    }

    public String getDiscountedMillionStr() {
        return DiscountedMillionStr;
    }

    public void setDiscountedMillionStr(String DiscountedMillionStr) {
        this.DiscountedMillionStr = DiscountedMillionStr;
    }

    public double getDiscountedYuanPriceStr() {
        return DiscountedYuanPriceStr;
    }

    public void setDiscountedYuanPriceStr(double DiscountedYuanPriceStr) {
        this.DiscountedYuanPriceStr = DiscountedYuanPriceStr;
    }

    public String getNakedVehicleMillionPriceStr() {
        return NakedVehicleMillionPriceStr;
    }

    public void setNakedVehicleMillionPriceStr(String NakedVehicleMillionPriceStr) {
        this.NakedVehicleMillionPriceStr = NakedVehicleMillionPriceStr;
    }

    public double getNakedVehicleYuanPriceStr() {
        return NakedVehicleYuanPriceStr;
    }

    public void setNakedVehicleYuanPriceStr(double NakedVehicleYuanPriceStr) {
        this.NakedVehicleYuanPriceStr = NakedVehicleYuanPriceStr;
    }

    public double getExpensesYuanStr() {
        return ExpensesYuanStr;
    }

    public void setExpensesYuanStr(double ExpensesYuanStr) {
        this.ExpensesYuanStr = ExpensesYuanStr;
    }

    public String getVehicleSourceAdress() {
        return VehicleSourceAdress;
    }

    public void setVehicleSourceAdress(String VehicleSourceAdress) {
        this.VehicleSourceAdress = VehicleSourceAdress;
    }

    public String getVehicleRemarks() {
        return VehicleRemarks;
    }

    public void setVehicleRemarks(String VehicleRemarks) {
        this.VehicleRemarks = VehicleRemarks;
    }

    public String getVehicleStatus() {
        return VehicleStatus;
    }

    public void setVehicleStatus(String VehicleStatus) {
        this.VehicleStatus = VehicleStatus;
    }

    public String getFormalityStatusRemark() {
        return FormalityStatusRemark;
    }

    public void setFormalityStatusRemark(String FormalityStatusRemark) {
        this.FormalityStatusRemark = FormalityStatusRemark;
    }

    public String getBillType() {
        return BillType;
    }

    /**
     * The last two setters use lower-case parameter names, while the earlier ones reuse the
     * capitalised field name. Only in the earlier form is the this. prefix needed for the
     * assignment to reach the field.
     */
    public void setBillType(String billType) {
        this.BillType = billType;
    }

    public String getSaleArea() {
        return SaleArea;
    }

    public void setSaleArea(String saleArea) {
        this.SaleArea = saleArea;
    }
}
