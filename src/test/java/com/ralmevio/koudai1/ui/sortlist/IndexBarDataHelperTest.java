/*
 * Checks IndexBarDataHelper.sortSourceDatas on city names wrapped in a small bean whose target is
 * the name. Afterwards the list is in pinyin order, each entry carries the upper-case first letter
 * as its index tag, and a name that starts with something other than a letter gets "#" and goes
 * last.
 */
package com.ralmevio.koudai1.ui.sortlist;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * sortSourceDatas sorts names by their pinyin and sets each index letter, with "#" last.
 */
public class IndexBarDataHelperTest {

    /**
     * Minimal bean: getTarget gives the text the helper turns into pinyin and tags.
     */
    private static class NameBean extends BaseIndexPinyinBean {
        private final String name;

        NameBean(String name) {
            this.name = name;
        }

        @Override
        public String getTarget() {
            return name;
        }
    }

    @Test
    public void sortsCityNamesByPinyin() {
        List<NameBean> cities = new ArrayList<>();
        for (String name : Arrays.asList("上海", "北京", "武汉", "广州", "深圳", "杭州", "成都", "123", "南京", "安庆", "西安")) {
            cities.add(new NameBean(name));
        }

        // The list is sorted in place, and the tags are set on the beans themselves.
        new IndexBarDataHelper().sortSourceDatas(cities);

        List<String> names = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        for (NameBean city : cities) {
            names.add(city.getTarget());
            tags.add(city.getBaseIndexTag());
        }
        assertEquals(Arrays.asList("安庆", "北京", "成都", "广州", "杭州", "南京", "上海", "深圳", "武汉", "西安", "123"), names);
        // Two cities get S; the first precedes the second because SHANGHAI sorts before SHENZHEN.
        assertEquals(Arrays.asList("A", "B", "C", "G", "H", "N", "S", "S", "W", "X", "#"), tags);
        // The full pinyin is kept upper-case with no tones or spaces.
        assertEquals("SHANGHAI", cities.get(6).getBaseIndexPinyin());
        // The suspension tag equals the index tag, "S".
        assertEquals("S", cities.get(6).getSuspensionTag());
    }
}
