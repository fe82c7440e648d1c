package com.tencent.xbright.lebwebrtcsdk;

/** Stand-in for the LEB WebRTC SDK: LEBSnapshotListener. */
public interface LEBSnapshotListener {
}
