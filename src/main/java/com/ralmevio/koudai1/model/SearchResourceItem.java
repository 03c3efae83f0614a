/*
 * Carries one resource hit from a search: its id, text content, last-modified date and the
 * SearchUser it belongs to, all set and read through plain accessors.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class SearchResourceItem implements Serializable{

    private String id;
    private SearchUser user;
    private String content;
    /**
     * A primitive long, so an item whose date was never set reads 0 rather than null.
     */
    private long last_modified_date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public SearchUser getUser() {
        return user;
    }

    public void setUser(SearchUser user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getLast_modified_date() {
        return last_modified_date;
    }

    public void setLast_modified_date(long last_modified_date) {
        this.last_modified_date = last_modified_date;
    }
}
