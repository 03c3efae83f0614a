/*
 * Holds one combined search result as five independent lists: tokens as plain strings, plus users,
 * quotation groups, vehicles and resources. Each setter stores the caller's list reference, and
 * each getter hands back that same list. A caller that edits a returned list therefore edits this
 * object's state.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

public class SearchAll implements Serializable{
    /**
     * Stays null until setTokens runs, because the constructor fills none of the five lists;
     * readers must null-check each one.
     */
    private List<String> tokens;
    private List<SearchUser> users;
    private List<QuotationGroupsItem> quotation_groups;
    private List<VehicleSearchItem> vehicles;
    private List<SearchResourceItem> resources;

    public SearchAll() {
    }

    public List<String> getTokens() {
        return tokens;
    }

    public void setTokens(List<String> tokens) {
        this.tokens = tokens;
    }

    public List<SearchUser> getUsers() {
        return users;
    }

    public void setUsers(List<SearchUser> users) {
        this.users = users;
    }

    public List<QuotationGroupsItem> getQuotation_groups() {
        return quotation_groups;
    }

    public void setQuotation_groups(List<QuotationGroupsItem> quotation_groups) {
        this.quotation_groups = quotation_groups;
    }

    public List<VehicleSearchItem> getVehicles() {
        return vehicles;
    }

    public void setVehicles(List<VehicleSearchItem> vehicles) {
        this.vehicles = vehicles;
    }

    public List<SearchResourceItem> getResources() {
        return resources;
    }

    public void setResources(List<SearchResourceItem> resources) {
        this.resources = resources;
    }
}
