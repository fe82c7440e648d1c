/*
 * Drives the pre-class permission page under Robolectric in two cases, each opening it for course
 * 101 and lesson 1010003 after Host.up(). In the first, the page asks for camera and microphone
 * together, both are granted, and a pause and resume of the page makes it finish. In the second,
 * nothing is granted and the page is left running until its reminder sound is playing or has
 * played, and it must still be open.
 */
package com.tencent.k12.module.studygroup.group.view.preEnter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.k12.R;
import com.tencent.k12.common.permission.PermissionsDispatcher;
import com.tencent.k12.module.Host;
import com.tencent.k12.module.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionApplyActivityTest {

    /**
     * Job 30: on the first visit without camera and mic the page asks for both and offers them;
     * once both are granted and the user comes back, the page closes.
     */
    @Test
    public void thePageAsksForCameraAndMicAndClosesOnceGranted() {
        Host.up();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionApplyActivity.class)
                .putExtra("courseid", "101").putExtra("lessonid", "1010003").putExtra("devicecheck", "1");
        ActivityController<PermissionApplyActivity> controller = Robolectric.buildActivity(PermissionApplyActivity.class, intent).setup();
        PermissionApplyActivity activity = controller.get();

        // The shadow keeps the last request the activity made, which here is the one sent during
        // setup().
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(5, asked.requestCode);
        assertArrayEquals(PermissionsDispatcher.CAMERA_AND_MICROPHONE_PERMISSIONS, asked.requestedPermissions);
        assertEquals("开启摄像头权限", activity.getCameraPermissionTv().getText().toString());
        assertEquals("开启麦克风权限", activity.getMicPermissionTv().getText().toString());
        assertFalse(activity.isFinishing());

        // Permissions are granted on the application shadow, with no result delivered to the
        // request. The pause and resume then bring the page back to the foreground, where it is
        // expected to read the grants and finish.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsDispatcher.CAMERA_AND_MICROPHONE_PERMISSIONS);
        controller.pause().resume();

        assertEquals("已开启摄像头权限", activity.getCameraPermissionTv().getText().toString());
        assertTrue(activity.isFinishing());
    }

    /** Job 30: with nothing granted, 7 s on the page bring the goose and its reminder sound; the page stays. */
    @Test
    public void withNothingGrantedTheGooseRemindsWithItsSound() {
        Host.up();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener collects the shadow of every MediaPlayer the page builds, so the
        // reminder can be found among them whatever order they are created in.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionApplyActivity.class)
                .putExtra("courseid", "101").putExtra("lessonid", "1010003");
        PermissionApplyActivity activity = Robolectric.buildActivity(PermissionApplyActivity.class, intent).setup().get();

        // The reminder is matched by its raw resource URI under the app's package. Both STARTED
        // and PLAYBACK_COMPLETED count, since the clip may already have ended by the time the wait
        // checks it.
        DataSource remind = DataSource.toDataSource("android.resource://com.tencent.k12/" + R.raw.auth_remind);
        assertTrue(SignedIn.waitFor(() -> players.stream().anyMatch(p -> remind.equals(p.getDataSource())
                && EnumSet.of(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.PLAYBACK_COMPLETED).contains(p.getState()))));
        // Alpha 1 with zero tolerance means the goose's prompt is fully visible.
        assertEquals(1f, activity.getBigGoosePromptTv().getAlpha(), 0f);
        assertEquals("开启摄像头权限", activity.getCameraPermissionTv().getText().toString());
        assertFalse(activity.isFinishing());
    }
}
