package com.tencent.k12.module.introduce;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.webapi.WebPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BindCashAccountDlgTest {

    /** Job 68: the rewards page's bindCashAccount asks to bind WeChat as the cash account; agreeing closes the ask and goes to WeChat. */
    @Test
    public void rewardsPageAsksToBindTheCashAccount() throws Exception {
        SignedIn.signIn();
        new WebPage("https://tutoring.example/recommend_activity.html").call("bindCashAccount", "{}", "cb1");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof BindCashAccountDlg && ask.isShowing());

        ask.findViewById(R.id.bind_cash_agree).performClick();
        assertFalse(ask.isShowing());
        assertTrue(BindCashAccountMgr.getInstance().isShouldIntercept());
    }
}
