package com.tencent.edu.eduvodsdk.player;

/**
 * States of a VOD player, in the order a playback goes through them.
 */
public enum PlayerState {
    State_Created,
    State_Preparing,
    State_Loading,
    State_Playing,
    State_Paused,
    State_Finished,
    State_Failed
}
