package com.tencent;

/** Stand-in for the old IM SDK's notifier that tells the group assistant listener on the IM thread. */
class GroupUpdateNotifier implements Runnable {
    final IMCoreGroupAssistantCallback owner;
    final TIMGroupAssistantListener listener;
    final TIMGroupCacheInfo value;

    GroupUpdateNotifier(IMCoreGroupAssistantCallback owner, TIMGroupAssistantListener listener, TIMGroupCacheInfo value) {
        this.owner = owner;
        this.listener = listener;
        this.value = value;
    }

    @Override
    public void run() {
        listener.onGroupUpdate(value);
    }
}
