/*
 * Shows a pending popup for the home page, creating the activity's popup presenter on the first
 * run and keeping it on the activity for later runs.
 */
package com.tencent.k12.module;

import com.tencent.k12.module.popup.PopupPresenter;

class HomePagePopupRunnable implements Runnable
{
    final HomePageActivity activity;


    HomePagePopupRunnable(HomePageActivity activityToRun) {
        activity = activityToRun;
    }

    public void run() {
        if (activity.popupPresenter == null) {
            activity.popupPresenter = new PopupPresenter(activity);
        }
        activity.popupPresenter.showPopupIfNeedAfterDlg();
    }
}
