/*
 * Reopens the Cocos screen for the activity when the shared CocosStateMgr flag says the app went
 * to the background from Cocos. This only happens on Android 11 (API level R) or later.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.os.Build.VERSION_CODES;

import com.tencent.k12.cocos.CocosEntrance;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.module.audiovideo.controller.CocosStateMgr;

class CocosReturnTask implements Runnable {
    final TXVideoPlayerLiveActivity activity;

    CocosReturnTask(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtils.d("K12CocosActivity", "isBackToBackgroundFromCocos:" + (CocosStateMgr.isBackToBackgroundFromCocos));
        if (VersionUtils.getSystemVersion() >= VERSION_CODES.R) {
            if (CocosStateMgr.isBackToBackgroundFromCocos) {
                // The flag is cleared before reopening, so a later run of this task does not open
                // Cocos a second time.
                CocosStateMgr.isBackToBackgroundFromCocos = false;
                CocosEntrance.openCocos(activity);
            }
        }
    }
}
