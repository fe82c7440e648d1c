/*
 * Connects an EduVodPlayer to playback monitoring and builds VideoInfo objects from data-source
 * fields. On its first call, the factory registers one shared IDataReportListener with
 * VodDataReporter. The constructor then attaches a main-player state listener, plus a
 * picture-in-picture listener when the source has a sub video file id, and both listeners are
 * given this helper. The package-visible methods canReportStart, canReportFailure and
 * markStartReported decide from the video's locality, the player's downgrade state and the source
 * type whether start and failure events may go out. uninit detaches both listeners, and the static
 * builders wrap ids into a JSON biz-info string under "eduext".
 */
package com.tencent.k12.module.txvideoplayer.player;

import android.text.TextUtils;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.eduvodsdk.player.EduVodPlayer;
import com.tencent.edu.eduvodsdk.player.IPlayerStateListener;
import com.tencent.edu.eduvodsdk.player.datasource.SingleVodDataSource;
import com.tencent.edu.eduvodsdk.report.IDataReportListener;
import com.tencent.edu.eduvodsdk.report.VodDataReporter;
import com.tencent.k12.common.utils.LogUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计视频点播器播放耗时数据帮助类。
 *
 *  监听主播放器和画中画播放器的状态，并控制开始事件和失败事件是否上报。
 */
public class PlayerDurationMonitorHelper {

    private static final String TAG = "PlayerDurationMonitorHelper";

    private long lessonId;

    final EduVodPlayer player;
    private IPlayerStateListener playerStateListener;
    private IPlayerStateListener pipPlayerStateListener;

    /**
     * Per instance. markStartReported flips it to true once, and nothing here resets it.
     */
    private AtomicBoolean startReported = new AtomicBoolean(false);

    /**
     * 数据上报监听器只需向 VodDataReporter 设置一次
     */
    private static AtomicBoolean needsListenerRegistration = new AtomicBoolean(true);

    static final Set<String> reportedKeys = new HashSet<>();

    private static IDataReportListener dataReportListener;

    static {
        // A single listener, created when the class loads and shared by every helper.
        dataReportListener = new PlayerReportListener();
    }

    /**
     * Private, so instances come only from the factory, which registers the report listener first.
     * The PiP listener is added only when a data source exists and its sub video file id is
     * non-empty.
     */
    private PlayerDurationMonitorHelper(EduVodPlayer player) {
        this.playerStateListener = new MainPlayerStateListener(this);
        this.pipPlayerStateListener = new PipPlayerStateListener(this);

        this.player = player;
        this.player.addPlayerStateListener(playerStateListener);
        EduVodDataSource dataSource = this.player.getDataSource();
        if (dataSource != null && !TextUtils.isEmpty(dataSource.getSubVideoFileId())) {
            this.player.addPipPlayerStateListener(pipPlayerStateListener);
        }
    }

    /**
     * 构建播放耗时统计实例，首次调用时向 VodDataReporter 设置数据上报监听器
     *
     * @param player 点播实例
     *
     * @return 视频耗时实例
     */
    public static PlayerDurationMonitorHelper createPlayerDurationMonitorHelper(
            EduVodPlayer player) {
        // Only the first call registers the listener; later calls skip, so VodDataReporter keeps
        // the one shared listener.
        if (needsListenerRegistration.get()) {
            VodDataReporter.getInstance().setDataReportListener(dataReportListener);
            needsListenerRegistration.set(false);
        }
        return new PlayerDurationMonitorHelper(player);
    }

    /**
     * Returns silently when the source type or the data source is null. Otherwise it builds info
     * for the main video (isVideoOrRtc true) and passes it to PlayerMonitor.playDowngrade.
     */
    public static void reportDowngrade(EduVodDataSourceType vodDataSourceType,
                                       int rid,
                                       int errCode,
                                       String errMse,
                                       EduVodDataSource dataSource) {
        if (vodDataSourceType == null || dataSource == null) {
            return;
        }
        VideoInfo videoInfo = buildVideoInfo(true, vodDataSourceType, dataSource);

        PlayerMonitor.playDowngrade(videoInfo, rid, errCode, errMse);
    }

