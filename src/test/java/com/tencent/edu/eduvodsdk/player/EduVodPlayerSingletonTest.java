/*
 * Plays a TVK downloaded lesson from a temporary folder through the shared EduVodPlayerSingleton
 * and waits for the listener to report playing. The folder holds one mp4 part whose media info is
 * registered with the shadow media player, plus one other file with none. The single expected
 * 'playing' event therefore shows the player picked the part. The main looper is idled in a
 * polling loop so posted state callbacks get to run.
 */
package com.tencent.edu.eduvodsdk.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.eduvodsdk.player.renderview.EduVodRenderView;
import com.tencent.edu.framework.EduFramework;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A lesson downloaded through TVK is a folder of mp4 parts; the shared player plays it locally.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EduVodPlayerSingletonTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void tvkDownloadedLessonPlaysItsParts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EduFramework.attachApplication(app, "k12", false);
        // The folder name matches the video file id set on the source below, and the part file is
        // named after that id.
        File lesson = folder.newFolder("vid123");
        File part = new File(lesson, "vid123.1.mp4");
        part.createNewFile();
        new File(lesson, "vid123.note").createNewFile();
        // Gives the shadow player a 30000 ms duration and zero preparation delay for the part's
        // exact path; a data source without registered info cannot be played by the shadow.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(part.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(30000, 0));

        EduVodDataSource source = new EduVodDataSource();
        source.setVodDataSourceType(EduVodDataSourceType.EduVodDataSourceTypeTVK);
        source.setLocalVideo(true);
        source.setVideoFileId("vid123");
        source.setLocalVideoPath(lesson.getAbsolutePath());

        EduVodPlayerSingleton player = EduVodPlayerSingleton.getInstance(app);
        final List<String> states = new ArrayList<>();
        player.addPlayerStateListener(new BasePlayerStateListener() {
            @Override
            public void onPlaying() {
                states.add("playing");
            }

            @Override
            public void onFailed(int code, int subCode, String message) {
                states.add("failed " + code);
            }
        });
        player.setDataSource(source);
        player.attachView(new EduVodRenderView(app));
        player.play(0);
        // Polls for up to 500 rounds of 10 ms, about 5 seconds, running queued main-looper work
        // each round and stopping at the first recorded state.
        for (int i = 0; i < 500 && states.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // A list of exactly one playing entry means no failure was reported before or instead of
        // it.
        assertEquals("[playing]", states.toString());
        assertEquals(PlayerState.State_Playing, player.getPlayState());
        player.release();
    }
}
