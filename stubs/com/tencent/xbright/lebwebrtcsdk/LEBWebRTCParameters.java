package com.tencent.xbright.lebwebrtcsdk;

/** Stand-in for the LEB WebRTC SDK: LEBWebRTCParameters. */
public class LEBWebRTCParameters {
}
