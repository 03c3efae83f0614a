/*
 * Holds three settings: a list of area codes, a type code and a message flag, each behind a plain
 * getter and setter.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

public class FindVehicleSettings implements Serializable {
    private List<String> find_receving_area_code;
    private String find_receving_type_code;
    private boolean is_find_message;

    public List<String> getFind_receving_area_code() {
        return find_receving_area_code;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through the
     * getter. The field is null until this is called.
     */
    public void setFind_receving_area_code(List<String> find_receving_area_code) {
        this.find_receving_area_code = find_receving_area_code;
    }

    public String getFind_receving_type_code() {
        return find_receving_type_code;
    }

    public void setFind_receving_type_code(String find_receving_type_code) {
        this.find_receving_type_code = find_receving_type_code;
    }

    public boolean isIs_find_message() {
        return is_find_message;
    }

    public void setIs_find_message(boolean is_find_message) {
        this.is_find_message = is_find_message;
    }
}
