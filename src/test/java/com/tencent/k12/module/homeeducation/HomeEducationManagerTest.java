/*
 * Checks the two home-education helpers. isGoToHomeEducationClass returns true and starts
 * TXVideoPlayerLiveActivity with the lesson id and mode as string extras only for course mode 7.
 * replaceHomeEducationClassUrl rewrites a livecourse URL to recordvideo only when its coursemode
 * is 7. The first test stores a LOGIN_TWO account first; the second calls the string helper with
 * no setup.
 */
package com.tencent.k12.module.homeeducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 60: a home-education lesson (course mode 7) opens the recorded-lesson player. */
@RunWith(RobolectricTestRunner.class)
public class HomeEducationManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void modeSevenOpensThePlayerForTheLessonAndOtherModesOpenNothing() {
        SignedIn.storedAccount(LoginStatus.LoginType.LOGIN_TWO);

        assertFalse(HomeEducationManager.isGoToHomeEducationClass(1010001L, 1));
        // Mode 1 must start nothing. Finding the queue empty here also means the next read below
        // can only return the mode-7 start.
        assertNull(shadowOf(app).getNextStartedActivity());

        assertTrue(HomeEducationManager.isGoToHomeEducationClass(1010001L, 7));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TXVideoPlayerLiveActivity.class.getName(), started.getComponent().getClassName());
        // The long 1010001L and the int 7 arrive as the strings "1010001" and "7".
        assertEquals("1010001", started.getStringExtra("lessonid"));
        assertEquals("7", started.getStringExtra("coursemode"));
    }

    @Test
    public void onlyAModeSevenLiveUrlIsTurnedIntoPlayback() {
        // Only the path changes, livecourse to recordvideo; the query string stays as it was.
        assertEquals("recordvideo?lessonid=5&coursemode=7",
                HomeEducationManager.replaceHomeEducationClassUrl("livecourse?lessonid=5&coursemode=7"));
        assertEquals("livecourse?lessonid=5&coursemode=1",
                HomeEducationManager.replaceHomeEducationClassUrl("livecourse?lessonid=5&coursemode=1"));
    }
}
