package com.tencent.k12.module.txvideoplayer;

/**
 * Callers here act only on Prepared, Running, Pause and Stopped.
 */
public enum IMediaPlayer$PlayerState {
    State_NotInit,
    // 初始化完成
    State_StandBy,
    State_Preparing,
    // 准备完成
    State_Prepared,
    // 正在运行
    State_Running,
    // 暂停
    State_Pause,
    // 正在停止
    State_Stopping,
    State_Stopped
}
