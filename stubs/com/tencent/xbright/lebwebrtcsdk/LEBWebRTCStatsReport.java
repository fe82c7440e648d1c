package com.tencent.xbright.lebwebrtcsdk;

/** Stand-in for the LEB WebRTC SDK: LEBWebRTCStatsReport. */
public class LEBWebRTCStatsReport {
}
