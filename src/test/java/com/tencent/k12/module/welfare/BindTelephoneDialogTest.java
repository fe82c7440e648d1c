package com.tencent.k12.module.welfare;

import static com.tencent.k12.module.SignedIn.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.tencent.k12.K12Application;
import com.tencent.k12.R;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.HomePageActivity;
import com.tencent.k12.module.Launched;
import com.tencent.k12.module.push.tinypush.TinyService;
import com.tencent.k12stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindTelephoneDialogTest {

    private static final String PHONE = "13900001111";

    /** A new user without a bound number taps the welfare claim, and types a number and the code sent to it. */
    static BindTelephoneDialog codeSentTo(String phone) {
        Launched.signIn();
        // the system binds the Tiny service, which carries the requests sent without sign-in
        K12Application k12 = AppRunTime.getInstance().getK12Application();
        shadowOf(k12).setComponentNameAndServiceForBindService(new ComponentName(k12, TinyService.class),
                Robolectric.setupService(TinyService.class).onBind(null));
        // what the check-user answer stores for a new user
        UserDB.writeUserValue(UserTelephoneMgr.NEW_USER_KEY, "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class);
        Robolectric.buildActivity(HomePageActivity.class, intent).setup();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof WelfareDialog && ShadowDialog.getLatestDialog().isShowing()));

        ShadowDialog.getLatestDialog().findViewById(R.id.welfare_get_btn).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindTelephoneDialog && ShadowDialog.getLatestDialog().isShowing()));
        BindTelephoneDialog bind = (BindTelephoneDialog) ShadowDialog.getLatestDialog();
        bind.phoneEdit.setText(phone);
        bind.sendVerifyButton.performClick();
        assertTrue(waitFor(() -> StubServer.INSTANCE.smsTo(phone) != null));
        bind.verifyEdit.setText(StubServer.INSTANCE.smsTo(phone));
        return bind;
    }

    /** Job 20: a new user without a bound number claims the welfare course: the number is bound with its SMS code and the course granted. */
    @Test
    public void newUserBindsANumberAndGetsTheWelfareCourse() {
        BindTelephoneDialog bind = codeSentTo(PHONE);
        bind.bindButton.performClick();

        assertTrue(waitFor(() -> "可在上课页查看已领取的课程".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(bind.isShowing());
    }
}
