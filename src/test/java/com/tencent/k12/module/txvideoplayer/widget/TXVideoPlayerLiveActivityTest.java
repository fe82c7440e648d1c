package com.tencent.k12.module.txvideoplayer.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.EduDownloadFactory;
import com.tencent.edu.download.database.EduDownloadDBManager;
import com.tencent.edu.download.download.DownloadTaskHandlerImpl;
import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.k12.R;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.txvideoplayer.classlive.teacherinfo.TeacherInformationView;
import com.tencent.k12.module.webapi.CourseWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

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

    /**
     * A downloaded lesson plays its local file; a lesson recorded encrypted fetches its time slice and signal and shows
     * the teacher's PPT from the signal that opens it (a minute in, on the board) on, turning to the PPT's page at the
     * signal's time (two minutes in), and the page stays open once its script has said it is ready; a drag of the seek
     * bar back before the PPT opened hides it within a second.
     */
    @Test
    public void routeOfADownloadedLessonPlaysItsLocalFileAndOfAnEncryptedOneItsPpt() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PLAY_PATH), new ShadowMediaPlayer.MediaInfo(60000, 0));
        SignedIn.signIn();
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
        ActivityController<TXVideoPlayerLiveActivity> page = Robolectric.buildActivity(TXVideoPlayerLiveActivity.class, intent).setup();
        TXVideoPlayerLiveActivity activity = page.get();
        for (int i = 0; i < 1000 && activity.eduVodPlayer.getPlayState() != PlayerState.State_Playing; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(PlayerState.State_Playing, activity.eduVodPlayer.getPlayState());
        assertTrue(activity.eduVodPlayer.getDataSource().isLocalVideo());
        assertEquals(PLAY_PATH, activity.eduVodPlayer.getDataSource().getLocalVideoPath());
        page.pause().stop().destroy();

        // the lesson recorded encrypted, online, once the server's config has arrived
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(SignedIn.serverConfig("playbacksignal", "enable"));
        LocalUri.openPage("recordvideo?lessonid=%d", 1030002L);
        TXVideoPlayerLiveActivity encrypted = Robolectric.buildActivity(TXVideoPlayerLiveActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // the PPT the signal names downloads and its page loads; its script says it is ready through the JS bridge
        assertTrue(SignedIn.waitFor(() -> encrypted.getPlaybackSignalController() != null));
        WebView ppt = (WebView) ((CourseWebView) encrypted.findViewById(R.id.playback_ppt_webview)).getView();
        String pptPage = "/h5ppt/1301/1030002/.*/index.html";
        assertTrue(SignedIn.waitFor(() -> String.valueOf(shadowOf(ppt).getLastLoadedUrl()).matches(".*" + pptPage)));
        shadowOf(ppt).getWebViewClient().shouldOverrideUrlLoading(ppt, "jsbridge://edu/pptPageReady?p=%7B%7D#1");
        // past the page's 15 s load limit; the video's first 20 s come before the PPT opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        View layer = encrypted.findViewById(R.id.playback_ppt_container);
        assertEquals(View.GONE, layer.getVisibility());

        encrypted.eduVodPlayer.seekTo(90000);
        assertTrue(SignedIn.waitFor(() -> layer.getVisibility() == View.VISIBLE));
        encrypted.eduVodPlayer.seekTo(150000);
        assertTrue(SignedIn.waitFor(() -> ("window.JsBridge&&JsBridge.trigger(\"gotoSlideOrStep\",{\"pageId\":103000201,\"pageStep\":0},{});")
                .equals(shadowOf(ppt).getLastEvaluatedJavascript())));
        assertTrue(shadowOf(ppt).getLastLoadedUrl(), shadowOf(ppt).getLastLoadedUrl().matches(".*" + pptPage));
        assertEquals(View.VISIBLE, layer.getVisibility());

        // Job 53/54: the user drags the seek bar back before the PPT opened; the player's seek end hides the layer at once
        SeekBar bar = encrypted.findViewById(R.id.vod_seekBar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(30);
        drag.onStopTrackingTouch(bar);
        // the seek goes through the player's thread in real time: the page's clock runs meanwhile, a second at most
        long dropped = SystemClock.uptimeMillis();
        for (int i = 0; i < 1000 && layer.getVisibility() != View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SystemClock.uptimeMillis() - dropped < 1000 ? 10 : 0));
            Thread.sleep(10);
        }
        assertEquals(View.GONE, layer.getVisibility());
    }

    /** Job 53: the teacher's head, shown in the replay's chat panel before the teacher's info arrives, stays shown once it does. */
    @Test
    public void teachersHeadShownBeforeTheirInfoStaysShownWhenItArrives() {
        View panel = LayoutInflater.from(app).inflate(R.layout.video_msg_chat_view, null);
        TeacherInformationView teacher = new TeacherInformationView(panel);
        teacher.setVisibleState(true);
        teacher.setTeacherInfo("http://cdn.k12stub.invalid/teacher.png", "王明");
        assertEquals(View.VISIBLE, panel.findViewById(R.id.rl_teacher_head_pic).getVisibility());
    }
}
