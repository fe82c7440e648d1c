package com.tencent.av.sdk.extend;

/** Stand-in for the Tencent AV SDK's education extension of AVRoomMulti. */
public class AVRoomMultiExtendForEdu {

    public static abstract class Delegate {
    }

    public String getQualityJsonString() {
        return "{}";
    }
}
