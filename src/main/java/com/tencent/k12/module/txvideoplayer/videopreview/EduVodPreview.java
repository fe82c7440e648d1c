/*
 * Singleton that wraps one ARMVideoFramePreview and serves preview frames for a video.
 * setDataSource picks the binding path. A local file is bound at once on the caller's thread. A
 * cloud video is first looked up through RecVideoRequest and RecVideoCallback, then bound on a sub
 * thread by PrepareDataSourceTask. preload, seekLoadFrame and release act only when state is
 * STATE_READY. A preload time requested before binding is kept and replayed once binding finishes.
 * release hands the native teardown to ReleaseTask on a sub thread.
 */
package com.tencent.k12.module.txvideoplayer.videopreview;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.edu.arm.player.ARMVideoFramePreview;
import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.eduvodsdk.Internal.RecVideoRequest;
import com.tencent.edu.eduvodsdk.qcloud.qcloud.TranscodeItem;
import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.PixelUtil;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.csc.config.VideoPreviewCscMgr;

import java.util.ArrayList;
import java.util.List;

public class EduVodPreview {
    private static final String TAG = "EduVodPreview";
    /**
     * Lifecycle values for state. PrepareDataSourceTask writes the literal 0, so STATE_READY must
     * stay 0.
     */
    private static final int STATE_UNSET = -1;
    private static final int STATE_READY = 0;
    private static final int STATE_RELEASED = 1;
    private static EduVodPreview instance;
    /**
     * Preview size in pixels, converted from dp by setPreViewSize and read whenever the source is
     * bound.
     */
    int width;
    int height;
    String videoUrl;
    String videoFileId;
    /**
     * Cleared when the config switch is off, the source is unsupported, or the cloud lookup fails
     * or returns no transcode items. Set back to true only after a successful bind.
     */
    boolean enabled = true;
    private List<TranscodeItem> transcodeItems = new ArrayList<>();
    /**
     * Last timestamp passed to preload, or -1 when there is none. It is stored even when not
     * ready, so it can be replayed after binding.
     */
    long preloadTime = -1L;
    /**
     * True once a preload has actually reached framePreview. It stops the replay after binding
     * from preloading a second time, and release clears it.
     */
    boolean preloaded = false;
    ARMVideoFramePreview framePreview = new ARMVideoFramePreview();
    /**
     * Volatile because PrepareDataSourceTask writes it on a sub thread while the other methods
     * read it on the caller's thread.
     */
    volatile int state = STATE_UNSET;

    private EduVodPreview() {
    }

    public static EduVodPreview getInstance() {
        if (instance == null) {
            instance = new EduVodPreview();
        }
        return instance;
    }

    /**
     * A cloud video that is not local goes through the network lookup, and this method returns
     * before that binding completes. A local video with a non-empty path binds right away.
     * Anything else disables preview. When the config switch is off, only enabled changes, so any
     * earlier preload state is left as it was.
     */
    public void setDataSource(EduVodDataSource dataSource) {
        LogUtils.i(TAG, "VideoPreviewCscMgr:%s", VideoPreviewCscMgr.getInstance().isCscEnablePreview());
        if (!VideoPreviewCscMgr.getInstance().isCscEnablePreview()) {
            enabled = false;
            return;
        }

        if (dataSource.getVodDataSourceType() == EduVodDataSourceType.EduVodDataSourceTypeARMQCloud && !dataSource.isLocalVideo()) {
            // 云点播视频
            loadDataSourceFromNet(dataSource);
        } else if (dataSource.isLocalVideo() && !TextUtils.isEmpty(dataSource.getLocalVideoPath())) {
            // 本地视频
            initLocalDataSource(dataSource);
        } else {
            // 不支持预览
            enabled = false;
            // Drops the pending preload so a later bind does not replay a stale request.
            this.preloadTime = -1L;
        }
    }

    /**
     * Width and height are given in dp. Set them before binding, because both binding paths read
     * the converted values at that moment.
     */
    public void setPreViewSize(Context context, int width, int height) {
        this.width = PixelUtil.dp2px(width, context);
        this.height = PixelUtil.dp2px(height, context);
    }

