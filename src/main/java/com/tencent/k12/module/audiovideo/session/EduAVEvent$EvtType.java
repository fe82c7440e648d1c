package com.tencent.k12.module.audiovideo.session;

/**
 * 事件类型
 */
public enum EduAVEvent$EvtType {
    /**
     * Keys for EduAVEventMgr listener sets. Dispatching RoomCleaned also drops every registered
     * listener of every type.
     */
    RoomCreated,
    RoomCreatedError,
    RoomClosed,
    RoomCleaned,
    RoomConnectTimeout,
    EnterAudioState,
    EnterVideoState,
    MainVideoStateChanged,
    SubVideoStateChanged,
    VideoStateChanged,
    TabSwitched,
    PlayMedia,
    StopPlayMedia,
    ClassBegin,
    ClassOver,
    RequestView,
    CancelView,
    StartSharePPT,
    StopSharePPT,
    StreamStatCaptured, /** 音视频内部流量统计对象 */
    MediaFilePaused, /** 媒体文件暂停播放 */
    MediaFileResumed, /** 媒体文件恢复播放 */
    FirstFrame, /** 视频首帧回调 */
    RendVideoFrame, /** 视频帧渲染数 */
    PIPOpt, /** 画中画操作 */
    CheckRecordPermission,
}
