/*
 * Tears down a PK video cut-off. It stops the custom playback started for the current account and
 * for the PK opponent, and notifies listeners that each custom render closed. It then detaches
 * both preview callbacks from the video controller. Each playback is stopped only when its flag
 * shows it was started, and the flag is reset, so a second run skips that step.
 */
package com.tencent.k12.cocos.pk;

import android.text.TextUtils;

import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;

final class EndCutOffVideoTask implements Runnable {

    @Override
    public void run() {

        if (EduLiveManager.getInstance().getEduLive() != null
                && EduLiveManager.getInstance().getEduLive().getEduAVContext() != null) {
            // previewPaused is set by the start task when the current account's playback was
            // started because it was not in the local group.
            if (PKVideoDataMgr.previewPaused) {
                LogUtils.d("PKVideoDataMgr", "自己开过自定义渲染，需关闭, uin = " + AccountMgr.getInstance().getCurrentAccountData().getAccountId());
                EduLiveManager.getInstance().getEduLive().getEduAVContext().stopPlay(AccountMgr.getInstance().getCurrentAccountData().getAccountId(), 1);
                PKVideoDataMgr.previewPaused = false;
                EventMgr.getInstance().notify("event_close_custom_render", AccountMgr.getInstance().getCurrentAccountData().getAccountId());
            }

            // A pkUin that is null, empty or "0" means there is no opponent, so nothing is stopped
            // for it.
            if (!TextUtils.isEmpty(PKVideoDataMgr.pkUin) && !TextUtils.equals(PKVideoDataMgr.pkUin, "0") &&
                    PKVideoDataMgr.previewActive) {
                EduLiveManager.getInstance().getEduLive().getEduAVContext().stopPlay(PKVideoDataMgr.pkUin, 1);
                PKVideoDataMgr.previewActive = false;
                EventMgr.getInstance().notify("event_close_custom_render", PKVideoDataMgr.pkUin);
            }
        } else {
            LogUtils.d("PKVideoDataMgr", "EduLiveManager.getInstance().getEduLive().getEduAVContext() == null");
        }
        // Reached even when the AV context was missing, so the callbacks are still cleared
        // whenever the video controller exists.
        if (EduLiveManager.getInstance().getEduLive() == null
                || EduLiveManager.getInstance().getEduLive().getVideoCtrl() == null) {
            LogUtils.d("PKVideoDataMgr", "endCutOffVideoStream，拿不到EduLive或者VideoCtrl");
            return;
        }
        EduLiveManager.getInstance().getEduLive().getVideoCtrl()
                .setVideoPreviewCallback(PKVideoDataMgr.pkUin, 1, null);
        EduLiveManager.getInstance().getEduLive().getVideoCtrl().setLocalPreviewCallback(null);
    }
}
