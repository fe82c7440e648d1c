/*
 * Receives the student's lesson report and caches duration, interaction count and credit on
 * LiveIntroduceMgr along with the fetch time, then pushes them to the info dialog if it exists;
 * failures are only logged and leave the cached values as they were.
 */
package com.tencent.k12.module.audiovideo.introduce;

import com.tencent.k12.common.utils.LogUtils;

/**
 * 拉取学习报告等信息
 */

class LiveInfoReportListener implements LiveIntroduceRequester.LiveInfoFetchListener {
    final LiveIntroduceMgr mgr;

    LiveInfoReportListener(LiveIntroduceMgr liveIntroduceMgr) {
        mgr = liveIntroduceMgr;
    }

    @Override
    public void onSuccess(int lessonDuration, int lessonInventCount, int creditCount) {
        LogUtils.d("LiveIntroduceMgr", "mLiveInfoRequestListener studyDuration = " + lessonDuration + " interaction = " + lessonInventCount + " credit = " + creditCount);

        mgr.lessonDuration = lessonDuration;
        mgr.lessonInventCount = lessonInventCount;
        mgr.creditCount = creditCount;
        // lastFetchTime is set only on success, in milliseconds since the epoch.
        mgr.lastFetchTime = System.currentTimeMillis();

        if (mgr.infoDialog != null) {
            mgr.infoDialog.setLiveReportInfo(lessonDuration, lessonInventCount, creditCount);
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        LogUtils.d("LiveIntroduceMgr", "LiveInfoFetchListener error, errorCode = " + errorCode + "  errorMsg = " + errorMsg);
    }
}
