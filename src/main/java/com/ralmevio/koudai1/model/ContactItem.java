/*
 * Describes one contact with public fields; the constructor sets only the name and phone number,
 * leaving id at 0 and sortKey null until a caller assigns them.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class ContactItem implements Serializable{
    public int id;
    public String contactName;
    public String phoneNumber;
    public String sortKey;

    public ContactItem(String contactName, String phoneNumber) {
        this.contactName=contactName;
        this.phoneNumber=phoneNumber;
    }

    @Override
    public String toString() {
        // Prints sortKey first, ahead of id, unlike the field order.
        return "ContactItem{" +
                "sortKey='" + sortKey + '\'' +
                ", id=" + id +
                ", contactName='" + contactName + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                '}';
    }
}
