/*
 * Opening the recorded-lesson page for a lesson id the data set lacks must end in failure: a
 * toast, the loading layout in its failed state, and no player built.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.k12.commonview.widget.LoadingPageLayoutView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 53's error path: a lesson the server does not know shows the failed page and a toast, and plays nothing. */
@RunWith(RobolectricTestRunner.class)
public class TXVideoPlayerLiveActivityUnknownLessonTest {

    @Test
    public void unknownLessonShowsLoadingFailed() throws Exception {
        TXVideoPlayerLiveActivityTest.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TXVideoPlayerLiveActivity.class)
                .putExtra("lessonid", "9999999");
        TXVideoPlayerLiveActivity activity = Robolectric.buildActivity(TXVideoPlayerLiveActivity.class, intent).setup().get();
        // Each turn idles the main looper and sleeps 10 ms, for up to 1000 turns (about 10 s of
        // real time), so work done off the main thread can post the toast before the check.
        for (int i = 0; i < 1000 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("无法播放"));
        assertEquals(LoadingPageLayoutView.PageState.LoadingFailed, activity.loadingPageLayoutView.getPageState());
        // A null player shows that playback never began.
        assertEquals(null, activity.eduVodPlayer);
    }
}
