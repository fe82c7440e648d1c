/*
 * Room-switch controller for the SDK path. After TlsPrivilegeKeyCallback has written the new room
 * data into the live option, it asks IEduLive to switch to that option. Pushes reach the listener
 * with isSdk true, and room created and closed events are only logged.
 */
package com.tencent.k12.module.audiovideo.subclass;

import android.content.Context;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.edulivesdk.internal.IWnsProtocol;

public class EduLiveSubClassController extends BaseLiveSubClassController {
    private static final String logTag = "EduLive.EduLiveSubClassController";

    private IEduLive eduLive;

    public EduLiveSubClassController(Context context, ISubClassSwitchPushListener switchPushListener, IEduLive iEduLive, int sessionType) {
        super(context, switchPushListener, sessionType);
        eduLive = iEduLive;
    }

    @Override
    protected void notifySwitchRoom() {
        if (switchListener != null) {
            switchListener.onSwitchRoom(true, true);
        }
    }

    @Override
    protected void applyRoomSwitch(IWnsProtocol.TRtcTlsPrivilegeKeyRsp res) {
        // The new auth bits and key bytes were already copied into liveOption, and that option is
        // what eduLive.switchRoom receives.
        switchRoomSdk(res.teacherVideoRoomId, res.authBits, res.keyBytes);
    }

    private void switchRoomSdk(int relativeId, long authBits, byte[] authBuf) {
        EduLog.i(logTag, "switchRoomSdk.relativeId:" + relativeId);
        eduLive.switchRoom(liveOption);
    }

    @Override
    public void notifyEvent(IEduLiveEvent.EvtType evt, Object data) {
        switch (evt) {
            case RoomClosed:
                EduLog.i(logTag, "notifyEvent:" + evt + " event:" + data);
                break;
            case RoomCreated:
                EduLog.i(logTag, "notifyEvent:" + evt + " event:" + data);
                break;
            default:
                break;
        }
    }
}
