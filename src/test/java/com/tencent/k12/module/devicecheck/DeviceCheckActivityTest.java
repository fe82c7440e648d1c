package com.tencent.k12.module.devicecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.common.permission.PermissionsDispatcher;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.devicecheck.checkview.CameraCheckView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceCheckActivityTest {

    private DeviceCheckActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceCheckActivity.class);
        return Robolectric.buildActivity(DeviceCheckActivity.class, intent).setup().get();
    }

    /**
     * Job 29: with camera and mic granted, "check now" runs the network probe (three races over the
     * Tiny channel plus a ping of the class hosts, which no host here answers), shows its result, and
     * "next" goes on to the camera check.
     */
    @Test
    public void theCheckProbesTheNetworkThenMovesToTheCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsDispatcher.CAMERA_AND_MICROPHONE_PERMISSIONS);
        DeviceCheckActivity activity = open();

        activity.findViewById(R.id.tv_start_check).performClick();
        assertEquals(View.GONE, activity.homeView.getVisibility());
        assertEquals(View.VISIBLE, activity.contentView.getVisibility());

        assertTrue(SignedIn.waitFor(() -> SignedIn.texts(activity.baseContent).contains("网络状态：较差")));
        activity.baseContent.findViewById(R.id.tv_btn2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.baseContent.getChildAt(0) instanceof CameraCheckView);
    }
}
