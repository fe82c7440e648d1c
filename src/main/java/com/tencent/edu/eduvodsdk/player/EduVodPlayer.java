/*
 * Wraps a main player and an optional picture-in-picture player behind one control surface.
 * setVodDataSource must come first: setupPlayers builds ARMQCloudVodPlayer instances for ARMQCloud
 * and TVK sources, adds the second only when the source has a sub video file id or sub local path,
 * and wires each to its listener bucket, video type and converted data source. Playback calls then
 * go to whichever players exist, while queries mostly read the main player. VodState keeps the
 * source, attached views and start position.
 */
package com.tencent.edu.eduvodsdk.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.eduvodsdk.R;
import com.tencent.edu.eduvodsdk.player.arm.ARMQCloudVodPlayer;
import com.tencent.edu.eduvodsdk.player.datasource.DataSourceUtils;
import com.tencent.edu.eduvodsdk.player.renderview.EduVodRenderView;
import com.tencent.edu.utils.EduLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 腾讯点播播放器。
 * <p>
 * 内置主、辅（画中画）两个播放器。
 */
public class EduVodPlayer {
    private static final String LOG_TAG = "EduVodPlayer";
    /**
     * Parallel to definitionKeys: index i in one matches index i in the other, so both arrays must
     * keep the same order and length.
     */
    private final static int[] definitionStringIds = new int[]{
            R.string.msd,
            R.string.sd,
            R.string.hd,
            R.string.mp4,
            R.string.hd540P,
            R.string.shd,
            R.string.fhd
    };
    private final static String[] definitionKeys = new String[]{
            "msd",
            "sd",
            "hd",
            "mp4",
            "hd540P",
            "shd",
            "fhd"
    };
    private final Context appContext;
    private BaseVodPlayer mainPlayer;
    private BaseVodPlayer pipPlayer;
    private PosSyncer posSyncer;
    /**
     * Key/value store for callers through addTag and getTag; nothing else in this class reads it.
     */
    private Map<String, Object> tags = new HashMap<>();
    private boolean manualPaused = false;
    boolean downgraded = false;
    final VodState state;
    /**
     * Each bucket is itself registered as its player's state listener, so listeners added through
     * this class stay attached when setupPlayers builds new players.
     */
    private PlayerListenerBucket mainPlayerListeners = new QCloudFallbackBucket(this);
    private List<OnCaptureImageListener> captureImageListeners = new ArrayList<>();  // save parameter added to main player.
    private PlayerListenerBucket pipPlayerListeners = new PlayingListenerBucket(this);

    /**
     * Keeps the application context, which is what setupPlayers passes to each player it builds.
     */
    public EduVodPlayer(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        state = new VodState();
    }

    public void setVodDataSource(EduVodDataSource dataSource) {
        // The source is stored in state before players are built, even when it is null, in which
        // case setupPlayers returns at once.
        state.dataSource = dataSource;
        setupPlayers(dataSource);
    }

    final void setupPlayers(final EduVodDataSource dataSource) {
        if (dataSource == null) {
            return;
        }

        // Only ARMQCloud and TVK source types build players; for any other type the player fields
        // keep their previous values.
        if (dataSource.getVodDataSourceType() == EduVodDataSourceType.EduVodDataSourceTypeARMQCloud
                || dataSource.getVodDataSourceType() == EduVodDataSourceType.EduVodDataSourceTypeTVK) {
            mainPlayer = new ARMQCloudVodPlayer(appContext);
            // Reset first so a source without sub video leaves no pip player from an earlier
            // setup.
            pipPlayer = null;
            if (!TextUtils.isEmpty(dataSource.getSubVideoFileId()) || !TextUtils.isEmpty(dataSource.getSubLocalVideoPath())) {
                pipPlayer = new ARMQCloudVodPlayer(appContext);
            }
        }

        if (mainPlayer != null) {
            mainPlayer.addPlayerStateListener(mainPlayerListeners);
            mainPlayer.setVideoType(IMediaPlayer.VideoType.VT_VIDEO);
            // Main and pip players get the same EduVodDataSource, converted with a different flag.
            mainPlayer.setDataSource(DataSourceUtils.convert(dataSource, true));
            EduLog.d(LOG_TAG, "add first player");

            // Capture listeners saved earlier are re-added here, since a newly built main player
            // would otherwise lack them.
            for (OnCaptureImageListener listener : captureImageListeners) {
                mainPlayer.addCaptureImageListener(listener);
            }
        }

        if (pipPlayer != null) {
            pipPlayer.addPlayerStateListener(pipPlayerListeners);
            pipPlayer.setVideoType(IMediaPlayer.VideoType.VT_PIP);
            pipPlayer.setDataSource(DataSourceUtils.convert(dataSource, false));
            EduLog.d(LOG_TAG, "add second player");
        }
    }

    public IMediaPlayer getMainPlayer() {
        return mainPlayer;
    }

    /**
     * 获取辅流播放器；没有辅流数据源时为 null。
     */
    public IMediaPlayer getPipPlayer() {
        return pipPlayer;
    }

