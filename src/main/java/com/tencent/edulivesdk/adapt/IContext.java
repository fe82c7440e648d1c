/*
 * Declares the room operations of a live backend: state and config queries, exit, switch and
 * destroy, access to its audio, video and multi-member controllers, and playing or stopping a
 * user's stream.
 */
package com.tencent.edulivesdk.adapt;

import com.tencent.edulivesdk.internal.EduContextState;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The room context of a live backend (OpenSDK or TRTC).
 */
public interface IContext {

    ILiveConfig getLiveConfig();

    EduContextState getState();

    boolean isRoomEntered();

    void exitRoom();

    void destroy();

    IAudioCtrl getAudioCtrl();

    IVideoCtrl getVideoCtrl();

    IRoomMultiCtrl getRoomMultiCtrl();

    void switchRoom(ILiveConfig liveConfig);

    void startPlay(String uin, int srcType, TXCloudVideoView renderView);

    void stopPlay(String uin, int srcType);
}
