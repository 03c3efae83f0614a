/*
 * Holds one collected entry: collection, vehicle and activity identifiers, brand and series names,
 * year, engine displacement and version. It also carries several price and payment values kept as
 * Strings, an image URL and a closed marker. It implements Serializable, stores everything in
 * private fields behind plain accessors, and adds a public isChecked flag with no accessor. No
 * method converts or checks values, so price strings come back exactly as they were set.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class MyCollectionItem implements Serializable {

    private String CollectionId;
    private String TitleValue;
    private String VehicleId;
    /**
     * ActivityTypeId, ActivityTypeName and ActivityType are three separate fields with their own
     * accessors. Setting one does not update the others.
     */
    private String ActivityTypeId;
    private String ActivityTypeName;
    private String ActivityId;
    private String BrandName;
    private String SeriesName;
    private String ParticularYear;
    private String EngineDisplacement;
    private String VehicleVersion;
    /**
     * RetailPriceStr, GuidePriceStr, SectionPriceStr, StraightDownStr, DownPaymentStr and
     * MonthlyPaymentStr are Strings. Any arithmetic on them needs parsing first, and an unset one
     * is null rather than zero.
     */
    private String RetailPriceStr;
    private String GuidePriceStr;
    private String SectionPriceStr;
    private String StraightDownStr;
    private String ImgUrl;
    /**
     * The only numeric field here. As a primitive int it reads 0 until setIsClosed is called.
     */
    private int IsClosed;
    private String DownPaymentStr;
    private String MonthlyPaymentStr;
    private String ActivityType;

    /**
     * Public and outside the getters and setters, so it is read and written directly. It starts
     * false for each new instance.
     */
    public boolean isChecked;//是否是选中状态

    public String getTitleValue() {
        return TitleValue;
    }

    public void setTitleValue(String titleValue) {
        // The parameter name starts lower-case, so the assignment reaches the field without this.
        // setSectionPriceStr and setActivityType follow the same pattern. The other setters reuse
        // the field's name and must write this to avoid assigning the parameter to itself.
        TitleValue = titleValue;
    }

    public String getSectionPriceStr() {
        return SectionPriceStr;
    }

    public void setSectionPriceStr(String sectionPriceStr) {
        SectionPriceStr = sectionPriceStr;
    }

    public String getCollectionId() {
        return CollectionId;
    }

    public void setCollectionId(String CollectionId) {
        this.CollectionId = CollectionId;
    }

    public String getVehicleId() {
        return VehicleId;
    }

    public void setVehicleId(String VehicleId) {
        this.VehicleId = VehicleId;
    }

    public String getActivityTypeName() {
        return ActivityTypeName;
    }

    public void setActivityTypeName(String ActivityTypeName) {
        this.ActivityTypeName = ActivityTypeName;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String ActivityId) {
        this.ActivityId = ActivityId;
    }

    public String getActivityTypeId() {
        return ActivityTypeId;
    }

    public void setActivityTypeId(String ActivityTypeId) {
        this.ActivityTypeId = ActivityTypeId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String BrandName) {
        this.BrandName = BrandName;
    }

    public String getSeriesName() {
        return SeriesName;
    }

    public void setSeriesName(String SeriesName) {
        this.SeriesName = SeriesName;
    }

    public String getParticularYear() {
        return ParticularYear;
    }

    public void setParticularYear(String ParticularYear) {
        this.ParticularYear = ParticularYear;
    }

    public String getEngineDisplacement() {
        return EngineDisplacement;
    }

    public void setEngineDisplacement(String EngineDisplacement) {
        this.EngineDisplacement = EngineDisplacement;
    }

    public String getVehicleVersion() {
        return VehicleVersion;
    }

    public void setVehicleVersion(String VehicleVersion) {
        this.VehicleVersion = VehicleVersion;
    }

    public String getRetailPriceStr() {
        return RetailPriceStr;
    }

    public void setRetailPriceStr(String RetailPriceStr) {
        this.RetailPriceStr = RetailPriceStr;
    }

    public String getGuidePriceStr() {
        return GuidePriceStr;
    }

    public void setGuidePriceStr(String GuidePriceStr) {
        this.GuidePriceStr = GuidePriceStr;
    }

    public String getActivityType() {
        return ActivityType;
    }

    public void setActivityType(String activityType) {
        ActivityType = activityType;
    }

    public String getStraightDownStr() {
        return StraightDownStr;
    }

    public void setStraightDownStr(String StraightDownStr) {
        this.StraightDownStr = StraightDownStr;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public int getIsClosed() {
        return IsClosed;
    }

    public void setIsClosed(int IsClosed) {
        this.IsClosed = IsClosed;
    }

    public String getDownPaymentStr() {
        return DownPaymentStr;
    }

    public void setDownPaymentStr(String DownPaymentStr) {
        this.DownPaymentStr = DownPaymentStr;
    }

    public String getMonthlyPaymentStr() {
        return MonthlyPaymentStr;
    }

    public void setMonthlyPaymentStr(String MonthlyPaymentStr) {
        this.MonthlyPaymentStr = MonthlyPaymentStr;
    }
}
