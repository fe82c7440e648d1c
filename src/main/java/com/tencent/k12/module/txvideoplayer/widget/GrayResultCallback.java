/*
 * Handles the gray-result reply by setting the activity's examExtraFirst flag from a "cocos" entry
 * and saving it per course. Every return path, including a null list and onFailed, ends with
 * initExamController.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.popup.PopupRequester;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper;
import com.tencent.pbactivitypopup.PbActivityPopup;

import java.util.ArrayList;
import java.util.List;

class GrayResultCallback implements PopupRequester.IGetGrayResultCallback {
    final TXVideoPlayerLiveActivity activity;

    GrayResultCallback(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PbActivityPopup.GetGrayResultResp getGrayResultResp) {
        List<PbActivityPopup.GrayResult> grayResultList = new ArrayList<>();
        grayResultList = getGrayResultResp.grayResult.get();

        if (grayResultList == null) {
            activity.initExamController();
            return;
        }
        // playVideoInfo is used only when a matching entry is found; if it is null the stored value is skipped.
        TXPlayVideoHelper.PlayVideoInfo playVideoInfo = activity.playVideoHelper == null ? null : activity.playVideoHelper.getCurrentPlayVideoInfo();
        for (PbActivityPopup.GrayResult grayResult : grayResultList) {
            LogUtils.i("TXVideoPlayerLiveActivity", "grayResult.key.get()" + grayResult.key.get() + "grayResult.result.get()" + grayResult.result.get());
            // Only a "cocos" key with result 1 changes state; other entries are only logged.
            if (TextUtils.equals(grayResult.key.get(), "cocos") && grayResult.result.get() == 1) {
                activity.examExtraFirst = 1;
                // Without play info there is no course id to key the storage by, so this entry
                // saves nothing.
                if (playVideoInfo == null) {
                    continue;
                }
                // The key is the course id plus a fixed suffix; for example, course id 123 gives
                // "123isPlayBackCocosGrayResult".
                activity.examExtraSecond = UserDB.readIntValue(playVideoInfo.courseId + "isPlayBackCocosGrayResult");
                if (activity.examExtraFirst == 0) {
                    activity.examExtraFirst = activity.examExtraSecond;
                }
                // examExtraFirst is already 1 here, so 1 is the value written, asynchronously and
                // without a callback.
                UserDB.writeValueAsync(playVideoInfo.courseId + "isPlayBackCocosGrayResult", activity.examExtraFirst, null);
                LogUtils.i("TXVideoPlayerLiveActivity", "222 mIsGrayCocos" + activity.examExtraFirst);
            }
        }
        activity.initExamController();
    }

    @Override
    public void onFailed() {
        activity.initExamController();
    }
}
