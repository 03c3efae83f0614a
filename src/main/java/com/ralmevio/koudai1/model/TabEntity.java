/*
 * Wraps one fixed title for a tab layout tab; the constructor sets it and getTabTitle returns it.
 */
package com.ralmevio.koudai1.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One text tab of a CommonTabLayout.
 */
public class TabEntity implements CustomTabEntity {
    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
