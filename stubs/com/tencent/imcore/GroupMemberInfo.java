package com.tencent.imcore;

/** Stand-in for the IM SDK core's GroupMemberInfo. */
public class GroupMemberInfo {
    public String member;
}
