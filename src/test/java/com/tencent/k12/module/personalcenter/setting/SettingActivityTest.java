/*
 * Covers two settings paths. Toggling the Wi-Fi-only switch must flip the stored flag and the
 * download-network check, and a freshly built settings screen must show the stored state. A
 * log-upload push delivered through the event manager with only a begin time must start an upload,
 * seen through a private timestamp on the log manager.
 */
package com.tencent.k12.module.personalcenter.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.widget.ToggleButton;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.log.LogMgr;
import com.tencent.pbUploadLogInfoNew.pbUploadLogInfoNew;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Each call builds a new settings screen, so a switch state seen on a later screen comes from
     * storage and not from the first screen.
     */
    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Job 73: Wi-Fi-only download is on by default; switching it off is stored and lets downloads run on mobile data. */
    @Test
    public void wifiOnlySwitchIsStoredAndGovernsMobileDownloads() throws Exception {
        ToggleButton wifiOnly = open().findViewById(R.id.download_only_wifi_switch);
        assertTrue(wifiOnly.isChecked());
        // With the switch on, this check reports that the current network may not be used for
        // downloads.
        assertFalse(MiscUtils.isNetworkAllowDownload());

        wifiOnly.performClick();
        assertTrue(SignedIn.waitFor(() -> !SettingUtil.getIsOnlyDownloadInWifi()));
        assertTrue(MiscUtils.isNetworkAllowDownload());
        assertFalse(((ToggleButton) open().findViewById(R.id.download_only_wifi_switch)).isChecked());
    }

    /** Job 76: a log-upload push (CS push 17) that names a begin time but no end time uploads the recent logs at once. */
    @Test
    public void logPushWithoutEndTimeUploadsAtOnce() throws Exception {
        SignedIn.signIn();
        LogMgr mgr = LogMgr.getInstance();
        pbUploadLogInfoNew.Param begin = new pbUploadLogInfoNew.Param();
        begin.name.set("begin_time");
        // The begin time is the current time in whole seconds.
        begin.value.set(String.valueOf(System.currentTimeMillis() / 1000));
        pbUploadLogInfoNew.UploadLogInfoNew info = new pbUploadLogInfoNew.UploadLogInfoNew();
        info.params.add(begin);
        PushMsgData push = new PushMsgData(0, 1);
        // The push carries the serialized upload request as Base64 text under msg.
        push.put("msg", Base64.encodeToString(info.toByteArray(), Base64.DEFAULT));

        EventMgr.getInstance().notify("ev_CSPush.17", push);
        // lastUploadTime is private, so it is read by reflection, and a positive value shows that
        // an upload ran.
        Field lastUploadTime = LogMgr.class.getDeclaredField("lastUploadTime");
        lastUploadTime.setAccessible(true);
        assertTrue(SignedIn.waitFor(() -> lastUploadTime.getLong(mgr) > 0));
    }
}
