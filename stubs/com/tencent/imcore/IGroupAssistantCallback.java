package com.tencent.imcore;

/** Stand-in for the IM SDK core's IGroupAssistantCallback: group cache changes. */
public abstract class IGroupAssistantCallback extends SwigObject {

    public void onGroupAdd(GroupCacheInfo info) {
    }

    public void onGroupDelete(String groupId) {
    }

    public void onGroupUpdate(GroupCacheInfo info) {
    }

    public void onMemberJoin(String groupId, GroupMemberInfoVec members) {
    }

    public void onMemberQuit(String groupId, StrVec members) {
    }

    public void onMemberUpdate(String groupId, GroupMemberInfoVec members) {
    }
}
