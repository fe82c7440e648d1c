package com.tencent;

import com.tencent.imcore.GroupMemberInfo;

/** Stand-in for the old IM SDK's TIMGroupMemberInfo. */
public class TIMGroupMemberInfo {
    private final String user;

    public TIMGroupMemberInfo(GroupMemberInfo info) {
        user = info.member;
    }

    public String getUser() {
        return user;
    }
}
