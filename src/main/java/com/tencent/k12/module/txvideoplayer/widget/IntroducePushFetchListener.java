/*
 * Takes the introduce info fetched for a lesson and fills the activity's introduce view with the
 * poster, a QR image and keyword labels. The QR link is the returned base URL plus a fixed
 * parameter and per-request parameters. Failures are only logged.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.introduce.LiveIntroduceRequester;

import java.util.List;

class IntroducePushFetchListener implements LiveIntroduceRequester.IntroduceFetchListener {
    final TXVideoPlayerLiveActivity activity;


    IntroducePushFetchListener(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(long tinyUin, List<String> keyWordsList, String qrURLBase,
                          String features, String posterUrl) {

        // For example, base B with features f, tinyUin 7 and lesson 9 gives
        // "B?s=200229&u=f&tu=7&l=9". Values are appended as they are, and the activity's
        // lessonInfo must be set when this runs.
        String qrUrl = String.format("%s?s=200229", qrURLBase);

        qrUrl = new StringBuilder(qrUrl).append("&u=").append(features).append("&tu=").append(tinyUin).
                append("&l=").append(activity.lessonInfo.uint64_lesson_id.get()).toString();

        LogUtils.d("TXVideoPlayerLiveActivity", "mIntroducePushFetchListener consultUrl = " + qrUrl);

        // Without an introduce view, the built URL is only logged.
        if (activity.introduceView != null) {

            activity.introduceView.setPosterImage(posterUrl);

            activity.introduceView.setQRImage(qrUrl, true);

            activity.introduceView.setLabels(keyWordsList);
        }

    }

    @Override
    public void onFailed(int errCode, String msg) {
        LogUtils.d("TXVideoPlayerLiveActivity", "mIntroducePushFetchListener error, errorCode = " + errCode + "  errorMsg = " + msg);

    }
}
