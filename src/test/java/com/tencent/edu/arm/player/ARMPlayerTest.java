/*
 * Tests ARMPlayer on Robolectric's shadow MediaPlayer. Each player is built on the main looper, so
 * its queued preparation and segment switches run only when that looper is idled. The tests cover
 * local playback, a URL routed through a cache proxy, error forwarding and moving on to a second
 * segment. mediaPlayerOf reaches the wrapped MediaPlayer by reflection so the tests can fire its
 * listeners.
 */
package com.tencent.edu.arm.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.tencent.edu.arm.player.proxy.IPlayCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/**
 * The player core of a recorded lesson hands on to android.media.MediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ARMPlayerTest {
    private static final String LOCAL_PATH = "/sdcard/k12/lesson/1001.mp4";
    private static final String ONLINE_URL = "https://cdn.example.com/1001.mp4";
    private static final String CACHED_PATH = "/sdcard/k12/cache/1001.mp4";
    private static final String NEXT_SEGMENT_PATH = "/sdcard/k12/lesson/1001_2.mp4";

    @Before
    public void setUp() {
        // Each path gets a MediaInfo of duration in ms and preparation delay 0. The distinct
        // durations 5000, 3000 and 4000 let getDuration show which file is loaded.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LOCAL_PATH), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CACHED_PATH), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(NEXT_SEGMENT_PATH), new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    @Test
    public void localFilePreparesAndPlays() throws Exception {
        ARMPlayer player = new ARMPlayer(Looper.getMainLooper(), null);
        final boolean[] prepared = {false};
        player.setOnPreparedListener(mp -> prepared[0] = true);
        player.setDataSource(LOCAL_PATH);
        player.prepareAsync();
        // Idling the main looper runs the queued preparation, so the prepared flag is set before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(prepared[0]);
        assertTrue(player.isPlayLocalFile());
        assertEquals(5000, player.getDuration());
        player.start();
        assertTrue(player.isPlaying());
        player.pause();
        assertFalse(player.isPlaying());
    }

    @Test
    public void cachedUrlIsPlayedFromTheProxyPath() throws Exception {
        ARMPlayer player = new ARMPlayer(Looper.getMainLooper(), null);
        player.setPlayProxy(new IPlayCache() {
            @Override
            public boolean shouldCacheVideo(String url) {
                // Only https URLs go through the proxy, and each of them maps to the one cached
                // path.
                return url.startsWith("https://");
            }

            @Override
            public String getProxyUrl(String url) {
                return CACHED_PATH;
            }
        });
        player.setDataSource(ONLINE_URL);
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();

        // getDataSource still returns the requested URL, while the 3000 ms duration shows that the
        // cached file was the one prepared.
        assertEquals(ONLINE_URL, player.getDataSource());
        assertEquals(3000, player.getDuration());
    }

    @Test
    public void mediaPlayerErrorReachesTheListener() throws Exception {
        ARMPlayer player = new ARMPlayer(Looper.getMainLooper(), null);
        final int[] error = {0, 0};
        player.setOnErrorListener((mp, what, extra) -> {
            error[0] = what;
            error[1] = extra;
            return true;
        });
        player.setDataSource(LOCAL_PATH);
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();

        // The error is injected on the inner MediaPlayer and must reach the listener set on
        // ARMPlayer with what and extra unchanged.
        shadowOf(mediaPlayerOf(player)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, -1004);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MediaPlayer.MEDIA_ERROR_SERVER_DIED, error[0]);
        assertEquals(-1004, error[1]);
        assertEquals(0, player.getCurrentPosition());
    }

    @Test
    public void durationReadsZeroWhileTheNextSegmentPrepares() throws Exception {
        ARMPlayer player = new ARMPlayer(Looper.getMainLooper(), null);
        player.setDataSource(new String[]{LOCAL_PATH, NEXT_SEGMENT_PATH});
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();
        player.start();

        // Completing the first segment makes getDuration read 0 until the looper runs the switch.
        // After the switch it reads the next segment's 4000 ms and playback continues.
        shadowOf(mediaPlayerOf(player)).invokeCompletionListener();
        assertEquals(0, player.getDuration());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4000, player.getDuration());
        assertTrue(player.isPlaying());
    }

    private static MediaPlayer mediaPlayerOf(ARMPlayer player) throws Exception {
        // The name mediaPlayer must match ARMPlayer's private field; if that field is renamed,
        // these tests fail at runtime with NoSuchFieldException.
        Field field = ARMPlayer.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(player);
    }
}
