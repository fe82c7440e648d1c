/*
 * Builds a lookup table that turns each IEduLiveEvent.EvtType into a fixed small number. Code can
 * then branch on those numbers instead of on enum ordinals, which depend on how the SDK orders its
 * constants. The table is filled once, in the static initializer, when the class is first loaded.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.edulivesdk.event.IEduLiveEvent;

// Maps live event types to switch case indices
class EduLiveEvtTypeMap {
    /**
     * Indexed by ordinal and sized to the enum's constant count, so every constant has a slot.
     * Constants not listed below keep 0, and the listed ones get distinct values from 1 to 16; for
     * example, the slot at ClassOver's ordinal holds 4.
     */
    static final int[] $SwitchMap$com$tencent$edulivesdk$event$IEduLiveEvent$EvtType = new int[IEduLiveEvent.EvtType.values().length];

    static {
        // Each entry has its own try. If a constant is absent from the SDK at run time, the
        // NoSuchFieldError skips only that entry and the remaining entries are still filled.
        try {
            $SwitchMap$com$tencent$edulivesdk$event$IEduLiveEvent$EvtType[IEduLiveEvent.EvtType.VideoStateChanged.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$edulivesdk$event$IEduLiveEvent$EvtType[IEduLiveEvent.EvtType.StreamStatCaptured.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$edulivesdk$event$IEduLiveEvent$EvtType[IEduLiveEvent.EvtType.ClassBegin.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$edulivesdk$event$IEduLiveEvent$EvtType[IEduLiveEvent.EvtType.ClassOver.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$edulivesdk$event$IEduLiveEvent$EvtType[IEduLiveEvent.EvtType.RequestView.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$edulivesdk$event$IEduLiveEvent$EvtType[IEduLiveEvent.EvtType.CancelView.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$edulivesdk$event$IEduLiveEvent$EvtType[IEduLiveEvent.EvtType.LebConnectError.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$edulivesdk$event$IEduLiveEvent$EvtType[IEduLiveEvent.EvtType.RoomClosed.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$edulivesdk$event$IEduLiveEvent$EvtType[IEduLiveEvent.EvtType.StartSharePPT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$edulivesdk$event$IEduLiveEvent$EvtType[IEduLiveEvent.EvtType.StopSharePPT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$edulivesdk$event$IEduLiveEvent$EvtType[IEduLiveEvent.EvtType.FirstFrame.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$edulivesdk$event$IEduLiveEvent$EvtType[IEduLiveEvent.EvtType.MediaFilePaused.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$edulivesdk$event$IEduLiveEvent$EvtType[IEduLiveEvent.EvtType.MediaFileResumed.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$edulivesdk$event$IEduLiveEvent$EvtType[IEduLiveEvent.EvtType.RoomCreated.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$edulivesdk$event$IEduLiveEvent$EvtType[IEduLiveEvent.EvtType.RoomSwitched.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            // RendVideoFrame gets 16, the highest value in the table.
            $SwitchMap$com$tencent$edulivesdk$event$IEduLiveEvent$EvtType[IEduLiveEvent.EvtType.RendVideoFrame.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
    }
}
