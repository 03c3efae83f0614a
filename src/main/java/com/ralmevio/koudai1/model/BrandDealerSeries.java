/*
 * Pairs a maker name with its list of series. The setter stores the list reference as given and
 * the getter returns that same reference, so callers share it; it is null until set.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

/**
 * The series of a brand grouped under one maker.
 */
public class BrandDealerSeries implements Serializable {
    private String name; //厂商名
    private List<BrandSeries> serieses;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BrandSeries> getSerieses() {
        return serieses;
    }

    public void setSerieses(List<BrandSeries> serieses) {
        this.serieses = serieses;
    }
}
