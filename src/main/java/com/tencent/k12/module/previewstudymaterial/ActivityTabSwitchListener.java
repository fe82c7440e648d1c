/*
 * Bridges the tab switcher to the activity's pager: a tab switch moves the pager to the chosen
 * index unless that page is already showing.
 */
package com.tencent.k12.module.previewstudymaterial;

class ActivityTabSwitchListener implements MaterialPreviewTabSwitcher.OnTabSwitchedListener {
    final MaterialPreviewActivity activity;

    ActivityTabSwitchListener(MaterialPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTasbSwitched(int switchedIndex) {
        if(activity.currentIndex != switchedIndex) {
            activity.viewPager.setCurrentItem(switchedIndex);
        }
    }
}