    public void addPlayerStateListener(IPlayerStateListener listener) {
        mainPlayerListeners.add(listener);
    }

    public void removePlayerStateListener(IPlayerStateListener listener) {
        mainPlayerListeners.remove(listener);
    }

    public void addPipPlayerStateListener(IPlayerStateListener listener) {
        pipPlayerListeners.add(listener);
    }

    public void removePipPlayerStateListener(IPlayerStateListener listener) {
        pipPlayerListeners.remove(listener);
    }

    /**
     * Calls the main player directly, so it needs setVodDataSource to have built one; the saved
     * copy lets setupPlayers re-add the listener later.
     */
    public void addPlayerCaptureImageListener(OnCaptureImageListener listener) {
        captureImageListeners.add(listener);
        mainPlayer.addCaptureImageListener(listener);
    }

    public void removePlayerCaptureImageListener(OnCaptureImageListener listener) {
        captureImageListeners.remove(listener);
        mainPlayer.removeCaptureImageListener(listener);
    }

    public void enableDowngrade(boolean enable) {
        state.downgradeEnabled = enable;
    }

    /**
     * The view is recorded in state only when a main player exists to take it.
     */
    public void attachView(EduVodRenderView renderView) {
        if (mainPlayer != null) {
            mainPlayer.attachView(renderView);
            state.renderView = renderView;
            EduLog.d(LOG_TAG, "attach first player");
        } else {
            EduLog.e(LOG_TAG, "first player is null");
        }
    }

    public void attachPipView(EduVodRenderView renderView) {
        if (pipPlayer != null) {
            pipPlayer.attachView(renderView);
            state.pipRenderView = renderView;
            EduLog.d(LOG_TAG, "attach second player");
        } else {
            EduLog.e(LOG_TAG, "pip player is null");
        }
    }

    /**
     * Needs both players and both data sources; otherwise it logs and leaves posSyncer unset, so
     * release has nothing to uninit. PosSyncer is told whether the main player plays a local file.
     */
    public void enablePosSyncer() {
        if (mainPlayer == null || mainPlayer.getDataSource() == null
                || pipPlayer == null || pipPlayer.getDataSource() == null) {
            EduLog.d(LOG_TAG, "enable PosSyncer failed, some param is null");
            return;
        }

        posSyncer = new PosSyncer();
        posSyncer.init(this);
        posSyncer.setIsPlayLocal(mainPlayer.isPlayLocal());
        EduLog.d(LOG_TAG, "enable PosSyncer success");
    }

    public PlayerState getPlayState() {
        return mainPlayer.getPlayState();
    }

    /**
     * The pip player starts before the main one, and state.position saves the start time only when
     * a main player exists.
     */
    public void play(long startTime) {
        if (pipPlayer != null && pipPlayer.getDataSource() != null) {
            pipPlayer.play(startTime);
            EduLog.d(LOG_TAG, "second qcloud player resume play");
        }
        if (mainPlayer != null) {
            mainPlayer.play(startTime);
            state.position = startTime;
            EduLog.d(LOG_TAG, "first player resume play");
        }
    }

    public void stop() {
        if (mainPlayer != null) {
            mainPlayer.stop();
            EduLog.d(LOG_TAG, "first player stop play");
        }
        if (pipPlayer != null) {
            pipPlayer.stop();
            EduLog.d(LOG_TAG, "second player stop play");
        }
    }

    public void pause() {
        if (mainPlayer != null) {
            mainPlayer.pause();
            EduLog.d(LOG_TAG, "first player pause play");
        }
        if (pipPlayer != null) {
            pipPlayer.pause();
            EduLog.d(LOG_TAG, "second player pause play");
        }
    }

    public void resume() {
        if (mainPlayer != null) {
            mainPlayer.resume();
            EduLog.d(LOG_TAG, "first player resume play");
        }
        if (pipPlayer != null) {
            pipPlayer.resume();
            EduLog.d(LOG_TAG, "second player resume play");
        }
    }

    public void seekTo(long seekPos) {
        if (mainPlayer != null) {
            mainPlayer.seekTo(seekPos);
            EduLog.d(LOG_TAG, "first player seekTo %s", seekPos);
        }
        if (pipPlayer != null) {
            pipPlayer.seekTo(seekPos);
            EduLog.d(LOG_TAG, "second player seekTo %s", seekPos);
        }
    }

    /**
     * Releases both players, then uninits the position syncer if enablePosSyncer created one.
     */
    public void release() {
        if (mainPlayer != null) {
            mainPlayer.release();
            EduLog.d(LOG_TAG, "first player release");
        }
        if (pipPlayer != null) {
            pipPlayer.release();
            EduLog.d(LOG_TAG, "second player release");
        }
        if (posSyncer != null) {
            posSyncer.uninit();
        }
    }

    public void pauseBuffing() {
        if (mainPlayer != null) {
            mainPlayer.pauseBuffing();
            EduLog.d(LOG_TAG, "first player pauseBuffing");
        }
        if (pipPlayer != null) {
            pipPlayer.pauseBuffing();
            EduLog.d(LOG_TAG, "second player pauseBuffing");
        }
    }

