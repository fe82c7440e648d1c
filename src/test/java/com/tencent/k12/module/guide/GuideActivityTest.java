/*
 * Drives the first-run grade guide end to end under Robolectric. It stores consents and an
 * account, marks the guide as not yet shown for that user, and waits for the login event before
 * routing to the guide page. The intent that route starts builds a GuideActivity, and the test
 * taps its first primary-school grade. It then expects HomePageActivity to start, the guide to
 * finish, the user's has_show_guide flag to become "1", and the tapped grade's text to be held in
 * MemoryDB under the user-grade key.
 */
package com.tencent.k12.module.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.MemoryDB;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.login.activity.SplashToHomeTest;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.module.HomePageActivity;
import com.tencent.k12.module.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by the ev_Login observer and read by the wait lambda. It is a field because an anonymous
     * class cannot assign a captured local.
     */
    private boolean loggedIn;

    /** Job 4: on first run the guide route shows the grades; a picked grade is sent, remembered, and home opens. */
    @Test
    public void pickingAGradeSendsItAndOpensHome() throws InterruptedException {
        SplashToHomeTest.storeConsentsAndAccount(app);
        // Writing "0" makes the guide due for this user; the last assertions expect it flipped to
        // "1".
        UserDB.writeValue("has_show_guide", "0", SplashToHomeTest.UID);
        // Registered before LoginStatus.initLoginStatus, so the login event the test waits for
        // cannot arrive before anyone listens.
        EventMgr.getInstance().addEventObserver("ev_Login", new EventObserver(null) {
            @Override
            public void onEvent(String key, Object param) {
                loggedIn = true;
            }
        });
        LoginStatus.initLoginStatus();
        assertTrue(SignedIn.waitFor(() -> loggedIn));
        // A bare activity becomes the current activity so the route has something to start from;
        // its shadow then yields the guide intent.
        Activity current = Robolectric.buildActivity(Activity.class).create().get();
        AppRunTime.getInstance().setCurrentActivity(current);
        LocalUri.openPage("guide");
        Intent guide = shadowOf(current).getNextStartedActivity();

        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        GridView primary = activity.findViewById(R.id.grid_primary_school);
        // getView(0, null, primary) builds the adapter's first cell directly. Its btn_grade text
        // is the grade that must end up in MemoryDB.
        TextView first = primary.getAdapter().getView(0, null, primary).findViewById(R.id.btn_grade);
        String grade = first.getText().toString();
        first.performClick();
        // The guide becomes the current activity before the wait, as the bare activity was for the
        // route.
        AppRunTime.getInstance().setCurrentActivity(activity);
        // A one-element array lets the lambda keep the intent it finds, since a captured local
        // could not be assigned.
        Intent[] started = new Intent[1];
        assertTrue(SignedIn.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null));
        Intent next = started[0];

        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(SignedIn.waitFor(() -> "1".equals(UserDB.readValue("has_show_guide", SplashToHomeTest.UID))));
        assertEquals(grade, MemoryDB.get(MiscUtils.KEY_USER_GRADE));
    }
}
