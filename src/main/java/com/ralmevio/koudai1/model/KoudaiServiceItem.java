/*
 * One service staff entry with an id, a real name, an avatar and a job title, all Strings stored
 * as given by plain setters; any field that is never set is null.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * A member of the platform service staff a dealer can chat with.
 */
public class KoudaiServiceItem implements Serializable {
    private String user_id;
    private String realname;
    /**
     * Holds the picture under the name avatar, while ResourcesItem uses avatar_url for its
     * poster's picture.
     */
    private String avatar;
    private String title; //职位

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
