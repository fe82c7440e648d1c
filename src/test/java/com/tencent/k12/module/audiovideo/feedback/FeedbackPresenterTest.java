package com.tencent.k12.module.audiovideo.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.audiovideo.widget.InClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackPresenterTest {

    /**
     * Job 47: the class's feedback dialog opens from the settings; a problem committed from it is
     * reported and the app's logs are uploaded, and the user is told so.
     */
    @Test
    public void aReportedProblemUploadsTheLogs() {
        SignedIn.signIn();
        ClassroomActivity activity = InClass.enter().get();
        FeedbackPresenter presenter = InClass.field(activity, "feedbackPresenter");

        presenter.showFeedbackDialog();
        FeedbackDialog dialog = (FeedbackDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        presenter.onCommit("声音卡顿", "老师的声音断断续续听不清");
        assertTrue(!dialog.isShowing());
        SignedIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(presenter.uploadPending);
    }
}
