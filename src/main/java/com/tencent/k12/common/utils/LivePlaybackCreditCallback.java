/*
 * Turns a live-playback credit response into reward text and, when there is anything to show,
 * posts a `RewardPopupTask` to the UI thread. A credit counts only if both its show flag and its
 * amount are positive. Errors are only logged at warning level.
 */
package com.tencent.k12.common.utils;

import android.util.Log;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.pbstudycredit.PbStudyCredit;

/**
 * 文件作用：获取直播回放学分回调
 * 功能说明：解析直播回放学分信息，有可展示的学分时在UI线程弹出奖励弹窗。
 * 持有信息：无外部引用。
 */
final class LivePlaybackCreditCallback implements Callback<PbStudyCredit.GetLivePlaybackCreditRsp> {
    @Override
    public void onSucc(final PbStudyCredit.GetLivePlaybackCreditRsp getLivePlaybackCreditRsp) {
        if (getLivePlaybackCreditRsp == null) {
            return;
        }
        int liveCreditShow = 0;
        long liveCredit = 0;
        int attendCreditShow = 0;
        long attendCredit = 0;
        boolean isLived = false;
        boolean isAttended = false;

        liveCreditShow = getLivePlaybackCreditRsp.live_credit_show.get();
        liveCredit = getLivePlaybackCreditRsp.live_credit.get();
        attendCreditShow = getLivePlaybackCreditRsp.attend_credit_show.get();
        attendCredit = getLivePlaybackCreditRsp.attend_credit.get();
        // A zero or negative show flag hides a credit even when its amount is positive. For
        // example, show 0 with credit 10 produces no text for that credit.
        isLived = liveCreditShow > 0 && liveCredit > 0;
        isAttended = attendCreditShow > 0 && attendCredit > 0;

        String text = "";
        String subText = "";

        // When both credits apply, the live credit goes into `subText` and the attendance credit
        // into `text`. For example, live 5 and attend 3 give a `subText` ending in "+5" and a
        // `text` that starts with a space and ends in "+3", each followed by a literal backslash
        // and dollar sign.
        if (isLived && isAttended) {
            subText += "直播课学习 +" + liveCredit + "\\$";
            text += " 出勤奖励 +" + attendCredit + "\\$";
        } else if (isLived) {
            text += "直播课学习 +" + liveCredit + "\\$";
        } else if (isAttended) {
            // Attendance alone yields just "+N" with no label. For example, attend 3 gives "+3"
            // followed by the backslash-dollar marker.
            text += "+" + attendCredit + "\\$";
        }

        // `subText` is set only when both credits apply, and `text` is then non-empty too, so
        // checking `text` alone decides whether a popup is needed.
        if (text.length() > 0) {
            ThreadMgr.postToUIThread(new RewardPopupTask(this, text, subText));
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Log.w("GetLivePlaybackCredit", errorMsg);
    }
}
