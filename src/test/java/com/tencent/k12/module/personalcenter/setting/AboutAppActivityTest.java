/*
 * Signs in from a stored account, clicks the about row on the settings screen and follows the
 * started intent into the about page. There the version text must read "V " followed by the app's
 * version name. Clicking the privacy-policy link must start the web container with its url extra.
 * Back on the still-running settings screen, the personal-information row must do the same with
 * another url.
 */
package com.tencent.k12.module.personalcenter.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.webapi.WebOpenUrlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

    /**
     * Job 74: settings' about row opens the about page with the version; its privacy-policy link and
     * the settings' personal-information row open in the web container.
     */
    @Test
    public void aboutPageShowsTheVersionAndOpensThePrivacyPolicy() {
        SignedIn.storedAccount(LoginStatus.LoginType.LOGIN_1002);

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_about).performClick();
        // Each activity's shadow keeps its own queue of started intents, so the settings and the
        // about page are read separately.
        Intent started = shadowOf(setting).getNextStartedActivity();
        assertEquals(AboutAppActivity.class.getName(), started.getComponent().getClassName());

        // Building the about page from the started intent passes along whatever extras the
        // settings row put in it.
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class, started).setup().get();
        assertEquals("V " + VersionUtils.getVersionName(), ((TextView) about.findViewById(R.id.app_version_text)).getText().toString());
        about.findViewById(R.id.privacy_policy).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebOpenUrlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://tutoring.example/act/privacy_policy.html", web.getStringExtra("url"));

        // the settings' personal-information row opens its list in the web container
        setting.findViewById(R.id.privacy_info).performClick();
        // The settings screen was never finished, so its second click is read from the same queue
        // after the first intent was taken off it.
        web = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebOpenUrlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://tutoring.example/act/privacy.html", web.getStringExtra("url"));
    }
}
