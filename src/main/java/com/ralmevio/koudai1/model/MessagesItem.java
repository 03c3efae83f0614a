/*
 * Holds one message record as eleven private fields with getters, setters and a toString. Its time
 * fields stay as Strings, so nothing here parses or compares them. The read and closed markers are
 * ints rather than booleans.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class MessagesItem implements Serializable {

    private String Id;
    private String Title;
    private String InfoContent;
    private String Created;
    private String StrartTime;
    private String Endtime;
    private String H5Url;
    /**
     * InfoType, IsClosed and IsRead are primitive ints that read 0 until set. No code here limits
     * them to particular values.
     */
    private int InfoType;
    private String ContentImgUrl;
    private int IsClosed;
    private int IsRead;

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        // The parameter is lower-case, so the bare field name on the left needs no this. The
        // setters that follow reuse the field's own name and therefore do need it.
        IsRead = isRead;
    }

    public int getIsClosed() {
        return IsClosed;
    }

    public void setIsClosed(int isClosed) {
        IsClosed = isClosed;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getInfoContent() {
        return InfoContent;
    }

    public void setInfoContent(String InfoContent) {
        this.InfoContent = InfoContent;
    }

    public String getCreated() {
        return Created;
    }

    public void setCreated(String Created) {
        this.Created = Created;
    }

    public String getStrartTime() {
        return StrartTime;
    }

    public void setStrartTime(String StrartTime) {
        this.StrartTime = StrartTime;
    }

    public String getEndtime() {
        return Endtime;
    }

    public void setEndtime(String Endtime) {
        this.Endtime = Endtime;
    }

    public String getH5Url() {
        return H5Url;
    }

    public void setH5Url(String H5Url) {
        this.H5Url = H5Url;
    }

    public int getInfoType() {
        return InfoType;
    }

    public void setInfoType(int InfoType) {
        this.InfoType = InfoType;
    }

    public String getContentImgUrl() {
        return ContentImgUrl;
    }

    public void setContentImgUrl(String ContentImgUrl) {
        this.ContentImgUrl = ContentImgUrl;
    }

    @Override
    public String toString() {
        // Quotes the String fields in single quotes but prints the three int fields bare. A new
        // instance shows InfoType=0, IsClosed=0, IsRead=0.
        return "MessagesItem{" +
                "Id='" + Id + '\'' +
                ", Title='" + Title + '\'' +
                ", InfoContent='" + InfoContent + '\'' +
                ", Created='" + Created + '\'' +
                ", StrartTime='" + StrartTime + '\'' +
                ", Endtime='" + Endtime + '\'' +
                ", H5Url='" + H5Url + '\'' +
                ", InfoType=" + InfoType +
                ", ContentImgUrl='" + ContentImgUrl + '\'' +
                ", IsClosed=" + IsClosed +
                ", IsRead=" + IsRead +
                '}';
    }
}
