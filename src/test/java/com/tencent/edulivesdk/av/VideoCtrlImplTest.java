/*
 * Covers two things VideoCtrlImpl does on top of AVVideoCtrl: placing the self-preview surface in
 * a custom parent view, and answering screenshot requests from the remote screen-video preview
 * callback. Both tests pass null as the controller's first argument and use a plain or lightly
 * overridden AVVideoCtrl. The first test counts the children of the parent view after the camera
 * is closed and opened again. The second captures the preview callback, feeds it one frame, and
 * waits on the main looper for the screenshot answer.
 */
package com.tencent.edulivesdk.av;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.edu.framework.EduFramework;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The AV room's video controller: the self preview and the teacher's screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoCtrlImplTest {

    @Before
    public void setUp() {
        // Runs before each test so the framework has an application attached, which the views
        // created here need.
        EduFramework.attachApplication(RuntimeEnvironment.getApplication(), "k12", false);
    }

    /** A camera closed and opened again in a group view leaves one preview surface there. */
    @Test
    public void cameraClosedAndOpenedAgainKeepsOnePreviewSurface() {
        VideoCtrlImpl videoCtrl = new VideoCtrlImpl(null, new AVVideoCtrl());
        FrameLayout groupView = new FrameLayout(RuntimeEnvironment.getApplication());
        // The preview surface goes into this view, so its child count shows how many surfaces were
        // added.
        videoCtrl.setCustomSelfPreviewParent(groupView);

        videoCtrl.enableCamera(0, true, true, null);
        videoCtrl.closeCameraWithoutCloseSpeaker(0, null);
        // Opening the camera a second time must reuse or replace the surface from the first time,
        // not add another next to it.
        videoCtrl.enableCamera(0, true, true, null);

        assertEquals(1, groupView.getChildCount());
    }

    /** A second screenshot, asked with another listener, answers that listener. */
    @Test
    public void aSecondScreenshotAnswersItsOwnListener() throws Exception {
        // A one-element array lets the anonymous subclass store the callback, since a local
        // variable used in the lambda-like class must be effectively final.
        final AVVideoCtrl.RemoteScreenVideoPreviewCallback[] preview = new AVVideoCtrl.RemoteScreenVideoPreviewCallback[1];
        VideoCtrlImpl videoCtrl = new VideoCtrlImpl(null, new AVVideoCtrl() {
            @Override
            public void setRemoteScreenVideoPreviewCallback(RemoteScreenVideoPreviewCallback callback) {
                preview[0] = callback;
            }
        });
        final List<String> answered = new ArrayList<>();
        videoCtrl.snapshotVideo("20002", 2, bitmap -> answered.add("first"));
        // Both requests use the same id and the same 2, so the second replaces the first, and only
        // the listener passed last is answered.
        videoCtrl.snapshotVideo("20002", 2, bitmap -> answered.add("second"));

        AVVideoCtrl.VideoFrame frame = new AVVideoCtrl.VideoFrame();
        frame.width = 2;
        frame.height = 2;
        // 6 bytes for a 2 by 2 frame is width times height times 3/2.
        frame.dataLen = 6;
        frame.data = new byte[6];
        preview[0].onFrameReceive(frame);
        // The answer is not delivered synchronously, so the loop sleeps and runs main-thread tasks
        // up to 100 times, about two seconds in all, and stops as soon as any answer arrives.
        for (int i = 0; i < 100 && answered.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The list must hold exactly "second": an answer to the first listener, alone or
        // alongside, fails the test.
        assertEquals(Arrays.asList("second"), answered);
    }
}
