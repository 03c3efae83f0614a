/* Stand-in for com.baoyz.swipemenulistview.SwipeMenuCreator (SwipeMenuListView, not served): fills
 * the menu of each row. Only the members the app calls. */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
