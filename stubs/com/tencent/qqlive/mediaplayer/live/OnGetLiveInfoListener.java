package com.tencent.qqlive.mediaplayer.live;

/**
 * Stand-in for the TVK player's live info listener, in the forms of the V1 and V5 getters; a
 * listener overrides the ones it needs.
 */
public interface OnGetLiveInfoListener {
    default void onGetLiveInfo(int what, Object info) {
    }

    default void onGetLiveInfoSucceed(LiveProgInfo info) {
    }

    default void onGetLiveInfoFailed(LiveProgInfo info) {
    }
}
