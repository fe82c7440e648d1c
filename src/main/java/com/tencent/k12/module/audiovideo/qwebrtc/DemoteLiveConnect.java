/*
 * Forwards live-SDK room events to one EduLiveConnect built from the config. RoomCreated triggers
 * notifyEnterRoom, RoomClosed triggers notifyExitRoom, and every other event type is ignored.
 * handleRoomSwitch reuses the same connect to enter a different room.
 */
package com.tencent.k12.module.audiovideo.qwebrtc;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.ILiveConfig;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.edulivesdk.internal.EduLiveConnect;
import com.tencent.edulivesdk.session.RequestInfo;

/**
 * 将房间创建、关闭事件转给EduLiveConnect
 */
public class DemoteLiveConnect implements IEduLiveEvent {
    private static final String TAG = "EduLive.DemoteLiveConnect";

    private EduLiveConnect liveConnect;

    public DemoteLiveConnect(ILiveConfig liveConfig) {
        // The connect is created once here and reused for all events and room switches.
        liveConnect = new EduLiveConnect(new RequestInfo(liveConfig), 0);
    }

    @Override
    public void notifyEvent(EvtType evtType, Object object) {
        switch (evtType) {
            case RoomCreated:
                EduLog.i(TAG, "notifyEvent:" + evtType  + " event:" + object);
                liveConnect.notifyEnterRoom();
                break;
            case RoomClosed:
                EduLog.i(TAG, "notifyEvent:" + evtType  + " event:" + object);
                liveConnect.notifyExitRoom();
                break;
            default:
        }
    }

    /**
     * 切换直播间
     */
    public void handleRoomSwitch(int nextId) {
        if (nextId != 0) {  // RoomId为0时不重新进房
            RequestInfo requestInfo = liveConnect.getRequestInfo();
            // nextId is written into the connect's request info before re-entering, so no new
            // connect is created for the switch.
            requestInfo.i = nextId;
            liveConnect.notifyEnterRoom();
        }
    }
}