    /**
     * isVideoOrRtc true selects the main video file id and false the sub file id; every other
     * field is the same either way. The task id is stored as its decimal text in the task name,
     * and biz info always uses source 2 and action 0.
     */
    private static VideoInfo buildVideoInfo(boolean isVideoOrRtc,
                                            EduVodDataSourceType vodDataSourceType,
                                            EduVodDataSource dataSource) {
        VideoInfo.Builder builder = new VideoInfo.Builder();
        String vid = isVideoOrRtc ?
                dataSource.getVideoFileId() : dataSource.getSubVideoFileId();
        int courseId = dataSource.getCourseId();
        int termId = dataSource.getTermId();
        boolean isLocalVideo = dataSource.isLocalVideo();
        int vodDataSourceTypeValue = vodDataSourceType.getValue();

        long taskId = dataSource.getTaskId();

        return builder
                .setVid(vid)
                .setCourseId(courseId)
                .setTermId(termId)
                .setTaskName(String.valueOf(taskId))
                .setPlayType(VideoInfo.PlayType.VOD)
                .setIsLocalVideo(isLocalVideo)
                .setBizInfo(buildBizInfo(vid, courseId, termId, 2, 0))
                .setVODPlayer(vodDataSourceTypeValue).build();
    }

    /**
     * dataSource must be non-null because it is dereferenced at once to read its own source type.
     */
    public static VideoInfo createVideoInfo(boolean isVideoOrRtc,
                                            EduVodDataSource dataSource) {
        return buildVideoInfo(isVideoOrRtc, dataSource.getVodDataSourceType(), dataSource);
    }

    /**
     * Builds the same fields as buildVideoInfo with the main video id, but reads the source type
     * from the single data source.
     */
    static VideoInfo buildSingleVideoInfo(SingleVodDataSource dataSource) {
        VideoInfo.Builder builder = new VideoInfo.Builder();
        String vid = dataSource.getVideoFileId();
        int courseId = dataSource.getCourseId();
        int termId = dataSource.getTermId();
        boolean isLocalVideo = dataSource.isLocalVideo();
        int vodDataSourceTypeValue = dataSource.getVodDataSourceType().getValue();

        long taskId = dataSource.getTaskId();

        return builder
                .setVid(vid)
                .setCourseId(courseId)
                .setTermId(termId)
                .setTaskName(String.valueOf(taskId))
                .setPlayType(VideoInfo.PlayType.VOD)
                .setIsLocalVideo(isLocalVideo)
                .setBizInfo(buildBizInfo(vid, courseId, termId, 2, 0))
                .setVODPlayer(vodDataSourceTypeValue).build();
    }

    /**
     * Example: vid "v1", course 5, term 12, player 2, channel 0 nest course_id 5, term_id 12, vid
     * "v1", source 2 and action 0 inside "eduext". A null vid leaves the vid key out, because
     * org.json's put with null removes the key.
     */
    private static String buildBizInfo(String vid,
                                       int courseId,
                                       int termId,
                                       int playerId,
                                       int playerChannelId)
    {
        JSONObject root = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("course_id", courseId);
            jsonObject.put("term_id", termId);
            jsonObject.put("vid", vid);
            jsonObject.put("source", playerId);
            jsonObject.put("action", playerChannelId);

            root.put("eduext", jsonObject);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return root.toString();
    }

    /**
     * Removes both listeners, including the PiP one even when the constructor never added it.
     */
    public void uninit() {
        player.removePlayerStateListener(this.playerStateListener);
        player.removePipPlayerStateListener(this.pipPlayerStateListener);
    }

    /**
     * Reads the data source without a null check, so the player must have one when this is called.
     */
    final boolean canReportStart() {
        EduVodDataSource source = this.player.getDataSource();

        // 本地视频，或线上视频且没有进行过降级，才上报开始事件
        boolean canReport = source.isLocalVideo() || !this.player.hasDowngrade();

        if (!canReport) {
            LogUtils.d(TAG, "online and downgrade, not report start");
        }

        return canReport;
    }

    /**
     * Example: a local source of any type returns true, an online TVK source returns true, and an
     * online source of any other type returns false and logs why.
     */
    final boolean canReportFailure() {
        EduVodDataSource source = this.player.getDataSource();
        boolean canReport = false;
        if (source.isLocalVideo()) {
            canReport = true;
        } else if (source.getVodDataSourceType() == EduVodDataSourceType.EduVodDataSourceTypeTVK) {
            canReport = true;
        }

        if (!canReport) {
            LogUtils.d(TAG, "online and not tvk, not report failure");
        }

        return canReport;
    }

    /**
     * Marks the start as reported and returns whether it already was: the first call returns false
     * and every later call returns true.
     */
    final boolean markStartReported() {
        boolean isReported = startReported.get();

        if (isReported) {
            return true;
        }

        this.startReported.set(true);
        return false;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }
}
