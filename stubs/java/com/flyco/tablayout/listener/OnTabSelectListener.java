/* Stand-in for com.flyco.tablayout.listener.OnTabSelectListener (FlycoTabLayout, not served):
 * told when a tab is tapped. Only the members the app calls. */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tab other than the current one was tapped and is now current. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
