package com.tencent;

import java.util.List;

/** Stand-in for the old IM SDK's notifier that tells the group assistant listener on the IM thread. */
class MemberUpdateNotifier implements Runnable {
    final IMCoreGroupAssistantCallback owner;
    final TIMGroupAssistantListener listener;
    final String groupId;
    final List<TIMGroupMemberInfo> members;

    MemberUpdateNotifier(IMCoreGroupAssistantCallback owner, TIMGroupAssistantListener listener, String groupId, List<TIMGroupMemberInfo> members) {
        this.owner = owner;
        this.listener = listener;
        this.groupId = groupId;
        this.members = members;
    }

    @Override
    public void run() {
        listener.onMemberUpdate(groupId, members);
    }
}
