/*
 * Handles the result of a recorded-video request for one ARM QCloud player. On success it checks
 * that the result belongs to the player's current request, stores the transcodes, picks the one
 * for the current definition, loads its URL into the video view and reports preparing. On failure
 * it passes the error to the player.
 */
package com.tencent.edu.eduvodsdk.player.arm;

import android.text.TextUtils;

import com.tencent.edu.eduvodsdk.Internal.RecVideoInfo;
import com.tencent.edu.eduvodsdk.Internal.RecVideoRequest;
import com.tencent.edu.eduvodsdk.qcloud.qcloud.TranscodeItem;
import com.tencent.edu.utils.EduLog;

class RecVideoResultCallback implements RecVideoRequest.IGetSingleRecVideoResultCallback {
    final ARMQCloudVodPlayer player;
    final String fileId;
    final RecVideoRequest request;

    RecVideoResultCallback(ARMQCloudVodPlayer player, String fileId, RecVideoRequest request) {
        this.player = player;
        this.fileId = fileId;
        this.request = request;
    }

    @Override
    public void onSuccess(RecVideoInfo recVideoInfo, String unqiueId) {
        // A result that arrives after stop is dropped, so a stopped player does not load a path
        // again.
        if (player.stopped) {
            EduLog.e(player.logTag, "在线播放, play fileId:%s, but player is stopped and should return", fileId);
            return;
        }

        if (TextUtils.isEmpty(player.requestId)) {
            EduLog.e(player.logTag, "playWithCourse onSuccess mCurrentRequestUniqueId is empyt");
            return;
        }

        EduLog.d(player.logTag, "playWithCourse onSuccess mCurrentRequestUniqueId :" + player.requestId + " uniqueId : " + unqiueId);
        // A response is accepted only when its unique id equals player.requestId. If a newer play
        // replaced the id, a late success from the older request fails this check and is ignored.
        if (!player.requestId.equals(unqiueId)) {
            EduLog.e(player.logTag, "playWithCourse onSuccess mCurrentRequestUniqueId != unqiueId");
            return;
        }

        this.player.setTranscodeItems(recVideoInfo.getVideoInfos());
        TranscodeItem transcodeItem = player.getSelectTranscodeItem(player.definitionList, player.definition.getDefn());

        String tempPlayUrl = transcodeItem.getUrl();
        // An empty URL for the selected definition fails playback with -2001. Otherwise the
        // request timings, file id and template are stored in playReportInfo, which
        // ArmInfoListener sends at the first frame.
        if (TextUtils.isEmpty(tempPlayUrl)) {
            this.player.onPlayError(-2001, "没有找到要播放的分辨率");
            return;
        } else {
            player.playReportInfo.setReqTimeCostItem(request.getTimeCostItems());
            player.playReportInfo.setFileId(fileId);
            player.playReportInfo.setTemplateId(transcodeItem.getDefinition());
        }

        EduLog.d(player.logTag, "在线播放, play fileId:%s url:%s", fileId, tempPlayUrl);
        // Path, speed and looping flag are all set on the view before the preparing listener is
        // told.
        player.videoView.setVideoPath(tempPlayUrl);
        player.videoView.setSpeed(player.speedRatio);
        player.videoView.setLooping(player.paused);

        player.preparingListener.onVideoPreparing(player);
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        player.onPlayError(errCode, errMsg);
    }
}
