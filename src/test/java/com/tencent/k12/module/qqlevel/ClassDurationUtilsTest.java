package com.tencent.k12.module.qqlevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.widget.InClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassDurationUtilsTest {

    private static final long LESSON = 1010003L;

    /**
     * Job 52: class time is added up per lesson and day; when it reaches 30 minutes the user is
     * told of the QQ-level reward, once that day, and the month's count goes up.
     */
    @Test
    public void thirtyMinutesOfClassEarnTheFirstReward() {
        SignedIn.signIn();
        InClass.enter();
        ClassDurationUtils utils = new ClassDurationUtils(LESSON);
        utils.saveWatchDurationByLessonId(LESSON, 20 * 60 * 1000L);
        utils.saveWatchDurationByLessonId(LESSON, 10 * 60 * 1000L - 300);
        assertTrue(SignedIn.waitFor(() -> utils.readWatchDuration(LESSON) == 30 * 60 * 1000L - 300));

        utils.onWatchTimer(LESSON);
        assertTrue(SignedIn.waitFor(() -> "1".equals(UserDB.readUserValue(utils.generateDayKey(0.2f)))));
        assertTrue(SignedIn.waitFor(() -> utils.getToastDaysByMonth(0.2f) == 1));
        utils.stopWatchTimer();
    }

    /** An hour already watched earns nothing more; three first rewards in a month are the most. */
    @Test
    public void rewardsStopAtTheHourAndTheMonthlyCap() {
        SignedIn.signIn();
        InClass.enter();
        ClassDurationUtils utils = new ClassDurationUtils(LESSON + 1);
        utils.saveWatchDurationByLessonId(LESSON + 1, 60 * 60 * 1000L);
        assertTrue(SignedIn.waitFor(() -> utils.readWatchDuration(LESSON + 1) == 60 * 60 * 1000L));
        int before = utils.getToastDaysByMonth(0.2f) + utils.getToastDaysByMonth(0.5f);
        utils.onWatchTimer(LESSON + 1);
        InClass.idle(1000);
        assertEquals(before, utils.getToastDaysByMonth(0.2f) + utils.getToastDaysByMonth(0.5f));

        for (int i = utils.getToastDaysByMonth(0.2f) + 1; i <= 3; i++) {
            final int count = i;
            utils.saveToastDaysByMonth(0.2f);
            assertTrue(SignedIn.waitFor(() -> utils.getToastDaysByMonth(0.2f) == count));
        }
        utils.saveToastDaysByMonth(0.2f);
        InClass.idle(1000);
        assertEquals(3, utils.getToastDaysByMonth(0.2f));
        utils.stopWatchTimer();
    }
}
