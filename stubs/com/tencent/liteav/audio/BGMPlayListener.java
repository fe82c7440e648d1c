package com.tencent.liteav.audio;

/** Stand-in for the LiteAV SDK's BGMPlayListener. */
public interface BGMPlayListener {
    void onPlayStart();

    void onPlayProgress(long progressMs, long durationMs);

    void onPlayEnd(int errCode);
}
