/*
 * Maps enum constants to small case numbers so code can switch on network transitions and live
 * events by ordinal. Each array is sized to its enum's constant count and indexed by ordinal.
 * Listed constants get 1 through 6 or 1 through 11 in listing order, and every other slot stays 0.
 * Both arrays are filled once, in the static initializer, when the class is first used.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.edulivesdk.event.IEduLiveEvent;

// Ordinal lookup tables for switching on ClassroomActivity.NetChangeState and IEduLiveEvent.EvtType.
class ClassroomSwitchMap {
    /**
     * Indexed by NetChangeState ordinal; a value of 0 means the state has no case number.
     */
    static final int[] NET_CHANGE_STATE = new int[ClassroomActivity.NetChangeState.values().length];
    static final int[] EVT_TYPE;

    static {
        // Each assignment is wrapped on its own so that a constant absent from the enum at run
        // time raises NoSuchFieldError for that entry only, and the remaining entries are still
        // filled.
        try {
            NET_CHANGE_STATE[ClassroomActivity.NetChangeState.NetMobile2None.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            NET_CHANGE_STATE[ClassroomActivity.NetChangeState.NetWifi2None.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            NET_CHANGE_STATE[ClassroomActivity.NetChangeState.NetNone2Mobile.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            NET_CHANGE_STATE[ClassroomActivity.NetChangeState.NetMobile2Wifi.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            NET_CHANGE_STATE[ClassroomActivity.NetChangeState.NetWifi2Mobile.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            NET_CHANGE_STATE[ClassroomActivity.NetChangeState.NetNone2Wifi.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // Sized from EvtType itself, so constants that are not listed below just leave 0 slots.
        EVT_TYPE = new int[IEduLiveEvent.EvtType.values().length];
        try {
            EVT_TYPE[IEduLiveEvent.EvtType.RoomConnectTimeout.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EVT_TYPE[IEduLiveEvent.EvtType.RoomCreated.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EVT_TYPE[IEduLiveEvent.EvtType.RoomCreatedError.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EVT_TYPE[IEduLiveEvent.EvtType.ClassOver.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EVT_TYPE[IEduLiveEvent.EvtType.ClassBegin.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            EVT_TYPE[IEduLiveEvent.EvtType.FirstFrame.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            EVT_TYPE[IEduLiveEvent.EvtType.PIPOpt.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            EVT_TYPE[IEduLiveEvent.EvtType.LoginStatusChanged.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            EVT_TYPE[IEduLiveEvent.EvtType.CheckRecordPermission.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            EVT_TYPE[IEduLiveEvent.EvtType.RoomSwitched.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            EVT_TYPE[IEduLiveEvent.EvtType.VideoStateChanged.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
    }
}
