/*
 * Checks that the signed-in home page shows its activity pop-up and that the pop-up's picture
 * opens a page. The grade is stored before the activity is built, and the test then polls until
 * the presenter's private dialog exists and is showing. After checking the "not interested"
 * button, the recorded started activities are cleared, so the intent read after the tap on the
 * picture is the one that tap started.
 */
package com.tencent.k12.module;

import static com.tencent.k12.module.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.popup.PopupDialog;
import com.tencent.k12.module.popup.PopupPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HomePagePopupRunnableTest {

    /**
     * Returns null while no presenter exists yet, so waitFor can poll it; the private field is
     * read by reflection, so renaming it in PopupPresenter makes waitFor throw an AssertionError.
     */
    static PopupDialog dialogOf(HomePageActivity activity) throws Exception {
        if (activity.popupPresenter == null) {
            return null;
        }
        Field f = PopupPresenter.class.getDeclaredField("popupDialog");
        f.setAccessible(true);
        return (PopupDialog) f.get(activity.popupPresenter);
    }

    /**
     * Job 19: a second after the home page opens, the activity pop-up of the user's grade is fetched, its
     * picture downloaded from the CDN and its dialog shown: a week-long activity offers "not interested",
     * and a tap on the picture opens its page.
     */
    @Test
    public void homePageFetchesTheGradesPopupAndItsPictureOpensThePage() throws Exception {
        SignedIn.signIn();
        // The write is retried through waitFor until it reports success, and it is done before the
        // activity opens because the pop-up fetched depends on this grade.
        waitFor(() -> UserDB.writeUserValue("user_grade", "初一"));
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("tabindex", "0")).setup().get();
        // waitFor advances the main looper's clock 100 ms per round in its first rounds, so the
        // one-second delay before the fetch passes within about ten rounds.
        assertTrue(waitFor(() -> dialogOf(activity) != null));
        PopupDialog dialog = dialogOf(activity);
        assertTrue(waitFor(dialog::isShowing));

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_dislike_popup).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog.findViewById(R.id.pop_up_img).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(page);
        // The URI is the assertion message, so a failure shows which page was opened.
        assertTrue(page.toUri(0), page.toUri(0).contains("course_id"));
    }
}
