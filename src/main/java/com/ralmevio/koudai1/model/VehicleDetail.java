/*
 * Holds one vehicle's detail: a base record, a list of image strings, a title, a price and
 * fourteen section objects. Every accessor reads or writes its field directly, with no checks and
 * no copies. The image list and the section objects are therefore shared with whoever set or read
 * them. Unset references stay null, and price reads 0.0 until setPrice is called.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

public class VehicleDetail implements Serializable {
    private VehicleBase base;
    /**
     * Stored and returned as the same list instance, so a caller that adds to the list from
     * getImages changes this object's contents; the list is null until setImages runs.
     */
    private List<String> images;
    private String title;
    /**
     * A double, so fractional prices are kept. An unset price reads 0.0, exactly like an explicit
     * zero, so the two cases cannot be told apart here.
     */
    private double price;

    /**
     * Two section fields use underscores, and their accessors keep them, as getAir_conditioner and
     * getHigh_tech. Default Java serialization matches fields by name, so renaming one breaks
     * reading data serialized before the rename.
     */
    private AirConditioner air_conditioner;
    private Chair chair;
    private Chassis chassis;
    private Console console;
    private Engine engine;
    private Exterior exterior;
    private Gearbox gearbox;
    private HighTech high_tech;
    private Media media;
    private Rearview rearview;
    private Security security;
    private Steering steering;
    private Structure structure;
    private Wheel wheel;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VehicleBase getBase() {
        return base;
    }

    public void setBase(VehicleBase base) {
        this.base = base;
    }

    public AirConditioner getAir_conditioner() {
        return air_conditioner;
    }

    public void setAir_conditioner(AirConditioner air_conditioner) {
        this.air_conditioner = air_conditioner;
    }

    public Chair getChair() {
        return chair;
    }

    public void setChair(Chair chair) {
        this.chair = chair;
    }

    public Chassis getChassis() {
        return chassis;
    }

    public void setChassis(Chassis chassis) {
        this.chassis = chassis;
    }

    public Console getConsole() {
        return console;
    }

    public void setConsole(Console console) {
        this.console = console;
    }

    public Engine getEngine() {
        return engine;
    }

    public void setEngine(Engine engine) {
        this.engine = engine;
    }

    public Exterior getExterior() {
        return exterior;
    }

    public void setExterior(Exterior exterior) {
        this.exterior = exterior;
    }

    public Gearbox getGearbox() {
        return gearbox;
    }

    public void setGearbox(Gearbox gearbox) {
        this.gearbox = gearbox;
    }

    public HighTech getHigh_tech() {
        return high_tech;
    }

    public void setHigh_tech(HighTech high_tech) {
        this.high_tech = high_tech;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public Rearview getRearview() {
        return rearview;
    }

    public void setRearview(Rearview rearview) {
        this.rearview = rearview;
    }

    public Security getSecurity() {
        return security;
    }

    public void setSecurity(Security security) {
        this.security = security;
    }

    public Steering getSteering() {
        return steering;
    }

    public void setSteering(Steering steering) {
        this.steering = steering;
    }

    public Structure getStructure() {
        return structure;
    }

    public void setStructure(Structure structure) {
        this.structure = structure;
    }

    public Wheel getWheel() {
        return wheel;
    }

    public void setWheel(Wheel wheel) {
        this.wheel = wheel;
    }
}
