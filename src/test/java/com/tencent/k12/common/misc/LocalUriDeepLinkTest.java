/*
 * Checks that a deep link opens its mapped activity once consents and an account are stored and
 * the login status is initialised. Each query parameter is copied into an extra, and an unmapped
 * page name starts nothing. The current activity is registered with AppRunTime before any link is
 * opened, and the started intents are read back from that activity's shadow.
 */
package com.tencent.k12.common.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.activity.SplashToHomeTest;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.module.courselesson.CourseLessonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalUriDeepLinkTest {

    /** Job 77: a signed-in user's deep link opens its page with the query as extras; an unknown page opens nothing. */
    @Test
    public void aDeepLinkOpensItsPageWithTheQueryAsExtras() {
        SplashToHomeTest.storeConsentsAndAccount(RuntimeEnvironment.getApplication());
        LoginStatus.initLoginStatus();
        // A bare Activity serves only as the page the links start from, which is why the started
        // intent is looked for on this activity's shadow.
        Activity current = Robolectric.buildActivity(Activity.class).create().get();
        AppRunTime.getInstance().setCurrentActivity(current);

        assertTrue(LocalUri.openPage("tencentk12://openpage/courselesson?courseid=101&qinagjitype=1"));
        Intent started = shadowOf(current).getNextStartedActivity();
        assertEquals(CourseLessonActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("courseid"));
        assertEquals("1", started.getStringExtra("qinagjitype"));
        // Besides the query values, the page name taken from the link's path is added under
        // open_page_name.
        assertEquals("courselesson", started.getStringExtra("open_page_name"));

        assertFalse(LocalUri.openPage("tencentk12://openpage/nosuchpage?courseid=101"));
        // getNextStartedActivity already took the first intent off the queue, so null here means
        // the unknown page started no activity at all.
        assertNull(shadowOf(current).getNextStartedActivity());
    }
}
