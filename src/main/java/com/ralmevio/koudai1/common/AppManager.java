package com.ralmevio.koudai1.common;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the open activities (BaseFragmentActivity adds and removes them), so code without an
 * activity at hand (AppContext) can start screens from the one on top.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The activity opened last that is still open; null when none is.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
