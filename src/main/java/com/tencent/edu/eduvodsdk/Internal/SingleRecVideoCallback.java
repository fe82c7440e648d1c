/*
 * Handles the protocol's answer to a single-file lookup. On success, meaning code 0 and a non-null
 * result, it records the elapsed time, adds auth tokens to the urls and passes the result on with
 * the caller's extra value. Any other answer starts the signed-url fallback, so the caller sees
 * that path's outcome instead of this failure.
 */
package com.tencent.edu.eduvodsdk.Internal;

import android.os.SystemClock;

import com.tencent.edu.eduvodsdk.EduVodSDKMgr;
import com.tencent.edu.utils.EduLog;

class SingleRecVideoCallback implements RecVideoProtocol.IGetSingleRecVideoCallback {
    final long startTime;
    final String fileId;
    final int templateId;
    final String extra;
    final RecVideoRequest.IGetSingleRecVideoResultCallback callback;
    final RecVideoRequest owner;

    SingleRecVideoCallback(RecVideoRequest owner, int templateId, String fileId, String extra,
                           RecVideoRequest.IGetSingleRecVideoResultCallback callback, long startTime) {
        this.owner = owner;
        this.templateId = templateId;
        this.fileId = fileId;
        this.extra = extra;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public void onComplete(int code, String msg, RecVideoInfo recVideoInfo) {
        if (code == 0 && recVideoInfo != null) {
            owner.addTimeCost(RecVideoEventType.GetDescribeRecVideo, startTime,
                    SystemClock.uptimeMillis() - startTime);
            owner.rewriteUrls(templateId, recVideoInfo);
            callback.onSuccess(recVideoInfo, extra);
        } else {
            EduLog.i("RecVideoRequest", "getSingleRecVideo fail code:" + code + ",msg:" + msg);
            // The failure code and message are only logged, and the failed attempt's time is not
            // recorded.
            owner.requestSafeSign(EduVodSDKMgr.getInstance().getProductType(), templateId, fileId, extra, callback);
        }
    }
}
