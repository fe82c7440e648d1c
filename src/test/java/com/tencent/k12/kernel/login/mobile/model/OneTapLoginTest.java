package com.tencent.k12.kernel.login.mobile.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.kernel.login.activity.LoginActivity;
import com.tencent.k12.kernel.login.activity.PhoneLoginTest;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.module.guide.GuideActivity;
import com.tencent.oedmobileverifyexample.OEDMobileConstant;
import com.tencent.oedmobileverifyexample.OEDMobileVerify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OneTapLoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Job 7: the carrier hands over the SIM's number; the page offers it masked and one tap signs in. */
    @Test
    public void theSimNumberIsOfferedAndOneTapSignsIn() {
        LoginActivity activity = PhoneLoginTest.openLoginPage(app);
        // the carrier check's answer, as its SDK hands it to the callback the app gave it
        OEDMobileVerify.OEDMobileInfo info = new OEDMobileVerify.OEDMobileInfo();
        info.phoneNumber = "13800000000";
        info.tokenInfo = "carrier-token";
        info.carrierType = OEDMobileConstant.CarrierType.MOBILE.ordinal();
        info.vType = info.carrierType;
        new PhoneNumberCallback(null).onVerifyLocalPhoneNumber(info);

        View oneTap = activity.findViewById(R.id.ll_free_password_login);
        assertTrue(PhoneLoginTest.waitClosely(() -> oneTap.getVisibility() == View.VISIBLE));
        assertEquals("138****0000", ((TextView) activity.findViewById(R.id.phone_no)).getText().toString());

        activity.findViewById(R.id.free_password_login_btn).performClick();
        assertTrue(PhoneLoginTest.waitClosely(() -> PhoneLoginTest.started(app, GuideActivity.class)));
        assertEquals("10001", AccountMgr.getInstance().getCurrentAccountData().getAccountId());
        assertEquals(LoginStatus.LoginType.LOGIN_1002, LoginStatus.getLoginType());
    }
}
