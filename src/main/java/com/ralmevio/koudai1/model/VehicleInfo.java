/*
 * Carries a flat summary of one vehicle listing: brand, body, engine, colour, image, price and
 * payment values, plus Status, a top flag, a sequence number and remarks. Nearly every value is a
 * String kept exactly as given; only GuidePrice, RetailPrice and Status are ints, and IsTop is a
 * boolean. Each accessor reads or writes one field, with no parsing, checks or derived values.
 * toString renders all thirty-one fields.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class VehicleInfo implements Serializable {

    /**
     * Field names start with a capital letter, and most setter parameters repeat them exactly.
     * Those setters need this. to reach the field, because without it the parameter would simply
     * be assigned to itself; setRemarks is the exception, since its parameter is lowercase.
     */
    private String BodyStructure;
    private String BrandName;
    private String CarLogo;
    private String Color;
    /**
     * Kept as a free string beside Color; nothing here checks its format or keeps it in step with
     * Color.
     */
    private String ColorHex;
    private String DetailImage;
    /**
     * DownPaymentStr and MonthlyPaymentStr exist only as strings, with no numeric counterpart
     * held, so any arithmetic on them requires the caller to parse them first.
     */
    private String DownPaymentStr;
    private String Drive;
    private String EngineDisplacement;
    private String EnginePower;
    private String EnvironmentalStandards;
    private String FuelType;
    private String Gearbox;
    /**
     * GuidePrice and GuidePriceStr are independent fields. Setting the int does not update the
     * string, nor the reverse, so a caller changing one must set both to keep them consistent. As
     * an int it holds whole numbers only, and an unset value reads 0.
     */
    private int GuidePrice;
    private String GuidePriceStr;
    /**
     * Read through isTop() and written through setIsTop(); false until set.
     */
    private boolean IsTop;
    private String MonthlyPaymentStr;
    private String OfficialFuel;
    private String PerviewImage;
    /**
     * RetailPrice is separate from RetailPriceStr, as with the guide price pair. For example,
     * setRetailPrice(150000) leaves getRetailPriceStr() unchanged, and it is still null if it was
     * never set.
     */
    private int RetailPrice;
    private String RetailPriceStr;
    private String SeqNo;
    /**
     * An int whose meaning is not defined in this class; an unset Status reads 0, the same as an
     * explicit 0.
     */
    private int Status;
    private String Torque;
    private String Type;
    private String VehicleLevel;
    private String Version;
    private String Volume;
    private String Wheelbase;
    private String Year;

    private String Remarks;

    public String getBodyStructure() {
        return BodyStructure;
    }

    public void setBodyStructure(String BodyStructure) {
        this.BodyStructure = BodyStructure;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String BrandName) {
        this.BrandName = BrandName;
    }

    public String getCarLogo() {
        return CarLogo;
    }

    public void setCarLogo(String CarLogo) {
        this.CarLogo = CarLogo;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String Color) {
        this.Color = Color;
    }

    public String getColorHex() {
        return ColorHex;
    }

    public void setColorHex(String ColorHex) {
        this.ColorHex = ColorHex;
    }

    public String getDetailImage() {
        return DetailImage;
    }

    public void setDetailImage(String DetailImage) {
        this.DetailImage = DetailImage;
    }

    public String getDownPaymentStr() {
        return DownPaymentStr;
    }

    public void setDownPaymentStr(String DownPaymentStr) {
        this.DownPaymentStr = DownPaymentStr;
    }

    public String getDrive() {
        return Drive;
    }

    public void setDrive(String Drive) {
        this.Drive = Drive;
    }

    public String getEngineDisplacement() {
        return EngineDisplacement;
    }

    public void setEngineDisplacement(String EngineDisplacement) {
        this.EngineDisplacement = EngineDisplacement;
    }

    public String getEnginePower() {
        return EnginePower;
    }

    public void setEnginePower(String EnginePower) {
        this.EnginePower = EnginePower;
    }

    public String getEnvironmentalStandards() {
        return EnvironmentalStandards;
    }

    public void setEnvironmentalStandards(String EnvironmentalStandards) {
        this.EnvironmentalStandards = EnvironmentalStandards;
    }

    public String getFuelType() {
        return FuelType;
    }

    public void setFuelType(String FuelType) {
        this.FuelType = FuelType;
    }

    public String getGearbox() {
        return Gearbox;
    }

    public void setGearbox(String Gearbox) {
        this.Gearbox = Gearbox;
    }

    public int getGuidePrice() {
        return GuidePrice;
    }

    public void setGuidePrice(int GuidePrice) {
        this.GuidePrice = GuidePrice;
    }

    public String getGuidePriceStr() {
        return GuidePriceStr;
    }

    public void setGuidePriceStr(String GuidePriceStr) {
        this.GuidePriceStr = GuidePriceStr;
    }

    public boolean isTop() {
        return IsTop;
    }

    public void setIsTop(boolean IsTop) {
        this.IsTop = IsTop;
    }

    public String getMonthlyPaymentStr() {
        return MonthlyPaymentStr;
    }

    public void setMonthlyPaymentStr(String MonthlyPaymentStr) {
        this.MonthlyPaymentStr = MonthlyPaymentStr;
    }

    public String getOfficialFuel() {
        return OfficialFuel;
    }

    public void setOfficialFuel(String OfficialFuel) {
        this.OfficialFuel = OfficialFuel;
    }

    public String getPerviewImage() {
        return PerviewImage;
    }

    public void setPerviewImage(String PerviewImage) {
        this.PerviewImage = PerviewImage;
    }

    public int getRetailPrice() {
        return RetailPrice;
    }

    public void setRetailPrice(int RetailPrice) {
        this.RetailPrice = RetailPrice;
    }

    public String getRetailPriceStr() {
        return RetailPriceStr;
    }

    public void setRetailPriceStr(String RetailPriceStr) {
        this.RetailPriceStr = RetailPriceStr;
    }

    public String getSeqNo() {
        return SeqNo;
    }

    public void setSeqNo(String SeqNo) {
        this.SeqNo = SeqNo;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getTorque() {
        return Torque;
    }

    public void setTorque(String Torque) {
        this.Torque = Torque;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getVehicleLevel() {
        return VehicleLevel;
    }

    public void setVehicleLevel(String VehicleLevel) {
        this.VehicleLevel = VehicleLevel;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public String getVolume() {
        return Volume;
    }

    public void setVolume(String Volume) {
        this.Volume = Volume;
    }

    public String getWheelbase() {
        return Wheelbase;
    }

    public void setWheelbase(String Wheelbase) {
        this.Wheelbase = Wheelbase;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String Year) {
        this.Year = Year;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation. String fields are wrapped in single quotes and print
        // as 'null' when unset. The ints and the boolean appear bare, so a fresh object shows
        // GuidePrice=0, RetailPrice=0, Status=0 and IsTop=false.
        return "VehicleInfoPublish{" +
                "BodyStructure='" + BodyStructure + '\'' +
                ", BrandName='" + BrandName + '\'' +
                ", CarLogo='" + CarLogo + '\'' +
                ", ColorItem='" + Color + '\'' +
                ", ColorHex='" + ColorHex + '\'' +
                ", DetailImage='" + DetailImage + '\'' +
                ", DownPaymentStr='" + DownPaymentStr + '\'' +
                ", Drive='" + Drive + '\'' +
                ", EngineDisplacement='" + EngineDisplacement + '\'' +
                ", EnginePower='" + EnginePower + '\'' +
                ", EnvironmentalStandards='" + EnvironmentalStandards + '\'' +
                ", FuelType='" + FuelType + '\'' +
                ", Gearbox='" + Gearbox + '\'' +
                ", GuidePrice=" + GuidePrice +
                ", GuidePriceStr='" + GuidePriceStr + '\'' +
                ", IsTop=" + IsTop +
                ", MonthlyPaymentStr='" + MonthlyPaymentStr + '\'' +
                ", OfficialFuel='" + OfficialFuel + '\'' +
                ", PerviewImage='" + PerviewImage + '\'' +
                ", RetailPrice=" + RetailPrice +
                ", RetailPriceStr='" + RetailPriceStr + '\'' +
                ", SeqNo='" + SeqNo + '\'' +
                ", Status=" + Status +
                ", Torque='" + Torque + '\'' +
                ", Type='" + Type + '\'' +
                ", VehicleLevel='" + VehicleLevel + '\'' +
                ", Version='" + Version + '\'' +
                ", Volume='" + Volume + '\'' +
                ", Wheelbase='" + Wheelbase + '\'' +
                ", Year='" + Year + '\'' +
                ", Remarks='" + Remarks + '\'' +
                '}';
    }
}
