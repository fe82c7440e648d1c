package com.tencent.edulivesdk.internal;

/**
 * States of a live context, in the order they are reached. Callers compare ordinals.
 */
public enum EduContextState {
    Original,
    ContextCreated,
    ContextStarting,
    ContextStartFailed,
    ContextStarted,
    RoomEntering,
    RoomEnterFailed,
    RoomEntered,
    RoomDisconnect,
    RoomExiting,
    RoomExited
}
