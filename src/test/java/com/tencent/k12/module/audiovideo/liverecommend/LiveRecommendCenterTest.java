/*
 * Checks the two recommendation cards in the classroom's recommendation container: the live
 * recommendation from push 26 and the course recommendation from push 259. Cards are found by
 * class through a recursive search of the container. The first test takes a live card from push to
 * click, checking that the started page carries the course id and that the card hides, then shows
 * a course card and closes it with a second push. The second test checks that a push without a URL
 * shows nothing and that a second push leaves a shown card's first title in place.
 */
package com.tencent.k12.module.audiovideo.liverecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.courserecommend.CourseRecommendView;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.pbcourserecommend.PbCourseRecommend;
import com.tencent.pbliverecommend.PbLiveRecommend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveRecommendCenterTest {

    private static final String URL = "https://fudao.qq.com/course.html?course_id=102";

    /**
     * Returns the first view of the given type in a depth-first, pre-order walk that includes root
     * itself, or null if none matches. For example, if the container's first child is a layout
     * holding the card, the walk goes into that layout before it looks at the container's second
     * child.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T v = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Job 42: the teacher's live recommendation (push 26) shows its card, whose button opens the
     * recommended page; a course recommendation (push 259) shows its card until the close push.
     */
    @Test
    public void recommendationsPushedInClassShowTheirCards() {
        ClassroomActivity activity = Classroom.enter().get();
        View container = activity.findViewById(R.id.recommond_class_container);

        PbLiveRecommend.MsgBody live = new PbLiveRecommend.MsgBody();
        live.url_h5.set(URL);
        live.title.set("英语阅读专题课");
        Classroom.push("26", live);
        // The wait keeps polling until the push has been handled and the live card is visible.
        assertTrue(SignedIn.waitFor(() -> find(container, LiveRecommendView.class).getVisibility() == View.VISIBLE));
        LiveRecommendView liveCard = find(container, LiveRecommendView.class);
        assertTrue(SignedIn.texts(liveCard).contains("英语阅读专题课"));
        assertTrue(SignedIn.texts(liveCard).contains("去看看"));
        liveCard.findViewById(R.id.go_course_recommend).performClick();
        // A one-element array lets the lambda keep the intent it polled, because lambdas capture
        // only effectively final locals and getNextStartedActivity hands out each started intent
        // only once.
        Intent[] started = new Intent[1];
        assertTrue(SignedIn.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null));
        Intent page = started[0];
        // The intent's text is the failure message, so a missing course id shows what was actually
        // started.
        assertTrue(page.toString(), String.valueOf(page.getExtras()).contains("course_id=102"));
        // Clicking the card's button also hides the card.
        assertEquals(View.GONE, liveCard.getVisibility());

        PbCourseRecommend.MsgBody course = new PbCourseRecommend.MsgBody();
        course.oper_type.set(1);
        course.promotion_url.set(URL);
        course.packet_name.set("英语阅读专题课");
        Classroom.push("259", course);
        // The course card may not exist in the container until the push arrives, so the wait
        // checks for null before it checks visibility.
        assertTrue(SignedIn.waitFor(() -> find(container, CourseRecommendView.class) != null
                && find(container, CourseRecommendView.class).getVisibility() == View.VISIBLE));
        CourseRecommendView courseCard = find(container, CourseRecommendView.class);
        assertTrue(SignedIn.texts(courseCard).contains("英语阅读专题课"));
        PbCourseRecommend.MsgBody close = new PbCourseRecommend.MsgBody();
        close.packet_name.set("英语阅读专题课");
        Classroom.push("259", close);
        assertTrue(SignedIn.waitFor(() -> courseCard.getVisibility() == View.GONE));
    }

    /** A live recommendation without its page or title shows nothing; one shown card holds off the next. */
    @Test
    public void anIncompleteRecommendationShowsNothing() {
        ClassroomActivity activity = Classroom.enter().get();
        // The live card is found before any push, so it is already in the container after entering
        // the class.
        LiveRecommendView liveCard = find(activity.findViewById(R.id.recommond_class_container), LiveRecommendView.class);

        PbLiveRecommend.MsgBody noUrl = new PbLiveRecommend.MsgBody();
        noUrl.title.set("英语阅读专题课");
        Classroom.push("26", noUrl);
        // The card is checked at once without waiting: a push with a title but no URL leaves it
        // hidden.
        assertEquals(View.GONE, liveCard.getVisibility());

        PbLiveRecommend.MsgBody first = new PbLiveRecommend.MsgBody();
        first.url_h5.set(URL);
        first.title.set("英语阅读专题课");
        Classroom.push("26", first);
        PbLiveRecommend.MsgBody second = new PbLiveRecommend.MsgBody();
        second.url_h5.set(URL);
        second.title.set("语文古诗词鉴赏");
        Classroom.push("26", second);
        // The second push arrives while the first card is showing, and the card still shows the
        // first title.
        assertTrue(SignedIn.texts(liveCard).contains("英语阅读专题课"));
    }
}
