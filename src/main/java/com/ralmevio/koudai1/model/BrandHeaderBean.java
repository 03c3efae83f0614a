package com.ralmevio.koudai1.model;

import java.util.List;

/**
 * Header row of the catalogue brand list that shows a grid of brands.
 */
public class BrandHeaderBean {
    private List<BrandItem> brandList;

    public List<BrandItem> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandItem> brandList) {
        this.brandList = brandList;
    }
}
