/*
 * Serves class playback annex data from one annex file that covers the whole lesson. The
 * constructor sets up an HttpDownloadRunnable for the file's URL, local path and size, using the
 * current account cookie, and attaches a SingleDownloadListener to it. startAnnexTask stores the
 * listener and posts SingleAnnexStartTask to a worker thread. parseAnnexFile reads the saved file
 * into the inherited playbackBody. Every getter then answers from that one body and ignores the
 * timestamp.
 */
package com.tencent.k12.module.txvideoplayer.classlive.annex;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.download.http.HttpDownloadRunnable;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.framework.EduFramework;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbplaybackinfo.PbPlaybackInfo;

import java.util.List;

public class SingleAnnexProvider extends AnnexProvider  {

    private static final String logTag = "SingleAnnexController";

    public SingleAnnexProvider(DownloadTaskInfo downloadTaskInfo, EduVodDataSourceType dataSourceType) {
        super(downloadTaskInfo, dataSourceType);

        String url = this.downloadTaskInfo.getAnnexFileUrl();
        String annexFileAbsolutePath = this.downloadTaskInfo.getAnnexFileAbsolutePath();
        long annexFileSize = this.downloadTaskInfo.getAnnexFileSize();
        String cookie = EduFramework.getAccountManager().getCookie();
        // downloadRunnable and its listener are fields inherited from AnnexProvider, not declared
        // here.
        downloadRunnable = new HttpDownloadRunnable(downloadTaskInfo, cookie, url, annexFileAbsolutePath, annexFileSize);
        downloadRunnableChangedListener = new SingleDownloadListener(this);
        downloadRunnable.setDownloadRunnableChangedListener(downloadRunnableChangedListener);

    }

    @Override
    public void startAnnexTask(TaskListener listener) {
        // Stored in the inherited taskListener field before the start task is posted.
        this.taskListener = listener;

        ThreadMgr.postToSubThread(new SingleAnnexStartTask(this));
    }

    @Override
    public boolean needHideChatView() {
        // False until a body has been parsed.
        return playbackBody != null && playbackBody.hideChatView;
    }

    @Override
    public PlaybackInfoMgr.PlaybackSpecInfo getPlaybackSpecInfo() {
        if (playbackBody == null || playbackBody.specInfo == null) {
            return new PlaybackInfoMgr.PlaybackSpecInfo();
        }
        return playbackBody.specInfo;
    }

    @Override
    public int getTimeOffset() {
        // The offset is 0 before parsing.
        if (playbackBody == null) {
            return 0;
        }
        return playbackBody.offset;
    }

    @Override
    public List<PlaybackInfoMgr.PlaybackInfo> getChatInfoList(long timestampSecond) {
        // Unlike the segmented provider, these getters return null rather than an empty list until
        // a body is parsed, so callers must handle null.
        return playbackBody == null ? null : playbackBody.chatInfos;
    }

    @Override
    public List<PlaybackInfoMgr.PlaybackInfo> getExamPushList(long timestampSecond) {
        return playbackBody == null ? null : playbackBody.msgType2Infos;
    }

    @Override
    public List<PbPlaybackInfo.ExamInfo> getExamInfoList(long timestamp) {
        return playbackBody == null ? null : playbackBody.examInfos;
    }

    @Override
    public List<PlaybackInfoMgr.PlaybackInfo> getTeacherInfoMsgList(long timestampSecond) {
        return playbackBody == null ? null : playbackBody.msgType10Infos;
    }

    @Override
    public List<PlaybackInfoMgr.PlaybackInfo> getPraiseInfoList(long timestampSecond) {
        return playbackBody == null ? null : playbackBody.msgType12Infos;
    }

    @Override
    public List<PlaybackInfoMgr.PlaybackInfo> getRecommendPushList(long timestampSecond) {
        return playbackBody == null ? null : playbackBody.msgType9Infos;
    }

    @Override
    public List<PlaybackInfoMgr.PlaybackInfo> getIntroduceInfoList(long timestampSecond) {
        return playbackBody == null ? null : playbackBody.msgType13Infos;
    }

    @Override
    public List<PlaybackInfoMgr.PlaybackInfo> getCodingTipsInfoList(long timestampSecond) {
        return playbackBody == null ? null : playbackBody.msgType11Infos;
    }

    @Override
    public List<PlaybackInfoMgr.PlaybackInfo> getCouponPushList(long timestampSecond) {
        return playbackBody == null ? null : playbackBody.msgType6Infos;
    }

    @Override
    public List<PlaybackInfoMgr.PlaybackInfo> getVotePushList(long timestampSecond) {
        return playbackBody == null ? null : playbackBody.msgType3Infos;
    }

    @Override
    public List<PlaybackInfoMgr.PlaybackInfo> getRedPushList(long timestampSecond) {
        return playbackBody == null ? null : playbackBody.msgType4Infos;
    }

    @Override
    public List<PlaybackInfoMgr.PlaybackInfo> getFlowerInfoList(long timestampSecond) {
        return playbackBody == null ? null : playbackBody.msgType14Infos;
    }

    /**
     * Reads the whole file at getAnnexFileAbsolutePath and parses it in one step. A null parse
     * result leaves playbackBody null, so the getters keep returning null. The end-time report is
     * sent with false whether or not parsing succeeded.
     */
    final boolean parseAnnexFile(){
        byte[] data = Utils.readFile(downloadTaskInfo.getAnnexFileAbsolutePath());
        PlaybackInfoMgr playbackInfoMgr = PlaybackInfoMgr.getInstance();
        playbackBody = playbackInfoMgr.getPlayback(data);
        boolean result = playbackBody != null;
        LogUtils.i(logTag, "isParseAnnexFileSuccess  %s", result);

        AnnexReport.reportEndTime(downloadTaskInfo.getCourseId(), downloadTaskInfo.getLessonId(), System.currentTimeMillis(), false);
        return result;
    }



}
