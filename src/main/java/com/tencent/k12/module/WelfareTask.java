/*
 * Lazily creates the activity's WelfareCenter, which onDestroy later un-initializes, and asks it
 * to show the new-user welfare popup; posted one second after the views are built or after login.
 */
package com.tencent.k12.module;

import com.tencent.k12.module.welfare.WelfareCenter;

class WelfareTask implements Runnable {
    final HomePageActivity activity;

    WelfareTask(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.welfareCenter == null) {
            activity.welfareCenter = new WelfareCenter(activity);
        }
        activity.welfareCenter.showWelfareForNewUser();
    }
}
