/*
 * Describes one interior colour option by id, name, hex string and creation text, plus a public
 * mutable isChecked flag.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * 车辆内饰颜色
 */

public class VehicleInteriorColor implements Serializable {

    private String Id;
    private String ColorName;
    private String ColorHex;
    private String Created;

    /**
     * Public and accessed directly, with no getter or setter. It defaults to false and is left out
     * of toString, but because it is not transient it is included in default serialization.
     */
    public boolean isChecked;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getColorName() {
        return ColorName;
    }

    public void setColorName(String ColorName) {
        this.ColorName = ColorName;
    }

    public String getColorHex() {
        return ColorHex;
    }

    public void setColorHex(String ColorHex) {
        this.ColorHex = ColorHex;
    }

    public String getCreated() {
        return Created;
    }

    public void setCreated(String Created) {
        this.Created = Created;
    }

    @Override
    public String toString() {
        return "VehicleInteriorColor{" +
                "Id='" + Id + '\'' +
                ", ColorName='" + ColorName + '\'' +
                ", ColorHex='" + ColorHex + '\'' +
                ", Created='" + Created + '\'' +
                '}';
    }
}
