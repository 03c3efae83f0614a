/*
 * Groups a vehicle's configuration into fourteen section objects, one field per section, each with
 * a plain getter and setter. Nothing is computed or validated. Every section starts as null and
 * stays null until its setter runs. Getters return the stored reference itself, so changing a
 * returned section object changes the one held here. The class is Serializable with no declared
 * serialVersionUID, so the runtime derives one from the class shape. Adding, removing or renaming
 * a field can then stop older serialized instances from loading, and each non-null section object
 * must itself be serializable.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class VehicleConfigInfo implements Serializable {
    /**
     * Each field shares its name with its type. Inside this class a bare name such as
     * StructureConfigInfo therefore resolves to the field rather than the type, which is why the
     * setters can assign to it without this.
     */
    private StructureConfigInfo StructureConfigInfo;//车身结构
    private EngineConfigInfo EngineConfigInfo;//发动机
    private GearboxConfigInfo GearboxConfigInfo;//变速箱
    private ChassisConfigInfo ChassisConfigInfo;//底盘转向
    private WheelConfigInfo WheelConfigInfo;//车轮制动
    private SecurityConfigInfo SecurityConfigInfo;//安全配置
    private ExteriorConfigInfo ExteriorConfigInfo;//外部配置
    private SteeringWheelConfigInfo SteeringWheelConfigInfo;//方向盘
    private ConsoleConfigInfo ConsoleConfigInfo;//中控配置
    private ChairConfigInfo ChairConfigInfo;//座椅配置
    private MediaConfigInfo MediaConfigInfo;//娱乐通信

    private RearviewMirrorConfigInfo RearviewMirrorConfigInfo;//倒车雷达影像
    private AirConditionerConfigInfo AirConditionerConfigInfo;//空调冰箱
    private HighTechConfigInfo HighTechConfigInfo;//高科技配置

    /**
     * Returns the stored reference, which is null until setStructureConfigInfo has run; every
     * other getter in this class behaves the same way for its own section.
     */
    public StructureConfigInfo getStructureConfigInfo() {
        return StructureConfigInfo;
    }

    public void setStructureConfigInfo(StructureConfigInfo structureConfigInfo) {
        // Stores the argument reference as given and touches no other section; passing null clears
        // this section.
        StructureConfigInfo = structureConfigInfo;
    }

    public EngineConfigInfo getEngineConfigInfo() {
        return EngineConfigInfo;
    }

    public void setEngineConfigInfo(EngineConfigInfo engineConfigInfo) {
        EngineConfigInfo = engineConfigInfo;
    }

    public GearboxConfigInfo getGearboxConfigInfo() {
        return GearboxConfigInfo;
    }

    public void setGearboxConfigInfo(GearboxConfigInfo gearboxConfigInfo) {
        GearboxConfigInfo = gearboxConfigInfo;
    }

    public ChassisConfigInfo getChassisConfigInfo() {
        return ChassisConfigInfo;
    }

    public void setChassisConfigInfo(ChassisConfigInfo chassisConfigInfo) {
        ChassisConfigInfo = chassisConfigInfo;
    }

    public WheelConfigInfo getWheelConfigInfo() {
        return WheelConfigInfo;
    }

    public void setWheelConfigInfo(WheelConfigInfo wheelConfigInfo) {
        WheelConfigInfo = wheelConfigInfo;
    }

    public SecurityConfigInfo getSecurityConfigInfo() {
        return SecurityConfigInfo;
    }

    public void setSecurityConfigInfo(SecurityConfigInfo securityConfigInfo) {
        SecurityConfigInfo = securityConfigInfo;
    }

    public ExteriorConfigInfo getExteriorConfigInfo() {
        return ExteriorConfigInfo;
    }

    public void setExteriorConfigInfo(ExteriorConfigInfo exteriorConfigInfo) {
        ExteriorConfigInfo = exteriorConfigInfo;
    }

    public SteeringWheelConfigInfo getSteeringWheelConfigInfo() {
        return SteeringWheelConfigInfo;
    }

    public void setSteeringWheelConfigInfo(SteeringWheelConfigInfo steeringWheelConfigInfo) {
        SteeringWheelConfigInfo = steeringWheelConfigInfo;
    }

    public ConsoleConfigInfo getConsoleConfigInfo() {
        return ConsoleConfigInfo;
    }

    public void setConsoleConfigInfo(ConsoleConfigInfo consoleConfigInfo) {
        ConsoleConfigInfo = consoleConfigInfo;
    }

    public ChairConfigInfo getChairConfigInfo() {
        return ChairConfigInfo;
    }

    public void setChairConfigInfo(ChairConfigInfo chairConfigInfo) {
        ChairConfigInfo = chairConfigInfo;
    }

    public MediaConfigInfo getMediaConfigInfo() {
        return MediaConfigInfo;
    }

    public void setMediaConfigInfo(MediaConfigInfo mediaConfigInfo) {
        MediaConfigInfo = mediaConfigInfo;
    }

    public RearviewMirrorConfigInfo getRearviewMirrorConfigInfo() {
        return RearviewMirrorConfigInfo;
    }

    public void setRearviewMirrorConfigInfo(RearviewMirrorConfigInfo rearviewMirrorConfigInfo) {
        RearviewMirrorConfigInfo = rearviewMirrorConfigInfo;
    }

    public AirConditionerConfigInfo getAirConditionerConfigInfo() {
        return AirConditionerConfigInfo;
    }

    public void setAirConditionerConfigInfo(AirConditionerConfigInfo airConditionerConfigInfo) {
        AirConditionerConfigInfo = airConditionerConfigInfo;
    }

    public HighTechConfigInfo getHighTechConfigInfo() {
        return HighTechConfigInfo;
    }

    public void setHighTechConfigInfo(HighTechConfigInfo highTechConfigInfo) {
        HighTechConfigInfo = highTechConfigInfo;
    }
}
