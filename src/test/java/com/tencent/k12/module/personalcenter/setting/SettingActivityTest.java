package com.tencent.k12.module.personalcenter.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ToggleButton;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Job 73: Wi-Fi-only download is on by default; switching it off is stored and lets downloads run on mobile data. */
    @Test
    public void wifiOnlySwitchIsStoredAndGovernsMobileDownloads() throws Exception {
        ToggleButton wifiOnly = open().findViewById(R.id.download_only_wifi_switch);
        assertTrue(wifiOnly.isChecked());
        assertFalse(MiscUtils.isNetworkAllowDownload());

        wifiOnly.performClick();
        assertTrue(SignedIn.waitFor(() -> !SettingUtil.getIsOnlyDownloadInWifi()));
        assertTrue(MiscUtils.isNetworkAllowDownload());
        assertFalse(((ToggleButton) open().findViewById(R.id.download_only_wifi_switch)).isChecked());
    }
}
