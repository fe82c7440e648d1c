package com.tencent.imcore;

/** Stand-in for the IM SDK core (imcore): GroupMemberInfoVec. */
public class GroupMemberInfoVec {
}
