/*
 * Lazily reads the speaker and audience strings from the "handuproleparam" group of CSCMgr and
 * caches them, returning null for missing or empty values. The single instance comes from the app
 * core's manager registry.
 */
package com.tencent.k12.kernel.csc.config;

import android.text.TextUtils;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.kernel.csc.CSCMgr;

public class HandupRoleParamMgr extends AppMgrBase{

    private RoleParam roleParam;
    public static HandupRoleParamMgr getInstance()
    {
        return getAppCore().getAppMgr(HandupRoleParamMgr.class);
    }

    /**
     * The values are queried only on the first call. After that the cached object is reused, so
     * later configuration changes are not picked up.
     */
    private void initRoleParam(){
        if (roleParam == null) {
            roleParam = new RoleParam();
            roleParam.speakerParam = CSCMgr.getInstance().queryString("handuproleparam","speaker");
            roleParam.audienceParam = CSCMgr.getInstance().queryString("handuproleparam","audience");

        }
    }
    @Override
    protected void onTerminate() {

    }

    public class RoleParam{
        public String speakerParam;
        public String audienceParam;
    }

    public String getSpeakerParam(){
        initRoleParam();
        // Null and empty strings are both returned as null, so callers need to check only for
        // null.
        if (roleParam == null || TextUtils.isEmpty(roleParam.speakerParam)) {
            return null;
        }
        return roleParam.speakerParam;
    }

    public String getAudienceParam(){
        initRoleParam();
        if (roleParam == null || TextUtils.isEmpty(roleParam.audienceParam)) {
            return null;
        }
        return roleParam.audienceParam;
    }
}
