/*
 * Caches the annex_segment config's enable_android switch: the first isCscEnableAnnexSegment call
 * queries CSCMgr and keeps the result, and later calls return the kept value.
 */
package com.tencent.k12.kernel.csc.config;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.kernel.csc.CSCMgr;

public class AnnexSegmentCscMgr extends AppMgrBase {
    public static final String CONFIG_NAME = "annex_segment";
    public static final String ENABLE_ANDROID_KEY = "enable_android";

    private boolean queried;
    private boolean enabled;

    public AnnexSegmentCscMgr() {
        queried = false;
        enabled = false;
    }

    public static AnnexSegmentCscMgr getInstance() {
        return getAppCore().getAppMgr(AnnexSegmentCscMgr.class);
    }

    @Override
    protected void onTerminate() {

    }

    public boolean isCscEnableAnnexSegment() {
        if (queried) {
            return enabled;
        }

        // Marked before the query, so a false answer is cached just like a true one and is never
        // queried again.
        queried = true;
        enabled = CSCMgr.getInstance().queryBoolean(CONFIG_NAME, ENABLE_ANDROID_KEY);

        return enabled;
    }
}
