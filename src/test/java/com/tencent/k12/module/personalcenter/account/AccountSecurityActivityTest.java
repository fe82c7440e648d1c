package com.tencent.k12.module.personalcenter.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

    /** Job 72: account security shows the phone number masked; its row opens the change-phone page with the number. */
    @Test
    public void showsTheMaskedNumberAndOpensChangePhone() {
        SignedIn.signIn();
        AccountMgr.getInstance().saveMobileNumberData("13812345678");
        AccountSecurityActivity a = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        assertEquals("138****5678", ((TextView) a.findViewById(R.id.text_number)).getText().toString());
        assertTrue(a.findViewById(R.id.layout_modify_password).isShown());

        a.findViewById(R.id.layout_modify_mobile).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MobileModifyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains("13812345678"));
    }
}
