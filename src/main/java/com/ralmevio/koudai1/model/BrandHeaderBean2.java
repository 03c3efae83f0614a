package com.ralmevio.koudai1.model;

import java.util.List;

/**
 * Header row of the brand picker that shows a grid of brands.
 */
public class BrandHeaderBean2 {
    private List<Brand> brandList;

    public List<Brand> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<Brand> brandList) {
        this.brandList = brandList;
    }
}
