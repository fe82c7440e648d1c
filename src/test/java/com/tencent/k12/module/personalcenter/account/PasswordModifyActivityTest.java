/*
 * Changes the password through account security and checks that the login page accepts only the
 * new one. The test opens PasswordModifyActivity from the security page's password row, confirms
 * with the SMS code StubServer recorded for 13800000000, then types newpass123 in the next step.
 * It checks the field's clear label and show/hide toggle and confirms. After signing out it tries
 * a password login with k12pass, expecting the wrong-password text, then with newpass123,
 * expecting to be signed in.
 */
package com.tencent.k12.module.personalcenter.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.kernel.login.activity.LoginActivity;
import com.tencent.k12.kernel.login.activity.PhoneLoginTest;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** In a class of its own: it signs the user out and in again, which the process keeps for the tests after it. */
@RunWith(RobolectricTestRunner.class)
public class PasswordModifyActivityTest {

    /** Job 72: the password row changes the password with the code sent to the number; the phone login then takes the new one, not the old. */
    @Test
    public void passwordChangedWithTheSmsCodeSignsInInsteadOfTheOld() {
        SignedIn.signIn();
        AccountMgr.getInstance().saveMobileNumberData("13800000000");
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        security.findViewById(R.id.layout_modify_password).performClick();
        // The password page is built from the exact intent the row started, so it receives the
        // extras the app passes.
        PasswordModifyActivity a = Robolectric.buildActivity(PasswordModifyActivity.class, shadowOf(security).getNextStartedActivity()).setup().get();
        // Each step is searched from its own container, because both steps use the ids
        // edit_password and btn_confirm.
        View verify = (View) a.findViewById(R.id.layout_code_input).getParent();
        verify.findViewById(R.id.btn_verify).performClick();
        assertTrue(SignedIn.waitFor(() -> StubServer.INSTANCE.smsTo("13800000000") != null));
        ((EditText) verify.findViewById(R.id.edit_password)).setText(StubServer.INSTANCE.smsTo("13800000000"));
        verify.findViewById(R.id.btn_confirm).performClick();
        // The second step is looked up only after the wait finds layout_password_input.
        assertTrue(SignedIn.waitFor(() -> a.findViewById(R.id.layout_password_input) != null));
        View modify = (View) a.findViewById(R.id.layout_password_input).getParent();
        ((EditText) modify.findViewById(R.id.edit_password)).setText("newpass123");
        // the field's clear button reads 清除; its show/hide toggle shows the other picture once tapped
        assertEquals("清除", ((TextView) modify.findViewById(R.id.btn_clear)).getText().toString());
        ImageView privacy = modify.findViewById(R.id.btn_privacy);
        // getCurrent returns the drawable for the current state and assertNotSame compares
        // identity, so the check passes only if the tap swaps the picture shown.
        Drawable masked = privacy.getDrawable().getCurrent();
        privacy.performClick();
        assertNotSame(masked, privacy.getDrawable().getCurrent());
        modify.findViewById(R.id.btn_confirm).performClick();
        assertTrue(SignedIn.waitFor(a::isFinishing));
        assertEquals(a.getString(R.string.password_modify_success_tips), ShadowToast.getTextOfLatestToast());

        K12LoginMgr.getInstance().logout(true);
        assertTrue(SignedIn.waitFor(() -> !K12LoginMgr.getInstance().isLogin()));
        Application app = RuntimeEnvironment.getApplication();
        // Clearing queued starts keeps pages opened before sign-out from being mistaken for the
        // login flow's.
        shadowOf(app).clearNextStartedActivities();
        LoginActivity login = PhoneLoginTest.openLoginPage(app);
        // This tap comes before passwordLogin, which both login attempts below use.
        login.findViewById(R.id.login_mobile_passward_text).performClick();
        PhoneLoginTest.passwordLogin(login, "13800000000", "k12pass");
        // k12pass, the old password, must be refused: the wrong-password text shows and the user
        // stays signed out.
        assertTrue(PhoneLoginTest.waitClosely(() -> login.findViewById(R.id.login_wrong_passward_text).getVisibility() == View.VISIBLE));
        assertFalse(K12LoginMgr.getInstance().isLogin());
        PhoneLoginTest.passwordLogin(login, "13800000000", "newpass123");
        // The same login page now signs in with newpass123, so the change reached the stub server.
        assertTrue(PhoneLoginTest.waitClosely(() -> K12LoginMgr.getInstance().isLogin()));
    }
}
