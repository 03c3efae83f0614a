/*
 * Carries one vehicle entry as six strings: a title, an image address, three price strings and an
 * id, each with a plain getter and setter. Nothing is parsed or formatted here, and any field that
 * is not set stays null. As a Serializable class, all six fields take part in Java serialization.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class FilterVehicle implements Serializable {
    private String TitleValue;
    private String ImgUrl;
    /**
     * Prices are kept as strings, so any arithmetic on them needs the caller to parse them first.
     */
    private String GuideMillionPriceStr;
    private String CostMillionPriceStr;
    private String DiscountedMillionStr;
    private String VehicleId;

    public String getVehicleId() {
        return VehicleId;
    }

    public void setVehicleId(String VehicleId) {
        this.VehicleId = VehicleId;
    }

    public String getTitleValue() {
        return TitleValue;
    }

    public void setTitleValue(String TitleValue) {
        this.TitleValue = TitleValue;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getGuideMillionPriceStr() {
        return GuideMillionPriceStr;
    }

    public void setGuideMillionPriceStr(String GuideMillionPriceStr) {
        this.GuideMillionPriceStr = GuideMillionPriceStr;
    }

    public String getCostMillionPriceStr() {
        return CostMillionPriceStr;
    }

    public void setCostMillionPriceStr(String CostMillionPriceStr) {
        this.CostMillionPriceStr = CostMillionPriceStr;
    }

    public String getDiscountedMillionStr() {
        return DiscountedMillionStr;
    }

    public void setDiscountedMillionStr(String DiscountedMillionStr) {
        this.DiscountedMillionStr = DiscountedMillionStr;
    }
}
