/*
 * Supplies per-role parameter strings for hand-up, read lazily from the config under one key
 * through a process-wide singleton. Each getter first calls loadRoleParam, which builds RoleParam
 * from the config map once and caches it. If the config service or the map is missing, nothing is
 * cached, so a later call tries again. The getters turn a missing or empty value into null.
 */
package com.tencent.edulivesdk.internal;

import android.text.TextUtils;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IQueryConfigInfo;

import java.util.Map;

/**
 * 连麦时各角色的参数，从配置中读取
 */
public class HandUpRoleParamMgr {
    private static final String TAG = "edu_HandupRoleParamMgr";

    public static HandUpRoleParamMgr getInstance() {
        return HandUpRoleParamMgrHolder.INSTANCE;
    }

    /**
     * The holder class delays creating the instance until getInstance first loads it, and JVM
     * class initialization creates it once.
     */
    private static class HandUpRoleParamMgrHolder {
        private static HandUpRoleParamMgr INSTANCE = new HandUpRoleParamMgr();
    }

    private RoleParam roleParam;//角色参数

    private static final String CONFIG_KEY = "handuproleparam";

    private static final String SPEAKER_KEY = "speaker";
    private static final String AUDIENCE_KEY = "audience";


    private static final String CLOUD_SPEAKER_KEY = "cloudSpeaker";
    private static final String CLOUD_AUDIENCE_KEY = "cloudAudience";

    private void loadRoleParam() {
        // Once roleParam is set it is never reloaded, so config changes after the first successful
        // load go unseen.
        if (null == roleParam) {
            IQueryConfigInfo cscConfigInfo = InternalApplication.get().getCSCImpl();
            if (null == cscConfigInfo) {
                EduLog.e(TAG, "HandUpRoleParam cscConfigInfo null");
                return;
            }

            Map<String, String> map = cscConfigInfo.queryValue(CONFIG_KEY);
            if (null == map) {
                EduLog.e(TAG, "HandUpRoleParam csc null");
                return;
            }

            // Keys missing from the map leave their field null, and the getters treat null the
            // same as empty.
            roleParam = new RoleParam();
            roleParam.speakerParam = map.get(SPEAKER_KEY);
            roleParam.audienceParam = map.get(AUDIENCE_KEY);
            roleParam.cloudSpeakerParam = map.get(CLOUD_SPEAKER_KEY);
            roleParam.cloudAudienceParam = map.get(CLOUD_AUDIENCE_KEY);
        }

    }

    /**
     * @return 返回发言者的角色参数
     */
    public String getSpeakerParam() {
        loadRoleParam();
        if (null == roleParam || TextUtils.isEmpty(roleParam.speakerParam)) {
            return null;
        }

        return roleParam.speakerParam;
    }

    /**
     * @return 返回观众的角色参数
     */
    public String getAudienceParam() {
        loadRoleParam();
        if (null == roleParam || TextUtils.isEmpty(roleParam.audienceParam)) {
            return null;
        }

        return roleParam.audienceParam;
    }


    public String getCloudSpeakerParam() {
        loadRoleParam();
        if (null == roleParam || TextUtils.isEmpty(roleParam.cloudSpeakerParam)) {
            return null;
        }

        // The cloud getters also log the value on every successful call.
        EduLog.w(TAG, "mCloudSpeakerParam:" + roleParam.cloudSpeakerParam);
        return roleParam.cloudSpeakerParam;
    }

    public String getCloudAudienceParam() {
        loadRoleParam();
        if (null == roleParam || TextUtils.isEmpty(roleParam.cloudAudienceParam)) {
            return null;
        }

        EduLog.w(TAG, "mCloudAudienceParam:" + roleParam.cloudAudienceParam);
        return roleParam.cloudAudienceParam;
    }

    /**
     * Holds the four raw values exactly as read from the config map; any of them may be null or
     * empty.
     */
    public class RoleParam {
        String speakerParam;
        String audienceParam;
        String cloudSpeakerParam;
        String cloudAudienceParam;
    }
}
