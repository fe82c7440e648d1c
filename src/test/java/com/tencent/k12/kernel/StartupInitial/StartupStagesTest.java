/*
 * Checks the splash stage of start-up. After consents and an account are stored, SplashInitKernels
 * runs, and the test waits for the ev_startup_total_finish event, which an EventMgr observer
 * counts.
 */
package com.tencent.k12.kernel.StartupInitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.activity.SplashToHomeTest;
import com.tencent.k12.module.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupStagesTest {

    /**
     * Counts ev_startup_total_finish events; it must end at exactly 1, so a second announcement
     * fails the test.
     */
    private int finished;

    /** Job 2: after the consents, the splash stage runs all its tasks to the end and announces it. */
    @Test
    public void theSplashStageFinishesEveryTask() throws InterruptedException {
        SplashToHomeTest.storeConsentsAndAccount(RuntimeEnvironment.getApplication());
        EventMgr.getInstance().addEventObserver("ev_startup_total_finish", new EventObserver(null) {
            @Override
            public void onEvent(String key, Object param) {
                finished++;
            }
        });

        AppRunTime.getInstance().getK12Application().getKernelSetup().SplashInitKernels();
        assertTrue(SignedIn.waitFor(() -> finished > 0));
        assertEquals(1, finished);
        // The message of this assertion is the list of unfinished tasks, so a failure names what
        // is left.
        assertTrue(StartupInitialController.getAllUnfinishedTask(), StartupInitialController.isAllTaskFinished());
    }
}
