/*
 * Checks under Robolectric that a signed-in user opening course 103's lesson list finds an enabled
 * rating entry with its title and icon, and that tapping it starts the Flutter activity on the
 * course comment route. A recursive helper searches the window's view tree for the entry while the
 * test scrolls the list. Queued starts are then cleared so that the intent read after the click is
 * the click's own.
 */
package com.tencent.k12.module.courselesson;

import static com.tencent.k12.module.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.flutter.K12FlutterActivity;
import com.tencent.k12.module.Launched;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseLessonRatingViewTest {

    /**
     * Depth-first search of the view tree. It returns v itself when v is a rating view that
     * isShown (visible along with all its ancestors), otherwise the first such view among its
     * descendants in child order, or null when there is none.
     */
    private static CourseLessonRatingView ratingView(View v) {
        if (v instanceof CourseLessonRatingView && v.isShown()) {
            return (CourseLessonRatingView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CourseLessonRatingView found = ratingView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Job 26: the rating entry of a finished lesson the user studied is open and opens the Flutter course comment page. */
    @Test
    public void ratingEntryOpensTheCourseComment() {
        Launched.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseLessonActivity.class).putExtra("courseid", "103");
        CourseLessonActivity activity = Robolectric.buildActivity(CourseLessonActivity.class, intent).setup().get();
        // the course is over: the user scrolls down to its lessons' rating entries
        assertTrue(waitFor(() -> {
            // Each time the condition is evaluated it scrolls to the last item, so rows lower in
            // the list get bound before the tree is searched again.
            activity.lessonListView.scrollToPosition(activity.lessonListView.getAdapter().getItemCount() - 1);
            CourseLessonRatingView rating = ratingView(activity.getWindow().getDecorView());
            return rating != null && rating.isEnabled();
        }));
        // the open entry names itself (课后评价) and shows its icon
        CourseLessonRatingView rating = ratingView(activity.getWindow().getDecorView());
        assertEquals("课后评价", ((TextView) rating.findViewById(R.id.title)).getText().toString());
        assertNotNull(((ImageView) rating.findViewById(R.id.icon)).getDrawable());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        rating.performClick();
        // A one-element array lets the lambda store the intent it pops, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(K12FlutterActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("coursecomment", next[0].getStringExtra("route"));
    }
}
