package com.ralmevio.koudai1.model;

import com.ralmevio.koudai1.ui.sortlist.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * A car brand a dealer sells (主营品牌). Sorted by the pinyin of its name in the brand picker.
 */
public class Brand extends BaseIndexPinyinBean implements Serializable {
    public boolean isChecked;
    private String id;
    private String name;
    private String icon; //品牌图标地址

    /**
     * The brand list is indexed by the pinyin of the name.
     */
    @Override
    public String getTarget() {
        return name;
    }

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
