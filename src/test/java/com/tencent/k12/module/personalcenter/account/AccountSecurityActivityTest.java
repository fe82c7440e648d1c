/*
 * Walks the change-phone flow against StubServer. Account security shows the saved number masked,
 * and its row starts MobileModifyActivity with that number. The verify step requests an SMS code
 * for a new number and confirms with the code StubServer recorded for it. The resulting
 * BindAccountActivity names the account that already holds the number. Confirming finishes that
 * page with the success toast, after which the test signs in on the login page with the new number
 * and a fresh SMS code.
 */
package com.tencent.k12.module.personalcenter.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

    /**
     * Job 72: account security shows the phone number masked; its row opens the change-phone page with the number.
     * A number another account holds opens the rebinding page naming that account, whose confirmation moves it:
     * the user, signed out, signs in with it.
     */
    @Test
    public void showsTheMaskedNumberAndChangesItToAnotherAccountsNumber() {
        SignedIn.signIn();
        AccountMgr.getInstance().saveMobileNumberData("13812345678");
        AccountSecurityActivity a = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // Masking keeps the first three and last four digits: 13812345678 shows as 138****5678.
        assertEquals("138****5678", ((TextView) a.findViewById(R.id.text_number)).getText().toString());
        assertTrue(a.findViewById(R.id.layout_modify_password).isShown());

        a.findViewById(R.id.layout_modify_mobile).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MobileModifyActivity.class.getName(), next.getComponent().getClassName());
        // The extras' toString is searched, so the number only has to be in some extra, whatever
        // its key.
        assertTrue(next.getExtras().toString().contains("13812345678"));

        MobileModifyActivity modify = Robolectric.buildActivity(MobileModifyActivity.class, next).setup().get();
        modify.findViewById(R.id.btn_next).performClick();
        // Lookups are scoped to the parent of layout_code_input, so edit_number and the buttons
        // are taken from the verification step.
        View verify = (View) modify.findViewById(R.id.layout_code_input).getParent();
        ((EditText) verify.findViewById(R.id.edit_number)).setText("13800001111");
        verify.findViewById(R.id.btn_verify).performClick();
        // smsTo is read again after the wait, and the code typed is whatever the stub recorded for
        // this number.
        assertTrue(SignedIn.waitFor(() -> StubServer.INSTANCE.smsTo("13800001111") != null));
        ((EditText) verify.findViewById(R.id.edit_password)).setText(StubServer.INSTANCE.smsTo("13800001111"));
        verify.findViewById(R.id.btn_confirm).performClick();
        Intent[] rebind = new Intent[1];
        // 13800001111 is held by another account, so confirming starts the rebinding page; its
        // name field must read 小华.
        assertTrue(SignedIn.waitFor(() -> (rebind[0] = shadowOf(modify).getNextStartedActivity()) != null));
        BindAccountActivity confirm = Robolectric.buildActivity(BindAccountActivity.class, rebind[0]).setup().get();
        assertEquals("小华", ((TextView) confirm.findViewById(R.id.account_origin_name)).getText().toString());
        confirm.findViewById(R.id.account_replace_btn_next).performClick();
        // The rebinding page finishing and then the success toast mark the number as moved.
        assertTrue(SignedIn.waitFor(confirm::isFinishing));
        assertTrue(SignedIn.waitFor(() -> confirm.getString(R.string.mobile_modify_success_in_mobile_tips).equals(ShadowToast.getTextOfLatestToast())));

        // signed out, the user signs in with the new number and its SMS code
        LoginActivity login = PhoneLoginTest.openLoginPage(a.getApplication());
        ((EditText) login.findViewById(R.id.login_phone_edit_text)).setText("13800001111");
        login.findViewById(R.id.login_verify_btn).performClick();
        assertTrue(SignedIn.waitFor(() -> StubServer.INSTANCE.smsTo("13800001111") != null));
        ((EditText) login.findViewById(R.id.login_password_edit_text)).setText(StubServer.INSTANCE.smsTo("13800001111"));
        login.findViewById(R.id.login_mobile_btn).performClick();
        assertTrue(SignedIn.waitFor(() -> K12LoginMgr.getInstance().isLogin()));
    }
}
