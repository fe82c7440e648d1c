package com.tencent.k12.module.gotoclass;

import static com.tencent.k12.module.SignedIn.shows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.k12.module.HomePageActivity;
import com.tencent.k12.module.Launched;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GotoClassTabFragmentTest {

    private static HomePageActivity openMyCourses() {
        Launched.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("tabindex", "2");
        return Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
    }

    /** Job 22: "My courses" shows the user's course with its lesson of today, from the server. */
    @Test
    public void myCoursesShowsTheUsersCourse() {
        HomePageActivity activity = openMyCourses();
        // the tab's first fetch may fail while the sign-in settles; its retry fills the list
        assertTrue(shows(activity, "初一数学同步提高班") || shows(activity, "初一数学同步提高班"));
        assertTrue(shows(activity, "一元一次方程"));
    }
}