    public void resumeBuffing() {
        if (mainPlayer != null) {
            mainPlayer.resumeBuffing();
            EduLog.d(LOG_TAG, "first player resumeBuffing");
        }
        if (pipPlayer != null) {
            pipPlayer.resumeBuffing();
            EduLog.d(LOG_TAG, "second player resumeBuffing");
        }
    }

    /**
     * Like getDuration, getPlaySpeedRatio, isPlaying and getBufferingSpeed, this returns a neutral
     * value (0 here) when there is no main player; getters without this check need
     * setVodDataSource to have built one.
     */
    public long getCurrentPosition() {
        if (mainPlayer != null) {
            return mainPlayer.getCurrentPosition();
        }

        return 0;
    }

    public long getDuration() {
        if (mainPlayer != null) {
            return mainPlayer.getDuration();
        }
        return 0;
    }

    public void setVideoScale(int videoWeight, int videoHeight, float videoRatio) {
        mainPlayer.setVideoScale(videoWeight, videoHeight, videoRatio);
    }

    public void detachView() {
        if (mainPlayer != null) {
            mainPlayer.detachView();
            EduLog.d(LOG_TAG, "first player detachView");
        }
        if (pipPlayer != null) {
            pipPlayer.detachView();
            EduLog.d(LOG_TAG, "second player detachView");
        }
    }

    public int getVideoWidth() {
        return mainPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mainPlayer.getVideoHeight();
    }

    public void setXYaxis(int axis) {
        mainPlayer.setXYaxis(axis);
    }

    public VideoDefinitionInfo getPlayingDefinition() {
        return mainPlayer.getPlayingDefinition();
    }

    public float getPlaySpeedRatio() {
        if (mainPlayer != null) {
            return mainPlayer.getPlaySpeedRatio();
        }

        return 1f;
    }

    /**
     * 设置播放器播放速度。
     */
    public void setPlaySpeedRatio(float ratio) {
        // Both players get the same ratio so their playback rates match.
        if (mainPlayer != null) {
            mainPlayer.setPlaySpeedRatio(ratio);
        }
        if (pipPlayer != null) {
            pipPlayer.setPlaySpeedRatio(ratio);
        }
    }

    public boolean isPlayLocal() {
        return mainPlayer.isPlayLocal();
    }

    public boolean isPlaying() {
        if (mainPlayer != null) {
            return mainPlayer.isPlaying();
        }

        return false;
    }

    public List<VideoDefinitionInfo> getOptionalDefinitionList() {
        return mainPlayer.getOptionalDefinitionList();
    }

    public void changeVideoDefinition(String definition) {
        mainPlayer.changeVideoDefinition(definition);
    }

    /**
     * A flag for callers only; pause and resume neither read nor change it.
     */
    public boolean isManualPaused() {
        return manualPaused;
    }

    public void setManualPaused(boolean manualPaused) {
        this.manualPaused = manualPaused;
    }

    public void captureImage() {
        mainPlayer.captureImage();
    }

    /**
     * 获取清晰度字串。
     */
    public String getDefinitionString(String definition) {
        return getDefinitionString(appContext, definition);
    }

    /**
     * 获取清晰度字串。
     */
    public static String getDefinitionString(Context context, String definition) {
        // Case-insensitive linear search over definitionKeys: "HD" matches index 2 and returns the
        // text of R.string.hd, and a definition with no match returns an empty string.
        for (int i = 0; i < definitionKeys.length; ++i) {
            if (definitionKeys[i].compareToIgnoreCase(definition) == 0) {
                return context.getString(definitionStringIds[i]);
            }
        }

        return "";
    }

    public Object getTag(String key) {
        return tags.get(key);
    }

    public void addTag(String key, Object value) {
        tags.put(key, value);
    }

    public View getMainDrawingView() {
        return mainPlayer.getDrawingView();
    }

    /**
     * Reports the downgraded flag, which starts false; enableDowngrade sets state.downgradeEnabled
     * and leaves this flag alone.
     */
    public boolean hasDowngrade() {
        return downgraded;
    }

    /**
     * Holds the main data source, the attached render views, the start position from play and the
     * downgrade switch, filled in by this class's setters.
     */
    class VodState {
        EduVodDataSource dataSource;  // 主流数据源
        EduVodRenderView renderView;
        EduVodRenderView pipRenderView;
        long position;    // 起播位置
        boolean downgradeEnabled;
    }

    public EduVodDataSource getDataSource() {
        return state.dataSource;
    }

    public long getBufferingSpeed() {
        if (mainPlayer != null) {
            return mainPlayer.getBufferingSpeed();
        }

        return 0;
    }

    public void setAspectRatio(int aspectRatio) {
        // The instanceof check also fails for null, so a missing main player or another player
        // type makes this a no-op.
        if (mainPlayer != null && mainPlayer instanceof ARMQCloudVodPlayer) {
            ((ARMQCloudVodPlayer) mainPlayer).setAspectRatio(aspectRatio);
        }
    }
}
