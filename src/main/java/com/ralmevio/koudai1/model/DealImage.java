package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * An uploaded image of a deal (contract, licence, id card). localPath is set on the phone for a
 * picture that is not uploaded yet; the id "add" marks the add-picture cell.
 */
public class DealImage implements Serializable {
    private String id;
    private String image_url;
    private String localPath; //本地图片路径，未上传时使用

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
