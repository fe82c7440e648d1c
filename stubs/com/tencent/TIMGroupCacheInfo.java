package com.tencent;

import com.tencent.imcore.GroupCacheInfo;

/** Stand-in for the old IM SDK's TIMGroupCacheInfo. */
public class TIMGroupCacheInfo {
    private final String groupId;

    public TIMGroupCacheInfo(GroupCacheInfo info) {
        groupId = info.groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
