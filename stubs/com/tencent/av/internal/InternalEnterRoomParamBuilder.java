package com.tencent.av.internal;

/** Stand-in for the Tencent AV SDK: InternalEnterRoomParamBuilder. */
public class InternalEnterRoomParamBuilder {
}
