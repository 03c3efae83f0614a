/*
 * Describes one area and plugs into the sort list through BaseIndexPinyinBean, handing it the area
 * initials as its target value.
 */
package com.ralmevio.koudai1.model;

import com.ralmevio.koudai1.ui.sortlist.BaseIndexPinyinBean;

import java.io.Serializable;

public class AreaItem extends BaseIndexPinyinBean implements Serializable {
    private String Id;//区域id
    private String AreaInitials;//区域首字母
    private String F_FullName;//区域名
    /**
     * Stored as an int, not a boolean, so it reads 0 until setIsCommon runs.
     */
    private int IsCommon;//是否常用区域

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getAreaInitials() {
        return AreaInitials;
    }

    public void setAreaInitials(String areaInitials) {
        AreaInitials = areaInitials;
    }

    public String getF_FullName() {
        return F_FullName;
    }

    public void setF_FullName(String f_FullName) {
        F_FullName = f_FullName;
    }

    public int getIsCommon() {
        return IsCommon;
    }

    public void setIsCommon(int isCommon) {
        IsCommon = isCommon;
    }

    @Override
    public String toString() {
        return "AreaItem{" +
                "Id='" + Id + '\'' +
                ", AreaInitials='" + AreaInitials + '\'' +
                ", F_FullName='" + F_FullName + '\'' +
                ", IsCommon=" + IsCommon +
                '}';
    }

    /**
     * Returns AreaInitials rather than F_FullName, so whatever the base class does with the target
     * works on the stored initials, not the full name; a null AreaInitials is passed on as null.
     */
    @Override
    public String getTarget() {
        return AreaInitials;
    }
}
