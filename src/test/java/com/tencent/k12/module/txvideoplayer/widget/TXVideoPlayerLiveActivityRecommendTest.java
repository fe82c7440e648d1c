/*
 * Opens the recorded-lesson page for a lesson of the data set and checks two things it fetches
 * besides the video. The first is the recommended course, whose page holds the expected texts once
 * the presenter reports its data and stays visible after every overlay is hidden. The second is
 * the course's lesson list, which a failed refetch must leave as the same object. Both tests
 * restore the signed-in account and then build the activity straight from an intent carrying a
 * lessonid extra.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import static com.tencent.k12.module.SignedIn.texts;
import static com.tencent.k12.module.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 18: a while into the recorded lesson of a course, the course on offer in its subject is fetched, and shown when the video's overlays close. */
@RunWith(RobolectricTestRunner.class)
public class TXVideoPlayerLiveActivityRecommendTest {

    @Test
    public void recordedLessonRecommendsTheCourseOnOfferInItsSubject() {
        TXVideoPlayerLiveActivityTest.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TXVideoPlayerLiveActivity.class).putExtra("lessonid", "1010002");
        TXVideoPlayerLiveActivity activity = Robolectric.buildActivity(TXVideoPlayerLiveActivity.class, intent).setup().get();
        View page = activity.findViewById(R.id.layout_recommend_course_page);
        // Each check idles the main looper for one second of its clock, so fetches delayed on that
        // clock come due while the test waits, not only as real time passes.
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return activity.recommendPresenter.isDataFetched();
        }));
        // The page's texts are the assertion's message, so a failure shows what the page held
        // instead.
        assertTrue(texts(page), texts(page).contains("新生体验课"));
        assertTrue(texts(page).contains("王明"));

        activity.hideAllOverlays();
        assertEquals(View.VISIBLE, page.getVisibility());
    }

    /** A lesson list fetch that fails keeps the course's lesson list the page already holds. */
    @Test
    public void aFailedLessonListFetchKeepsTheListInHand() {
        TXVideoPlayerLiveActivityTest.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TXVideoPlayerLiveActivity.class).putExtra("lessonid", "1010002");
        TXVideoPlayerLiveActivity activity = Robolectric.buildActivity(TXVideoPlayerLiveActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> activity.courseLessonListRsp != null));
        Object list = activity.courseLessonListRsp;

        // The callback is called directly with FAIL and no data, as a failed fetch would call it.
        new LessonListFetchCallback(activity).onFetched(ListDataCacheCallBack.ErrorCode.FAIL, null);

        assertSame(list, activity.courseLessonListRsp);
    }
}
