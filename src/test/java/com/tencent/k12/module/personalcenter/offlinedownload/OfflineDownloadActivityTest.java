/*
 * Writes download tasks straight into the download database, loads them into the task handler and
 * checks how the offline download screen, reached through its local page route, lays them out.
 * Finished courses go on one tab, unfinished lessons with their progress on another, and a
 * disk-usage line sits above both. Views are read by walking the tree depth first, so the text
 * assertions depend on the order in which rows appear. The storing helper and the text walker are
 * static so the close test can reuse them.
 */
package com.tencent.k12.module.personalcenter.offlinedownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.EduDownloadFactory;
import com.tencent.edu.download.database.EduDownloadDBManager;
import com.tencent.edu.download.download.DownloadTaskHandlerImpl;
import com.tencent.k12.R;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.module.Host;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.personalcenter.offlinedownload.downloaded.DownloadedItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 57: the offline download manager lists what is stored, finished and unfinished apart. */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a playback-video task for one lesson, and derives the term id from the course id:
     * course 101 gives term 1011. State 3 is the finished case and gets an offset equal to its
     * size. Any other state gets half, so the 4 MiB task in state 2 shows 2 MiB done.
     */
    private static DownloadTaskInfo task(String fileId, int courseId, String courseName, long lessonId, String lessonName,
                                         int state, long size) {
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.setTaskType(DownloadTaskType.ARM_QCloud_PlaybackVideo);
        // The storage device must already be known when this runs, which is why the storing helper
        // waits for it before building any task.
        task.setStorageId(EduDownloadFactory.getDownloadManager().getCurrentStorageDevice().getStorageId());
        task.setCourseId(courseId);
        task.setTermId(courseId * 10 + 1);
        task.setCourseName(courseName);
        task.setLessonId(lessonId);
        task.setLessonName(lessonName);
        task.setLessonInfoTaskId(lessonId);
        task.setTxcFid(fileId);
        task.setDefinition("hd");
        task.setState(state);
        task.setTotalSize(size);
        task.setOffsetSize(state == 3 ? size : size / 2);
        return task;
    }

    /**
     * Joins the text of every TextView in the tree, depth first in child order, each followed by a
     * newline. The newline lets callers match a whole text with contains, and neighbouring views
     * show up as consecutive lines.
     */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Returns the first view of the given type in a depth-first walk, or null when there is none;
     * for a view that is not a ViewGroup the loop ends before its first round.
     */
    static View findRow(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findRow(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Signs in and stores a finished lesson of course 101 and an unfinished one of course 103. */
    static void storeAFinishedAndAnUnfinishedTask() throws InterruptedException {
        Host.up();
        SignedIn.storedAccount(LoginStatus.LoginType.LOGIN_TWO);
        // Creating the wrapper starts the storage lookup that the task builder depends on.
        DownloadWrapper.getInstance();
        // the wrapper finds the storage on a worker thread
        for (int i = 0; i < 1000 && EduDownloadFactory.getDownloadManager().getCurrentStorageDevice() == null; i++) {
            Thread.sleep(10);
        }
        EduDownloadDBManager.getInstance().createDownloadTaskInfoRecord(
                task("f1010001", 101, "初一数学同步提高班", 1010001L, "有理数", 3, 2 * 1024 * 1024));
        EduDownloadDBManager.getInstance().createDownloadTaskInfoRecord(
                task("f1030001", 103, "语文古诗词鉴赏", 1030001L, "唐诗", 2, 4 * 1024 * 1024));
        // Loading after both records are written lets the handler pick up the two stored tasks.
        DownloadTaskHandlerImpl.getInstance().loadTask();
    }

    @Test
    public void routeListsFinishedCoursesAndUnfinishedLessonsOnTheirTabs() throws Exception {
        storeAFinishedAndAnUnfinishedTask();

        // The route must start the offline download activity, and its intent is handed to the
        // built activity so the screen sees the same extras.
        LocalUri.openPage("downloadcoursemgr");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OfflineDownloadActivity.class.getName(), intent.getComponent().getClassName());
        OfflineDownloadActivity activity = Robolectric.buildActivity(OfflineDownloadActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String shown = texts(activity.findViewById(R.id.pageview));
        // the finished course on the first tab, the paused lesson with its progress on the second
        assertTrue(shown, shown.contains("初一数学同步提高班\n"));
        // 2.0M is the size of the single finished task, the only one on this tab.
        assertTrue(shown, shown.contains("已下载1个：2.0M\n"));
        assertTrue(shown, shown.contains("语文古诗词鉴赏 第1节回放\n点击继续下载\n2.0M/4.0M"));
        String disc = ((TextView) activity.findViewById(R.id.discsize)).getText().toString();
        // 4.0M agrees with the two offsets: 2 MiB from the finished task plus 2 MiB from the
        // half-done 4 MiB one.
        assertTrue(disc, disc.startsWith("已下载4.0M/剩余空间"));
        // the free space is the machine's, read through the storage's primary volume
        assertFalse(disc, disc.endsWith("剩余空间0B"));

        // a tap on the finished course opens its downloaded lessons
        findRow(activity.findViewById(R.id.pageview), DownloadedItemView.class).performClick();
        intent = shadowOf(app).getNextStartedActivity();
        // The lessons screen is built from the intent the row click started, so it receives the
        // course the row passed along.
        OfflineDownloadLessonActivity lessons = Robolectric.buildActivity(OfflineDownloadLessonActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shown = texts(lessons.findViewById(R.id.download_lesson_view));
        assertTrue(shown, shown.contains("有理数"));
    }
}
