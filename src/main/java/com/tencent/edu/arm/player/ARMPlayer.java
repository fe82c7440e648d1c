/*
 * Implements IMediaPlayer on a single android.media.MediaPlayer. The constructor hooks every
 * MediaPlayer callback and re-posts most of them through eventHandler, so the notify methods of
 * AbstractMediaPlayer, and thus the registered listeners, run on the looper given at construction.
 * setDataSource(String) picks what to open in this order: a file in the static preload folder
 * named after the MD5 of the url, then a proxy url from the IPlayCache, then the path itself. A
 * segment list is played by resetting and re-preparing the same MediaPlayer on each completion;
 * only the first preparation and the last completion are reported. The prepared flag, set in
 * onPrepared and cleared by prepareAsync, stop, reset, release, errors and segment changes, gates
 * position, duration, tracks and isPlayable.
 */
package com.tencent.edu.arm.player;

import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.media.TimedText;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.edu.arm.common.log.ARMLog;
import com.tencent.edu.arm.player.misc.IMediaDataSource;
import com.tencent.edu.arm.player.misc.ITrackInfo;
import com.tencent.edu.arm.player.profile.TimeCostItem;
import com.tencent.edu.arm.player.proxy.IPlayCache;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The player core. The native ARM engine is not available here, so playback hands on to
 * android.media.MediaPlayer; its events are delivered on the looper given at construction.
 * A list of files (setDataSource(String[])) is played one after the other.
 */
public class ARMPlayer extends AbstractMediaPlayer {
    private static final String TAG = "ARMPlayer";
    /**
     * Static, so the preload switch and folder are shared by every ARMPlayer; both must be set for
     * getMediaCachePath to return anything.
     */
    private static boolean sPreloadEnable;
    private static String sPreloadPath;

    /**
     * One MediaPlayer for the whole life of this object. Segment changes reset and reuse it, and
     * release() frees it, after which it cannot be used again.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Target of post(). release() drops its pending events, so events queued before release never
     * reach listeners.
     */
    private final Handler eventHandler;
    private final String trackUUID;
    private final Map<String, Object> options = new HashMap<>();
    /**
     * Gets one "prepare" entry each time a single source or the first segment finishes preparing;
     * getTimeCostItems hands out this same list.
     */
    private final List<TimeCostItem> timeCostItems = new ArrayList<>();
    private IPlayCache playProxy;
    private String dataSource;
    /**
     * Non-null only while a list set by setDataSource(String[]) is loaded; reset() clears it so
     * completion stops advancing. segmentIndex is the index of the file now loaded.
     */
    private String[] segments;
    private int segmentIndex;
    /**
     * Cached from the size-changed callback; 0 until the first report.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Last requested volume, kept apart from the applied one so unmuting can restore it.
     */
    private float volume = 1.0f;
    /**
     * 1.0 means normal speed and is never pushed to MediaPlayer. Any other value is applied by
     * start() and by setSpeed while playing.
     */
    private float speed = 1.0f;
    private boolean mute;
    private boolean loopForever;
    private boolean prepared;
    /**
     * Set only by prepareAsync, so the prepare time cost is measured from that call.
     */
    private long prepareStartMs;

