/*
 * Has the same shape as the preferred-car answer, but Data holds a list of resources; both Data
 * and the list are null when not sent.
 */
package com.ralmevio.koudai1.model;

import com.ralmevio.koudai1.common.network.BaseResp;

import java.util.List;

/**
 * Answer of the resource list (read with Gson).
 */
public class FilterResourceBean extends BaseResp {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    /**
     * DataBean is static, so it can be created without an outer FilterResourceBean instance, as
     * Gson needs.
     */
    public static class DataBean {
        private List<ResourcesItem> resources;

        public List<ResourcesItem> getResources() {
            return resources;
        }

        public void setResources(List<ResourcesItem> resources) {
            this.resources = resources;
        }
    }
}
