/*
 * Checks that asking DownloadHelper to download a recorded lesson's playback video creates a
 * QCloud playback video task in DownloadWrapper and exactly one stored row in the download
 * database, and that deleting the task removes it from both. The lesson is a hand-built protobuf
 * message, and its txcloud file id is the key every lookup uses. The results arrive later, so the
 * test waits in bounded loops that idle the main looper and sleep.
 */
package com.tencent.k12.module.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.database.EduDownloadDBManager;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.module.SignedIn;
import com.tencent.pblessoninfo.PbLessonInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Jobs 56 and 57: asking to download a recorded lesson queues and stores a QCloud video task; deleting it forgets it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {

    @Test
    public void downloadingALessonRecordsItsVideoTaskAndDeletingForgetsIt() throws Exception {
        SignedIn.storedAccount(LoginStatus.LoginType.LOGIN_TWO);

        PbLessonInfo.LessonInfo lesson = new PbLessonInfo.LessonInfo();
        lesson.uint32_course_id.set(101);
        lesson.uint32_term_id.set(1101);
        lesson.string_course_name.set("初一数学同步提高班");
        lesson.uint64_lesson_id.set(1010002L);
        lesson.uint32_lesson_index.set(2);
        lesson.string_lesson_name.set("整式的加减");
        lesson.msg_live_task.uint64_task_id.set(1010002L);
        lesson.msg_live_task.string_task_name.set("整式的加减");
        PbLessonInfo.PlayBackVideoInfo video = new PbLessonInfo.PlayBackVideoInfo();
        video.string_txcloud_fileId.set("5285890781543072000");
        // 3 * 1024 * 1024 = 3145728, the video size set on the message.
        video.uint64_size.set(3 * 1024 * 1024);
        lesson.msg_live_task.rpt_playback_video.add(video);

        DownloadHelper.startOrPausePlaybackVideoTask(lesson, "hd", false);
        DownloadTaskInfo task = null;
        // Runs up to 1000 rounds of idling the main looper and sleeping 10 ms, so at least ten
        // seconds in the worst case. It ends as soon as the task can be looked up by its file id,
        // and the sleep gives work off the main looper time to run.
        for (int i = 0; i < 1000 && task == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            task = DownloadWrapper.getInstance().getPlaybackVideoTaskByTxcFileId("5285890781543072000");
        }
        assertNotNull(task);
        assertEquals(DownloadTaskType.ARM_QCloud_PlaybackVideo, task.getType());
        assertEquals(1010002L, task.getLessonId());
        List<DownloadTaskInfo> stored = EduDownloadDBManager.getInstance().loadDownloadTaskList(task.getStorageId());
        assertEquals(1, stored.size());
        assertEquals("5285890781543072000", stored.get(0).getTxcFid());
        assertEquals("hd", stored.get(0).getDefinition());

        // deleting it from the offline manager forgets it in the list and in the database
        DownloadWrapper.getInstance().deleteTask(task);
        // The same bounded wait, ending once the database holds no task under the task's storage
        // id.
        for (int i = 0; i < 1000 && EduDownloadDBManager.getInstance().loadDownloadTaskList(task.getStorageId()).size() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(DownloadWrapper.getInstance().getPlaybackVideoTaskByTxcFileId("5285890781543072000"));
        assertEquals(0, EduDownloadDBManager.getInstance().loadDownloadTaskList(task.getStorageId()).size());
    }
}
