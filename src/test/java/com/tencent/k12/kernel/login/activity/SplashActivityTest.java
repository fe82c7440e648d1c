/*
 * Checks the app's launch screen: the consent dialogs a fresh install shows before anything else,
 * and the browser intent behind the child-privacy link. launch builds SplashActivity from the
 * package's launch intent, as the launcher would. It then drains the main looper so dialogs posted
 * during start-up exist before the test looks for them. texts flattens a dialog's view tree into
 * text, so a title can be found without knowing its view id.
 */
package com.tencent.k12.kernel.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.module.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Without idling the main looper, work posted during onCreate or onResume would not have
        // run yet when the test reads the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Walks the tree depth first and collects each TextView's text, one per line, in child order.
     * A view that is neither a TextView nor a ViewGroup adds nothing, and an empty group gives an
     * empty string.
     */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Job 1: a fresh install shows the age gate first; accepting the three gates with no account opens the login page. */
    @Test
    public void freshInstallShowsTheGatesAndAcceptingThemWithNoAccountOpensLogin() {
        launch();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertTrue(texts(gate.getWindow().getDecorView()).contains(app.getString(R.string.verify_teen_title)));
        ((EduCustomizedDialog) gate).getRightBtn().performClick();
        // Each gate appears only after the previous one is accepted and the posted work has run,
        // so the looper is idled between taps before the latest dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        ((EduCustomizedDialog) ShadowDialog.getLatestDialog()).getRightBtn().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The third gate is accepted through its agreeTv view rather than through an
        // EduCustomizedDialog right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.agreeTv).performClick();
        // A one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the poll stores it instead of
        // asking for it again after the wait.
        assertTrue(SignedIn.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null));
        Intent next = started[0];
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The statement link on the child privacy gate opens its page in the browser. */
    @Test
    public void tappingTheChildPrivacyLinkOpensItsPageInTheBrowser() {
        // The activity is built but not created, so no consent dialog runs; the span only receives
        // it as its activity.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).get();
        // onClick is called directly with a null view instead of a tap on the text.
        new UriClickableSpan(activity, "https://tutoring.example/act/docs.html?name=children_privacy").onClick(null);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://tutoring.example/act/docs.html?name=children_privacy", view.getDataString());
    }
}
