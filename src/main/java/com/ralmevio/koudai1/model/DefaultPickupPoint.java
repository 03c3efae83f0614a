/*
 * Holds one pickup point's ids, name and address plus an int Count, with plain accessors and a
 * toString that prints all five fields.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class DefaultPickupPoint implements Serializable{
    private String DistributorsId;
    private String PickupPointId;
    private String PickupPointName;
    private String PickupPointAddress;
    /**
     * An int, so it reads 0 before setCount runs and can never be null like the string fields.
     */
    private int Count;

    public String getDistributorsId() {
        return DistributorsId;
    }

    public void setDistributorsId(String distributorsId) {
        DistributorsId = distributorsId;
    }

    public String getPickupPointId() {
        return PickupPointId;
    }

    public void setPickupPointId(String pickupPointId) {
        PickupPointId = pickupPointId;
    }

    public String getPickupPointName() {
        return PickupPointName;
    }

    public void setPickupPointName(String pickupPointName) {
        PickupPointName = pickupPointName;
    }

    public String getPickupPointAddress() {
        return PickupPointAddress;
    }

    public void setPickupPointAddress(String pickupPointAddress) {
        PickupPointAddress = pickupPointAddress;
    }

    public int getCount() {
        return Count;
    }

    /**
     * Accepts any int, negative values included; nothing here bounds it.
     */
    public void setCount(int count) {
        Count = count;
    }

    @Override
    public String toString() {
        // Strings are quoted and Count is not, so a point with PickupPointId 7 and Count 2 prints
        // PickupPointId='7' and Count=2.
        return "DefaultPickupPoint{" +
                "DistributorsId='" + DistributorsId + '\'' +
                ", PickupPointId='" + PickupPointId + '\'' +
                ", PickupPointName='" + PickupPointName + '\'' +
                ", PickupPointAddress='" + PickupPointAddress + '\'' +
                ", Count=" + Count +
                '}';
    }
}
