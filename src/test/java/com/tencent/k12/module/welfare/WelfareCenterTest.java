package com.tencent.k12.module.welfare;

import static com.tencent.k12.module.SignedIn.texts;
import static com.tencent.k12.module.SignedIn.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.HomePageActivity;
import com.tencent.k12.module.Launched;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelfareCenterTest {

    /** Job 20: a new user opening the home page is offered the welfare course and its coupon. */
    @Test
    public void newUserIsOfferedTheWelfareCourse() {
        Launched.signIn();
        // what the check-user answer stores for a new user
        UserDB.writeUserValue(UserTelephoneMgr.NEW_USER_KEY, "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class);
        Robolectric.buildActivity(HomePageActivity.class, intent).setup();

        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof WelfareDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> texts(dialog.getWindow().getDecorView()).contains("新生体验课")));
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("附赠1张新人优惠券"));
    }
}
