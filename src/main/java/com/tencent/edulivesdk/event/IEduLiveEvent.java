package com.tencent.edulivesdk.event;

/**
 * Receives the live events of a session. Each type carries the payload named in EduLiveEvent, or null.
 */
public interface IEduLiveEvent {

    enum EvtType {
        RoomCreating,
        RoomCreated,
        RoomCreatedError,
        RoomCreatedCancel,
        RoomClosed,
        RoomCleaned,
        RoomConnectTimeout,
        RoomSwitched,
        LoginStatusChanged,
        VideoStateChanged,
        MainVideoStateChanged,
        SubVideoStateChanged,
        RequestView,
        CancelView,
        FirstFrame,
        RendVideoFrame,
        StuckReport,
        StreamStatCaptured,
        ClassBegin,
        ClassOver,
        MediaFilePaused,
        MediaFileResumed,
        StartSharePPT,
        StopSharePPT,
        PIPOpt,
        CheckRecordPermission,
        LebConnectError,
        TEACHER_INFO
    }

    void notifyEvent(EvtType type, Object event);
}
