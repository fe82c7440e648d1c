/*
 * Robolectric tests of the playing lesson's setting panel. The speed test stores a downloaded task
 * in the download database, opens the player activity on it, waits until the player runs, then
 * picks 1.5x in the panel and checks both the player's ratio and the panel's visibility. The
 * volume test checks that building the panel's volume slider leaves the media volume where it was.
 * The order matters: the storage device must be found before the task can name its storage id, and
 * the task must be in the database before the activity starts.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.EduDownloadFactory;
import com.tencent.edu.download.database.EduDownloadDBManager;
import com.tencent.edu.download.download.DownloadTaskHandlerImpl;
import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.k12.R;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.widget.VideoFunctionWindow.SoundSeekBar;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Job 54: choosing a speed in the playing lesson's setting panel changes the player's speed. */
@RunWith(RobolectricTestRunner.class)
public class VideoSettingViewTest {

    /**
     * The file id links the stored task, the intent extra and the local file path, which is built
     * from it.
     */
    private static final String FILE_ID = "5285890781543073000";
    private static final String PLAY_PATH = "/sdcard/k12/download/" + FILE_ID + ".mp4";

    @Test
    public void choosingOnePointFiveSpeedsUpThePlayingLessonAndClosesThePanel() throws Exception {
        SignedIn.storedAccount(LoginStatus.LoginType.LOGIN_TWO);
        // Registers a 60-second media file at the task's play path, so the shadow player can
        // prepare and play it without a real file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PLAY_PATH), new ShadowMediaPlayer.MediaInfo(60000, 0));
        DownloadWrapper.getInstance();
        // the wrapper finds the storage on a worker thread
        for (int i = 0; i < 1000 && EduDownloadFactory.getDownloadManager().getCurrentStorageDevice() == null; i++) {
            // The wait is bounded at 1000 rounds of 10 ms, about ten seconds; if storage is still
            // not found, the next lines fail on a null device.
            Thread.sleep(10);
        }
        // The task describes a finished local download of the lesson; the play path and the file
        // id are what the player later uses to find it.
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.setTaskType(DownloadTaskType.ARM_QCloud_PlaybackVideo);
        task.setStorageId(EduDownloadFactory.getDownloadManager().getCurrentStorageDevice().getStorageId());
        task.setCourseId(103);
        task.setTermId(1301);
        task.setLessonId(1030001L);
        task.setLessonInfoTaskId(1030001L);
        task.setTxcFid(FILE_ID);
        task.setTxcPlayPath(PLAY_PATH);
        task.setDefinition("sd");
        task.setState(3);
        // The record goes into the database first, and loadTask then reads it back, so the
        // download handler knows the task before the activity asks for it.
        EduDownloadDBManager.getInstance().createDownloadTaskInfoRecord(task);
        DownloadTaskHandlerImpl.getInstance().loadTask();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TXVideoPlayerLiveActivity.class)
                .putExtra("lessonid", "1030001").putExtra("fid", FILE_ID);
        // Both extras are strings; the lesson id and the file id point the player at the stored
        // task.
        TXVideoPlayerLiveActivity activity = Robolectric.buildActivity(TXVideoPlayerLiveActivity.class, intent).setup().get();
        VideoSettingView settings = (VideoSettingView) activity.findViewById(R.id.vs_layout_video_function);
        // Playback starts through work posted to the main looper, so each round runs the pending
        // main-thread work and then sleeps, for at most 1000 rounds.
        for (int i = 0; i < 1000 && settings.player.getPlayState() != PlayerState.State_Playing; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(PlayerState.State_Playing, settings.player.getPlayState());

        // Opens the speed choices directly; the assertion below checks that the speed container is
        // then on screen.
        settings.showPlaySpeed(400);
        View speedPanel = settings.findViewById(R.id.fl_play_speed_container);
        assertEquals(View.VISIBLE, speedPanel.getVisibility());
        settings.findViewById(R.id.rb_vod_play_speed_1_5).performClick();
        // Runs the main-thread work the click posts, so the speed change and the panel closing
        // have happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1.5f, settings.player.getPlaySpeedRatio(), 0.001f);
        assertEquals(View.GONE, speedPanel.getVisibility());
    }

    /** The panel's volume slider, made at 7 of 15, leaves the media volume at 7. */
    @Test
    public void theVolumeSliderKeepsTheVolumeItStartsAt() {
        // The stream volume is set to 7 before the slider exists, and the maximum is checked as
        // 15, so a slider that rescales or resets the volume would change the reading below.
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        assertEquals(15, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

        // Only the slider's construction is under test; it is not attached to any window.
        new SoundSeekBar(RuntimeEnvironment.getApplication());
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
