/*
 * Adapts the live SDK's config-query interface to the app's CSC configuration. Both lookups pass
 * straight through to the CSCMgr singleton, returning its string (with the caller's default) or
 * its key/value map.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import com.tencent.edulivesdk.adapt.IQueryConfigInfo;
import com.tencent.k12.kernel.csc.CSCMgr;

import java.util.Map;

class CscQueryConfigInfo implements IQueryConfigInfo{
    final StartupInitIMSDK owner;

    CscQueryConfigInfo(StartupInitIMSDK startupInitIMSDK) {
        this.owner = startupInitIMSDK;
    }

    @Override
    public String queryString(String key, String defaultValue) {
        return CSCMgr.getInstance().queryString(key, defaultValue);
    }

    @Override
    public Map<String, String> queryValue(String key) {
       return CSCMgr.getInstance().queryValue(key);
    }
}
