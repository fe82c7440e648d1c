package com.tencent.edulivesdk.av;

/**
 * The step of entering a room that failed.
 */
public enum ErrorModule {
    GetLoginSig,
    GetTlsPrivilegeKey,
    TIMLogin,
    CreateContext,
    StartAVContext,
    QueryInterface,
    CreateRoomFail,
    LebGetLiveStreamUrl,
    LebConnectFail
}
