/*
 * Wraps the preferred-car answer: the common BaseResp part plus Data, whose quotation_groups list
 * holds the groups and is null if absent.
 */
package com.ralmevio.koudai1.model;

import com.ralmevio.koudai1.common.network.BaseResp;

import java.util.List;

/**
 * Answer of today's preferred-car quotation groups (read with Gson).
 */
public class FilterREsourcePreferredCarBean extends BaseResp {
    /**
     * Data is capitalised, so under Gson's default naming it matches only a key spelled Data;
     * setData needs no "this" because the parameter is lowercase.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public static class DataBean {
        private List<MultiQuotationGroupsBean> quotation_groups;

        public List<MultiQuotationGroupsBean> getQuotation_groups() {
            return quotation_groups;
        }

        public void setQuotation_groups(List<MultiQuotationGroupsBean> quotation_groups) {
            this.quotation_groups = quotation_groups;
        }
    }
}
