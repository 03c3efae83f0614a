package com.ralmevio.koudai1.model;

/**
 * Top header row of a picker holding one text, such as 全国 or 不限品牌.
 */
public class CityTopHeaderBean {
    private String txt;

    public CityTopHeaderBean(String txt) {
        this.txt = txt;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
