package com.ralmevio.koudai1.ui.sortlist;

/**
 * 按拼音排序的列表项。子类用 getTarget() 给出排序的文字（名字或首字母），
 * IndexBarDataHelper.sortSourceDatas 把它转成拼音并定下索引字母（A-Z，其余为 #）。
 * 头部条目（如"热门城市"）不转拼音：让 isNeedToPinyin() 返回 false，自己设好 baseIndexTag，
 * 再用 getSuspensionTag() 给出悬停标题。
 */
public abstract class BaseIndexPinyinBean {
    private String baseIndexTag;//索引字母，IndexBar 上显示的字
    private String baseIndexPinyin;//getTarget() 的拼音，排序用

    /**
     * The text to sort by, e.g. the name.
     */
    public abstract String getTarget();

    /**
     * False for beans that set their own index tag and are not sorted by pinyin.
     */
    public boolean isNeedToPinyin() {
        return true;
    }

    /**
     * The title SuspensionDecoration draws above the first row of each group.
     */
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }
}
