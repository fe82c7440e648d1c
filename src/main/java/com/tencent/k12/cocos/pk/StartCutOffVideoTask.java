/*
 * Starts the PK video cut-off. When an opponent uin is set, it starts custom playback for the
 * opponent if they are not found in the local group, and attaches a preview callback for their
 * video. It then does the same check for the current account and attaches the local preview
 * callback. previewActive and previewPaused record which playbacks were started, so the end task
 * stops only those.
 */
package com.tencent.k12.cocos.pk;

import android.text.TextUtils;

import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.studygroup.K12GroupManager;

final class StartCutOffVideoTask implements Runnable {

    @Override
    public void run() {

        // The video controller is used in every step below, so nothing starts without it.
        if (EduLiveManager.getInstance().getEduLive() == null
                || EduLiveManager.getInstance().getEduLive().getVideoCtrl() == null) {
            LogUtils.d("PKVideoDataMgr", "StartCutOffVideoStream失败，拿不到EduLive或者VideoCtrl");
            return;
        }

        LogUtils.d("PKVideoDataMgr", "startCutOffVideoStream Internal");

        if (!TextUtils.isEmpty(PKVideoDataMgr.pkUin) && !TextUtils.equals(PKVideoDataMgr.pkUin, "0")) {
            // A null lookup means the opponent is not in the local group, so their stream is
            // started here.
            if (K12GroupManager.getInstance().queryLocalStudent(PKVideoDataMgr.pkUin) == null) {
                LogUtils.d("PKVideoDataMgr", "sOtherUin不在当前组，开启自定义渲染, sOtherUin = " + PKVideoDataMgr.pkUin);
                if (EduLiveManager.getInstance().getEduLive().getEduAVContext() != null) {
                    EduLiveManager.getInstance().getEduLive().getEduAVContext().startPlay(PKVideoDataMgr.pkUin, 1, null);
                    PKVideoDataMgr.previewActive = true;
                } else {
                    LogUtils.d("PKVideoDataMgr", "EduLiveManager.getInstance().getEduLive().getEduAVContext() == null");
                }
            }

            // Attached even when the opponent is in the group and no playback was started here.
            EduLiveManager.getInstance().getEduLive().getVideoCtrl().setVideoPreviewCallback(PKVideoDataMgr.pkUin, 1, PKVideoDataMgr.localPreviewCallback);
        }

        // 打开自己的渲染
        if (K12GroupManager.getInstance().queryLocalStudent(AccountMgr.getInstance().getCurrentAccountData().getAccountId()) == null) {
            LogUtils.d("PKVideoDataMgr", "自己不在当前组，开启自定义渲染, uin = " + AccountMgr.getInstance().getCurrentAccountData().getAccountId());
            if (EduLiveManager.getInstance().getEduLive().getEduAVContext() != null) {
                EduLiveManager.getInstance().getEduLive().getEduAVContext().startPlay(AccountMgr.getInstance().getCurrentAccountData().getAccountId(), 1, null);
                PKVideoDataMgr.previewPaused = true;
            } else {
                LogUtils.d("PKVideoDataMgr", "EduLiveManager.getInstance().getEduLive().getEduAVContext() == null");
            }
        }

        // Attached whenever the controller exists, even when no opponent is set.
        EduLiveManager.getInstance().getEduLive().getVideoCtrl().setLocalPreviewCallback(PKVideoDataMgr.remotePreviewCallback);
    }
}
