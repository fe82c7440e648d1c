/*
 * Saves class time and reward counts through `ClassDurationUtils` and polls until the stored
 * values match, since the writes land later. Saving 600000 ms and then 300000 ms must read 900000
 * ms. Saving the 0.2-day reward four times must read 1, 2, 3 and then 3 again.
 */
package com.tencent.k12.module.qqlevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.k12.module.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClassDurationUtilsTest {

    /** Job 52: class time saved for a lesson adds up to today's total, which the reward timer reads. */
    @Test
    public void savedClassTimeAddsUp() {
        SignedIn.signIn();
        ClassDurationUtils utils = new ClassDurationUtils(1010003L);
        utils.saveWatchDurationByLessonId(1010003L, 10 * 60 * 1000L);
        assertTrue(SignedIn.waitFor(() -> utils.readWatchDuration(1010003L) == 10 * 60 * 1000L));
        utils.saveWatchDurationByLessonId(1010003L, 5 * 60 * 1000L);
        assertTrue(SignedIn.waitFor(() -> utils.readWatchDuration(1010003L) == 15 * 60 * 1000L));
    }

    /** The 0.2-day reward is counted at most three times a month. */
    @Test
    public void smallRewardsStopAtThreeAMonth() {
        SignedIn.signIn();
        ClassDurationUtils utils = new ClassDurationUtils(1010003L);
        for (int i = 1; i <= 4; i++) {
            utils.saveToastDaysByMonth(0.2f);
            int expected = Math.min(i, 3);
            assertTrue(SignedIn.waitFor(() -> utils.getToastDaysByMonth(0.2f) == expected));
        }
        // An extra second of looper time lets any late write land, and the count must still be 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, utils.getToastDaysByMonth(0.2f));
    }
}
