/*
 * Opens the offline download screen over one finished and one unfinished stored task, records its
 * disk-size text, then drives the screen through pause, stop and destroy. A probe listener added
 * to the download wrapper afterwards collects delete notifications. This shows that the wrapper
 * still reports changes while the destroyed screen's views keep their old texts. The storing step
 * and the view-text walker are shared with the sibling activity test.
 */
package com.tencent.k12.module.personalcenter.offlinedownload;

import static com.tencent.k12.module.personalcenter.offlinedownload.OfflineDownloadActivityTest.storeAFinishedAndAnUnfinishedTask;
import static com.tencent.k12.module.personalcenter.offlinedownload.OfflineDownloadActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.R;
import com.tencent.k12.module.download.DownloadWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Job 57: a closed offline download manager lets go of the download wrapper (a class of its own: a fresh process). */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadActivityCloseTest {

    @Test
    public void closedScreenNoLongerFollowsDownloadChanges() throws Exception {
        storeAFinishedAndAnUnfinishedTask();
        ActivityController<OfflineDownloadActivity> screen = Robolectric.buildActivity(OfflineDownloadActivity.class).setup();
        // Idling the main looper runs what setup posted, so the lists and the disk size are filled
        // in before their text is captured.
        shadowOf(Looper.getMainLooper()).idle();
        OfflineDownloadActivity activity = screen.get();
        // Captured before the screen is closed, so the last check can compare against the value
        // shown while it was open.
        String disc = ((TextView) activity.findViewById(R.id.discsize)).getText().toString();
        screen.pause().stop().destroy();

        // deleting what the closed screen listed tells the wrapper's listeners ...
        List<DownloadTaskInfo> told = new ArrayList<>();
        DownloadWrapper.ICourseDownloadStateChangeListener probe = told::add;
        DownloadWrapper.getInstance().addStateChangeListener(0, 0, probe);
        for (DownloadTaskInfo t : DownloadWrapper.getInstance().getAllTaskList()) {
            DownloadWrapper.getInstance().deleteTask(t);
        }
        // Deletions are reported asynchronously, so this polls up to 1000 rounds of idle plus 10
        // ms, about 10 s, until both tasks' notifications have arrived.
        for (int i = 0; i < 1000 && told.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs anything the deletions posted to the main thread, so a screen that
        // still listened would have redrawn before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, told.size());
        // ... but no longer the closed screen: its lists and disk size stay as they were
        String shown = texts(activity.findViewById(R.id.pageview));
        assertTrue(shown, shown.contains("初一数学同步提高班\n"));
        assertTrue(shown, shown.contains("语文古诗词鉴赏 第1节回放\n"));
        assertEquals(disc, ((TextView) activity.findViewById(R.id.discsize)).getText().toString());
    }
}
