package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * A code and its display name, as the server sends options and statuses. type tells which
 * kind of status a code belongs to (vehicle_status, formality_status, bill_type, brand).
 */
public class CustomModel implements Serializable {
    public boolean isChecked; //界面选中状态，不来自服务器
    private String code;
    private String name;
    private String type;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
