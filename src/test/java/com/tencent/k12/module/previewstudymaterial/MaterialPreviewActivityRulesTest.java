/*
 * Checks two preview rules. The first stores a finished material task built from a lesson
 * reference and writes a small PDF file where the download wrapper expects it. The preview must
 * then offer share instead of download, and share must start a view intent on that file. The
 * second opens the preview with a file id the lesson does not hold and expects an error toast and
 * no pager adapter.
 */
package com.tencent.k12.module.previewstudymaterial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.EduDownloadFactory;
import com.tencent.edu.download.database.EduDownloadDBManager;
import com.tencent.edu.download.download.DownloadTaskHandlerImpl;
import com.tencent.k12.R;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.download.DownloadTaskInfoBuilder;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.pblessoninfo.PbLessonInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Job 58's rules: a downloaded material is shared from its file; a file id the lesson lacks previews nothing. */
@RunWith(RobolectricTestRunner.class)
public class MaterialPreviewActivityRulesTest {

    @Test
    public void downloadedMaterialOffersShareWhichOpensItsFile() throws Exception {
        SignedIn.storedAccount(LoginStatus.LoginType.LOGIN_TWO);
        // The lesson and its course reference supply the ids the material task is built from:
        // course 101, term 1101, lesson 1010002, task 70001 and file 80001.
        PbLessonInfo.LessonInfo lesson = new PbLessonInfo.LessonInfo();
        lesson.uint32_course_id.set(101);
        lesson.uint32_term_id.set(1101);
        lesson.uint64_lesson_id.set(1010002L);
        PbLessonInfo.CourseReference ref = new PbLessonInfo.CourseReference();
        ref.uint64_task_id.set(70001L);
        ref.uint32_file_id.set(80001);
        ref.string_file_url.set(MaterialPreviewActivityTest.MATERIAL_URL);
        ref.string_file_name.set("整式的加减讲义.pdf");
        DownloadWrapper.getInstance();
        // the wrapper finds the storage on a worker thread
        for (int i = 0; i < 1000 && EduDownloadFactory.getDownloadManager().getCurrentStorageDevice() == null; i++) {
            Thread.sleep(10);
        }
        DownloadTaskInfo task = DownloadTaskInfoBuilder.makeMaterialTask(lesson, ref);
        task.setStorageId(EduDownloadFactory.getDownloadManager().getCurrentStorageDevice().getStorageId());
        // Size 9 is the byte length of "%PDF-1.4\n" written below, and with the offset equal to
        // the size and state 3 the task counts as finished.
        task.setTotalSize(9);
        task.setOffsetSize(9);
        task.setState(3);
        EduDownloadDBManager.getInstance().createDownloadTaskInfoRecord(task);
        DownloadTaskHandlerImpl.getInstance().loadTask();
        // The path comes from the wrapper's lookup by URL and file id, so the file is written
        // where the preview will look. Its parent folders are created first because they may not
        // exist yet.
        File file = new File(DownloadWrapper.getInstance().getMaterialTaskByUrlAndFileId(MaterialPreviewActivityTest.MATERIAL_URL, 80001)
                .getMaterialFileAbsolutePath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4\n".getBytes("UTF-8"));
        }

        // The route names only the lesson, and the material is found through the stored task.
        MaterialPreviewActivity activity = MaterialPreviewActivityTest.open("referencepreview?lessonid=1010002");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_share_img).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.title_download_img).getVisibility());

        activity.findViewById(R.id.title_share_img).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The file name joins the task id, the file id and the original name with underscores:
        // 70001, 80001 and the pdf name.
        assertTrue(open.getData().getPath(), open.getData().getPath().endsWith("/70001_80001_整式的加减讲义.pdf"));
    }

    @Test
    public void aFileIdTheLessonDoesNotHoldPreviewsNothing() throws Exception {
        SignedIn.storedAccount(LoginStatus.LoginType.LOGIN_TWO);
        // Extras are passed as strings, and file id 1 matches no material of the lesson.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialPreviewActivity.class)
                .putExtra("lessonid", "1010002").putExtra("taskid", "70001").putExtra("fileid", "1");
        MaterialPreviewActivity activity = Robolectric.buildActivity(MaterialPreviewActivity.class, intent).setup().get();
        // The toast shows up only after the lookup, so this polls up to about 10 s for any toast.
        for (int i = 0; i < 1000 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("无法预览，请重试", ShadowToast.getTextOfLatestToast());
        // No adapter means no page was built to preview.
        assertEquals(null, activity.viewPager.getAdapter());
    }
}
