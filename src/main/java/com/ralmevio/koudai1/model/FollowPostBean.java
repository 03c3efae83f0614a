/*
 * Holds a follow answer: the common BaseResp fields plus a nested Data object whose is_follow flag
 * carries the returned follow state.
 */
package com.ralmevio.koudai1.model;

import com.ralmevio.koudai1.common.network.BaseResp;

/**
 * Answer of a follow request (read with Gson).
 */
public class FollowPostBean extends BaseResp {
    /**
     * Gson by default matches field names exactly, so this is read from the key "Data" with a
     * capital D; a missing key leaves null.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public static class DataBean {
        private boolean is_follow;

        public boolean isIs_follow() {
            return is_follow;
        }

        public void setIs_follow(boolean is_follow) {
            this.is_follow = is_follow;
        }
    }
}
