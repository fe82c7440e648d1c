/*
 * Wraps one multi-user AV room. Getters and the view, quality and custom data calls pass straight
 * to the room, while role changes first ask the Wns service for an auth key.
 * requestTlsKeyAndChangeRole hands the result to RoleTlsKeyCallback, which calls back into
 * changeRole or changeRoleWithInfo. Both send the SDK request with a callback that logs and
 * forwards the result. The two public role methods share the isSpeaker flag to skip a change to
 * the current role.
 */
package com.tencent.edulivesdk.av;

import android.text.TextUtils;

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

class RoomMultiCtrlImpl implements IRoomMultiCtrl {
    private static final String TAG = "EduLive.RoomMultiCtrlImpl";
    final AVRoomMulti avRoomMulti;
    private static final String SPEAKER_ROLE = "speaker";
    private static final String AUDIENCE_ROLE = "audience";
    /**
     * Set before the role request is sent and not touched by any callback, so it tracks the last
     * requested role rather than a confirmed one.
     */
    private boolean isSpeaker;

    RoomMultiCtrlImpl(AVRoomMulti avRoomMulti) {
        this.avRoomMulti = avRoomMulti;
    }

    @Override
    public void changeRoleToSpeaker(ILiveConfig liveConfig, final IEduLive.IAVCallback callback) {
        // The skip needs a callback: with isSpeaker true and no callback, the speaker request is
        // sent again.
        if (isSpeaker && callback != null) {
            EduLog.i(TAG, "current is speaker, skip");
            callback.onComplete(0, "current is speaker, skip");
            return;
        }
        EduLog.i(TAG, "changeRoleToSpeaker ");
        isSpeaker = true;
        requestTlsKeyAndChangeRole(SPEAKER_ROLE, liveConfig, callback);
    }

    @Override
    public void changeRoleToAudience(ILiveConfig liveConfig, final IEduLive.IAVCallback callback) {
        // Unlike the speaker path, the skip happens whether or not a callback is given.
        if (!isSpeaker) {
            if (callback != null) {
                callback.onComplete(0, "current is audience, skip");
            }
            return;
        }
        isSpeaker = false;
        requestTlsKeyAndChangeRole(AUDIENCE_ROLE, liveConfig, callback);
    }

    private void requestTlsKeyAndChangeRole(String role, ILiveConfig liveConfig, final IEduLive.IAVCallback callback) {
        IWnsProtocol wnsProtocol = InternalApplication.get().getWns();
        // Without a config or Wns no key can be fetched, so the role change goes out without auth
        // data.
        if (liveConfig == null || wnsProtocol == null) {
            changeRole(role, callback);
            return;
        }

        RoleTlsKeyCallback iGetTRtcTlsPrivilegeKeyCallback = new RoleTlsKeyCallback(this, role, callback);
        wnsProtocol.getTlsPrivilegeKey(liveConfig.getTXCloudAppId()
                , liveConfig.getLongCourseId(), liveConfig.getTermId(), liveConfig.getLessonId()
                , liveConfig.getNickName(), getRolePrivilege(role), liveConfig.getGroupRoomID(), iGetTRtcTlsPrivilegeKeyCallback);
    }

    private long getRolePrivilege(String role) {
        // Speaker maps to -1 and every other role string maps to 170; for example, "audience"
        // yields 170.
        return SPEAKER_ROLE.equals(role) ? -1L : 170L;
    }

    final void changeRole(String role, final IEduLive.IAVCallback callback) {
        // An empty role returns here without calling the callback, so the caller never hears back.
        if (TextUtils.isEmpty(role)) {
            EduLog.e(TAG, "role empty, return");
            return;
        }
        avRoomMulti.changeAVControlRole(role, new ChangeRoleCallback(this, role, callback));
    }

    void changeRoleWithInfo(String role, AVRoomMulti.AVChangeRoleInfo info, final IEduLive.IAVCallback callback) {
        // Same rule as changeRole: a null info or an empty role ends here with no callback.
        if (info == null || TextUtils.isEmpty(role)) {
            EduLog.e(TAG, "roleInfo or role empty, return; roleInfo:%s, role:%s", info, role);
            return;
        }
        EduLog.w(TAG, "changeAVControlRole execute... ");
        avRoomMulti.changeAVControlRoleWithRoleInfo(info, new ChangeRoleInfoCallback(this, role, callback));
    }

    @Override
    public long getRoomId() {
        return avRoomMulti.getRoomId();
    }

    @Override
    public AVEndpoint getEndpointById(String identifier) {
        return avRoomMulti.getEndpointById(identifier);
    }

    @Override
    public AVRoomMulti getAVRoomMulti() {
        return avRoomMulti;
    }

    @Override
    public void requestViewList(String[] identifierList, AVView[] avViewList, int size,
                                RequestViewListCallback callback) {
        avRoomMulti.requestViewList(identifierList, avViewList, size, new ViewListCallbackAdapter(this, callback));
    }

    @Override
    public void cancelAllView() {
        avRoomMulti.cancelAllView(new CancelAllViewCallback(this));
    }

    @Override
    public AVQualityStats getAVQualityStats() {
        return avRoomMulti.getAVQualityStats();
    }

    @Override
    public int fillCustomData(CustomData customData) {
        // Data and push mode are copied into the SDK's custom data type, and the SDK's int result
        // is returned as is.
        AVRoomMulti.AVCustomData avCustomData = new AVRoomMulti.AVCustomData(customData.getData(),
                customData.getPushMode());
        return avRoomMulti.fillCustomData(avCustomData);
    }
}
