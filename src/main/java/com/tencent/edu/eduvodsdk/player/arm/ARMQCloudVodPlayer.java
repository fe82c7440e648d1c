/*
 * Wraps an ARMVideoView behind the BaseVodPlayer interface for on-demand video. play chooses a
 * source in order: a direct path for course products, a local TVK file set, a plain local file, or
 * a remote request whose callback supplies transcode items. setTranscodeItems sorts and dedupes
 * those items and maps them to definitions, and selectPlayUrl picks the URL for the current
 * definition. Each new view comes from createVideoView, which attaches one shared set of listener
 * objects that point back to this player. play and changeVideoDefinition release the old view
 * before building a new one, and changeVideoDefinition keeps the position, speed and looping.
 * Playing time is summed across pause, resume and stop, and snapshots cover the render view while
 * paused or switching definition.
 */
package com.tencent.edu.eduvodsdk.player.arm;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.edu.arm.player.ISnapshotListener;
import com.tencent.edu.arm.player.common.TPPlayerDecoderCapability;
import com.tencent.edu.arm.player.config.ARMConfig;
import com.tencent.edu.arm.player.view.ARMVideoView;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.eduvodsdk.EduVodSDKMgr;
import com.tencent.edu.eduvodsdk.Internal.IHardCodeConfigListener;
import com.tencent.edu.eduvodsdk.Internal.InternalApplication;
import com.tencent.edu.eduvodsdk.Internal.RecPlayReportInfo;
import com.tencent.edu.eduvodsdk.Internal.RecVideoRequest;
import com.tencent.edu.eduvodsdk.player.BaseVodPlayer;
import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.edu.eduvodsdk.player.VideoDefinitionInfo;
import com.tencent.edu.eduvodsdk.player.arm.csc.ProbeFrameCscMgr;
import com.tencent.edu.eduvodsdk.player.arm.csc.ProbeFrameInfo;
import com.tencent.edu.eduvodsdk.player.datasource.SingleVodDataSource;
import com.tencent.edu.eduvodsdk.player.renderview.EduVodRenderView;
import com.tencent.edu.eduvodsdk.qcloud.qcloud.TranscodeItem;
import com.tencent.edu.eduvodsdk.report.IDataReportListener;
import com.tencent.edu.eduvodsdk.report.VodDataReporter;
import com.tencent.edu.eduvodsdk.report.VodDowngradeReporter;
import com.tencent.edu.utils.EduLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

// arm播放器

