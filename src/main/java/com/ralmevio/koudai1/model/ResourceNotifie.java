/*
 * One unread notice: its own id, the resource it concerns, and two int counts of new comments and
 * likes.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * Unread notice of one resource: how many new comments and likes it got.
 */
public class ResourceNotifie implements Serializable {
    private String id;
    private String resource_id;
    private int comment_count;
    /**
     * The likes are counted under the name like_comment, not like_count as in ResourcesItem; the
     * two classes name this count differently.
     */
    private int like_comment; //点赞数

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
