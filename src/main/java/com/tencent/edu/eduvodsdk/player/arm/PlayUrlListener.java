/*
 * Turns the result of a cloud video play-info request into a default play URL plus a list of
 * transcode items for the caller. A source video takes priority and becomes both the URL and the
 * only list entry. Otherwise the master playlist URL is the default, paired with the full
 * transcode list when one exists or with the master item alone when it does not. Network failures,
 * and a result that has no source, no transcode list and no master, both go to the same failure
 * callback.
 */
package com.tencent.edu.eduvodsdk.player.arm;

import com.tencent.edu.eduvodsdk.qcloud.download.ARMPlayerAuthBuilder;
import com.tencent.edu.eduvodsdk.qcloud.qcloud.QCloudApi;
import com.tencent.edu.eduvodsdk.qcloud.qcloud.QCloudApiListener;
import com.tencent.edu.eduvodsdk.qcloud.qcloud.QCloudResult;
import com.tencent.edu.eduvodsdk.qcloud.qcloud.TranscodeItem;
import com.tencent.edu.utils.EduLog;

import java.util.ArrayList;
import java.util.List;

final class PlayUrlListener implements QCloudApiListener {

    PlayUrlListener(ARMPlayerAuthBuilder builder, QCloudVodAuthInfo.IOnGetUrl listener) {
        this.builder = builder;
        this.callback = listener;
    }

    final ARMPlayerAuthBuilder builder;
    final QCloudVodAuthInfo.IOnGetUrl callback;

    @Override
    public void onNetSuccess(QCloudApi request) {
        List<TranscodeItem> list = new ArrayList<>();
        EduLog.d("QCloudVodAuthInfo", "onNetSuccess, appid:%s, fileid:%s", builder.getAppId(),
                builder.getFileId());
        QCloudResult result = request.getQCloudResult();
        TranscodeItem source = result.getSourceVideo();
        if (source != null) {
            list.add(source);
            callback.onGetPlayUrl(source.getUrl(), list);
        } else {
            TranscodeItem master = result.getMasterPlayList();
            // Null when there is no master playlist; if a transcode list is present, the caller
            // then receives a null default URL together with that list.
            String defaultUrl = master == null ? null : master.getUrl();
            if (result.getTransCodeList() == null) {
                if (master == null) {
                    callback.onGetFailure(-2301, "没有master分辨率");
                    return;
                }

                list.add(master);
                callback.onGetPlayUrl(defaultUrl, list);
            } else {
                list.addAll(result.getTransCodeList());
                callback.onGetPlayUrl(defaultUrl, list);
            }
        }
    }

    @Override
    public void onNetFailed(QCloudApi request, String errorCode, int retId) {
        callback.onGetFailure(retId, errorCode);
    }
}
