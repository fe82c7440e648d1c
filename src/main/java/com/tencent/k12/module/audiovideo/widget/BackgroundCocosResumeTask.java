/*
 * Runnable that reopens the Cocos screen for the classroom activity, but only when CocosStateMgr
 * records that the app went to the background from Cocos.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.cocos.CocosEntrance;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.module.audiovideo.controller.CocosStateMgr;

class BackgroundCocosResumeTask implements Runnable {
    final ClassroomActivity activity;

    BackgroundCocosResumeTask(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtils.d("K12CocosActivity", "isBackToBackgroundFromCocos:" + CocosStateMgr.isBackToBackgroundFromCocos);
        // Acts only when the system version is 30 or above and the flag is set. Clearing the flag
        // before opening makes later runs do nothing until the flag is set again.
        if (VersionUtils.getSystemVersion() >= 30 && CocosStateMgr.isBackToBackgroundFromCocos) {
            CocosStateMgr.isBackToBackgroundFromCocos = false;
            CocosEntrance.openCocos(this.activity);
        }
    }
}
