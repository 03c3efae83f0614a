/*
 * Prepares beans for IndexBar and SuspensionDecoration. Each bean that asks for it gets an
 * uppercase, toneless pinyin string built from its target text and a one-letter tag taken from
 * that string's first character. The whole list is then sorted by that string. Beans that skip
 * conversion keep whatever tag and pinyin they already hold.
 */
package com.ralmevio.koudai1.ui.sortlist;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * IndexBar 的数据处理：汉字转拼音、定索引字母、按拼音排序（# 排在最后）。
 */
public class IndexBarDataHelper {

    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    public IndexBarDataHelper() {
        // Uppercase output lets the first character be tested directly against 'A'..'Z'. WITH_V
        // writes ü as V, so it still sorts and tags under a Latin letter.
        mFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        mFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Fills in pinyin and index tag of every bean that needs it, then sorts the list in place by
     * pinyin, with the "#" group last.
     */
    public void sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return;
        }
        for (BaseIndexPinyinBean bean : datas) {
            if (bean.isNeedToPinyin()) {
                String pinyin = toPinyin(bean.getTarget());
                bean.setBaseIndexPinyin(pinyin);
                // An empty pinyin from a null or blank target gets "#", and so does any other
                // first character outside A–Z, such as a digit in "123".
                char first = pinyin.length() > 0 ? pinyin.charAt(0) : '#';
                bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
            }
        }
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean o1, BaseIndexPinyinBean o2) {
                // The tag test comes first, so the "#" group sorts after every other bean whatever
                // its pinyin. Within each side, beans are ordered by plain string comparison, and
                // a null pinyin counts as empty, so a header bean without pinyin sorts ahead of
                // the lettered rows.
                boolean other1 = "#".equals(o1.getBaseIndexTag());
                boolean other2 = "#".equals(o2.getBaseIndexTag());
                if (other1 != other2) {
                    return other1 ? 1 : -1;
                }
                String p1 = o1.getBaseIndexPinyin() == null ? "" : o1.getBaseIndexPinyin();
                String p2 = o2.getBaseIndexPinyin() == null ? "" : o2.getBaseIndexPinyin();
                return p1.compareTo(p2);
            }
        });
    }

    /**
     * 汉字取第一个读音，其他字符原样转大写。
     */
    private String toPinyin(String target) {
        StringBuilder sb = new StringBuilder();
        if (target == null) {
            return "";
        }
        // Trimming first keeps leading spaces from turning the tag into "#".
        for (char c : target.trim().toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    }
}
