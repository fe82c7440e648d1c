package com.tencent.qqlive.mediaplayer.live;

/**
 * Stand-in for the TVK player's live info request callback.
 */
public abstract class LiveServiceCallback {
    public abstract void onSuccess(int what, LiveProgInfo responseEntity);

    public abstract void onFailure(int what, LiveProgInfo responseEntity);
}
