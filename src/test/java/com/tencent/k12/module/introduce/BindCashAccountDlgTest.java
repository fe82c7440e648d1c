package com.tencent.k12.module.introduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.webapi.WebPage;
import com.tencent.k12.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindCashAccountDlgTest {

    /**
     * Job 68: the rewards page's bindCashAccount asks to bind WeChat as the cash account; agreeing closes the ask
     * and goes to WeChat, whose code binds the account; an answer without a code (the user not signed in with
     * WeChat) is refused.
     */
    @Test
    public void rewardsPageAsksToBindTheCashAccount() throws Exception {
        SignedIn.signIn();
        WebPage page = new WebPage("https://tutoring.example/recommend_activity.html");
        page.call("bindCashAccount", "{}", "cb1");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof BindCashAccountDlg && ask.isShowing());

        ask.findViewById(R.id.bind_cash_agree).performClick();
        assertFalse(ask.isShowing());
        assertEquals(0, bindWithWechatCode(page, "cb1", "wx-code-1"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        page.call("bindCashAccount", "{}", "cb2");
        ShadowDialog.getLatestDialog().findViewById(R.id.bind_cash_agree).performClick();
        assertTrue(bindWithWechatCode(page, "cb2", "") != 0);
        assertEquals("绑定失败", ShadowToast.getTextOfLatestToast());
    }

    /** WeChat's answer to the sign-in it was asked for, with the code; the page's bind status. */
    private static int bindWithWechatCode(WebPage page, String callbackId, String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        String[] js = new String[1];
        assertTrue(SignedIn.waitFor(() -> (js[0] = shadowOf(page.view).getLastEvaluatedJavascript()) != null
                && js[0].contains("\"" + callbackId + "\"")));
        return WebPage.answer(js[0], callbackId).getInt("status");
    }
}
