/*
 * Drives EduVodPlayer against a local ARMQCloud lesson file whose media info setUp registers with
 * the shadow media player. Each playback test builds a player with createPlayer, which sets the
 * source, attaches a render view and records callbacks as strings. The test then idles the main
 * looper until the expected events arrive. The tests cover playing from the file, a pause issued
 * while preparing, and the picture-in-picture player being cleared when a new source has no sub
 * video.
 */
package com.tencent.edu.eduvodsdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.edu.arm.player.view.ARMVideoView;
import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.eduvodsdk.player.renderview.EduVodRenderView;
import com.tencent.edu.framework.EduFramework;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 53: a downloaded recorded lesson plays from its local file through EduVodPlayer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EduVodPlayerTest {
    private static final String LOCAL_PATH = "/sdcard/k12/download/5285890781543071000.mp4";
    /**
     * Only set on a source to check that a picture-in-picture player gets created; no media info
     * is registered for this path.
     */
    private static final String SUB_LOCAL_PATH = "/sdcard/k12/download/5285890781543071000_sub.mp4";

    @Before
    public void setUp() {
        EduFramework.attachApplication(RuntimeEnvironment.getApplication(), "k12", false);
        // 60000 ms duration and zero preparation delay for the main file, so the shadow player can
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LOCAL_PATH), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void downloadedLessonPlaysFromItsLocalFile() throws Exception {
        List<String> states = new ArrayList<>();
        EduVodRenderView renderView = new EduVodRenderView(RuntimeEnvironment.getApplication());
        EduVodPlayer player = createPlayer(renderView, states);

        player.play(0);
        waitFor(states, 1);

        assertEquals("[playing]", states.toString());
        assertEquals(PlayerState.State_Playing, player.getPlayState());
        // Local ARMQCloud playback is expected to place an ARMVideoView inside the render view.
        assertTrue(renderView.getContentView() instanceof ARMVideoView);
    }

    @Test
    public void pauseWhilePreparingIsKeptUntilResume() throws Exception {
        List<String> states = new ArrayList<>();
        EduVodPlayer player = createPlayer(new EduVodRenderView(RuntimeEnvironment.getApplication()), states);

        player.play(0);
        // Paused right after play, while preparation has not finished yet.
        player.pause();
        // Runs the main looper for about 300 ms; in that time only the pause may be reported and
        // playback must not start on its own.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("[paused]", states.toString());
        assertEquals(PlayerState.State_Paused, player.getPlayState());

        // resume does nothing until the video is prepared
        for (int i = 0; i < 500 && states.size() < 2; i++) {
            // Called again every round so that one call lands after preparation; the loop ends
            // once a second state is recorded, within about 5 seconds.
            player.resume();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("[paused, playing]", states.toString());
        assertEquals(PlayerState.State_Playing, player.getPlayState());
    }

    @Test
    public void lessonWithoutSubVideoAfterOneWithSubVideoHasNoPipPlayer() {
        // No view or playback is needed; setting the source alone decides whether a
        // picture-in-picture player exists.
        EduVodPlayer player = new EduVodPlayer(RuntimeEnvironment.getApplication());
        EduVodDataSource withSubVideo = localLessonSource();
        withSubVideo.setSubLocalVideoPath(SUB_LOCAL_PATH);
        player.setVodDataSource(withSubVideo);
        assertNotNull(player.getPipPlayer());

        // A fresh source without a sub path must drop the picture-in-picture player left by the
        // previous source.
        player.setVodDataSource(localLessonSource());

        assertNull(player.getPipPlayer());
    }

    /**
     * Builds the same local source as createPlayer does, with no sub-video path.
     */
    private static EduVodDataSource localLessonSource() {
        EduVodDataSource source = new EduVodDataSource();
        source.setVodDataSourceType(EduVodDataSourceType.EduVodDataSourceTypeARMQCloud);
        source.setLocalVideo(true);
        source.setVideoFileId("5285890781543071000");
        source.setLocalVideoPath(LOCAL_PATH);
        return source;
    }

    /**
     * Records each callback as a string so a test can compare the whole sequence in one assertion;
     * a failure is recorded with its code.
     */
    private static EduVodPlayer createPlayer(EduVodRenderView renderView, final List<String> states) {
        EduVodDataSource source = new EduVodDataSource();
        source.setVodDataSourceType(EduVodDataSourceType.EduVodDataSourceTypeARMQCloud);
        source.setLocalVideo(true);
        source.setVideoFileId("5285890781543071000");
        source.setLocalVideoPath(LOCAL_PATH);

        EduVodPlayer player = new EduVodPlayer(RuntimeEnvironment.getApplication());
        player.setVodDataSource(source);
        player.attachView(renderView);
        player.addPlayerStateListener(new BasePlayerStateListener() {
            @Override
            public void onPlaying() {
                states.add("playing");
            }

            @Override
            public void onPaused() {
                states.add("paused");
            }

            @Override
            public void onFailed(int code, int subCode, String message) {
                states.add("failed " + code);
            }
        });
        return player;
    }

    /**
     * Idles the main looper and sleeps 10 ms per round until count states are recorded or 500
     * rounds pass; on timeout it returns quietly and the caller's assertion fails.
     */
    private static void waitFor(List<String> states, int count) throws InterruptedException {
        for (int i = 0; i < 500 && states.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
