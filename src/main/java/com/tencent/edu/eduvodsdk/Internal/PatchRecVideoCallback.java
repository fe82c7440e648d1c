/*
 * Handles the result of a batch lookup started by RecVideoRequest.getRecVideos. On success it
 * records the elapsed time in the owning request, adds an auth token to every url through the
 * owner, and passes the whole result on. Any other outcome is logged and sent to onFail with the
 * same code and message.
 */
package com.tencent.edu.eduvodsdk.Internal;

import android.os.SystemClock;

import com.tencent.edu.utils.EduLog;

import java.util.List;

class PatchRecVideoCallback implements RecVideoProtocol.IGetPatchRecVideoCallback {
    final long startTime;
    final int templateId;
    final RecVideoRequest.IGetPatchRecVideoResultCallback callback;
    final RecVideoRequest owner;

    PatchRecVideoCallback(RecVideoRequest owner, RecVideoRequest.IGetPatchRecVideoResultCallback callback,
                          long startTime, int templateId) {
        this.owner = owner;
        this.callback = callback;
        this.startTime = startTime;
        this.templateId = templateId;
    }

    @Override
    public void onComplete(int code, String msg, PatchRecVideoInfo recVideoInfo) {
        // Success needs both code 0 and a non-null result, so code 0 with a null result still
        // reaches onFail.
        if (code == 0 && recVideoInfo != null) {
            owner.addTimeCost(RecVideoEventType.GetPatchDescribeRecVideo, startTime,
                    SystemClock.uptimeMillis() - startTime);
            // The list must be non-null; each entry's urls are rewritten in place before the
            // caller sees them.
            List<RecVideoInfo> recVideoInfoList = recVideoInfo.getRecVideoInfoList();
            for (RecVideoInfo info : recVideoInfoList) {
                owner.rewriteUrls(templateId, info);
            }
            callback.onSuccess(recVideoInfo);
        } else {
            EduLog.i("RecVideoRequest", "getRecVideos fail code:" + code + ",msg:" + msg);
            callback.onFail(code, msg);
        }
    }
}
