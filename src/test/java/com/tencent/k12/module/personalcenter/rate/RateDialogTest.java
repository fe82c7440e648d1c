/*
 * Fakes one installed app store by installing a package and registering it as the handler of a
 * market details view intent for this app. A web page then calls the appmarket method. The latest
 * dialog must be the rate dialog listing that store in a grid. Clicking its single entry must
 * start the store's view intent and close the dialog.
 */
package com.tencent.k12.module.personalcenter.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.tencent.k12.module.webapi.WebPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    /**
     * Returns the first GridView in a depth-first walk of the dialog's views, or null when there
     * is none; the store list is the grid the test reads.
     */
    private static GridView grid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView g = grid(((ViewGroup) v).getChildAt(i));
            if (g != null) {
                return g;
            }
        }
        return null;
    }

    /** Job 71: a page's appmarket call lists the installed app stores; choosing one opens the app's page there. */
    @Test
    public void pageAsksForARatingAndTheChosenStoreOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.example.store";
        shadowOf(app.getPackageManager()).installPackage(store);
        ResolveInfo details = new ResolveInfo();
        details.activityInfo = new ActivityInfo();
        details.activityInfo.packageName = store.packageName;
        details.activityInfo.name = "com.example.store.Details";
        details.activityInfo.applicationInfo = store.applicationInfo;
        details.nonLocalizedLabel = "应用商店";
        Uri page = Uri.parse("market://details?id=" + app.getPackageName());
        // The resolve info is tied to this action and URI only. The dialog lists the store only if
        // it queries with a matching intent, and otherwise its adapter count would be 0.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), details);

        // The call passes the method name, empty JSON arguments and a callback id. The dialog is
        // checked right after it returns, so it must already be showing by then.
        new WebPage("https://tutoring.example/rate.html").call("appmarket", "{}", "cb1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateDialog && dialog.isShowing());
        GridView stores = grid(dialog.getWindow().getDecorView());
        assertEquals(1, stores.getAdapter().getCount());
        // Position 0 is the only entry in the list.
        stores.performItemClick(null, 0, 0);

        Intent opened = shadowOf(app).getNextStartedActivity();
        // The started intent must name the faked store's package and carry the same market URI
        // built above.
        assertEquals(store.packageName, opened.getPackage());
        assertEquals(page, opened.getData());
        assertFalse(dialog.isShowing());
    }
}
