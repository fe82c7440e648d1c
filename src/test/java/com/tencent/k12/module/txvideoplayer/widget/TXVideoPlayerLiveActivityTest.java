package com.tencent.k12.module.txvideoplayer.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.EduDownloadFactory;
import com.tencent.edu.download.database.EduDownloadDBManager;
import com.tencent.edu.download.download.DownloadTaskHandlerImpl;
import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.download.DownloadWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Job 53: a recorded lesson opened by its route plays through the page's own player. */
@RunWith(RobolectricTestRunner.class)
public class TXVideoPlayerLiveActivityTest {

    private static final String FILE_ID = "5285890781543071000";
    private static final String PLAY_PATH = "/sdcard/k12/download/" + FILE_ID + ".mp4";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Restores the saved account of the data set's user, as a restart after a sign-in does. */
    static void signIn() {
        SignedIn.storedAccount(LoginStatus.LoginType.LOGIN_TWO);
    }

    @Test
    public void routeOfADownloadedLessonPlaysItsLocalFile() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PLAY_PATH), new ShadowMediaPlayer.MediaInfo(60000, 0));
        signIn();
        DownloadWrapper.getInstance();
        // the wrapper finds the storage on a worker thread
        for (int i = 0; i < 1000 && EduDownloadFactory.getDownloadManager().getCurrentStorageDevice() == null; i++) {
            Thread.sleep(10);
        }
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.setTaskType(DownloadTaskType.ARM_QCloud_PlaybackVideo);
        task.setStorageId(EduDownloadFactory.getDownloadManager().getCurrentStorageDevice().getStorageId());
        task.setCourseId(101);
        task.setTermId(1101);
        task.setCourseName("初一数学同步提高班");
        task.setLessonId(1010001L);
        task.setLessonName("有理数");
        task.setLessonInfoTaskId(1010001L);
        task.setTxcFid(FILE_ID);
        task.setTxcPlayPath(PLAY_PATH);
        task.setDefinition("hd");
        task.setState(3);
        EduDownloadDBManager.getInstance().createDownloadTaskInfoRecord(task);
        DownloadTaskHandlerImpl.getInstance().loadTask();

        LocalUri.openPage("recordvideo?lessonid=%d&fid=%s", 1010001L, FILE_ID);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TXVideoPlayerLiveActivity.class.getName(), intent.getComponent().getClassName());
        TXVideoPlayerLiveActivity activity = Robolectric.buildActivity(TXVideoPlayerLiveActivity.class, intent).setup().get();
        for (int i = 0; i < 1000 && activity.eduVodPlayer.getPlayState() != PlayerState.State_Playing; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(PlayerState.State_Playing, activity.eduVodPlayer.getPlayState());
        assertTrue(activity.eduVodPlayer.getDataSource().isLocalVideo());
        assertEquals(PLAY_PATH, activity.eduVodPlayer.getDataSource().getLocalVideoPath());
    }
}
