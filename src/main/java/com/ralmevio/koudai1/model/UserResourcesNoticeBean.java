/*
 * Maps the unread-notice response into objects: Data holds a DataBean whose notifies list carries
 * one NotifiesBean per notice, with an id, the resource_id it belongs to and two int counts,
 * comment_count and like_comment. Callers read getData().getNotifies() and must guard both steps.
 * A key missing from the JSON leaves the field null, or 0 for the ints.
 */
package com.ralmevio.koudai1.model;

import com.ralmevio.koudai1.common.network.BaseResp;

import java.util.List;

/**
 * Answer of the unread resource notices (read with Gson, so the fields carry the JSON keys; Code and Msg are in BaseResp).
 */
public class UserResourcesNoticeBean extends BaseResp {
    /**
     * Capitalised so the name equals the JSON key; renaming the field without an annotation would
     * leave it null after parsing.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public static class DataBean {
        private List<NotifiesBean> notifies;

        public List<NotifiesBean> getNotifies() {
            return notifies;
        }

        public void setNotifies(List<NotifiesBean> notifies) {
            this.notifies = notifies;
        }

        public static class NotifiesBean {
            private String id;
            private String resource_id;
            private int comment_count;
            private int like_comment;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getResource_id() {
                return resource_id;
            }

            public void setResource_id(String resource_id) {
                this.resource_id = resource_id;
            }

            public int getComment_count() {
                return comment_count;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }

            public int getLike_comment() {
                return like_comment;
            }

            public void setLike_comment(int like_comment) {
                this.like_comment = like_comment;
            }
        }
    }
}
