package com.tencent.xbright.lebwebrtcsdk;

/** Stand-in for the LEB WebRTC SDK: LEBWebRTCView. */
public class LEBWebRTCView {
}
