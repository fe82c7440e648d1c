/*
 * Receives study duration, interaction count and credit count from a LiveIntroduceRequester fetch
 * and stores them on the LiveIntroduceMgr. It also stamps lastFetchTime with the current
 * wall-clock milliseconds. Failures are only logged, so the earlier values and timestamp stay as
 * they were.
 */
package com.tencent.k12.module.audiovideo.introduce;

import com.tencent.k12.common.utils.LogUtils;

/**
 * 直播间信息获取回调，包括学习时长，互动数，学分等
 */
class LiveInfoFetchCallback implements LiveIntroduceRequester.LiveInfoFetchListener {
    @Override
    public void onSuccess(int duration, int interactionCount, int creditCount) {
        LogUtils.d("LiveIntroduceMgr", "mSimpleLiveInfoRequestListener studyDuration = "
                + duration + " interaction = " + interactionCount
                + " credit = " + creditCount);

        liveMgr.lessonDuration = duration;
        liveMgr.lessonInventCount = interactionCount;
        liveMgr.creditCount = creditCount;
        liveMgr.lastFetchTime = System.currentTimeMillis();

        // The dialog may not exist yet; when it is created later it has to read lessonDuration
        // from the manager instead.
        if (liveMgr.simpleInfoDialog != null) {
            liveMgr.simpleInfoDialog.setTimeDuration(duration);
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMessage) {
        LogUtils.d("LiveIntroduceMgr", "SimpleLiveInfoRequestListener error, "
                + "errorCode = " + errorCode + "  errorMsg = " + errorMessage);
    }

    LiveInfoFetchCallback(LiveIntroduceMgr mgr) {
        liveMgr = mgr;
    }

    final LiveIntroduceMgr liveMgr;
}
