package com.tencent.k12.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.kernel.login.activity.PhoneLoginTest;
import com.tencent.k12.kernel.login.activity.SplashActivity;
import com.tencent.k12.kernel.login.activity.SplashToHomeTest;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.webapi.WebOpenUrlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashOperationActivityTest {

    /**
     * Job 3: with the server's splash ad fetched at an earlier launch and its picture preloaded, the
     * launcher opens the ad page, which counts down from "3s跳过"; a tap on the ad follows its link.
     */
    @Test
    public void launchShowsTheServersAdAndATapFollowsItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.signIn();
        assertTrue(SignedIn.serverConfig("splashinfo", "splash_data"));
        SplashToHomeTest.storeConsentsAndAccount(app);

        // the next launch: the start-up, once done, preloads the ad's picture from the CDN
        SplashMgr.getInstance().preLoadImage(null);
        assertTrue(SignedIn.waitFor(() -> SplashMgr.getInstance().getSplashBitmap() != null));
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Intent[] ad = {null};
        assertTrue(PhoneLoginTest.waitClosely(() -> (ad[0] = shadowOf(app).getNextStartedActivity()) != null
                && SplashOperationActivity.class.getName().equals(ad[0].getComponent().getClassName())));
        SplashOperationActivity activity = Robolectric.buildActivity(SplashOperationActivity.class, ad[0]).setup().get();
        // counting down from the ad's 3 s
        String skip = ((TextView) activity.findViewById(R.id.skip_view)).getText().toString();
        assertTrue(skip, skip.matches("[1-3]s跳过"));

        activity.findViewById(R.id.image).performClick();
        Intent[] page = {null};
        assertTrue(SignedIn.waitFor(() -> (page[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(WebOpenUrlActivity.class.getName(), page[0].getComponent().getClassName());
        assertTrue(page[0].getStringExtra("url"), page[0].getStringExtra("url").contains("fudao.k12stub.invalid/course.html?course_id=104"));
    }

    /** A splash picture the CDN does not have is reported once, as failed. */
    @Test
    public void aPictureMissingOnTheCdnIsReportedOnceAsFailed() {
        SignedIn.signIn();
        java.util.List<Integer> results = new java.util.ArrayList<>();
        SplashHelper.downloadImage("http://cdn.k12stub.invalid/splash/missing.png", (ret, path) -> results.add(ret));
        assertEquals(java.util.Collections.singletonList(-1), results);
    }
}
