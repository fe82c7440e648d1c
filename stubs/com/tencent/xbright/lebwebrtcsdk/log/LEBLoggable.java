package com.tencent.xbright.lebwebrtcsdk.log;

/** Stand-in for the LEB WebRTC SDK: LEBLoggable. */
public interface LEBLoggable {
}
