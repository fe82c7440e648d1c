/*
 * Checks the mobile-data prompt with a signed-in user, an active mobile connection and an LTE
 * network type, all faked on Robolectric's system-service shadows. Under these conditions
 * showDlgAskUserContinueIfInWap shows a dialog. Its card button then starts the web page activity
 * with a head-card.html URL. The onShow callback sets a flag, and the test waits on that flag
 * before reading the latest dialog.
 */
package com.tencent.k12.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.tencent.k12.R;
import com.tencent.k12.commonview.activity.BaseActivity;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.webapi.WebOpenUrlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilNetPromptTest {

    /** Job 79: on mobile data with a SIM that is no King Card, the data tip shows; its card button opens the King Card page. */
    @Test
    public void onMobileDataWithoutKingCardTheTipOffersTheCard() {
        SignedIn.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // The network info is built as connected and of TYPE_MOBILE, so the check sees mobile data
        // rather than Wi-Fi.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final boolean[] shown = {false};
        UtilNetPrompt.showDlgAskUserContinueIfInWap(activity, "上课", new UtilNetPrompt.OnPrompt() {
            public void onShow() {
                shown[0] = true;
            }

            public void onCancel() {
            }

            public void onPromptOK() {
            }
        });
        // The test waits for onShow instead of reading the dialog at once, so the check still
        // holds if the prompt appears after the call returns.
        assertTrue(SignedIn.waitFor(() -> shown[0]));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());

        tip.findViewById(R.id.btn_channel).performClick();
        // Idling the main looper runs whatever the click posted before the started intent is read
        // from the application's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebOpenUrlActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("head-card.html"));
    }
}