public class ARMQCloudVodPlayer extends BaseVodPlayer {
    /**
     * Delay before seekTimeoutTask runs after seekTo posts it: 6 * 1000 = 6,000 ms.
     */
    private static final int SEEK_TIMEOUT_MS = 6 * 1000;
    /**
     * setDataSource appends the video type to this tag once, and only while it still equals the
     * base value.
     */
    public String logTag = "ARMQCloudVodPlayer";
    RecPlayReportInfo playReportInfo;
    /**
     * A fresh random UUID for each remote play request in play, passed along with the recorded
     * video request.
     */
    String requestId;
    boolean reportSent;
    /**
     * The current underlying view, null until play or a definition switch creates one; most
     * methods return early or return a default while it is null.
     */
    ARMVideoView videoView = null;
    PlayerState playerState = PlayerState.State_Created;
    /**
     * Cleared on a new data source, on error, by resetState and when a view is recreated; resume
     * will not start playback while it is false.
     */
    boolean prepared = false;
    boolean stopped = false;
    /**
     * While true, captureImage gives null to the snapshot dispatcher instead of asking the view;
     * every changeVideoDefinition call sets it back to true.
     */
    boolean snapshotUnavailable = true;
    private Context appContext;
    private EduVodRenderView renderView;
    private int videoHeight;
    /**
     * Sum of wall-clock time between lastTickMs and each pause or stop; lastTickMs is moved to now
     * on construction, resume, reset, pause and stop.
     */
    private long playingTimeMs = 0;
    private long lastTickMs = 0;
    long bufferingTimeMs = 0;
    long bufferStartMs = 0;
    /**
     * Starts true and is set true again by play, resetState and seekTo.
     */
    boolean seeking = true;
    long seekStartMs = 0;
    boolean errorReported = false;
    // 截图的imageview
    private CaptureImageView snapshotView = null;
    /**
     * Kept so that each newly created view receives the same aspect ratio mode.
     */
    protected int aspectRatio = 0;
    /**
     * The listener and task objects are created once per player and reattached to every new view;
     * each one is given this player.
     */
    Runnable seekTimeoutTask = new SeekCompleteTask(this);
    OnVideoPreparingListener preparingListener = new PreparingListener(this);
    IMediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);
    private IMediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
    IMediaPlayer.OnSeekCompleteListener seekListener = new AccurateSeekListener(this);
    /**
     * This is the seek listener actually installed on the view; seekListener above is a separate
     * object.
     */
    private IMediaPlayer.OnSeekCompleteListener internalSeekListener = new SeekCompleteListener(this);
    IMediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingUpdateListener(this);
    IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeChangedListener(this);
    IMediaPlayer.OnInfoListener infoListener = new ArmInfoListener(this);
    private IMediaPlayer.OnErrorListener errorListener = new ArmErrorListener(this);
    private int videoWidth = 0;
    /**
     * Kept in the same order as definitionList, so an index into one selects the matching entry of
     * the other; only setTranscodeItems refills it.
     */
    private List<TranscodeItem> transcodeItems = new ArrayList<>();
    private ISnapshotListener snapshotDispatcher = new SnapshotDispatcher(this);
    /**
     * Last positive position seen; it is returned whenever the view reports zero or less.
     */
    private long cachedPositionMs = 0;
    /**
     * Counts getDuration calls so that only every fifth call is logged.
     */
    private int durationCallCount = 0;

    /**
     * Video views are built with the application context, while the snapshot overlay uses the
     * given context and fills its parent, centered.
     */
    public ARMQCloudVodPlayer(Context context) {
        appContext = context.getApplicationContext();
        snapshotView = new CaptureImageView(context);
        snapshotView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        lastTickMs = System.currentTimeMillis();
        TPPlayerDecoderCapability.init(context);
    }

    /**
     * Builds a fresh view, attaches the shared listener objects and a new ArmPlayCache bound to
     * this player as its play proxy, applies the config and clears stopped. It does not place the
     * view in the render view, so callers call attachView afterwards.
     */
    private ARMVideoView createVideoView() {
        ARMVideoView vv = new ARMVideoView(appContext);
        vv.setOnPreparedListener(preparedListener);
        vv.setOnCompletionListener(completionListener);

        vv.setOnBufferingUpdateListener(bufferingListener);
        vv.setOnSeekCompleteListener(internalSeekListener);
        vv.setOnVideoSizeChangedListener(videoSizeListener);
        vv.setOnErrorListener(errorListener);
        vv.setOnInfoListener(infoListener);
        ArmPlayCache playProxy = new ArmPlayCache(this);

        vv.setPlayProxy(playProxy);

        applyConfig(vv);
        stopped = false;
        return vv;
    }

    /**
     * Needs dataSource to be set, because the stored probe info is looked up by term and file id.
     * Both probe values stay -1 when no info is stored.
     */
    private void applyConfig(ARMVideoView vv) {
        long probeSize = -1, analyzeDuration = -1;
        ProbeFrameInfo info = ProbeFrameCscMgr.queryProbeFrameInfo(dataSource.getTermId(), dataSource.getVideoFileId());
        if (null != info) {
            analyzeDuration = info.getAnalyzeDuration();
            probeSize = info.getProbeSize();
        }
        ARMConfig config = buildConfig(analyzeDuration, probeSize);

        IHardCodeConfigListener confListener = InternalApplication.get().getHardCodeConfigListener();
		// Hardware decoding is used only when a config listener is registered and its checkEnabled
		// returns true.
		boolean isSuppportHardCord = (confListener == null) ? false : confListener.checkEnabled();
        EduLog.d(this.logTag, "setARMConfig isSuppportHardCord :%s", isSuppportHardCord);
        config.setUsingMediaCodec(isSuppportHardCord);
        config.setEnableDetachedSurfaceTextureView(true);
        vv.setConfig(config);
    }

    /**
     * The analyze duration is multiplied by 1,000,000 (for example 3 becomes 3,000,000, and the
     * default -1 becomes -1,000,000), while the probe size is passed through unchanged.
     */
    private ARMConfig buildConfig(long analyzeDuration, long probeSize) {
        ARMConfig config = new ARMConfig();
        config.setAnalyzeDuration(analyzeDuration * 1000000L);

        config.setProbeSize(probeSize);
        return config;
    }

    /**
     * 播放发生错误
     *
     * @param what 错误类型
     */
    void onPlayError(int what, String extra) {
        // State is marked failed and unprepared at once, but the failure notice is posted to the
        // handler, so listeners hear about it later on the handler's thread.
        playerState = PlayerState.State_Failed;
        prepared = false;
        EduLog.e(logTag, "play error, what:%s, extra:%s", what, extra);
        handler.post(new ArmFailureTask(this, what, extra));
    }

    @Override
    public void setDataSource(SingleVodDataSource source) {
        if (source == null) {
            EduLog.e(logTag, "datasouce is null!");
            return;
        }
        if (TextUtils.isEmpty(source.getVideoFileId()) && TextUtils.isEmpty(source.getDirectPlayPath())) {
            EduLog.e(logTag, "play fileId and mp4path 为空!");
            return;
        }
        if (logTag.equals("ARMQCloudVodPlayer")) {
            logTag = "ARMQCloudVodPlayer" + "_" + getVideoType();
        }
        dataSource = source;
        prepared = false;

        definitionList = Arrays.asList(VideoDefinitionInfo.SD, VideoDefinitionInfo.HD, VideoDefinitionInfo.SHD);
        definition = getVideoType() == com.tencent.edu.eduvodsdk.player.IMediaPlayer.VideoType.VT_VIDEO ?
                VideoDefinitionInfo.getVideoDefinitionFrom(source.getVideoDefinition()) : VideoDefinitionInfo.SD;
        EduLog.i(logTag, "setDataSource, %s", source);
    }

    @Override
    public SingleVodDataSource getDataSource() {
        return dataSource;
    }

    /**
     * Matches names case-insensitively and does not break early, so the last match wins. For SD,
     * HD, SHD and "hd" the result is 1. Null, empty or unmatched input gives -1.
     */
    private int indexOfDefinition(List<VideoDefinitionInfo> list, String definitionName) {
        int selectedIndex = -1;
        if (list == null || list.isEmpty() || definitionName == null || TextUtils.isEmpty(definitionName)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (definitionName.equalsIgnoreCase(list.get(i).getDefn())) {
                selectedIndex = i;
            }
        }
        return selectedIndex;
    }

    /**
     * Size updates are ignored while there is no view, and the getters report 0 in that case.
     */
    void setVideoWidth(int w) {
        if (videoView == null) {
            return;
        }
        videoWidth = w;
    }

    @Override
    public int getVideoWidth() {
        if (videoView == null) {
            return 0;
        }
        return videoWidth;
    }

    void setVideoHeight(int height) {
        if (videoView == null) {
            return;
        }
        videoHeight = height;
    }

    @Override
    public int getVideoHeight() {
        if (videoView == null) {
            return 0;
        }
        return videoHeight;
    }

    @Override
    public float getPlaySpeedRatio() {
        return speedRatio;
    }

    @Override
    public void setPlaySpeedRatio(float ratio) {
        // The speed is stored even without a view, so play and recreateVideo can apply it to the
        // next view.
        speedRatio = ratio;
        if (videoView != null) {
            videoView.setSpeed(ratio);
        }
    }

    @Override
    public List<VideoDefinitionInfo> getOptionalDefinitionList() {
        if (dataSource == null) {
            // 失败有可能为空
            return null;
        }
        return definitionList;
    }

    @Override
    public boolean isPlayLocal() {
        // Requires a data source to have been set.
        return dataSource.isLocalVideo();
    }

    @Override
    public boolean isPlaying() {
        if (videoView == null) {
            return false;
        }
        return videoView.isPlaying();
    }


    @Override
    public void setMute(boolean mute) {
        if (videoView == null) {
            return;
        }
        EduLog.i(logTag, "mARMVideoView setMute suc: " + mute);
        videoView.setMute(mute);
    }

    @Override
    public boolean getMute() {
        if (videoView == null) {
            return false;
        }
        EduLog.i(logTag, "mARMVideoView getMute suc: " + videoView.getMute());
        return videoView.getMute();
    }

    @Override
    public void setLooping(boolean looping) {
        // The looping flag is kept in the paused field; play and recreateVideo apply it to each
        // new view, and isLooping reads it back.
        paused = looping;
        if (videoView != null) {
            videoView.setLooping(looping);
        }
    }

    @Override
    public boolean isLooping() {
        return paused;
    }

    @Override
    public VideoDefinitionInfo getPlayingDefinition() {
        return definition;
    }

    /**
     * Switches to another definition by building a new view at the current position. The snapshot
     * flag is reset even when the call returns early, and asking for the current definition does
     * nothing.
     */
    @Override
    public void changeVideoDefinition(String definitionName) {
        snapshotUnavailable = true;
        if (definition == null || TextUtils.equals(definition.getDefn(), definitionName)) {
            return;
        }
        if (videoView == null) {
            EduLog.e(logTag, "changeVideoDefinition but arm view is null");
            return;
        }

        long pos = videoView.getCurrentPosition();
        VideoDefinitionInfo oldDefinition = definition;
        // The frame is captured before the view is released, so the overlay covers the gap until
        // the new view shows video.
        captureFrame();
        definition = VideoDefinitionInfo.getVideoDefinitionFrom(definitionName);
        // selectPlayUrl may itself replace definition with a downgraded one when the requested
        // index has no stream.
        String url = selectPlayUrl(definitionList, definition.getDefn());
        // An empty URL means no transcode items exist, so the old definition is restored and the
        // overlay removed.
        if (TextUtils.isEmpty(url)) {
            definition = oldDefinition;
            removeCaptureView();
            return;
        }
        url = QCloudVodAuthInfo.getTokenUrl(url, dataSource.getTermId());
        // Listeners are detached before release so that callbacks from the old view cannot reach
        // this player. resetState sets speed back to 1.0 and looping to false, so both values are
        // saved first and restored afterwards.
        clearListeners(videoView);
        float playSpeedRatio = speedRatio;
        boolean looping = paused;
        resetState();
        speedRatio = playSpeedRatio;
        paused = looping;

        videoView.release(true);
        videoView = null;
        recreateVideo(url, pos);
        EduLog.i(logTag, "change def to %s", definitionName);
    }

    /**
     * The new view starts at the saved position, and the preparing listener is called
     * synchronously. The snapshot overlay stays in place until resume removes it.
     */
    private void recreateVideo(String url, long pos) {
        playerState = PlayerState.State_Created;
        videoView = createVideoView();
        prepared = false;

        videoView.setAspectRatio(aspectRatio);
        attachView(renderView);
        videoView.setStartTimeMs(pos);
        videoView.setVideoPath(url);
        videoView.setSpeed(speedRatio);
        videoView.setLooping(paused);
        preparingListener.onVideoPreparing(this);
        EduLog.d(logTag, "reCreate, pos:%s, playSpeedRatio:%s looping:%s", pos, speedRatio, paused);
    }

    @Override
    public void play(long startPostionMs) {
        EduLog.d(logTag, "Req视频play," + playerState);

        if (dataSource == null) {
            EduLog.e(logTag, "start play, but dataSource is null");
            return;
        }

        // If a view already exists and is playing or prepared, play does nothing. Otherwise any
        // old view loses its overlay, listeners and state before it is released.
        if (videoView != null && (dataSource == null || videoView.isPlaying() || prepared)) {
            EduLog.i(logTag, "start play, but return, dataSource:%s, isPlaying:%s, mPrepared:%s", dataSource, videoView.isPlaying(), prepared);
            return;
        }

        if (videoView != null) {
            removeCaptureView();
            clearListeners(videoView);
            resetState();
            videoView.release(true);
        }

        videoView = createVideoView();
        videoView.setAspectRatio(aspectRatio);
        attachView(renderView);
        playerState = PlayerState.State_Created;

        seeking = true;
        prepared = false;
        // The start position is set before any path, so every branch below begins at
        // startPostionMs.
        videoView.setStartTimeMs(startPostionMs);
        // For course products a non-empty direct path wins over every other source; an empty one
        // falls through to the normal selection.
        if (EduVodSDKMgr.getInstance().getProductType() == EduVodSDKMgr.ProductType.COURSE) {
            // 课程录播，直接点播。
            String directVideoFileUrl = dataSource.getDirectPlayPath();

            if (!TextUtils.isEmpty(directVideoFileUrl)) {
                EduLog.i(logTag, "视频playVideoType:%s, mp4Path:%s speedRatio:%s loop:%s",
                        getVideoType(), directVideoFileUrl, speedRatio, paused);
                videoView.setVideoPath(directVideoFileUrl);
                videoView.setSpeed(speedRatio);
                videoView.setLooping(paused);
                preparingListener.onVideoPreparing(this);
                return;
            }
        }

        String videoFileId = dataSource.getVideoFileId();
        EduLog.i(logTag, "视频playVideoType:%s, definition:%s, fileId:%s", getVideoType(), definition.getDefn(), videoFileId);

        // A TVK local file can span several MP4 files, and they are passed together as a URI
        // array. An empty path or an array with no entries reports error -2501.
        if (isTvkLocalPlayback()) {
            // 本地播放tvk
            String localPath = dataSource.getLocalVideoPath();
            EduLog.d(logTag, "本地播放TVK, play fileId: %s, localPath: %s", videoFileId, localPath);

            if (!TextUtils.isEmpty(localPath)) {
                String path[] = TVKHelper.getTVKMp4Path(localPath);
                if (path.length == 0) {
                    onPlayError(-2501, "要播放的腾讯视频文件不存在");
                    EduLog.d(logTag, "本地播放TVK, 无法找到腾讯视频文件, 传入路径:%s", localPath);
                    return;
                }
                videoView.setVideoURIS(path);
                videoView.setSpeed(speedRatio);
                // showLoading
                preparingListener.onVideoPreparing(this);
            } else {
                onPlayError(-2501, "要播放的腾讯视频文件不存在");
                EduLog.d(logTag, "本地播放TVK, 传入路径为null");
            }
        } else {
            // 获取播放url
            requestId = generateRequestId();
            if (!dataSource.isLocalVideo()) {
                // 非本地下载的，从服务器获取。
                requestRecVideo();
            } else {
                String localPath = dataSource.getLocalVideoPath();
                EduLog.d(logTag, "本地播放, play fileId: %s, localPath: %s", videoFileId, localPath);
                if (!TextUtils.isEmpty(localPath)) {
                    videoView.setVideoPath(localPath);
                    videoView.setSpeed(speedRatio);
                    videoView.setLooping(paused);
                    // showLoading
                    preparingListener.onVideoPreparing(this);
                } else {
                    // A local video with an empty path fails with the same -2501 code as the TVK
                    // branch.
                    onPlayError(-2501, "要播放文件不存在");
                }
            }
        }
    }

    /**
     * True only for downloaded videos whose data source type is TVK.
     */
    private boolean isTvkLocalPlayback() {
        return dataSource.isLocalVideo() &&
                dataSource.getVodDataSourceType() == EduVodDataSourceType.EduVodDataSourceTypeTVK;
    }

    private String generateRequestId() {
        return UUID.randomUUID().toString();
    }

    private void requestRecVideo() {
        playReportInfo = new RecPlayReportInfo();
        // Uptime at the moment of the request is stored as the start time in the play report.
        playReportInfo.setPlayStartTime(SystemClock.uptimeMillis());
        RecVideoRequest request = new RecVideoRequest();
        String fileId = dataSource.getVideoFileId();

        request.getRecVideo(dataSource.getTermId(), fileId, requestId, new RecVideoResultCallback(this, fileId, request));
    }

    /**
     * Builds a map holding one Cookie header whose value is the auth cookie for the current term.
     */
    private Map<String, String> buildCookieHeaders() {
        String cookie = QCloudVodAuthInfo.getAuthHttpCookie(dataSource.getTermId());
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", cookie);
        return headers;
    }

    /**
     * Puts every per-playback field back to its default, including speed 1.0 and looping false, so
     * callers that want to keep those values must save them first. lastTickMs is set to now so the
     * next playing interval starts fresh.
     */
    private void resetState() {
        playerState = PlayerState.State_Created;
        prepared = false;
        reportSent = false;
        playingTimeMs = 0;
        lastTickMs = System.currentTimeMillis();
        bufferingTimeMs = 0;
        bufferStartMs = 0;
        seeking = true;
        seekStartMs = 0;
        errorReported = false;
        cachedPositionMs = 0;

        videoWidth = 0;
        videoHeight = 0;

        speedRatio = 1.0f;
        paused = false;
    }

    /**
     * Only the seven callbacks are set to null; the play proxy set in createVideoView is left as
     * it is.
     */
    private void clearListeners(ARMVideoView vv) {
        if (vv != null) {
            vv.setOnPreparedListener(null);
            vv.setOnCompletionListener(null);

            vv.setOnBufferingUpdateListener(null);
            vv.setOnSeekCompleteListener(null);
            vv.setOnVideoSizeChangedListener(null);
            vv.setOnErrorListener(null);
            vv.setOnInfoListener(null);
        }
    }

    /**
     * Returns null when there are no transcode items. An index outside the item list falls back to
     * item 0, calls the downgrade listener and then updates definition through
     * downgradeDefinition. For example, SHD (index 2) with only 2 items plays item 0 and sets the
     * definition to HD.
     */
    private String selectPlayUrl(List<VideoDefinitionInfo> list, String definition) {
        if (transcodeItems == null || transcodeItems.size() == 0) {
            EduLog.e(logTag, "mTranscodeItemList is null");
            return null;
        }

        int selectIndex = indexOfDefinition(list, definition);
        String url;
        if (selectIndex < 0 || selectIndex >= transcodeItems.size()) {
            // 降级播第一个流
            url = transcodeItems.get(0).getUrl();
            // 降级数据上报
            EduLog.e(logTag, "selectIndex:%s, totalSize:%s, selectUrl:%s", selectIndex, transcodeItems.size(), url);
            if (VodDowngradeReporter.getInstance().getVodDowngradeListener() != null) {
                VodDowngradeReporter.getInstance().getVodDowngradeListener().onPlayQCloudDefinitionDowngrade(
                        selectIndex, definition, transcodeItems.size(), dataSource);
            }
            downgradeDefinition();
        } else {
            url = transcodeItems.get(selectIndex).getUrl();
        }
        return url;
    }

    /**
     * Same selection as selectPlayUrl, but it returns the item itself. It has no empty check, so
     * at least one transcode item must exist or get(0) throws IndexOutOfBoundsException.
     */
    final TranscodeItem getSelectTranscodeItem(List<VideoDefinitionInfo> list, String definition) {
        int selectIndex = indexOfDefinition(list, definition);
        if (selectIndex < 0 || selectIndex >= transcodeItems.size()) {
            // 降级播第一个流
            TranscodeItem itemSelected = transcodeItems.get(0);
            String url = transcodeItems.get(0).getUrl();
            // 降级数据上报
            EduLog.e(logTag, "getSelectTransCodeItem selectIndex:%s, totalSize:%s, selectUrl:%s", selectIndex, transcodeItems.size(), url);
            if (VodDowngradeReporter.getInstance().getVodDowngradeListener() != null) {
                VodDowngradeReporter.getInstance().getVodDowngradeListener().onPlayQCloudDefinitionDowngrade(
                        selectIndex, definition, transcodeItems.size(), dataSource);
            }
            downgradeDefinition();
            return itemSelected;
        } else {
            return transcodeItems.get(selectIndex);
        }
    }

    /**
     * Picks the definition from the item count: 2 gives HD, 3 gives SHD, and any other count (0,
     * 1, 4 or more) gives SD.
     */
    private void downgradeDefinition() {
        switch (transcodeItems.size()) {
            case 2:
                definition = VideoDefinitionInfo.HD;
                break;
            case 3:
                definition = VideoDefinitionInfo.SHD;
                break;
            default:
                definition = VideoDefinitionInfo.SD;
        }
    }

    /**
     * The list must not be null, because the dedupe loop calls list.size() in every case. Items
     * are sorted with DescentDefinitionComparator, and then any item whose width times height
     * equals that of an already kept item is dropped, so the first one in sorted order stays.
     */
    void setTranscodeItems(List<TranscodeItem> list) {
        transcodeItems.clear();
        if (list != null && list.size() != 0) {
            // 按清晰度排序
            TranscodeItem[] array = new TranscodeItem[list.size()];
            list.toArray(array);
            Arrays.sort(array, new DescentDefinitionComparator());
            list = Arrays.asList(array);
        }

        List<TranscodeItem> transcodeItemList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TranscodeItem item = list.get(i);
            boolean isSameDefinition = false;
            for (int j = 0; j < transcodeItemList.size(); j++) {// 跳过分辨率相同的流
                if (item.getHeight() * item.getWidth() ==
                        transcodeItemList.get(j).getWidth() * transcodeItemList.get(j).getHeight()) {
                    isSameDefinition = true;
                }
            }
            if (!isSameDefinition) {
                transcodeItemList.add(list.get(i));
            }
        }
        transcodeItems.addAll(transcodeItemList);
        // With zero or one distinct stream, only SD is offered. With more, each item's definition
        // depends on how many items have fewer pixels: 0 gives SD, 1 gives HD, 2 gives SHD and 3
        // gives FHD. The definition list is built in item order.
        if (transcodeItems == null || transcodeItems.size() == 0) {
            // 没有转码列表，只能播流畅。
            definition = VideoDefinitionInfo.SD;
            definitionList = Arrays.asList(VideoDefinitionInfo.SD);
            EduLog.e(logTag, "mTranscodeItemList == null or mTranscodeItemList.size() == 0");
        } else if (transcodeItems.size() == 1) {
            // 单码率的都按照流畅显示
            definition = VideoDefinitionInfo.SD;
            definitionList = Arrays.asList(VideoDefinitionInfo.SD);
        } else {
            // 按分辨率大小映射清晰度
            List<VideoDefinitionInfo> definitionList = new ArrayList<>();
            for (TranscodeItem item : transcodeItems) {
                int count = countSmallerItems(transcodeItems, item);
                if (count == 0) {
                    definitionList.add(VideoDefinitionInfo.SD);
                } else if (count == 1) {
                    definitionList.add(VideoDefinitionInfo.HD);
                } else if (count == 2) {
                    definitionList.add(VideoDefinitionInfo.SHD);
                } else if (count == 3) {
                    definitionList.add(VideoDefinitionInfo.FHD);
                }
            }
            this.definitionList = definitionList;
        }
    }

    /**
     * Counts the items with strictly fewer pixels. For 1280x720 among 1280x720, 960x540 and
     * 640x360 the count is 2, and equal sizes do not count.
     */
    private int countSmallerItems(List<TranscodeItem> list, TranscodeItem item) {
        int self = item.getWidth() * item.getHeight();
        int count = 0;
        for (TranscodeItem rhs : list) {
            int current = rhs.getWidth() * rhs.getHeight();
            if (self > current) {
                count++;
            }
        }
        return count;
    }

    /**
     * Buffering control, scaling and axis settings have no effect in this player.
     */
    @Override
    public void pauseBuffing() {
    }

    @Override
    public void resumeBuffing() {
    }

    @Override
    public void setVideoScale(int rotation, int loop, float ratio) {
    }

    @Override
    public void setXYaxis(int type) {
    }

    /**
     * Reuses the existing view, so a view must already exist; it returns if that view is playing.
     * Unlike play, the preparing notice is posted to the handler instead of being called directly.
     */
    public void playLocal(String localPath) {
        if (videoView.isPlaying()) return;
        EduLog.i(logTag, "视频playVideoType:%s, definition:%s, fileId:%s", getVideoType(),
                definition.getDefn(), dataSource.getVideoFileId());
        prepared = false;
        videoView.setVideoPath(localPath);
        videoView.setSpeed(speedRatio);
        videoView.setLooping(paused);
        // showLoading
        playerState = PlayerState.State_Created;
        handler.post(new PreparingNotifyTask(this));
    }

    @Override
    public void stop() {
        EduLog.d(logTag, "Req视频stop," + playerState);
        if (videoView == null) {
            EduLog.e(logTag, "stop but arm view is null");
            return;
        }

        // Adds the interval since the last tick, for example 13,500 - 10,000 = 3,500 ms, then
        // reports the total playing and buffering times if a report listener is registered.
        stopped = true;
        long now = System.currentTimeMillis();
        long playDt = now - lastTickMs;
        lastTickMs = now;
        EduLog.i(logTag, "stop, singlePlayingTime:%s", playDt);
        playingTimeMs += playDt;

        IDataReportListener listener = VodDataReporter.getInstance().getDataReportListener();
        if (listener != null) {
            listener.onBufferingRate(dataSource, playingTimeMs, bufferingTimeMs);
            EduLog.i(logTag, "onBufferingRate, playingTime:%s, bufferintTime:%s", playingTimeMs, bufferingTimeMs);
        }

        videoView.stopPlayback();
        playerState = PlayerState.State_Paused;
        playerListeners.onPaused();
    }

    @Override
    public void pause() {
        EduLog.d(logTag, "Req视频pause," + playerState);
        // Returning when already paused keeps a second pause from counting the same interval
        // twice.
        if (playerState == PlayerState.State_Paused) {
            return;
        }
        if (videoView == null) {
            EduLog.e(logTag, "pause but arm view is null");
            return;
        }
        long now = System.currentTimeMillis();
        long playDt = now - lastTickMs;
        lastTickMs = now;
        EduLog.i(logTag, "pause, singlePlayingTime:%s", playDt);
        playingTimeMs += playDt;
        // The snapshot is taken before the view pauses, so the overlay shows the last frame that
        // was displayed.
        captureFrame();
        videoView.pause();
        playerState = PlayerState.State_Paused;
        playerListeners.onPaused();
    }

    private void captureFrame() {
        // Picture-in-picture views never get an overlay. Any earlier overlay is removed first,
        // because Android throws when a view that already has a parent is added again. Only
        // OutOfMemoryError is caught; other exceptions propagate.
        if (videoType == com.tencent.edu.eduvodsdk.player.IMediaPlayer.VideoType.VT_PIP) {
            return;
        }
        if (videoView == null || renderView == null || snapshotView == null) {
            return;
        }
        EduLog.d(logTag, "add image");
        removeCaptureView();

        try {
            Bitmap bitmap = videoView.snapshot();
            snapshotView.setImageBitmap(bitmap);
            renderView.addView(snapshotView);
            snapshotView.bringToFront();
        } catch (OutOfMemoryError error) {
            EduLog.e(logTag, "addCapture Error", error);
        }
    }

    @Override
    public void resume() {
        EduLog.d(logTag, "Req视频resume," + playerState);
        if (videoView == null) {
            EduLog.e(logTag, "resume but arm view is null");
            return;
        }
        // 播放暂停状态下prepared 也是true，因此不能用这里面判断是否prepared；
        // 需要同时判断playerState。
        if (playerState == PlayerState.State_Playing || !prepared) {
            return;
        }
        removeCaptureView();
        // Resetting the tick here keeps time spent paused out of playingTimeMs; seekStartMs is set
        // to the same moment.
        lastTickMs = System.currentTimeMillis();
        seekStartMs = lastTickMs;
        videoView.start();
        playerState = PlayerState.State_Playing;
        playerListeners.onPlaying();
    }

    private void removeCaptureView() {
        if (videoType == com.tencent.edu.eduvodsdk.player.IMediaPlayer.VideoType.VT_PIP) {
            return;
        }
        // The overlay is removed from the render view and also from whatever parent it actually
        // has, which covers a render view that has since been detached or replaced.
        if (renderView != null) {
            EduLog.d(logTag, "remove image");
            renderView.removeView(snapshotView);
        }
        if (snapshotView == null) {
            return;
        }
        ViewParent parent = snapshotView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(snapshotView);
        }
    }

    @Override
    public void seekTo(long pos) {
        if (videoView == null) {
            EduLog.e(logTag, "seekTo but arm view is null");
            return;
        }
        // The position is cast to int, and each call posts seekTimeoutTask again to run after
        // 6,000 ms.
        seekStartMs = System.currentTimeMillis();
        seeking = true;
        videoView.seekTo((int) pos);
        handler.postDelayed(seekTimeoutTask, SEEK_TIMEOUT_MS);
    }

    @Override
    public PlayerState getPlayState() {
        return playerState;
    }

    @Override
    public void attachView(EduVodRenderView view) {
        EduLog.d(logTag, "attachView():%s", view);
        if (view == null) {
            return;
        }
        renderView = view;

        if (videoView == null) {
            EduLog.d(logTag, "mARMVideoView == null");
            return;
        }
        ViewParent parent = videoView.getParent();
        if (parent instanceof ViewGroup) {
            if (view == parent) {
                EduLog.d(logTag, "attach same view");
                return;
            }
            EduLog.d(logTag, "remove current view");
            ((ViewGroup) parent).removeView(videoView);
        }
        EduLog.d(logTag, "attach videoview");
        view.setContentView(videoView);
    }

    @Override
    public void detachView() {
        EduLog.d(logTag, "detachView()");
        renderView = null;
    }

    @Override
    public void release() {
        if (videoView == null) {
            EduLog.e(logTag, "release but arm view is null");
            return;
        }
        EduLog.e(logTag, "release...");
        videoView.stopPlayback();
        clearListeners(videoView);
    }

    @Override
    public void captureImage() {
        if (videoView == null) return;
        if (snapshotUnavailable) {
            EduLog.e(logTag, "captureImage:%s", snapshotUnavailable);
            snapshotDispatcher.onSnapshot(null);
        } else {
            videoView.snapshot(snapshotDispatcher);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (videoView == null) {
            return 0;
        }
        long position = videoView.getCurrentPosition();

        if (position > 0) {
            cachedPositionMs = position;
        }
        return cachedPositionMs;
    }

    @Override
    public long getDuration() {
        if (videoView == null) {
            return 0;
        }
        long pos = videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        if ((++durationCallCount) % 5 == 0) {
            EduLog.d(logTag, "progress:%s, getDuration:%s ", pos, duration);
        }
        return duration;
    }

    @Override
    public View getDrawingView() {
        return renderView;
    }

    /**
     * The value is stored so later views receive it, and it is applied at once to the current view
     * if there is one.
     */
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        if (videoView != null) {
            videoView.setAspectRatio(aspectRatio);
        }
    }

    @Override
    public long getBufferingSpeed() {
        // Returns 0 while there is no view.
        return videoView != null ? videoView.getBufferingSpeed() : 0;
    }

    /**
     * Called once a source has been handed to a new view and before preparation ends; play and
     * recreateVideo call it directly, and playLocal uses a posted task instead.
     */
    public interface OnVideoPreparingListener {
        void onVideoPreparing(BaseVodPlayer player);
    }
}
