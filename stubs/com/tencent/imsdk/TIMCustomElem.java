package com.tencent.imsdk;

/** Stand-in for the IM SDK's TIMCustomElem. */
public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
