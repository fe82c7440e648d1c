package com.tencent.k12.module.welfare;

import static com.tencent.k12.module.SignedIn.shows;
import static com.tencent.k12.module.SignedIn.texts;
import static com.tencent.k12.module.SignedIn.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.R;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.HomePageActivity;
import com.tencent.k12.module.Launched;
import com.tencent.k12.module.courselesson.CourseLessonActivity;
import com.tencent.k12.module.gotoclass.widget.CourseCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelfareCenterTest {

    /**
     * Job 20: a new user opening the home page is offered the welfare course and its coupon; the claim (the user's
     * number is bound) puts the course with its lesson among the user's courses, and a second tap is refused.
     */
    @Test
    public void newUserIsOfferedTheWelfareCourseAndClaimsItOnce() {
        Launched.signIn();
        // what the check-user answer stores for a new user with a bound number
        UserDB.writeUserValue(UserTelephoneMgr.NEW_USER_KEY, "1");
        UserDB.writeUserValue(UserTelephoneMgr.BINDED_PHONE_KEY, "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("tabindex", "2");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();

        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof WelfareDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> texts(dialog.getWindow().getDecorView()).contains("新生体验课")));
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("附赠1张新人优惠券"));

        dialog.findViewById(R.id.welfare_get_btn).performClick();
        dialog.findViewById(R.id.welfare_get_btn).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("可在上课页查看已领取的课程") && ShadowToast.showedToast("该福利仅限新用户")));
        // my courses, scrolled down to the course's card
        RecyclerView list = home.findViewById(R.id.my_course_list).findViewById(R.id.recyclerlist);
        int[] position = {0};
        assertTrue(waitFor(() -> {
            list.scrollToPosition(position[0]++ % list.getAdapter().getItemCount());
            return card(list, "新生体验课") != null;
        }));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        card(list, "新生体验课").performClick();
        Intent lessons = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(shows(Robolectric.buildActivity(CourseLessonActivity.class, lessons).setup().get(), "01  体验课"));
    }

    /** The course card that shows the text. */
    private static View card(View v, String text) {
        if (v instanceof CourseCardView && texts(v).contains(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = card(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
