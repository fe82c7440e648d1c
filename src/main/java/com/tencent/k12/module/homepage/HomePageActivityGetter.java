/*
 * Holds the current HomePageActivity in a static field. TabHelper reads it and does nothing while
 * it is null.
 */
package com.tencent.k12.module.homepage;

import com.tencent.k12.module.HomePageActivity;

public class HomePageActivityGetter {
    public static String activityKey;

    public static HomePageActivity get() {
        return activity;
    }

    public static void set(HomePageActivity act) {
        activity = act;
    }

    private static HomePageActivity activity;

}
