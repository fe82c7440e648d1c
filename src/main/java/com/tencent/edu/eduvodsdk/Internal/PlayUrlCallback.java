/*
 * Last stage of the single-file fallback started by SafeSignCallback. It receives the play urls
 * for one file, adds an auth token to each, and reports success through the original caller's
 * callback together with its extra value. The owner chain gives access to the file id, the
 * template id, the request and that callback.
 */
package com.tencent.edu.eduvodsdk.Internal;

import android.os.SystemClock;

import com.tencent.edu.eduvodsdk.player.arm.QCloudVodAuthInfo;
import com.tencent.edu.eduvodsdk.qcloud.qcloud.TranscodeItem;
import com.tencent.edu.utils.EduLog;

import java.util.List;

class PlayUrlCallback implements QCloudVodAuthInfo.IOnGetUrl {
    final SafeSignCallback owner;
    final long startTime;

    PlayUrlCallback(SafeSignCallback owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public void onGetPlayUrl(String url, List<TranscodeItem> urlList) {
        EduLog.d("RecVideoRequest", "在线播放, getQCloudSafeSign  fileId:%s url:%s", owner.fileId, url);
        RecVideoInfo recVideoInfo = new RecVideoInfo();
        // owner.owner is the RecVideoRequest that started the chain; the token depends only on the
        // template id.
        String authToken = owner.owner.getAuthToken(owner.templateId);

        // The list entries are rewritten in place and then stored. The single url argument is only
        // logged, and the new result keeps its default file id and dk.
        for (TranscodeItem item : urlList) {
            item.setUrl(owner.owner.buildTokenUrl(item.getUrl(), authToken));
        }
        recVideoInfo.setVideoInfos(urlList);
        owner.owner.addTimeCost(RecVideoEventType.GetPlayInfo, startTime, SystemClock.uptimeMillis() - startTime);
        owner.callback.onSuccess(recVideoInfo, owner.extra);
    }

    @Override
    public void onGetFailure(int errorCode, String errorMsg) {
        EduLog.e("RecVideoRequest", "在线播放 startPlay onGetFailure errorCode " + errorCode + " errorMsg " + errorMsg);
        owner.callback.onFail(errorCode, errorMsg);
    }
}
