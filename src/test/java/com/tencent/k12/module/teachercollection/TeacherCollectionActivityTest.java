/*
 * Robolectric tests of the followed-teachers screen: one checks that a signed-in user's list shows
 * the followed teacher, the other that a recycled list row recomputes its red point for the
 * teacher now bound to it. Both sign in first and build the activity through its full setup before
 * they read or create any rows.
 */
package com.tencent.k12.module.teachercollection;

import static com.tencent.k12.module.SignedIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tencent.k12.module.SignedIn;
import com.tencent.pbteachercollection.PbTeacherCollection;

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

    /** A row opened for one teacher, then reused for another whose new course the user has not seen, shows the red point. */
    @Test
    public void aRowReusedForAnotherTeacherShowsThatTeachersNewCourse() {
        SignedIn.signIn();
        TeacherCollectionActivity activity = Robolectric.buildActivity(TeacherCollectionActivity.class).setup().get();
        // Passing null as the first argument makes a fresh row; the same call is given that row
        // again below, so the second teacher is bound to a view that already holds the first
        // teacher's data.
        TeacherCollectionListItem row = TeacherCollectionListItem.makeView(null, activity);
        row.fillData(teacher(20001, 2000));
        // Clicking the row opens the first teacher, whose newest course is at 2000, so that
        // teacher's course counts as seen.
        row.performClick();

        // The second teacher's newest course is at 1000, earlier than the 2000 seen on the same
        // row, so the point stays visible only if what was seen is kept per teacher and not
        // carried over with the view.
        row = TeacherCollectionListItem.makeView(row, activity);
        row.fillData(teacher(20002, 1000));
        assertEquals(View.VISIBLE, row.redPoint.getVisibility());
    }

    /**
     * The name is built from a fixed prefix and the uid, so each uid gets a distinct name; only
     * the uid and the latest course time vary between calls.
     */
    static PbTeacherCollection.UserCollectionTeachersRsp.TeacherInfo teacher(long uid, long latestCourseTime) {
        PbTeacherCollection.UserCollectionTeachersRsp.TeacherInfo info = new PbTeacherCollection.UserCollectionTeachersRsp.TeacherInfo();
        info.uint64_uid.set(uid);
        info.string_name.set("老师" + uid);
        info.uint32_cnum.set(3);
        info.uint64_latest_course_time.set(latestCourseTime);
        return info;
    }
}
