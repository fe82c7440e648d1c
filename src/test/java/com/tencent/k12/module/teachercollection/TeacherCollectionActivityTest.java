package com.tencent.k12.module.teachercollection;

import static com.tencent.k12.module.SignedIn.shows;
import static org.junit.Assert.assertTrue;

import com.tencent.k12.module.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeacherCollectionActivityTest {

    /** Job 27: the followed-teachers page lists the teacher the user follows on the server. */
    @Test
    public void followedTeachersPageListsTheTeacher() {
        SignedIn.signIn();
        TeacherCollectionActivity activity = Robolectric.buildActivity(TeacherCollectionActivity.class).setup().get();
        assertTrue(shows(activity, "王明"));
    }
}
