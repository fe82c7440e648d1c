/*
 * Room-switch controller for the LEB player path. Once a TLS key reply is applied, it asks
 * LiveQosCliController for fresh stream addresses for the option's term and lesson.
 * DemoteStreamCallback then feeds the result to the attached player and reports RoomSwitched. An
 * EduLiveConnect follows room created and closed events and re-enters with the new room id after a
 * successful switch.
 */
package com.tencent.k12.module.audiovideo.subclass;

import android.content.Context;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.edulivesdk.internal.EduLiveConnect;
import com.tencent.edulivesdk.internal.IWnsProtocol;
import com.tencent.edulivesdk.session.RequestInfo;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.module.audiovideo.flowcontrol.LiveQosCliController;
import com.tencent.k12.module.audiovideo.qwebrtc.ILebRTCPlayer;
import com.tencent.k12.module.audiovideo.qwebrtc.QLebRTCManager;

public class DemoteLiveSubClassController extends BaseLiveSubClassController {

    private static final String logTag = "EduLive.DemoteLiveSubClassController";
    private EduLiveConnect liveConnect;

    ILebRTCPlayer player;

    public DemoteLiveSubClassController(Context context, BaseLiveSubClassController.ISubClassSwitchPushListener listener, int sessionType, RequestInfo requestInfo) {
        super(context, listener, sessionType);
        liveConnect = new EduLiveConnect(requestInfo, 0);
    }

    @Override
    protected void notifySwitchRoom() {
        if (switchListener != null) {
            switchListener.onSwitchRoom(true, false);
        }
    }

    @Override
    protected void applyRoomSwitch(IWnsProtocol.TRtcTlsPrivilegeKeyRsp res) {
        if (res == null) {
            return;
        }
        EduLog.i(logTag, "switchRoomInner:" + res.teacherVideoRoomId);
        requestStreamUrl(res.teacherVideoRoomId);
        if (BuildDef.debug || KernelConfig.envType == 1002) {
            ToastUtil.showToast("收到LEB切房PUSH");
        }
    }

    private void requestStreamUrl(int roomId) {
        // With no attached player, no stream request is made, so setLebRTCPlayer must be called
        // before a switch can finish on this path.
        if (player == null) {
            return;
        }
        LiveQosCliController.getLiveQosDataSource(QLebRTCManager.getInstance().getAppId(),
                liveOption.getTermId(),
                (int) liveOption.getLessonId(),
                MiscUtils.getSelfNickName(),
                new DemoteStreamCallback(this, roomId));
    }

    /**
     * DemoteStreamCallback reads this field directly and passes the new data source to it.
     */
    public void setLebRTCPlayer(ILebRTCPlayer player) {
        this.player = player;
    }


    @Override
    public void notifyEvent(IEduLiveEvent.EvtType evt, Object data) {
        // Room creation maps to an enter notification on liveConnect and room closing to an exit
        // notification; other events are ignored.
        switch (evt) {
            case RoomClosed: {
                EduLog.i(logTag, "notifyEvent:" + evt + " event:" + data);
                liveConnect.notifyExitRoom();
            }
            break;
            case RoomCreated: {
                EduLog.i(logTag, "notifyEvent:" + evt + " event:" + data);
                liveConnect.notifyEnterRoom();
            }
            break;
            default:
                break;
        }
    }

    final void handleRoomSwitch(int roomId) {
        // A room id of 0 leaves liveConnect unchanged.
        if (roomId == 0) {
            return;
        }
        EduLog.i(logTag, "handleRoomSwitch:" + roomId);

        // The new room id is written into liveConnect's request info before it re-enters.
        RequestInfo requestInfo = liveConnect.getRequestInfo();
        requestInfo.roomId = roomId;
        liveConnect.notifyEnterRoom();
    }
}
