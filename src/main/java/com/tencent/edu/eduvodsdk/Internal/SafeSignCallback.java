/*
 * Middle stage of the single-file fallback. It receives the signed auth data for a file, records
 * how long getting it took, then asks for the play urls. It passes itself to PlayUrlCallback so
 * that stage can reach the file id, template id, request and caller callback. Failures are logged
 * and sent to the caller's onFail.
 */
package com.tencent.edu.eduvodsdk.Internal;

import android.os.SystemClock;

import com.tencent.edu.eduvodsdk.player.arm.QCloudVodAuthInfo;
import com.tencent.edu.eduvodsdk.qcloud.download.ARMPlayerAuthBuilder;
import com.tencent.edu.utils.EduLog;

class SafeSignCallback implements QCloudVodAuthInfo.IOnGetQCloudSafeSign {
    final RecVideoRequest owner;
    final RecVideoRequest.IGetSingleRecVideoResultCallback callback;
    final long startTime;
    final String fileId;
    final int templateId;
    final String extra;

    SafeSignCallback(RecVideoRequest owner, String fileId,
                     long startTime, int templateId, RecVideoRequest.IGetSingleRecVideoResultCallback callback, String extra) {
        this.owner = owner;
        this.fileId = fileId;
        this.startTime = startTime;
        this.templateId = templateId;
        this.callback = callback;
        this.extra = extra;
    }

    @Override
    public void onGetQCloudSafeUrl(QCloudVodAuthInfo.QCloudSafeSign result) {
        ARMPlayerAuthBuilder playerAuthInfo = QCloudVodAuthInfo.getARMPlayerAuth(fileId, result);
        // The token step's timing is recorded first; a second clock reading then starts a separate
        // timing for the url step, which PlayUrlCallback records.
        owner.addTimeCost(RecVideoEventType.GetToken, startTime, SystemClock.uptimeMillis() - startTime);
        final long startTime2 = SystemClock.uptimeMillis();
        QCloudVodAuthInfo.startPlay(playerAuthInfo, new PlayUrlCallback(this, startTime2));
    }

    @Override
    public void onGetFailure(int errorCode, String errorMsg) {
        EduLog.e("RecVideoRequest", "在线播放 getQCloudSafeSign onGetFailure errorCode " + errorCode + " errorMsg " + errorMsg);
        // A failure here or in PlayUrlCallback ends the chain without another attempt.
        callback.onFail(errorCode, errorMsg);
    }
}
