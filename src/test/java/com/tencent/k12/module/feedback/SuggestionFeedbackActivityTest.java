/*
 * Checks that the settings page's feedback row starts SuggestionFeedbackActivity. It also checks
 * that this activity, built from the intent the click queued, titles its action bar with the
 * feedback title string and loads the feedback site in its web view.
 */
package com.tencent.k12.module.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.personalcenter.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuggestionFeedbackActivityTest {

    /** Job 70: the settings help row opens route feedback, whose page shows the help and feedback site. */
    @Test
    public void helpRowOpensTheFeedbackPage() {
        SignedIn.storedAccount(LoginStatus.LoginType.LOGIN_1002);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_feedback).performClick();
        // The shadow hands back the intent the click queued on the settings activity without
        // starting anything; it would be null if nothing had been started.
        Intent started = shadowOf(setting).getNextStartedActivity();
        assertEquals(SuggestionFeedbackActivity.class.getName(), started.getComponent().getClassName());

        SuggestionFeedbackActivity page = Robolectric.buildActivity(SuggestionFeedbackActivity.class, started).setup().get();
        assertEquals(page.getString(R.string.feedback_title), ((TextView) page.findViewById(R.id.action_bar_title)).getText().toString());
        // The shadow WebView records the last URL given to loadUrl.
        assertEquals("https://tutoring.example/feedback.html", shadowOf(page.webView).getLastLoadedUrl());
    }
}
