package com.tencent.imcore;

/** Stand-in for the IM SDK core (imcore): GroupCacheInfo. */
public class GroupCacheInfo {
}
