package com.ralmevio.koudai1.model;

import com.ralmevio.koudai1.ui.sortlist.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.List;

/**
 * A brand of the vehicle catalogue with its series grouped by maker.
 */
public class BrandItem extends BaseIndexPinyinBean implements Serializable {
    public boolean isChecked;
    private String id;
    private String name;
    private String icon;
    private String initial; //首字母
    private List<BrandDealerSeries> dealers; //按厂商分组的车系

    /**
     * The catalogue brand list is indexed by the pinyin of the name.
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

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public List<BrandDealerSeries> getDealers() {
        return dealers;
    }

    public void setDealers(List<BrandDealerSeries> dealers) {
        this.dealers = dealers;
    }
}
