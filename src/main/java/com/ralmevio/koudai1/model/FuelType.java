/*
 * Pairs a fuel type id and name with a public isChecked flag that holds selection state.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class FuelType implements Serializable {
    private String Id;
    private String FuelTypeName;

    public boolean isChecked;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getFuelTypeName() {
        return FuelTypeName;
    }

    public void setFuelTypeName(String FuelTypeName) {
        this.FuelTypeName = FuelTypeName;
    }

    /**
     * Prints only Id and FuelTypeName, so instances that differ only in isChecked print the same.
     */
    @Override
    public String toString() {
        return "FuelType{" +
                "Id='" + Id + '\'' +
                ", FuelTypeName='" + FuelTypeName + '\'' +
                '}';
    }
}
