/*
 * Wraps the followed-users answer: the BaseResp fields plus Data, which holds the resource list, a
 * new_count number and the suggested users. Each part is stored and returned as given.
 */
package com.ralmevio.koudai1.model;

import com.ralmevio.koudai1.common.network.BaseResp;

import java.util.List;

/**
 * Answer of the resources of followed users (read with Gson). system_followers are suggested
 * users, sent when there are no resources.
 */
public class FocusResourceBean extends BaseResp {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public static class DataBean {
        private List<ResourcesItem> resources;
        /**
         * new_count is an int, so it reads 0, not null, when not set; a zero count and a missing
         * one look the same.
         */
        private int new_count;
        /**
         * Both lists stay null unless set, so an empty list and an absent one differ.
         */
        private List<ResourceSystemFollow> system_followers;

        public List<ResourcesItem> getResources() {
            return resources;
        }

        public void setResources(List<ResourcesItem> resources) {
            this.resources = resources;
        }

        public int getNew_count() {
            return new_count;
        }

        public void setNew_count(int new_count) {
            this.new_count = new_count;
        }

        public List<ResourceSystemFollow> getSystem_followers() {
            return system_followers;
        }

        public void setSystem_followers(List<ResourceSystemFollow> system_followers) {
            this.system_followers = system_followers;
        }
    }
}
