package com.tencent.k12.module.txvideoplayer.widget;

import static com.tencent.k12.module.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.k12.R;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.personalcenter.offlinedownload.OfflineDownloadActivity;
import com.tencent.k12.module.personalcenter.offlinedownload.OfflineDownloadActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

/** Job 56: the download button of a recorded lesson's player fetches its video; it shows in the offline list and plays offline. */
@RunWith(RobolectricTestRunner.class)
public class TXVideoPlayerLiveActivityDownloadTest {

    private static final String FILE_ID = "5285890781541010002";
    private static final String ENCRYPTED_FILE_ID = "5285890781541030002";

    private static ActivityController<TXVideoPlayerLiveActivity> play(String route, Object... args) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LocalUri.openPage(route, args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<TXVideoPlayerLiveActivity> page = Robolectric.buildActivity(TXVideoPlayerLiveActivity.class, intent).setup();
        TXVideoPlayerLiveActivity activity = page.get();
        assertTrue(waitFor(() -> activity.eduVodPlayer != null && activity.eduVodPlayer.getPlayState() == PlayerState.State_Playing));
        return page;
    }

    @Test
    public void theLessonDownloadsShowsInTheOfflineListAndPlaysOffline() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // signed in on the host's storage and memory: a phone that is not low on memory fetches a recording's signal
        SignedIn.signIn();
        ActivityController<TXVideoPlayerLiveActivity> page = play("recordvideo?lessonid=%d", 1010002L);
        TXVideoPlayerLiveActivity online = page.get();
        // the player has fetched the lesson's annex (its chat replays) before the user turns to the download
        assertTrue(SignedIn.shows(online, "老师好"));

        // the download entry of the setting panel, then the download button of its size chooser
        online.findViewById(R.id.ll_download_video).performClick();
        TextView download = online.findViewById(R.id.video_function_panel_download).findViewById(R.id.tv_download_video);
        // the size of the video it fetches: the lesson's hour in six segments of 64K
        assertEquals("下载 384K", download.getText().toString());
        download.performClick();
        assertTrue(waitFor(() -> {
            DownloadTaskInfo t = DownloadWrapper.getInstance().getPlaybackVideoTaskByTxcFileId(FILE_ID);
            return t != null && DownloadWrapper.getInstance().getTaskState(t) == 3;
        }));
        DownloadTaskInfo task = DownloadWrapper.getInstance().getPlaybackVideoTaskByTxcFileId(FILE_ID);
        assertTrue(task.getTxcPlayPath(), new File(task.getTxcPlayPath()).isFile());
        // the lesson's hour in its six segments, fetched into the task's folder beside its playlist
        assertEquals(6, new File(task.getTxcPlayPath()).getParentFile().list((dir, name) -> name.endsWith(".ts")).length);
        page.pause().stop().destroy();

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LocalUri.openPage("downloadcoursemgr");
        OfflineDownloadActivity list = Robolectric.buildActivity(OfflineDownloadActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        String shown = OfflineDownloadActivityTest.texts(list.findViewById(R.id.pageview));
        assertTrue(shown, shown.contains("初一数学同步提高班\n"));
        assertTrue(shown, shown.contains("已下载1个：384K\n"));

        ActivityController<TXVideoPlayerLiveActivity> offlinePage = play("recordvideo?lessonid=%d&fid=%s", 1010002L, FILE_ID);
        TXVideoPlayerLiveActivity offline = offlinePage.get();
        assertTrue(offline.eduVodPlayer.getDataSource().isLocalVideo());
        assertEquals(task.getTxcPlayPath(), offline.eduVodPlayer.getDataSource().getLocalVideoPath());
        offlinePage.pause().stop().destroy();

        // a lesson recorded encrypted offers its definitions; its download fetches the chosen one's HLS, with the time
        // slice and the signal of its PPT (which its page fetched as it opened)
        TXVideoPlayerLiveActivity encrypted = play("recordvideo?lessonid=%d", 1030002L).get();
        assertTrue(SignedIn.shows(encrypted, "老师好"));
        encrypted.findViewById(R.id.ll_download_video).performClick();
        View sizes = encrypted.findViewById(R.id.video_function_panel_download);
        assertEquals(View.VISIBLE, sizes.findViewById(R.id.rg_definition_container).getVisibility());
        sizes.findViewById(R.id.tv_download_video).performClick();
        assertTrue(waitFor(() -> finished(DownloadWrapper.getInstance().getPlaybackVideoTaskByTxcFileId(ENCRYPTED_FILE_ID))
                && finished(DownloadWrapper.getInstance().getTimeSliceTask(ENCRYPTED_FILE_ID))
                && finished(DownloadWrapper.getInstance().getPlaybackSignalTask(ENCRYPTED_FILE_ID))));
    }

    private static boolean finished(DownloadTaskInfo task) {
        return task != null && DownloadWrapper.getInstance().getTaskState(task) == 3;
    }
}
