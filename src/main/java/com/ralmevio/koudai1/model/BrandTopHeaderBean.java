/*
 * Wraps one BrandItem as given; the setter returns this so calls can be chained, for example new
 * BrandTopHeaderBean(a).setBrandItem(b).
 */
package com.ralmevio.koudai1.model;

public class BrandTopHeaderBean {
    private BrandItem brandItem;

    public BrandTopHeaderBean(BrandItem brandItem){
        this.brandItem=brandItem;
    }

    public BrandItem getBrandItem() {
        return brandItem;
    }

    public BrandTopHeaderBean setBrandItem(BrandItem brandItem) {
        this.brandItem = brandItem;
        return this;
    }
}
