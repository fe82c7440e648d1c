/*
 * Drives the SMS sign-in on the login page from start to finish under Robolectric. It types a
 * number, asks for a code and reads the code StubServer recorded for that number. It then submits
 * a wrong code and after that the right one. The PhoneLoginTest helpers open the page, poll
 * conditions and check which activity was started. The wrong code goes first so the signed-out
 * state can still be checked before the real code signs in.
 */
package com.tencent.k12.kernel.login.activity;

import static com.tencent.k12.kernel.login.activity.PhoneLoginTest.openLoginPage;
import static com.tencent.k12.kernel.login.activity.PhoneLoginTest.started;
import static com.tencent.k12.kernel.login.activity.PhoneLoginTest.waitClosely;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.module.guide.GuideActivity;
import com.tencent.k12stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    /** Job 8: the code sent by SMS to the number signs the user in; a wrong code is refused first. */
    @Test
    public void smsCodeSignsInAfterAWrongCodeIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity activity = openLoginPage(app);
        ((EditText) activity.findViewById(R.id.login_phone_edit_text)).setText("13800000000");
        activity.findViewById(R.id.login_verify_btn).performClick();
        // Sending the code happens after the click returns, so the test polls until the server
        // holds an SMS for the number before reading it.
        assertTrue(waitClosely(() -> StubServer.INSTANCE.smsTo("13800000000") != null));
        String code = StubServer.INSTANCE.smsTo("13800000000");

        EditText codeText = activity.findViewById(R.id.login_password_edit_text);
        // Picks a code that can never match the real one: if the real code is 000000 it types
        // 111111, otherwise it types 000000.
        codeText.setText(code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.login_mobile_btn).performClick();
        TextView codeError = activity.findViewById(R.id.login_wrong_passward_text);
        assertTrue(waitClosely(() -> codeError.getVisibility() == View.VISIBLE));
        assertEquals(app.getString(R.string.mobile_verify_edit_login_error), codeError.getText().toString());
        // Checked before the right code is typed, so the later isLogin true can only come from the
        // second submit.
        assertFalse(K12LoginMgr.getInstance().isLogin());

        codeText.setText(code);
        activity.findViewById(R.id.login_mobile_btn).performClick();
        // A successful sign-in is seen through the guide page being started.
        assertTrue(waitClosely(() -> started(app, GuideActivity.class)));
        assertTrue(K12LoginMgr.getInstance().isLogin());
        assertEquals("10001", AccountMgr.getInstance().getCurrentAccountData().getAccountId());
    }
}
