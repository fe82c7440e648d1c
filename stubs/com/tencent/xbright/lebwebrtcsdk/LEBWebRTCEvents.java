package com.tencent.xbright.lebwebrtcsdk;

/** Stand-in for the LEB WebRTC SDK's LEBWebRTCEvents: what the player tells its user. */
public interface LEBWebRTCEvents {

    enum ConnectionState {
        STATE_OFFER_CREATED, STATE_WEBRTC_CONNECTED, STATE_WEBRTC_TIMEOUT, STATE_WEBRTC_DISCONNECTED
    }

    void onEventOfferCreated(String sdp);

    void onEventConnected();

    void onEventConnectFailed(ConnectionState state);

    void onEventDisconnect();

    void onEventFirstPacketReceived(int mediaType);

    void onEventFirstFrameRendered();

    void onEventResolutionChanged(int width, int height);

    void onEventStatsReport(LEBWebRTCStatsReport report);
}
