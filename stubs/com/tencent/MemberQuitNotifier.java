package com.tencent;

import java.util.List;

/** Stand-in for the old IM SDK's notifier that tells the group assistant listener on the IM thread. */
class MemberQuitNotifier implements Runnable {
    final IMCoreGroupAssistantCallback owner;
    final TIMGroupAssistantListener listener;
    final String groupId;
    final List<String> members;

    MemberQuitNotifier(IMCoreGroupAssistantCallback owner, TIMGroupAssistantListener listener, String groupId, List<String> members) {
        this.owner = owner;
        this.listener = listener;
        this.groupId = groupId;
        this.members = members;
    }

    @Override
    public void run() {
        listener.onMemberQuit(groupId, members);
    }
}
