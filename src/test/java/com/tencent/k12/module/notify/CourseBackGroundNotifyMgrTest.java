package com.tencent.k12.module.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.audiovideo.Classroom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CourseBackGroundNotifyMgrTest {

    /**
     * Job 51: once the teacher's video runs, leaving the app keeps the class going with an ongoing
     * notification that leads back to the classroom; coming back clears it.
     */
    @Test
    public void aClassLeftInTheBackgroundShowsANotificationBackToIt() {
        SignedIn.signIn();
        // the teacher's video arrives in the class's room
        ActivityController<ClassroomActivity> controller = Classroom.enter();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        controller.pause().stop();
        assertTrue(SignedIn.waitFor(() -> shadowOf(nm).size() == 1));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("王明老师正在上课", n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Intent back = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ClassroomActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(NotifySource.SOURCE_NOTIFICATION, back.getIntExtra("notify_source", 0));

        controller.start().resume();
        assertTrue(SignedIn.waitFor(() -> shadowOf(nm).size() == 0));
    }

    /** Before the class has a start time nothing is shown; the time shown counts from the earlier of the planned and real start. */
    @Test
    public void theNotificationNeedsAStartTimeAndCountsFromTheEarlierStart() {
        CourseBackGroundNotifyMgr mgr = CourseBackGroundNotifyMgr.getInstance();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        mgr.notifyStatusBar();
        assertEquals(0, shadowOf(nm).size());

        long now = System.currentTimeMillis() / 1000;
        mgr.setPlanClassBeginTime(now - 60);
        mgr.setRealClassBeginTime(now - 3725);
        assertEquals("01:02:05", mgr.formatDuringTime());
        mgr.reset();
        mgr.setPlanClassBeginTime(now + 600);
        assertEquals("", mgr.formatDuringTime());
    }
}
