package com.ralmevio.koudai1.model;

import com.ralmevio.koudai1.ui.sortlist.BaseIndexPinyinBean;

import java.util.List;

/**
 * Header row of a pinyin list (热门城市, 全国, 不限品牌). It is not sorted: it keeps the index tag
 * it is given and shows its own title above its row.
 */
public class CityHeaderBean extends BaseIndexPinyinBean {
    private List<String> cityList;
    private String suspensionTag;

    public CityHeaderBean(List<String> cityList, String suspensionTag, String indexBarTag) {
        this.cityList = cityList;
        this.suspensionTag = suspensionTag;
        setBaseIndexTag(indexBarTag);
    }

    public List<String> getCityList() {
        return cityList;
    }

    public void setCityList(List<String> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String getTarget() {
        return null;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }
}
