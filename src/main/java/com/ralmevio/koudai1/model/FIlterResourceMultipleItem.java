/*
 * Wraps one row for a multi-type list adapter from BaseRecyclerViewAdapterHelper. The adapter
 * reads getItemType to choose a layout, and the row's payload beans are then read through the
 * getters.
 */
package com.ralmevio.koudai1.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FIlterResourceMultipleItem implements MultiItemEntity {
    public static final int TEXT = 1;
    public static final int IMG_RIGTH = 2;
    public static final int IMG_BELOW = 3;
    public static final int PREFERRED_CAR = 4;

    private int itemType;

    private ResourcesItem resourcesBean;

    private MultiQuotationGroupsBean quotation_groups;

    /**
     * The type is fixed here, with no setter, and it is not checked against the four constants
     * above.
     */
    public FIlterResourceMultipleItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setResourcesBean(ResourcesItem resourcesBean) {
        this.resourcesBean = resourcesBean;
    }

    public ResourcesItem getResourcesBean() {
        return resourcesBean;
    }


    public MultiQuotationGroupsBean getQuotation_groups() {
        return quotation_groups;
    }

    public void setQuotation_groups(MultiQuotationGroupsBean quotation_groups) {
        this.quotation_groups = quotation_groups;
    }
}
