package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK: V2TIMGroupMemberInfo. */
public class V2TIMGroupMemberInfo {
}
