/*
 * Copies every entry of a Bundle into a HashMap and sends it as a monitor report. Nothing is sent
 * when the bundle is null or when TinyFullLinkReporter.courseMode is neither 8 nor 11.
 */
package com.tencent.k12.module.push.tinypush;

import android.os.Bundle;

import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;

import java.util.HashMap;

final class FullLinkBundleReportTask implements Runnable {
    final Bundle bundle;

    FullLinkBundleReportTask(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void run() {
        if (bundle == null) {
            return;
        }
        if (TinyFullLinkReporter.courseMode != 8 && TinyFullLinkReporter.courseMode != 11) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // Each key maps to its raw Object value from the bundle, with no type conversion.
        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));
        }

        FullLinkLogReportMgr.getInstance().reportMonitor(map);
    }
}