    /**
     * Binds synchronously on the calling thread and marks the preview ready. Only the local-file
     * path uses it.
     */
    private void applyDataSource() {
        if (framePreview == null) {
            return;
        }
        framePreview.setDataSource(videoUrl, videoFileId, width, height);
        state = STATE_READY;
    }

    /**
     * Binds on a sub thread through PrepareDataSourceTask, which then posts task to the UI thread.
     */
    void runInBackground(Runnable task) {
        if (framePreview == null) {
            return;
        }
        ThreadMgr.postToSubThread(new PrepareDataSourceTask(this, task));
    }

    /**
     * The timestamp is stored before the readiness check so an early call can be replayed.
     * Example: preload(5000) while state is STATE_UNSET only records 5000. After a cloud bind,
     * ResumePreloadTask sees 5000 >= 0 with preloaded false and calls preload(5000) again, which
     * now reaches framePreview.
     */
    public void preload(long timestamp) {
        this.preloadTime = timestamp;
        if (framePreview == null || state != STATE_READY) {
            return;
        }
        framePreview.preload(timestamp);
        preloaded = true;
        EduLog.i(TAG, "preload timestamp = " + timestamp);
    }

    /**
     * Ignored unless the preview is bound, and unlike preload the timestamp is not remembered.
     */
    public void seekLoadFrame(long timestamp) {
        if (framePreview == null || state != STATE_READY) {
            return;
        }
        EduLog.i(TAG, "seek load frame = %s", timestamp);
        framePreview.seekLoadFrame(timestamp);
    }

    public void setFrameCallback(ARMVideoFramePreview.Callback callback) {
        if (framePreview == null) {
            return;
        }
        framePreview.setCallback(callback);
    }

    public void setCachePath(String cachePath) {
        if (framePreview == null) {
            return;
        }
        framePreview.setCachePath(cachePath);
    }

    public void setCacheSize(long cacheSize) {
        if (framePreview == null) {
            return;
        }
        framePreview.setCacheSize(cacheSize);
    }

    /**
     * Only a ready preview is released. Clearing preloadTime and preloaded keeps a later bind from
     * replaying the old request. The native release runs on a sub thread.
     */
    public void release() {
        if (framePreview == null || state != STATE_READY) {
            return;
        }
        state = STATE_RELEASED;
        this.preloadTime = -1L;
        this.preloaded = false;
        ThreadMgr.postToSubThread(new ReleaseTask(this));
    }

    /**
     * Asynchronous: RecVideoCallback receives the result, fills in videoUrl and videoFileId, and
     * binds in the background.
     */
    private void loadDataSourceFromNet(EduVodDataSource dataSource) {
        EduLog.i(TAG, "initDataSourceFromNet");
        RecVideoRequest requestVideoInfo = new RecVideoRequest();
        requestVideoInfo.getRecVideo(dataSource.getTermId(), dataSource.getVideoFileId(), null, new RecVideoCallback(this, dataSource));
    }

    private void initLocalDataSource(EduVodDataSource dataSource) {
        if (framePreview == null) {
            return;
        }
        EduLog.i(TAG, "initDataSourceFromLocalFile");
        this.videoUrl = dataSource.getLocalVideoPath();
        this.videoFileId = dataSource.getVideoFileId();
        applyDataSource();
        enabled = true;

        // Replays a preload that was requested before this bind.
        if (preloadTime >= 0L && !preloaded) {
            preload(preloadTime);
        }
    }

    /**
     * Replaces the previous items, so getFirstUrl reads only the latest lookup.
     */
    void setTranscodeItems(List<TranscodeItem> items) {
        transcodeItems.clear();
        transcodeItems.addAll(items);
    }

    /**
     * Throws on an empty list; RecVideoCallback checks for that before calling.
     */
    final String getFirstUrl() {
        return transcodeItems.get(0).getUrl();
    }

    public boolean isEnable() {
        if (framePreview == null) {
            return false;
        }
        // Both the local flag and framePreview's own check must pass.
        return enabled && framePreview.enablePreview();
    }
}
