/*
 * Paces identification on a background thread. It clears old results, then loops while identifying
 * is true. On each active pass it posts a task to the UI thread that re-attaches the preview
 * callback, then sleeps 750 ms. That callback detaches itself after one frame, so this gives
 * roughly one captured frame per pass. When innerLoop is off, Cocos is showing or the video
 * controller is missing, it waits 4000 ms and checks again. A pending sleep request waits
 * sleepInterval instead. On exit it detaches the callback.
 */
package com.tencent.k12.module.studygroup.face;

import android.util.Log;

import com.tencent.k12.cocos.CocosEntrance;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;

class FacePreviewLoopRunnable implements Runnable {
    final FacePreviewMgr previewMgr;

    FacePreviewLoopRunnable(FacePreviewMgr mgr) {
        this.previewMgr = mgr;
    }

    @Override
    public void run() {
        LogUtils.d("FacePreviewMgr", "识别任务开始");
        FacePreResultMgr.getInstance().clearResult();
        // Only identifying ends the loop. An InterruptedException is logged and the loop carries
        // on.
        while (previewMgr.identifying) {
            // This poll never sets innerLoop back to true, so the loop stays here until other code
            // does.
            if (!previewMgr.innerLoop) {
                if (BuildDef.debug) {
                    Log.d("FacePreviewMgr", "内循环结束，暂停人脸识别，用于切后台时暂停");
                }
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    LogUtils.e("FacePreviewMgr", "mPreviewCallback continue inner loop Exception, msg = " + e.getMessage());
                }
                continue;
            }
            // The flag is cleared before sleeping, so one request gives exactly one wait.
            // Thread.sleep takes sleepInterval in milliseconds.
            if (previewMgr.sleeping) {
                if (BuildDef.debug) {
                    LogUtils.d("FacePreviewMgr", "当前属于休眠时间内,休眠%d s", previewMgr.sleepInterval);
                }
                previewMgr.sleeping = false;
                try {
                    Thread.sleep(previewMgr.sleepInterval);
                } catch (InterruptedException e) {
                    LogUtils.e("FacePreviewMgr", "mPreviewCallback sleep Exception, msg = " + e.getMessage());
                }
                continue;
            }
            if (CocosEntrance.isCocosShowing()) {
                LogUtils.d("FacePreviewMgr", "正在播放Cocos");
                // Clearing innerLoop means later passes go to the paused branch even after Cocos
                // stops showing, until innerLoop is set again.
                previewMgr.innerLoop = false;
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    LogUtils.e("FacePreviewMgr", "mPreviewCallback sleep Exception, msg = " + e.getMessage());
                }
                continue;
            }
            // When the video controller is missing, the loop retries every 4000 ms instead of
            // exiting.
            if (previewMgr.eduLive == null || previewMgr.eduLive.getVideoCtrl() == null) {
                LogUtils.d("FacePreviewMgr", "mEduLiveManager == null || mEduLiveManager.getVideoCtrl() == null, return");
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    LogUtils.e("FacePreviewMgr", "mPreviewCallback sleep Exception, msg = " + e.getMessage());
                }
                continue;
            }
            // Re-attach the preview callback so that the next frame gets captured
            LogUtils.d("FacePreviewMgr", "mEduLiveManager.getVideoCtrl().setLocalePreviewCallback");
            // The callback must be attached on the UI thread, so it is posted there. The 750 ms
            // sleep then sets the pace between frame requests.
            ThreadMgr.postToUIThread(new FacePreviewRestoreCallbackRunnable(this));
            try {
                Thread.sleep(750);
            } catch (InterruptedException e) {
                LogUtils.e("FacePreviewMgr", "mPreviewCallback sleep Exception, msg = " + e.getMessage());
            }
        }
        LogUtils.d("FacePreviewMgr", "外循环结束，退出人脸识别功能");
        // Detaches the callback on this background thread when identification stops, so frames are
        // not delivered after the loop ends.
        if (previewMgr.eduLive != null && previewMgr.eduLive.getVideoCtrl() != null) {
            LogUtils.i("FacePreviewMgr", "2退出人脸识别功能 %s setLocalPreviewCallback null");
            previewMgr.eduLive.getVideoCtrl().setLocalPreviewCallback(null);
        }
    }
}
