/*
 * Runs on the UI thread after annex parsing succeeds. It asks the annex provider whether the
 * playback chat must be hidden and adjusts the chat panel to match. It then initializes the
 * annex-based controllers, stores the version code, and requests the gray result, whose callback
 * initializes the exam controller.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.module.popup.PopupRequester;

class RefreshAfterAnnexTask implements Runnable {
    final AnnexTaskListener owner;

    RefreshAfterAnnexTask(AnnexTaskListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.isPlaybackChatOpen = owner.activity.annexProvider.needHideChatView();
        // If PiP has already been shown once, the panel switches to its no-chat picture view with
        // the tabs and chooser gone, and the toggle stays enabled. Otherwise the chat view, the
        // toggle and the expanded view are all turned off.
        if (owner.activity.isChatExpandedOnce && owner.activity.isPlaybackChatOpen) {
            owner.activity.playbackChatViewPanel.setPicNoChatViewVisibility(View.VISIBLE);
            owner.activity.playbackChatViewPanel.setChatTabContainerVisibility(View.GONE);
            owner.activity.playbackChatViewPanel.setChooseViewVisibility(View.GONE);
            owner.activity.videoSettingView.enableChatMsgToggle(true);
        } else if (owner.activity.isPlaybackChatOpen) {
            owner.activity.showChatView(false);
            owner.activity.videoSettingView.enableChatMsgToggle(false);
            owner.activity.expandChatView.show(false);
        }

        // 初始化投票
        owner.activity.initVoteAndMathViews();
        // 初始化红包
        owner.activity.initRedPacketController();
        // 初始化优惠券
        owner.activity.initCouponController();
        //初始化直播推荐功能
        owner.activity.initLiveRecommendController();
        //初始化代码提示
        owner.activity.initCodingTipsController();
        // 初始化课堂简介
        owner.activity.initIntroduceController();
        // 初始化教师信息
        owner.activity.initTeacherInfoController();
        // 初始化点赞
        owner.activity.initPraiseController();
        // 初始化小红花
        owner.activity.initFlowerController();
        owner.activity.examRound = VersionUtils.getVersionCode();
        LogUtils.i("TXVideoPlayerLiveActivity", "mAppVersion" + owner.activity.examRound);
        // Requested after the controllers above are set up; GrayResultCallback runs
        // initExamController once the reply or the failure arrives.
        PopupRequester.getGrayResult(owner.info.courseId, 1, VersionUtils.getVersionCode(), owner.activity.grayResultCallback);
        owner.activity.initChatMsgHelper();
    }
}
