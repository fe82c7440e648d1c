package com.tencent.imcore;

/** Stand-in for the IM SDK core's GroupCacheInfo: a cached group. */
public class GroupCacheInfo {
    public String groupId;
    public String groupName;
}
