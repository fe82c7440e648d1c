package com.tencent.av.sdk;

/** Stand-in for the Tencent AV SDK's AVView: which video of an endpoint is asked for. */
public class AVView {
    public int videoSrcType;
    public int viewSizeType;
}
