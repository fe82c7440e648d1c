package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK: V2TIMAdvancedMsgListener. */
public class V2TIMAdvancedMsgListener {
}
