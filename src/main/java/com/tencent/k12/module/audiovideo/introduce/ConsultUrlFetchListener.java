/*
 * Fills the introduce view from fetched introduce info: the consult URL gets query parameters and
 * is shown as a QR image with the poster and teacher labels, while failures are only logged.
 */
package com.tencent.k12.module.audiovideo.introduce;

import com.tencent.k12.common.utils.LogUtils;

import java.util.List;

/**
 * 拉取直播简介、二维码等信息
 */

class ConsultUrlFetchListener implements LiveIntroduceRequester.IntroduceFetchListener {
    final LiveIntroduceMgr mgr;

    ConsultUrlFetchListener(LiveIntroduceMgr liveIntroduceMgr) {
        mgr = liveIntroduceMgr;
    }

    @Override
    public void onSuccess(long tutorId, List<String> teacherLabels, String consultUrl, String openId, String posterUrl) {
        // Example: base "B", openId "o1", tutorId 7, lessonId 9 gives "B?s=200228&u=o1&tu=7&l=9".
        consultUrl = String.format("%s?s=200228", consultUrl);
        consultUrl += "&u=" + openId + "&tu=" + tutorId + "&l=" + mgr.lessonId;
        LogUtils.d("LiveIntroduceMgr", "consultUrl = " + consultUrl);

        // Without a view the result is dropped.
        if (mgr.introduceView != null) {
            mgr.introduceView.setPosterImage(posterUrl);
            mgr.introduceView.setQRImage(consultUrl, true);
            mgr.introduceView.setLabels(teacherLabels);
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        LogUtils.d("LiveIntroduceMgr", "IntroduceFetchListener error, errorCode = " + errorCode + "  errorMsg = " + errorMsg);
    }
}
