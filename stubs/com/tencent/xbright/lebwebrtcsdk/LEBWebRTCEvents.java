package com.tencent.xbright.lebwebrtcsdk;

/** Stand-in for the LEB WebRTC SDK: LEBWebRTCEvents. */
public interface LEBWebRTCEvents {
}
