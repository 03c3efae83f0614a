/*
 * Serializable holder pairing a TYPE category with a name string and an id string; all three are
 * public and null until assigned.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class VsConditionItem implements Serializable {

    public TYPE type;
    public String typeName;
    public String typeId;

    @Override
    public String toString() {
        return "VsConditionItem{" +
                "type=" + type +
                ", typeName='" + typeName + '\'' +
                ", typeId='" + typeId + '\'' +
                '}';
    }

    /**
     * Four constants; the outer toString prints the constant's name.
     */
    public enum TYPE {
        BRAND,//品牌
        VEHICLESTATUS,//车况
        FORMLITYSTATUS,//手续
        BILLTYPE//发票
    }
}
