/*
 * Switches the local user between speaker (role 20) and audience (role 21) on an RTC engine and
 * tracks which role is in effect. A speaker switch first requests a privilege key through the WNS
 * layer when both config and WNS exist; otherwise it switches directly. An audience switch calls
 * the engine directly. The engine's answer arrives in onSwitchRole, which either commits or rolls
 * back the isSpeaker flag and reports to the most recently stored callback. The view, stats and
 * endpoint methods of the interface do nothing or return null or 0.
 */
package com.tencent.edulivesdk.trtc;

import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVQualityStats;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVView;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.adapt.ILiveConfig;
import com.tencent.edulivesdk.adapt.IRoomMultiCtrl;
import com.tencent.edulivesdk.internal.IWnsProtocol;
import com.tencent.edulivesdk.internal.InternalApplication;
import com.tencent.trtc.TRTCCloud;

import org.json.JSONException;
import org.json.JSONObject;

//房管能力，主要是连麦的操作
public class TRtcRoomMultiCtrlImpl implements IRoomMultiCtrl {
    private static final String TAG = "EduLive.TRtcRoomMultiCtrlImpl";

    TRTCCloud trtcCloud;
    private IEduLive.IAVCallback callback;
    /**
     * Role flag set before the engine confirms the switch; onSwitchRole resets it to
     * confirmedSpeaker when a switch fails.
     */
    boolean isSpeaker = false;
    /**
     * Last role the engine confirmed as successful; used to roll back isSpeaker after a failed
     * switch.
     */
    private boolean confirmedSpeaker = false;

    public TRtcRoomMultiCtrlImpl(TRTCCloud trtcCloud) {
        this.trtcCloud = trtcCloud;
    }

    @Override
    public void changeRoleToSpeaker(ILiveConfig liveConfig, IEduLive.IAVCallback callback) {
        // The early return happens only when a callback is given; with a null callback the switch
        // runs again even if the user is already a speaker.
        if (isSpeaker && callback != null) {
            EduLog.i(TAG, "current is speaker, skip");
            callback.onComplete(0, "current is speaker, skip");
            return;
        }
        EduLog.i(TAG, "changeRoleToSpeaker");

        // Kept so onSwitchRole can report the engine's later answer; a newer request replaces it,
        // so only the last caller is told.
        this.callback = callback;
        // 20: 主播角色
        switchRoleInternal(20, liveConfig);
    }

    @Override
    public void changeRoleToAudience(ILiveConfig liveConfig, IEduLive.IAVCallback callback) {
        if (!isSpeaker && callback != null) {
            EduLog.i(TAG, "current is audience, skip");
            callback.onComplete(0, "current is audience, skip");
            return;
        }
        EduLog.i(TAG, "changeRoleToAudience");
        // Cleared before the engine answers; if the switch fails, onSwitchRole restores the
        // confirmed value.
        isSpeaker = false;

        this.callback = callback;
        // 21: 观众角色
        EduLog.w(TAG, "TRTCSwitchRole:%s isSpeaker:%s", 21, isSpeaker);
        trtcCloud.switchRole(21);
    }

    private void switchRoleInternal(int role, ILiveConfig liveConfig) {
        if (trtcCloud == null) {
            EduLog.e(TAG, "mTRTCCloud is null");
            return;
        }
        IWnsProtocol wns = InternalApplication.get().getWns();
        // Without config or WNS, the role is switched at once with no privilege key.
        if (liveConfig == null || wns == null) {
            isSpeaker = role == 20;
            EduLog.w(TAG, "TRTCSwitchRole:%s isSpeaker:%s", 20, isSpeaker);
            trtcCloud.switchRole(role);

            EduLog.i(TAG, "changeRole config is null or wns is null");
            return;
        }

        // The key request's result goes to ChangeRoleTlsCallback, which is given this controller,
        // the role and the config.
        ChangeRoleTlsCallback changeRoleTlsCallback = new ChangeRoleTlsCallback(this, role, liveConfig);
        wns.getTlsPrivilegeKey(liveConfig.getTXCloudAppId(), liveConfig.getLongCourseId(),
                liveConfig.getTermId(), liveConfig.getLessonId(),
                liveConfig.getNickName(), getPrivilegeId(role), liveConfig.getGroupRoomID(), changeRoleTlsCallback);
    }

    /**
     * Wraps the key in an experimental API request such as
     * {"api":"updatePrivateMapKey","params":{"privateMapKey":"..."}}; a JSON failure is only
     * logged and nothing is sent.
     */
    void updatePrivateMapKey(String privateMapKey) {
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("api", "updatePrivateMapKey");

            JSONObject params = new JSONObject();
            params.put("privateMapKey", privateMapKey);
            reqJson.put("params", params);

            trtcCloud.callExperimentalAPI(reqJson.toString());
        } catch (JSONException e) {
            EduLog.e(TAG, "JSONException :" + e.toString());
        }
    }

    @Override
    public void requestViewList(String[] identifiers, AVView[] views, int videoSrcType, RequestViewListCallback callback) {
        EduLog.w(TAG, "requestViewList为OpenSDK特有实现，TRTC课程直接忽略");
    }

    @Override
    public void cancelAllView() {
        EduLog.w(TAG, "cancelAllView为OpenSDK特有实现，TRTC课程直接忽略");
    }

    @Override
    public int fillCustomData(CustomData data) {
        // Maps the engine's accept/reject boolean for the SEI send to 0 on success and -1 on
        // failure.
        boolean ret = trtcCloud.sendSEIMsg(data.getData(), 1);
        return ret ? 0 : -1;
    }

    @Override
    public AVQualityStats getAVQualityStats() {
        return null;
    }

    @Override
    public AVRoomMulti getAVRoomMulti() {
        return null;
    }

    @Override
    public AVEndpoint getEndpointById(String uin) {
        return null;
    }

    @Override
    public long getRoomId() {
        return 0;
    }

    /**
     * Example: a switch from audience to speaker sets isSpeaker to true. On errCode 0,
     * confirmedSpeaker becomes true. On any other code, isSpeaker falls back to the previous
     * confirmed value, false. The stored callback then gets the engine's code and message
     * unchanged.
     */
    public void onSwitchRole(int errCode, String errMsg) {
        EduLog.w(TAG, "onSwitchRole : errCode = " + errCode + ", errMsg = " + errMsg);
        if (errCode == 0) {
            confirmedSpeaker = isSpeaker;
        } else {
            isSpeaker = confirmedSpeaker;
        }

        if (callback != null) {
            callback.onComplete(errCode, errMsg);
        }
    }

    /**
     * Role 20 gets the speaking-privilege value for the key request; every other role gets the
     * viewing value 170.
     */
    private long getPrivilegeId(int role) {
        if (role == 20) {
            return 0xFFFFFFFF; // 说话权限
        } else {
            return 170; // 观看权限
        }
    }
}
