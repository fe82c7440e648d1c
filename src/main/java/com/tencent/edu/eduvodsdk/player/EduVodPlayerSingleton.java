/*
 * Holds one process-wide facade that routes playback calls to a player chosen by the data source
 * type. setDataSource picks a player for the source type, creating it on first use, and makes it
 * current. attachView, play, pause, seekTo and the getters then delegate to that current player,
 * and most of them return defaults when there is none. One shared listener bucket is registered on
 * each player it creates, so state listeners added through the facade receive events from
 * whichever player is in use. Call setDataSource with a recognized type before using the methods
 * that delegate without a null check.
 */
package com.tencent.edu.eduvodsdk.player;

import android.content.Context;
import android.view.View;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.eduvodsdk.R;
import com.tencent.edu.eduvodsdk.player.arm.ARMQCloudVodPlayer;
import com.tencent.edu.eduvodsdk.player.datasource.DataSourceUtils;
import com.tencent.edu.eduvodsdk.player.renderview.EduVodRenderView;
import com.tencent.edu.utils.EduLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单例点播播放器。
 */
public class EduVodPlayerSingleton {
    private static final String TAG = "EduVodPlayerSingleton";

    /**
     * Parallel to definitionKeys: the resource at index i is the label for the key at index i, so
     * both arrays must keep the same order and length.
     */
    private static final int[] definitionResIds = {
            R.string.msd,
            R.string.sd,
            R.string.hd,
            R.string.mp4,
            R.string.hd540P,
            R.string.shd,
            R.string.fhd
    };
    private static final String[] definitionKeys = {
            "msd",
            "sd",
            "hd",
            "mp4",
            "hd540P",
            "shd",
            "fhd"
    };

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile EduVodPlayerSingleton instance = null;
    private BaseVodPlayer qCloudPlayer;
    private BaseVodPlayer tvkPlayer;
    /**
     * Points at qCloudPlayer or tvkPlayer once a recognized data source has been set, and is null
     * until then.
     */
    private BaseVodPlayer currentPlayer;
    /**
     * Holds values that callers store through addTag and read back through getTag; nothing else in
     * this class reads them.
     */
    private Map<String, Object> tags = new HashMap<>();

    private EduVodPlayerSingleton(Context appContext) {
        // Keeps only the application context, so the singleton never holds on to an Activity that
        // a caller passes in.
        this.appContext = appContext.getApplicationContext();
        settings = new PlaybackSettings();
    }

