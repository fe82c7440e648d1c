/*
 * Drives the in-class feedback flow end to end: it signs in, loads the server's feedback config,
 * opens the classroom, writes a log file into today's dated log directory, then picks the first
 * listed problem, types a description and commits. After the success toast it asks LogFetcher for
 * the logs saved for user 10001 and checks that the first entry's name, storage path and size
 * match the uploaded file. The fetch answers through a listener, so the test collects results into
 * a local list and waits on that list.
 */
package com.tencent.k12.module.audiovideo.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.log.K12TinyLog;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.log.LogFetcher;
import com.tencent.pblogmanager.PbLogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FeedbackPresenterTest {

    /**
     * Job 47: in class the user picks one of the problems the server's config lists, describes it and
     * commits; today's log goes to COS and the server keeps its record.
     */
    @Test
    public void reportingAProblemUploadsTheLogs() throws Exception {
        SignedIn.signIn();
        assertTrue(SignedIn.serverConfig("feedback", "feedback_choices"));
        ClassroomActivity a = Classroom.open();
        // today's log, where the tiny log writes it
        File day = new File(K12TinyLog.LOG_DIR, new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        // mkdirs creates the dated directory if it is missing, so the write below has somewhere to
        // go; its false result when the directory already exists is ignored.
        day.mkdirs();
        Files.write(new File(day, "k12.log").toPath(), "I/LiveVote: vote push come".getBytes());

        a.findViewById(R.id.ll_feedback).performClick();
        FeedbackDialog dialog = (FeedbackDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("听不到老师声音", "看不到老师画面", "画面卡顿", "其他问题"), dialog.spinner.items);
        dialog.findViewById(R.id.spinner_text_layout).performClick();
        // Clicking the spinner's text layout opens its popup, and the list inside it is reached
        // through the spinner's own fields.
        ListView list = dialog.spinner.popupWindow.getContentView().findViewById(R.id.popup_list_view);
        // Position 0 selects the first problem; no row view or id is needed for the click.
        list.performItemClick(null, 0, 0);
        ((EditText) dialog.findViewById(R.id.questionEditText)).setText("老师的声音听不到了");
        assertEquals("提交", ((TextView) dialog.findViewById(R.id.commitBtn)).getText().toString());
        dialog.findViewById(R.id.commitBtn).performClick();
        assertTrue(SignedIn.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));

        List<PbLogManager.LogInfo> saved = new ArrayList<>();
        LogFetcher.getLogList("10001", new LogFetcher.IFetchLogListListener() {
            @Override
            public void onFetchSuccess(List<PbLogManager.LogInfo> logInfos) {
                saved.addAll(logInfos);
            }

            @Override
            public void onFetchFailed(int code) {
            }
        });
        assertTrue(SignedIn.waitFor(() -> !saved.isEmpty()));
        // The stored name starts with "a_" followed by the user id.
        assertTrue(saved.get(0).file_name.get().startsWith("a_10001_"));
        // The URL's path is read as a local file path, so the stored log can be measured on disk.
        File stored = new File(Uri.parse(saved.get(0).file_url.get()).getPath());
        assertTrue(stored.getPath().contains("/k12/android/10001/"));
        assertEquals(saved.get(0).file_size.get(), stored.length());
    }
}
