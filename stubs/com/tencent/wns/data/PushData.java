package com.tencent.wns.data;

/** Stand-in for the WNS SDK's PushData: one push payload. */
public class PushData {

    private final byte[] data;

    public PushData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
