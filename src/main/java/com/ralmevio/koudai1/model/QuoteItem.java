/*
 * Holds one quote entry whose titles, prices, points and discounts are kept as Strings rather than
 * numbers, so no arithmetic or formatting happens here. It sits alongside status codes, remarks, a
 * sale area and a list of colors. Every method is a plain getter or setter without checks, so
 * fields can be set in any order. Unset Strings and Colors are null, and ColorState starts at 0.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

/**
 * 预创建的格式
 */
public class QuoteItem implements Serializable {
    /**
     * 是否是在售元素
     * 0:拍照图片
     * 1 还有车图片
     * 2 无车图片
     */
    private int  ColorState;

    private String TitleValue;// 拼接的 标题

    public String getTitleValue() {
        return TitleValue;
    }

    /**
     * The parameter is spelled titleValue, so the bare TitleValue on the left resolves to the
     * field; setters whose parameter repeats the field name, such as setGuideMillionPriceStr, need
     * this. instead.
     */
    public void setTitleValue(String titleValue) {
        TitleValue = titleValue;
    }

    /**
     * 指导价,预创建没有
     */
    private String GuideMillionPriceStr;
    public String getGuideMillionPriceStr() {
        return GuideMillionPriceStr;
    }

    public void setGuideMillionPriceStr(String GuideMillionPriceStr) {
        this.GuideMillionPriceStr = GuideMillionPriceStr;
    }

    /**
     * 车源报价,相当于厂商报价
     */
    private String VehicleMillionPriceStr;

    /**
     * Returns the String exactly as stored; any unit or number format is whatever the setter's
     * caller supplied.
     */
    public String getVehicleMillionPriceStr() {
        return VehicleMillionPriceStr;
    }

    public void setVehicleMillionPriceStr(String VehicleMillionPriceStr) {
        this.VehicleMillionPriceStr = VehicleMillionPriceStr;
    }


    /**
     * The descriptive comment for this field sits on its getter below, as it also does for
     * DelinePointStr and SaleArea.
     */
    private String VehicleSourceAdress;
    /**
     * 车源地址
     */
    public String getVehicleSourceAdress() {
        return VehicleSourceAdress;
    }

    public void setVehicleSourceAdress(String VehicleSourceAdress) {
        this.VehicleSourceAdress = VehicleSourceAdress;
    }

    /**
     * 实际上是现车id
     */
    private String VehicleSourceId;
    /**
     * VehicleSourceId and VehicleId are separate fields with separate setters; nothing here keeps
     * them equal.
     */
    public String getVehicleSourceId() {
        return VehicleSourceId;
    }

    public void setVehicleSourceId(String VehicleSourceId) {
        this.VehicleSourceId = VehicleSourceId;
    }

    /**
     * 更新的时间
     */
    private String UpdateTimeDescribe;

    public String getUpdateTimeDescribe() {
        return UpdateTimeDescribe;
    }

    public void setUpdateTimeDescribe(String UpdateTimeDescribe) {
        this.UpdateTimeDescribe = UpdateTimeDescribe;
    }

    /**
     * 现车id
     */
    private String VehicleId;

    public String getVehicleId() {
        return VehicleId;
    }

    public void setVehicleId(String VehicleId) {
        this.VehicleId = VehicleId;
    }


    private String DelinePointStr;
    /**
     * 综合点数
     */
     public String getDelinePointStr() {
        return DelinePointStr;
    }

    public void setDelinePointStr(String DelinePointStr) {
        this.DelinePointStr = DelinePointStr;
    }

    /**
     * 综合优惠
     */
    private String DiscountAmountStr;

    public String getDiscountAmountStr() {
        return DiscountAmountStr;
    }

    public void setDiscountAmountStr(String DiscountAmountStr) {
        this.DiscountAmountStr = DiscountAmountStr;
    }

    private String VehicleStatusCode;

    public String getVehicleStatusCode() {
        return VehicleStatusCode;
    }

    public void setVehicleStatusCode(String VehicleStatusCode) {
        this.VehicleStatusCode = VehicleStatusCode;
    }

    private String BillTypeCode;

    public String getBillTypeCode() {
        return BillTypeCode;
    }

    public void setBillTypeCode(String BillTypeCode) {
        this.BillTypeCode = BillTypeCode;
    }

    private String FormalityStatusCode;

    public String getFormalityStatusCode() {
        return FormalityStatusCode;
    }

    public void setFormalityStatusCode(String FormalityStatusCode) {
        this.FormalityStatusCode = FormalityStatusCode;
    }

    private String FormalityStatusRemark;

    public String getFormalityStatusRemark() {
        return FormalityStatusRemark;
    }

    public void setFormalityStatusRemark(String FormalityStatusRemark) {
        this.FormalityStatusRemark = FormalityStatusRemark;
    }
    /**
     * 备注
     */
    private String VehicleRemarks;

    public String getVehicleRemarks() {
        return VehicleRemarks;
    }

    public void setVehicleRemarks(String vehicleRemarks) {
        VehicleRemarks = vehicleRemarks;
    }

    private String SaleArea;

    /**
     * 销售区域
     */
    public String getSaleArea() {
        return SaleArea;
    }

    public void setSaleArea(String saleArea) {
        SaleArea = saleArea;
    }

    /**
     * Declared after its neighbours and reached only through getColors and setColors below. The
     * reference is stored and returned as given, so edits made through either side show in this
     * item.
     */
    private List<QuoteColorItem> Colors;
    /**
     * ColorState is an int that defaults to 0, so an item whose setter was never called reports
     * the first documented state.
     */
    public int getColorState() {
        return ColorState;
    }

    public void setColorState(int colorState) {
        ColorState = colorState;
    }

    public List<QuoteColorItem> getColors() {
        return Colors;
    }

    public void setColors(List<QuoteColorItem> colors) {
        Colors = colors;
    }
}
