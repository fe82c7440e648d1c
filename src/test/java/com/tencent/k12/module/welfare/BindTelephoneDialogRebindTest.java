package com.tencent.k12.module.welfare;

import static com.tencent.k12.module.SignedIn.waitFor;
import static org.junit.Assert.assertTrue;

import com.tencent.k12.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** In a class of its own: the welfare is claimed once per process, as BindTelephoneDialogTest claims it. */
@RunWith(RobolectricTestRunner.class)
public class BindTelephoneDialogRebindTest {

    /** Job 20: a number another account holds asks first whether to move it to this account; confirmed, the claim binds it. */
    @Test
    public void anotherAccountsNumberIsBoundOnceConfirmed() {
        BindTelephoneDialog bind = BindTelephoneDialogTest.codeSentTo("13800001111");
        bind.bindButton.performClick();
        assertTrue(waitFor(() -> bind.getContext().getString(R.string.Welfare_rebinding_tips).equals(bind.errorText.getText().toString())));

        bind.bindButton.performClick();
        assertTrue(waitFor(() -> "可在上课页查看已领取的课程".equals(ShadowToast.getTextOfLatestToast())));
    }
}
