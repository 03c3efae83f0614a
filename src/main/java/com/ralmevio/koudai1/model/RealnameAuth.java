/*
 * Holds one real-name authentication: a company name, a rejection reason, and path strings for the
 * ID card front and back, a name card and a licence, plus a list of service types. It is a
 * serializable bean whose accessors only read or replace fields, so each value is null until a
 * setter or deserialization supplies it.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

public class RealnameAuth implements Serializable {

    private String company_name;
    private String rejected_reason;
    private String id_card_back_path;
    private String id_card_front_path;
    private String namecard_path;
    private String licence_path;
    private List<ServiceType> service_types;

    public String getLicence_path() {
        return licence_path;
    }

    public void setLicence_path(String licence_path) {
        this.licence_path = licence_path;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object; serializing
     * needs the list and each ServiceType in it to be serializable.
     */
    public List<ServiceType> getService_types() {
        return service_types;
    }

    public void setService_types(List<ServiceType> service_types) {
        this.service_types = service_types;
    }

    public String getRejected_reason() {
        return rejected_reason;
    }

    public void setRejected_reason(String rejected_reason) {
        this.rejected_reason = rejected_reason;
    }

    public String getId_card_back_path() {
        return id_card_back_path;
    }

    public void setId_card_back_path(String id_card_back_path) {
        this.id_card_back_path = id_card_back_path;
    }

    public String getId_card_front_path() {
        return id_card_front_path;
    }

    public void setId_card_front_path(String id_card_front_path) {
        this.id_card_front_path = id_card_front_path;
    }

    public String getNamecard_path() {
        return namecard_path;
    }

    public void setNamecard_path(String namecard_path) {
        this.namecard_path = namecard_path;
    }

}
