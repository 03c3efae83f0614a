/*
 * Holds one colour choice: an id and name, a hex text for drawing, the is_have flag and a public
 * isChecked flag. Both flags start false, and nothing here links them.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * A vehicle colour. hex_value is parsed with Color.parseColor.
 */
public class ColorItem implements Serializable {
    public boolean isChecked;
    private String id;
    private String name;
    /**
     * Color.parseColor throws IllegalArgumentException on text it cannot parse, so this value must
     * be in a form it accepts.
     */
    private String hex_value; //如 #FFFFFF
    private boolean is_have; //该颜色是否已选/有车

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHex_value() {
        return hex_value;
    }

    public void setHex_value(String hex_value) {
        this.hex_value = hex_value;
    }

    public boolean isIs_have() {
        return is_have;
    }

    public void setIs_have(boolean is_have) {
        this.is_have = is_have;
    }
}
