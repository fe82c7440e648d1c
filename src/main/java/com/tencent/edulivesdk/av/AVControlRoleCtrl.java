/*
 * Registers two named role parameter sets on an AVCustomSpearEngineCtrl. For each role it uses the
 * JSON string from HandUpRoleParamMgr when that string is non-empty and a built-in string
 * otherwise. create reads the K12 getters and createCloudRole reads the cloud getters. Both send
 * each role through addRole, which logs a null engine or a non-zero return code instead of
 * failing.
 */
package com.tencent.edulivesdk.av;

import android.text.TextUtils;

import com.tencent.av.sdk.AVCustomSpearEngineCtrl;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.internal.HandUpRoleParamMgr;

/**
 * Registers the "speaker" and "audience" parameter sets of the AV engine that RoomMultiCtrlImpl
 * switches between. Sets from the cloud config win; without them the built-in sets are used.
 */
final class AVControlRoleCtrl {
    private static final String TAG = "EduLive.AVControlRoleCtrl";
    private static final String SPEAKER_ROLE = "speaker";
    private static final String AUDIENCE_ROLE = "audience";
    /**
     * VIDEO_PARAM and AUDIO_NET_PARAM are fragments that are not valid JSON alone; the role
     * strings splice them into one object, and AUDIO_NET_PARAM supplies the closing braces of the
     * audio object and of the outer object.
     */
    private static final String VIDEO_PARAM = "\"video\":{\"codec_prof\":-1,\"format\":-2,\"format_fix_width\":480,"
            + "\"format_fix_height\":360,\"format_max_width\":-1,\"format_max_height\":-1,\"minkbps\":400,\"maxkbps\":400,"
            + "\"fps\":12,\"minqp\":28,\"maxqp\":41,\"fqueue_time\":5,\"qclear\":1,\"anti_dropout\":0,"
            + "\"small_video_upload\":0,\"live_adapt\":1}";
    private static final String AUDIO_NET_PARAM = "\"codec_prof\":4106,\"kbps\":24,\"sample_rate\":48000,\"channel\":2,"
            + "\"frame\":40,\"aec\":0,\"agc\":0,\"ans\":0,\"silence_detect\":0,\"anti_dropout\":0,\"min_antishake\":120,"
            + "\"max_antishake_max\":1000,\"max_antishake_min\":400},\"net\":{\"rc_anti_dropout\":0,\"rc_init_delay\":-1,"
            + "\"rc_max_delay\":-1}}";
    /**
     * The two built-in sets differ only in type (1 or 2) and au_scheme (1 or 2); video, audio
     * codec and net settings are shared.
     */
    private static final String SPEAKER_PARAM = "{\"type\": 1, " + VIDEO_PARAM + ",\"audio\":{\"au_scheme\":1," + AUDIO_NET_PARAM;
    private static final String AUDIENCE_PARAM = "{\"type\": 2, " + VIDEO_PARAM + ",\"audio\":{\"au_scheme\":2," + AUDIO_NET_PARAM;

    private AVControlRoleCtrl() {
    }

    /**
     * Roles of a K12 room.
     */
    static void create(AVCustomSpearEngineCtrl ctrl) {
        HandUpRoleParamMgr mgr = HandUpRoleParamMgr.getInstance();
        addRole(ctrl, SPEAKER_ROLE, mgr.getSpeakerParam(), SPEAKER_PARAM);
        addRole(ctrl, AUDIENCE_ROLE, mgr.getAudienceParam(), AUDIENCE_PARAM);
    }

    /**
     * Roles of a room on the cloud channel.
     */
    static void createCloudRole(AVCustomSpearEngineCtrl ctrl) {
        HandUpRoleParamMgr mgr = HandUpRoleParamMgr.getInstance();
        addRole(ctrl, SPEAKER_ROLE, mgr.getCloudSpeakerParam(), SPEAKER_PARAM);
        addRole(ctrl, AUDIENCE_ROLE, mgr.getCloudAudienceParam(), AUDIENCE_PARAM);
    }

    private static void addRole(AVCustomSpearEngineCtrl ctrl, String role, String param, String defaultParam) {
        // The null engine is checked per role, so a null engine logs this error twice, once for
        // each role.
        if (ctrl == null) {
            EduLog.e(TAG, "createRole failed:customSpearEngineCtrl is null");
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so an unset or empty config value falls back
        // to the built-in set.
        int ret = ctrl.addParamByRole(role, TextUtils.isEmpty(param) ? defaultParam : param);
        // A non-zero result is only logged: the caller gets no signal, and the other role is still
        // added.
        if (ret != 0) {
            EduLog.e(TAG, "createRole failed:" + role + " " + ret);
        } else {
            EduLog.d(TAG, "createRole success:" + role);
        }
    }
}