    /**
     * Only the context from the first call is used; contexts passed later are ignored once the
     * instance exists.
     */
    public static EduVodPlayerSingleton getInstance(Context context) {
        if (instance == null) {
            synchronized (EduVodPlayerSingleton.class) {
                if (instance == null) {
                    instance = new EduVodPlayerSingleton(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    private final Context appContext;

    /**
     * Holds the last values callers supplied, so they can be applied again to the current player,
     * as play does with renderView.
     */
    class PlaybackSettings {
        EduVodDataSource dataSource;
        EduVodRenderView renderView;
        EduVodRenderView pipRenderView;
        long seekPosition;
        boolean downgradeEnabled;
    }

    PlaybackSettings settings;

    /**
     * 设置数据源
     */
    public void setDataSource(EduVodDataSource aDataSource) {
        // The source is stored even when it is null, but applyDataSource then leaves the players
        // untouched.
        this.settings.dataSource = aDataSource;
        applyDataSource(aDataSource);
    }

    private void applyDataSource(EduVodDataSource aDataSource) {
        if (aDataSource == null) {
            return;
        }

        // Each source type caches its own player, so switching between types reuses the earlier
        // instances instead of creating new ones.
        if (aDataSource.getVodDataSourceType() == EduVodDataSourceType.EduVodDataSourceTypeTVK) {
            if (tvkPlayer == null) {
                tvkPlayer = new ARMQCloudVodPlayer(appContext);
                // The shared bucket is registered only at creation, so a player that is reused
                // later is not registered twice.
                tvkPlayer.addPlayerStateListener(playerListeners);// 监听状态变化
                EduLog.d(TAG, "create tvkPlayer");
            }
            currentPlayer = tvkPlayer;

        } else if (aDataSource.getVodDataSourceType() == EduVodDataSourceType.EduVodDataSourceTypeARMQCloud) {
            if (qCloudPlayer == null) {
                qCloudPlayer = new ARMQCloudVodPlayer(appContext);
                qCloudPlayer.addPlayerStateListener(playerListeners);// 监听状态变化
                EduLog.d(TAG, "create qCloudPlayer");
            }
            currentPlayer = qCloudPlayer;
        }

        // A type that matches neither branch leaves currentPlayer at its previous value, so the
        // source goes to the last player used. If no player was ever created, nothing happens.
        if (currentPlayer != null) {
            currentPlayer.setVideoType(IMediaPlayer.VideoType.VT_VIDEO);
            currentPlayer.setDataSource(DataSourceUtils.convert(aDataSource, true));// 传递数据源
            EduLog.d(TAG, "setDataSource");
        }
    }

    public void addPlayerStateListener(IPlayerStateListener listener) {
        playerListeners.add(listener);
    }

    public void removePlayerStateListener(IPlayerStateListener listener) {
        playerListeners.remove(listener);
    }

    boolean downgraded = false;

    public void enableDowngrade(boolean enable) {
        settings.downgradeEnabled = enable;
    }

    public void attachView(EduVodRenderView aPlayerView) {
        // The view is stored even when no player exists yet. Because play attaches it again, a
        // view attached before setDataSource still takes effect.
        settings.renderView = aPlayerView;

        if (currentPlayer != null) {
            currentPlayer.attachView(settings.renderView);
            EduLog.d(TAG, "attach playerType player");
        } else {
            EduLog.e(TAG, "first player is null");
        }
    }

    public void detachView() {
        settings.renderView = null;

        if (currentPlayer != null) {
            currentPlayer.detachView();
            EduLog.d(TAG, "detachView playerType player");
        }
    }

    /**
     * Unlike most getters here, this delegates without a null check, so call it only after a
     * recognized data source has been set.
     */
    public PlayerState getPlayState() {
        return currentPlayer.getPlayState();
    }

    public void play(long startPos) {
        if (currentPlayer != null) {
            // Attaching again here covers a view that was attached before the player existed, or a
            // player that setDataSource has since switched.
            currentPlayer.attachView(settings.renderView);
            EduLog.d(TAG, "first player start play");

            currentPlayer.play(startPos);

            // Records the requested start position, not the live one; getCurrentPosition asks the
            // player instead.
            settings.seekPosition = startPos;
        }
    }

    public void stop() {
        if (currentPlayer != null) {
            currentPlayer.stop();
            EduLog.d(TAG, "first player stop play");
        }
    }

    public void pause() {
        if (currentPlayer != null) {
            currentPlayer.pause();
            EduLog.d(TAG, "first player pause play");
        }
    }

    public void resume() {
        if (currentPlayer != null) {
            currentPlayer.resume();
            EduLog.d(TAG, "first player resume play");
        }
    }

    public void seekTo(long position) {
        if (currentPlayer != null) {
            currentPlayer.seekTo(position);
            EduLog.d(TAG, "first player seekTo %s", position);
        }
    }

    public void release() {
        if (currentPlayer != null) {
            currentPlayer.release();
            EduLog.d(TAG, "first player release");
        }
    }

    public void pauseBuffing() {
        if (currentPlayer != null) {
            currentPlayer.pauseBuffing();
            EduLog.d(TAG, "first player pauseBuffing");
        }
    }

    public void resumeBuffing() {
        if (currentPlayer != null) {
            currentPlayer.resumeBuffing();
            EduLog.d(TAG, "first player resumeBuffing");
        }
    }

    public long getCurrentPosition() {
        if (currentPlayer != null) {
            return currentPlayer.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (currentPlayer != null) {
            return currentPlayer.getDuration();
        }
        return 0;
    }


    public boolean getMute() {
        if (currentPlayer != null) {
            return currentPlayer.getMute();
        } else {
            EduLog.i(TAG, "getMute failed, first player is null. Default return false: ");
            // 默认返回不是静音的
            return false;
        }
    }

    public void setMute(boolean isMute) {
        if (currentPlayer != null) {
            currentPlayer.setMute(isMute);
            EduLog.i(TAG, "first player setMute: " + isMute);
        }
    }

    public void setLooping(boolean isLooping) {
        if (null == currentPlayer) {
            return;
        }

        currentPlayer.setLooping(isLooping);
    }

    public boolean isLooping() {
        if (null == currentPlayer) {
            return false;
        }

        return currentPlayer.isLooping();
    }

    public void setVideoScale(int widthRatio, int heightRatio, float scale) {
        currentPlayer.setVideoScale(widthRatio, heightRatio, scale);
    }

    public int getVideoWidth() {
        return currentPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return currentPlayer.getVideoHeight();
    }

    public void setXYaxis(int XYaxis) {
        currentPlayer.setXYaxis(XYaxis);
    }

    public VideoDefinitionInfo getPlayingDefinition() {
        return currentPlayer.getPlayingDefinition();
    }

    /**
     * Returns 1.0f, normal speed, when there is no player.
     */
    public float getPlaySpeedRatio() {
        if (currentPlayer != null) {
            return currentPlayer.getPlaySpeedRatio();
        } else {
            return 1.0f;
        }
    }

    public void setPlaySpeedRatio(float speedRatio) {
        if (currentPlayer != null) {
            currentPlayer.setPlaySpeedRatio(speedRatio);
        }
    }

    public boolean isPlayLocal() {
        return currentPlayer.isPlayLocal();
    }

    public boolean isPlaying() {
        if (currentPlayer != null) {
            return currentPlayer.isPlaying();
        } else {
            return false;
        }
    }

    public List<VideoDefinitionInfo> getOptionalDefinitionList() {
        return currentPlayer.getOptionalDefinitionList();
    }

    public void changeVideoDefinition(String definition) {
        currentPlayer.changeVideoDefinition(definition);
    }

    private boolean manualPaused = false;

    public boolean isManualPaused() {
        return manualPaused;
    }

    public void setManualPaused(boolean manualPaused) {
        this.manualPaused = manualPaused;
    }

    public void captureImage() {
        currentPlayer.captureImage();
    }

    public String getDefinitionString(String definition) {
        return getDefinitionString(appContext, definition);
    }

    /**
     * Matches the key by a linear scan that ignores case. For example, "HD" finds index 2 and
     * returns the R.string.hd text. A key that is not in the table returns an empty string.
     */
    public static String getDefinitionString(Context context, String definition) {
        for (int i = 0; i < definitionKeys.length; i++) {
            if (definitionKeys[i].compareToIgnoreCase(definition) == 0) {
                return context.getString(definitionResIds[i]);
            }
        }
        return "";
    }

    public Object getTag(String key) {
        return tags.get(key);
    }

    public void addTag(String key, Object tag) {
        tags.put(key, tag);
    }

    public View getMainDrawingView() {
        return currentPlayer.getDrawingView();
    }

    /**
     * Chooses the axis mode from the aspect ratio. For example, 640x480 gives 1.333, which lies
     * between 1.2333 and 1.4333, so XYaxis is 1; 1280x720 gives 1.778, so it is 0. If either
     * dimension is zero, the method returns early and sets nothing.
     */
    private void adjustAxis(IMediaPlayer mediaPlayer) {
        if (null == mediaPlayer) {
            EduLog.i(TAG, "autoAxis, videoPlayer is null");
            return;
        }

        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        if (0 == videoHeight || 0 == videoWidth) {
            EduLog.i(TAG, "autoAxis, video height or width was zero");
            return;
        }

        float wdivh = (float) videoWidth / videoHeight;
        int XYaxis;
        // 宽高比接近4:3时为1，否则为0
        if (wdivh < 1.2333333f || wdivh > 1.4333334f) {
            XYaxis = 0;
        } else {
            XYaxis = 1;
        }
        mediaPlayer.setXYaxis(XYaxis);
        EduLog.i(TAG, "autoAxis, videoWidth=%d, videoHeight=%d, axisType=%d",
                videoWidth, videoHeight, XYaxis);
    }

    public boolean hasDowngrade() {
        return downgraded;
    }

    /**
     * Field initializers run before the constructor body, so this bucket already exists when
     * applyDataSource registers it on a player. Listeners added through addPlayerStateListener are
     * kept in it.
     */
    private PlayerListenerBucket playerListeners = new DowngradeFallbackListener(this);

    public EduVodDataSource getDataSource() {
        return settings.dataSource;
    }

    public long getBufferingSpeed() {
        if (currentPlayer != null) {
            return currentPlayer.getBufferingSpeed();
        }
        return 0;
    }
}
