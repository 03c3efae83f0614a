package com.ralmevio.koudai1.model;

import com.ralmevio.koudai1.ui.sortlist.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * A city. Sorted by the pinyin of its name in the city picker. The id "" stands for 全国.
 */
public class City extends BaseIndexPinyinBean implements Serializable {
    public boolean isChecked;
    private String id;
    private String name;

    /**
     * The city list is indexed by the pinyin of the name.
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
}
