/*
 * Base type for playback annex providers. Static helpers first check the AnnexSegmentCscMgr
 * switch, then send annex index-info or index-file-URL requests through WnsProxyPBMsgHelper, with
 * wrapper callbacks passing results back to the caller. Subclasses are built for one download task
 * and data source. They answer position-based queries for lists of playback messages, such as
 * chat, pushes and exams, and they are started through startAnnexTask with a TaskListener. Each
 * instance owns a one-thread executor. postPicUrlTask hands image-URL preloading to the shared
 * sub-thread handler.
 */
package com.tencent.k12.module.txvideoplayer.classlive.annex;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.download.IDownloadRunnable;
import com.tencent.edu.download.download.IDownloadRunnableChangedListener;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.csc.config.AnnexSegmentCscMgr;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.txvideoplayer.classlive.common.AnnexPicUrlHelper;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.k12.module.txvideoplayer.player.ARMPlayerHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbannexindexinfo.PbAnnexIndexInfo;
import com.tencent.pbmsgindexfile.PbMsgIndexFile;
import com.tencent.pbplaybackinfo.PbPlaybackInfo;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AnnexProvider {
    private final static String LOG_TAG = "AnnexProvider";

    protected DownloadTaskInfo downloadTaskInfo;
    protected EduVodDataSourceType dataSourceType;
    protected ExecutorService executor;
    protected TaskListener taskListener;
    /**
     * Returned by getPlaybackBody; it stays null unless a subclass assigns it.
     */
    protected PlaybackInfoMgr.PlaybackBody playbackBody;


    protected IDownloadRunnable downloadRunnable;

    protected IDownloadRunnableChangedListener downloadRunnableChangedListener;


    /**
     * 根据cid和课程id拉取课件索引信息
     */
    public static void fetchAnnexIndexInfo(int cid, int lessonId, FetchAnnexInfoCallback callback) {

        // With the switch off, no request is sent and a non-null callback receives (false, null,
        // 0). A null callback ends here, or at the next check, without any request.
        if (!AnnexSegmentCscMgr.getInstance().isCscEnableAnnexSegment()) {
            LogUtils.i(LOG_TAG, "isCscEnableAnnexSegment  false");
            if (callback != null) {
                callback.onResult(false, null, 0);
            }
            return;
        }

        if (callback == null) {
            return;
        }

        // The request is keyed by cid and lesson id. AnnexIndexCallback handles the response and
        // wraps the caller's callback.
        PbAnnexIndexInfo.GetCoursePlaybackIndexInfoReq req = new PbAnnexIndexInfo.GetCoursePlaybackIndexInfoReq();
        req.cid.set(cid);
        req.lesson_id.set(lessonId);

        new WnsProxyPBMsgHelper<PbAnnexIndexInfo.GetCoursePlaybackIndexInfoReq, PbAnnexIndexInfo.GetCoursePlaybackIndexInfoRsp>()
                .execute(PBMsgHelper.MsgType.MsgType_WithAuth, "GetCoursePlaybackIndexInfoReq", 0,
                        req, PbAnnexIndexInfo.GetCoursePlaybackIndexInfoRsp.class, new AnnexIndexCallback(callback));
    }


    /**
     * 在子线程中获取课件索引文件地址
     */
    public static void fetchAnnexIndexFileUrl(DownloadTaskInfo taskInfo, int termId, int cid,
                                              FetchAnnexUrlCallback callback) {
        // The callback must be non-null because it is invoked directly here with a null URL when
        // the switch is off.
        if (!AnnexSegmentCscMgr.getInstance().isCscEnableAnnexSegment()) {
            LogUtils.i(LOG_TAG, "isCscEnableAnnexSegment  false");
            callback.onResult(null);
            return;
        }
        // The lookup runs on a sub-thread inside AnnexIndexUrlTask, so this method returns before
        // the callback fires.
        ThreadMgr.postToSubThread(new AnnexIndexUrlTask(taskInfo, termId, cid, callback));
    }


    /**
     * 获取课件索引文件地址
     */
    public static void fetchAnnexIndexFileUrl(int cid, int lessonId, FetchAnnexUrlCallback callback) {

        if (!AnnexSegmentCscMgr.getInstance().isCscEnableAnnexSegment()) {
            LogUtils.i(LOG_TAG, "isCscEnableAnnexSegment  false");
            callback.onResult(null);
            return;
        }

        LogUtils.i(LOG_TAG, "fetchAnnexIndexFileUrl, lesson id : %s cid id: %s", lessonId, cid);

        PbMsgIndexFile.GetMsgIndexFileReq req = new PbMsgIndexFile.GetMsgIndexFileReq();
        req.lesson_id.set(lessonId);
        req.cid.set(cid);
        // This path uses the no-cache variant, unlike the execute call in fetchAnnexIndexInfo.
        // IndexUrlCallback passes the URL on to the caller.
        new WnsProxyPBMsgHelper<PbMsgIndexFile.GetMsgIndexFileReq, PbMsgIndexFile.GetMsgIndexFileRsp>()
                .executeNoCache(PBMsgHelper.MsgType.MsgType_WithAuth, "GetMsgIndexFile", 0,
                        req, PbMsgIndexFile.GetMsgIndexFileRsp.class, new IndexUrlCallback(callback));
    }


    public AnnexProvider(DownloadTaskInfo downloadTaskInfo, EduVodDataSourceType source) {
        this.downloadTaskInfo = downloadTaskInfo;
        this.dataSourceType = source;
        // Every provider gets its own single-thread pool, so work that subclasses submit to it
        // runs one task at a time, in submission order.
        executor = Executors.newFixedThreadPool(1);
    }


    /**
     * 添加课件图片拉取的任务
     */
    protected void postPicUrlTask(DownloadTaskInfo taskInfo, List<PlaybackInfoMgr.PlaybackInfo> info) {
        // A null or empty list means there is nothing to preload, so no helper or task is created.
        if (info == null || info.isEmpty()) {
            return;
        }

        int termId = taskInfo.getTermId();
        AnnexPicUrlHelper picUrlHelper = new AnnexPicUrlHelper();
        // The file id follows the player that ARMPlayerHelper currently reports, not the
        // dataSourceType field. TVK uses the main vid, and any other player uses the txc fid.
        EduVodDataSourceType source = ARMPlayerHelper.getCurrentVodPlayer();
        if (source == EduVodDataSourceType.EduVodDataSourceTypeTVK) {
            picUrlHelper.setVideoFileId(taskInfo.getMainVid());
        } else {
            picUrlHelper.setVideoFileId(taskInfo.getTxcFid());
        }
        picUrlHelper.setTermId(termId);
        // The task goes to ThreadMgr's shared sub-thread handler, not to this provider's executor,
        // and it keeps a reference to this provider.
        ThreadMgr.getInstance().getSubThreadHandler().post(new PicPreloadTask(this, picUrlHelper, info));

    }


    /**
     * Subclasses answer each of these list queries for the playback position the caller passes in.
     */
    public abstract List<PlaybackInfoMgr.PlaybackInfo> getChatInfoList(long position);

    public abstract List<PlaybackInfoMgr.PlaybackInfo> getRedPushList(long position);

    public abstract List<PlaybackInfoMgr.PlaybackInfo> getVotePushList(long position);

    public abstract List<PlaybackInfoMgr.PlaybackInfo> getExamPushList(long position);

    public abstract List<PlaybackInfoMgr.PlaybackInfo> getCodingTipsInfoList(long position);

    public abstract List<PlaybackInfoMgr.PlaybackInfo> getFlowerInfoList(long position);

    public abstract List<PlaybackInfoMgr.PlaybackInfo> getRecommendPushList(long position);

    public abstract List<PlaybackInfoMgr.PlaybackInfo> getIntroduceInfoList(long position);

    public abstract List<PlaybackInfoMgr.PlaybackInfo> getPraiseInfoList(long position);

    public abstract List<PlaybackInfoMgr.PlaybackInfo> getCouponPushList(long position);

    public abstract List<PlaybackInfoMgr.PlaybackInfo> getTeacherInfoMsgList(long position);

    public abstract PlaybackInfoMgr.PlaybackSpecInfo getPlaybackSpecInfo();

    /**
     * A subclass receives here the listener whose onSuccess reports that its annex task succeeded.
     */
    public abstract void startAnnexTask(TaskListener taskListener);

    public abstract int getTimeOffset();

    public abstract boolean needHideChatView();

    public abstract List<PbPlaybackInfo.ExamInfo> getExamInfoList(long position);


    public PlaybackInfoMgr.PlaybackBody getPlaybackBody() {
        return playbackBody;
    }

    public interface FetchAnnexInfoCallback {
        /**
         * On the disabled-switch path this receives isOk false, a null URL and diffTime 0.
         */
        void onResult(boolean isOk, String URL, long diffTime);
    }


    public interface FetchAnnexUrlCallback {
        void onResult(String indexFileUrl);
    }

    public interface TaskListener {
        void onSuccess();
    }
}
