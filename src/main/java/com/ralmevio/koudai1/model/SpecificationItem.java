/*
 * Holds one vehicle standard name plus a public checked flag.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class SpecificationItem implements Serializable {
    private String VehicleStandardName;
    public boolean isChecked=false;

    public String getVehicleStandardName() {
        return VehicleStandardName;
    }

    public void setVehicleStandardName(String vehicleStandardName) {
        VehicleStandardName = vehicleStandardName;
    }

    /**
     * Prints only the name and leaves out isChecked, so a checked item and an unchecked item with
     * the same name print identically.
     */
    @Override
    public String toString() {
        return "SpecificationItem{" +
                "VehicleStandardName='" + VehicleStandardName + '\'' +
                '}';
    }
}
