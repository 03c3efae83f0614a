/*
 * A title plus a CustomItem list that is created empty at construction, so itemList starts
 * non-null and callers can add to it directly.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomParent implements Serializable {
    public String title;
    public List<CustomItem> itemList = new ArrayList<>();

    @Override
    public String toString() {
        return "CustomParent{" +
                "title='" + title + '\'' +
                ", itemList=" + itemList +
                '}';
    }
}
