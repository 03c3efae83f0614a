/*
 * Holds one icon entry: an id, an icon name and an icon URL, all strings stored and returned
 * unchanged through plain accessors with no check on the URL format.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class ConfigHighLightsItem implements Serializable {
    private String IconName;//图标名称
    private String Id;//ID
    private String IconUrl;//图标地址

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getIconName() {
        return IconName;
    }

    public void setIconName(String iconName) {
        IconName = iconName;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }
}
