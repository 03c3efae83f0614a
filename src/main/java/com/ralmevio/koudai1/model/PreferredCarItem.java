package com.ralmevio.koudai1.model;

import com.ralmevio.koudai1.common.network.BaseResp;

import java.util.List;

/**
 * Answer of the preferred-car quotation groups (read with Gson).
 */
public class PreferredCarItem extends BaseResp {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public static class DataBean {
        private List<QuotationGroupsBean> quotation_groups;

        public List<QuotationGroupsBean> getQuotation_groups() {
            return quotation_groups;
        }

        public void setQuotation_groups(List<QuotationGroupsBean> quotation_groups) {
            this.quotation_groups = quotation_groups;
        }

        /**
         * A quotation group as the resource feed reads it (MultiQuotationGroupsBean).
         */
        public static class QuotationGroupsBean extends MultiQuotationGroupsBean {
        }
    }
}
