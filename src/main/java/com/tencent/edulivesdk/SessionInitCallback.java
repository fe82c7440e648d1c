/*
 * Brings the result of session init back to the manager. On success it creates the room and tells
 * the optional start listener, unless closeSession asked for a close meanwhile. In that case it
 * sends RoomCreatedCancel, which sets CLOSED and may start a queued config, and then clears the
 * flag. Any init error becomes a RoomCreatedError event with the module, code and message.
 */
package com.tencent.edulivesdk;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.av.ErrorModule;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;

class SessionInitCallback implements IEduLive.IEduLiveInitCallback {

    final EduLiveManager.IStartSessionListener listener;
    final EduLiveManager manager;

    SessionInitCallback(EduLiveManager manager, EduLiveManager.IStartSessionListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        if (!manager.mNeedCloseSession) {
            EduLog.w("EduLive.Manager", "startSession, init finish, createRoom");
            manager.mEduLive.createRoom();

            if (listener != null) {
                listener.onCreateRoom();
            }
        } else {
            // 最新的Session已经关闭了
            EduLog.w("EduLive.Manager", "startSession, init finish, need close session, cancel create room!");
            manager.notifyEvent(IEduLiveEvent.EvtType.RoomCreatedCancel, null);
            manager.mNeedCloseSession = false;
        }
    }

    @Override
    public void onError(ErrorModule module, int errCode, String errMsg) {
        manager.notifyEvent(IEduLiveEvent.EvtType.RoomCreatedError, new EduLiveEvent.RoomCreateError(module, errCode, errMsg));
    }
}
