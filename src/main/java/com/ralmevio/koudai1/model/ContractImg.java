/*
 * Holds a contract id, a contract URL and a separate contractImgFile string, all set and read
 * through plain accessors, with a toString that prints all three.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class ContractImg implements Serializable{
    private String OrderContractId;
    private String OrderContractUrl;
    /**
     * A third string alongside the id and URL; nothing here links it to OrderContractUrl, so each
     * must be set on its own.
     */
    private String contractImgFile;


    public String getContractImgFile() {
        return contractImgFile;
    }

    public void setContractImgFile(String contractImgFile) {
        this.contractImgFile = contractImgFile;
    }

    public String getOrderContractId() {
        return OrderContractId;
    }

    public void setOrderContractId(String orderContractId) {
        OrderContractId = orderContractId;
    }

    public String getOrderContractUrl() {
        return OrderContractUrl;
    }

    public void setOrderContractUrl(String orderContractUrl) {
        OrderContractUrl = orderContractUrl;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside quotes.
        return "ContractImg{" +
                "OrderContractId='" + OrderContractId + '\'' +
                ", OrderContractUrl='" + OrderContractUrl + '\'' +
                ", contractImgFile='" + contractImgFile + '\'' +
                '}';
    }
}
