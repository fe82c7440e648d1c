/*
 * Static helpers that reach the tab views of the HomePageActivity held by HomePageActivityGetter.
 * They set a tab's red dot or label, or read the current tab index. Each call does nothing when no
 * activity is set, when the tab list is missing or shorter than the HomePageTabInfo enum, or when
 * the index is out of range or the view is null. The show wrappers pass an enum constant's
 * ordinal, so the tab list must follow the enum's declaration order.
 */
package com.tencent.k12.module.homepage;

import android.text.TextUtils;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.HomePageActivity;

import java.util.List;

public class TabHelper {
    public static void showPersonalRedPoint(boolean show) {
        showRedPoint(HomePageActivity.HomePageTabInfo.HomePage_Tab_PersonalCenter.ordinal(), show);
    }

    public static void showPlayTimeRedPoint(boolean show) {
        showRedPoint(HomePageActivity.HomePageTabInfo.HomePage_Tab_PlayTime.ordinal(), show);
    }

    public static void showCourseTableRedPoint(boolean show) {
        showRedPoint(HomePageActivity.HomePageTabInfo.HomePage_Tab_CourseTable.ordinal(), show);
    }

    public static void showRedPoint(int index, boolean show) {
        HomePageActivity activity = HomePageActivityGetter.get();
        if (activity == null) {
            return;
        }

        List<TabItemView> tabItems = activity.getTabItems();
        if (tabItems == null || tabItems.size() < HomePageActivity.HomePageTabInfo.values().length) {
            return;
        }

        if (index < 0 || index >= tabItems.size()) {
            return;
        }

        TabItemView tabItem = tabItems.get(index);
        if (tabItem == null) {
            return;
        }

        tabItem.showRedPoint(show);
    }

    public static void setTabText(int index, final String text) {
        final HomePageActivity activity = HomePageActivityGetter.get();
        if (activity == null) {
            return;
        }

        List<TabItemView> tabItems = activity.getTabItems();
        if (tabItems == null || tabItems.size() < HomePageActivity.HomePageTabInfo.values().length) {
            return;
        }

        if (index < 0 || index >= tabItems.size()) {
            return;
        }

        final TabItemView tabItem = tabItems.get(index);
        if (tabItem == null) {
            return;
        }

        // A null or empty text restores the label from the course_table_tab string resource,
        // whatever the index; this is how FrameworkTabStateMgr clears its live label.
        if (!TextUtils.isEmpty(text)) {
            tabItem.setTabText(text);
        } else {
            tabItem.setTabText(MiscUtils.getString(R.string.course_table_tab));
        }
    }


    /**
     * Returns -1 when no HomePageActivity is set, so callers must check before using the result as
     * an index.
     */
    public static int getCurTabIndex() {
        final HomePageActivity activity = HomePageActivityGetter.get();
        if (activity == null) {
            return -1;
        }

        return activity.getCurTabIndex();
    }
}
