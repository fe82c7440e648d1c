/*
 * Checks PermissionManager's install-permission check at an old SDK level. A registered grant
 * observer captures the request code and grant results, and these are asserted only after SDK_INT
 * has been put back.
 */
package com.tencent.k12.common.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    /** Below Android 8 no install permission exists, so the install check answers granted under code 6 at once. */
    @Test
    public void installCheckBelowAndroid8ReportsGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element arrays let the lambda hand back its values, since the locals it captures
        // must be effectively final.
        int[] code = {-1};
        int[][] results = {null};
        PermissionManager manager = new PermissionManager();
        manager.registerGrantObserver((requestCode, permissions, grantResults) -> {
            code[0] = requestCode;
            results[0] = grantResults;
        });
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field, so it is set through reflection, to 25, which is below
        // API 26. The finally block restores it and unregisters the observer, so later tests see
        // the real level even if the check throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            manager.checkPackageInstallPermission(activity, false);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            manager.unregisterGrantObserver();
        }
        assertEquals(6, code[0]);
        assertArrayEquals(new int[]{PackageManager.PERMISSION_GRANTED}, results[0]);
    }
}
