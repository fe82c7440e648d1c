/*
 * Reads two configuration strings, starttime and endtime under the kingcardredpoint key, from
 * CSCMgr. The instance comes from the app core's manager registry rather than being built here.
 */
package com.tencent.k12.module.kingcard;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.kernel.csc.CSCMgr;

public class KindCardRedPointMgr extends AppMgrBase {
    private static final String TAG = "KindCardRedPointMgr";

    public static KindCardRedPointMgr getInstance() {
        return getAppCore().getAppMgr(KindCardRedPointMgr.class);
    }

    @Override
    protected void onTerminate() {

    }

    public String getStartTime() {
        CSCMgr cscMgr = CSCMgr.getInstance();
        return cscMgr.queryString("kingcardredpoint", "starttime");
    }

    public String getEndTime() {
        CSCMgr cscMgr = CSCMgr.getInstance();
        return cscMgr.queryString("kingcardredpoint", "endtime");
    }
}
