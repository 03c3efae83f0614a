/* Stand-in for com.flyco.tablayout.listener.CustomTabEntity (FlycoTabLayout, not served): the
 * title of one tab of CommonTabLayout. Only the members the app calls. */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();
}
