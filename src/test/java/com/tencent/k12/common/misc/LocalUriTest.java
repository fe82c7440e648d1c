/*
 * Checks that opening a page while no one is signed in starts the login activity instead, with the
 * formatted path kept as login_pre_path and login as the page name.
 */
package com.tencent.k12.common.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalUriTest {

    @Test
    public void loggedOutPageGoesToLoginThroughTheRouteTable() {
        Activity current = Robolectric.buildActivity(Activity.class).create().get();
        AppRunTime.getInstance().setCurrentActivity(current);

        // The path is a format string: 42 fills %d, giving courselesson?courseid=42. openPage
        // answers false because the page asked for was not the one opened.
        assertFalse(LocalUri.openPage("courselesson?courseid=%d", 42));

        Intent started = shadowOf(current).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("courselesson?courseid=42", started.getStringExtra("login_pre_path"));
        assertEquals("login", started.getStringExtra("open_page_name"));
        assertEquals(LoginActivity.class.getName(), LocalUri.getPageActivityName("login"));
    }
}