    public ARMPlayer(Looper looper, String trackUUID) {
        this.trackUUID = trackUUID;
        eventHandler = new Handler(looper);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before the segment check so position and duration also work for later
                // segments.
                prepared = true;
                // From the second file on, playback resumes by itself and no prepare event or time
                // cost is sent. Example: for three files, listeners get onPrepared once, for index
                // 0, while indexes 1 and 2 start silently.
                if (segments != null && segmentIndex > 0) {
                    // the next file of the list continues the stream
                    ARMPlayer.this.start();
                    return;
                }
                timeCostItems.add(new TimeCostItem("prepare", prepareStartMs, System.currentTimeMillis() - prepareStartMs, false));
                post(new Runnable() {
                    @Override
                    public void run() {
                        notifyOnPrepared();
                    }
                });
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Advances while another file remains. With 3 files, completion at index 0 or 1
                // loads the next file; at index 2, 2 + 1 is not below 3, so completion is
                // reported.
                if (segments != null && segmentIndex + 1 < segments.length) {
                    playSegment(segmentIndex + 1);
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        notifyOnCompletion();
                    }
                });
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, final int what, final int extra) {
                // Cleared at once on the callback thread so position and duration read 0 after an
                // error.
                prepared = false;
                post(new Runnable() {
                    @Override
                    public void run() {
                        notifyOnError(what, extra);
                    }
                });
                // Returning true tells MediaPlayer the error is handled, so it does not also call
                // the completion listener.
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, final int what, final int extra) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        notifyOnInfo(what, extra);
                    }
                });
                return true;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, final int percent) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        notifyOnBufferingUpdate(percent);
                    }
                });
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        notifyOnSeekComplete();
                        // the engine's accurate seek ends with its info MEDIA_INFO_MEDIA_ACCURATE_SEEK_COMPLETE
                        notifyOnInfo(10100, 0);
                    }
                });
            }
        });
        mediaPlayer.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
            @Override
            public void onTimedText(MediaPlayer mp, final TimedText text) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A null TimedText reaches listeners as null text.
                        notifyOnTimedText(text == null ? null : text.getText());
                    }
                });
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
                // Stored right away, before the posted event, so getVideoWidth and getVideoHeight
                // already hold the new size when listeners run.
                videoWidth = width;
                videoHeight = height;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Sample aspect ratio is reported as 1:1, matching what getVideoSarNum and
                        // getVideoSarDen return.
                        notifyOnVideoSizeChanged(width, height, 1, 1);
                    }
                });
            }
        });
    }

    private void post(Runnable runnable) {
        eventHandler.post(runnable);
    }

    /**
     * Enables playing from the preload cache folder set by preloadInit.
     */
    public static void setPreloadEnable(boolean enable) {
        sPreloadEnable = enable;
    }

    public static void preloadInit(String path) {
        if (path != null) {
            // Creates the folder and any parents. A null path clears sPreloadPath, which turns
            // cache lookups off.
            new File(path).mkdirs();
        }
        sPreloadPath = path;
    }

    /**
     * Preloading HLS segments is work of the native engine; without it nothing is fetched ahead.
     */
    public static void preloadM3u8(String url) {
        ARMLog.i(TAG, "preloadM3u8 not available without the native engine, url:%s", url);
    }

    /**
     * Path of the cached copy of url in the preload folder, or null when there is none.
     */
    public static String getMediaCachePath(String url) {
        // No lookup when preloading is off, no folder is set, or the url is empty.
        if (!sPreloadEnable || TextUtils.isEmpty(sPreloadPath) || TextUtils.isEmpty(url)) {
            return null;
        }
        // Only an existing regular file counts; a folder or a missing file gives null.
        File file = new File(sPreloadPath, md5(url));
        return file.isFile() ? file.getAbsolutePath() : null;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // %032x pads to 32 hex digits because BigInteger drops leading zeros. A digest
            // starting with byte 0x0f would otherwise give only 31 digits and miss the cached
            // file's name.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, falls back to the decimal hash code, which may be
            // negative and never matches a 32-digit name.
            return String.valueOf(text.hashCode());
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        mediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setPlayProxy(IPlayCache proxy) {
        playProxy = proxy;
    }

    /**
     * android.media.MediaPlayer does not report its download speed.
     */
    @Override
    public long getBufferingSpeed() {
        return 0;
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource(context, uri, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        // Records the uri as text for getDataSource and isPlayLocalFile.
        dataSource = uri.toString();
        mediaPlayer.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(String[] paths) throws IOException {
        // Rejects a null or empty list before any state changes.
        if (paths == null || paths.length == 0) {
            throw new IOException("no path to play");
        }
        // The list is stored first. The first file then goes through the cache and proxy lookup of
        // setDataSource(String), but later files are opened directly by playSegment, and
        // getDataSource keeps the first path.
        segments = paths;
        segmentIndex = 0;
        setDataSource(paths[0]);
    }

    private void playSegment(int index) {
        // prepared is cleared first so position and duration read 0 while the next file prepares.
        prepared = false;
        segmentIndex = index;
        try {
            // reset returns MediaPlayer to the idle state, the only state in which setDataSource
            // is allowed.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(segments[index]);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            ARMLog.e(TAG, "playSegment " + index + " failed", e);
            // The failure is reported directly, not through post, on the thread running the
            // completion callback. It uses what MEDIA_ERROR_UNKNOWN and extra MEDIA_ERROR_IO.
            notifyOnError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException {
        // The descriptor's text form; isPlayLocalFile does not count it as local.
        dataSource = String.valueOf(fd);
        mediaPlayer.setDataSource(fd);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        String url = path;
        // A cached copy wins over the proxy, and dataSource keeps the original path whichever one
        // is opened. Example: with preloading on and a cached file for the url, the file path is
        // played and the proxy is never asked.
        String cachePath = getMediaCachePath(path);
        if (cachePath != null) {
            url = cachePath;
        } else if (playProxy != null && playProxy.shouldCacheVideo(path)) {
            url = playProxy.getProxyUrl(path);
        }
        dataSource = path;
        ARMLog.d(TAG, "setDataSource %s, play %s, track:%s", path, url, trackUUID);
        mediaPlayer.setDataSource(url);
    }

    @Override
    public void setDataSource(final IMediaDataSource source) {
        dataSource = String.valueOf(source);
        mediaPlayer.setDataSource(new MediaDataSource() {
            @Override
            public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                return source.readAt(position, buffer, offset, size);
            }

            @Override
            public long getSize() throws IOException {
                return source.getSize();
            }

            @Override
            public void close() throws IOException {
                source.close();
            }
        });
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    public boolean isPlayLocalFile() {
        // Only absolute paths and file: uris count as local; a content: uri or a descriptor does
        // not.
        return dataSource != null && (dataSource.startsWith("/") || dataSource.startsWith("file:"));
    }

    @Override
    public void prepareAsync() {
        prepared = false;
        prepareStartMs = System.currentTimeMillis();
        mediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mediaPlayer.start();
        // A speed set while not playing was only stored, so it is applied here once playback runs.
        if (speed != 1.0f) {
            applySpeed();
        }
    }

    @Override
    public void stop() {
        prepared = false;
        mediaPlayer.stop();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long msec) {
        mediaPlayer.seekTo((int) msec);
    }

    public void enableAccurateSeek(boolean enable) {
        options.put("enable-accurate-seek", enable ? 1L : 0L);
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 until prepared instead of asking MediaPlayer before it has media.
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void release() {
        prepared = false;
        // Listeners are dropped and queued events removed before the MediaPlayer is freed, so
        // nothing from the queue reaches a listener afterwards.
        resetListeners();
        eventHandler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
    }

    @Override
    public void reset() {
        prepared = false;
        // Clearing segments stops the list, so later completions are reported instead of loading
        // another file.
        segments = null;
        mediaPlayer.reset();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Only the left value is kept. While muted the call is stored but not applied, and
        // setMute(false) later applies it to both channels.
        volume = leftVolume;
        if (!mute) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setVolume(float volume) {
        setVolume(volume, volume);
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
        // Example: after setVolume(0.5f), setMute(true) sets 0 on both channels and setMute(false)
        // sets 0.5 on both.
        float v = mute ? 0f : volume;
        mediaPlayer.setVolume(v, v);
    }

    @Override
    public boolean getMute() {
        return mute;
    }

    @Override
    public void setLoopForever(boolean loop) {
        loopForever = loop;
        mediaPlayer.setLooping(loop);
    }

    @Override
    public boolean getLoopForever() {
        return loopForever;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    @Override
    public MediaInfo getMediaInfo() {
        MediaInfo info = new MediaInfo();
        info.mediaPlayerName = "android.media.MediaPlayer";
        return info;
    }

    @Override
    public boolean isPlayable() {
        return prepared;
    }

    @Override
    public void setLogEnabled(boolean enable) {
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        mediaPlayer.setWakeMode(context, mode);
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return mediaPlayer.isLooping();
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        // Before preparation an empty array is returned. Each track is wrapped so its type and
        // language are read from the MediaPlayer track when asked.
        MediaPlayer.TrackInfo[] tracks = prepared ? mediaPlayer.getTrackInfo() : new MediaPlayer.TrackInfo[0];
        ITrackInfo[] result = new ITrackInfo[tracks.length];
        for (int i = 0; i < tracks.length; i++) {
            final MediaPlayer.TrackInfo track = tracks[i];
            result[i] = new ITrackInfo() {
                @Override
                public int getTrackType() {
                    return track.getTrackType();
                }

                @Override
                public String getLanguage() {
                    return track.getLanguage();
                }
            };
        }
        return result;
    }

    public void selectTrack(int track) {
        mediaPlayer.selectTrack(track);
    }

    public void deselectTrack(int track) {
        mediaPlayer.deselectTrack(track);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        mediaPlayer.setAudioStreamType(streamType);
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
    }

    /**
     * Kept and applied while playing: MediaPlayer starts playback when a speed is set on a
     * prepared or paused player.
     */
    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        if (mediaPlayer.isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        try {
            // Changes only the speed of the current params. A RuntimeException, such as for an
            // unsupported speed, is logged and dropped, and the stored speed is tried again on the
            // next start.
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            mediaPlayer.setPlaybackParams(params.setSpeed(speed));
        } catch (RuntimeException e) {
            ARMLog.w(TAG, "setSpeed %s not applied: %s", speed, e.getMessage());
        }
    }

    /**
     * Demuxer and decoder options of the native engine; kept but not used by MediaPlayer.
     */
    public void setOption(int category, String name, String value) {
        // category is not used, so a name set in two categories keeps only the last value.
        options.put(name, value);
    }

    public void setOption(int category, String name, long value) {
        options.put(name, value);
    }

    @Override
    public List<TimeCostItem> getTimeCostItems() {
        // The live list, not a copy; entries added later show up in it.
        return timeCostItems;
    }
}
