/*
 * Checks that SlowNetWorkDetector reads its thresholds from the cloud config and shows the
 * slow-network toast when a window of samples crosses them. A config stub returns the default for
 * every string and, only for the "network_detect" key, a map of four thresholds. The test feeds
 * one room stat three times, two seconds apart, and uses ShadowToast to see when the tip appears.
 */
package com.tencent.edulivesdk.report;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edulivesdk.R;
import com.tencent.edulivesdk.adapt.IQueryConfigInfo;
import com.tencent.edulivesdk.internal.InternalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Job 31: the slow network tip of the live classroom follows the thresholds of the cloud config.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlowNetWorkDetectorTest {

    @Test
    public void cloudConfigThresholdsDecideTheSlowNetworkTip() {
        Application app = RuntimeEnvironment.getApplication();
        EduFramework.attachApplication(app, "k12", false);
        // The stub returns the default value for every string query, so only the map below differs
        // from the detector's built-in settings.
        InternalApplication.get().setCSC(new IQueryConfigInfo() {
            @Override
            public String queryString(String key, String defaultValue) {
                return defaultValue;
            }

            @Override
            public Map<String, String> queryValue(String key) {
                Map<String, String> value = new HashMap<>();
                // Any other key gets an empty map, so only this one lookup is set by the test.
                if ("network_detect".equals(key)) {
                    value.put("time", "4");
                    value.put("avge_rate", "500");
                    value.put("cur_rate", "600");
                    value.put("cur_rtt", "300");
                }
                // A new map is returned on each call, so the detector cannot change what later
                // queries see.
                return value;
            }
        });
        SlowNetWorkDetector detector = new SlowNetWorkDetector();
        EduAVQuality.AVRoomStat stat = new EduAVQuality.AVRoomStat();
        // 8% receive loss is below the default thresholds but above the configured ones
        stat.lossRateRecv = 800;
        // The same stat object is passed every time, so all three samples carry the same values.
        stat.rtt = 100;

        // 4 s of samples every 2 s: the third sample fills the window
        detector.onRoomStatColected(stat, 2000);
        // After two samples no toast may have been shown: the window is not yet full.
        detector.onRoomStatColected(stat, 2000);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        detector.onRoomStatColected(stat, 2000);

        // The expected text is read from the resources, so the test does not depend on the wording
        // of the tip.
        assertEquals(app.getString(R.string.sdk_slow_net_tips), ShadowToast.getTextOfLatestToast());
    }
}
