package com.tencent.imcore;

import java.util.ArrayList;

/** Stand-in for the IM SDK core's GroupMemberInfoVec. */
public class GroupMemberInfoVec extends ArrayList<GroupMemberInfo> {
}
