package com.solrovel.longshlibrary;

public final class R {

    public static final class attr {
        public static final int pstsDividerColor = 2130772650;
        public static final int pstsDividerPadding = 2130772653;
        public static final int pstsIndicatorColor = 2130772648;
        public static final int pstsIndicatorHeight = 2130772651;
        public static final int pstsScrollOffset = 2130772655;
        public static final int pstsShouldExpand = 2130772657;
        public static final int pstsTabBackground = 2130772656;
        public static final int pstsTabPaddingLeftRight = 2130772654;
        public static final int pstsTextAllCaps = 2130772658;
        public static final int pstsUnderlineColor = 2130772649;
        public static final int pstsUnderlineHeight = 2130772652;
    }

    public static final class drawable {
        public static final int background_tab = 2130837599;
        public static final int ic_dot = 2130837913;
    }

    public static final class id {
        public static final int iv_msg = 2131691175;
        public static final int rl_view = 2131691174;
        public static final int tv_content = 2131690718;
    }

    public static final class layout {
        public static final int layout_tv = 2130969033;
    }

    public static final class string {
        public static final int app_name = 2131230896;
    }

    public static final class styleable {
        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
        public static final int[] PagerSlidingTabStrip = {2130772648, 2130772649, 2130772650, 2130772651, 2130772652, 2130772653, 2130772654, 2130772655, 2130772656, 2130772657, 2130772658, 2130772659, 2130772660, 2130772661, 2130772662};
    }
}
