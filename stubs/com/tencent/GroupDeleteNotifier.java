package com.tencent;

/** Stand-in for the old IM SDK's notifier that tells the group assistant listener on the IM thread. */
class GroupDeleteNotifier implements Runnable {
    final IMCoreGroupAssistantCallback owner;
    final TIMGroupAssistantListener listener;
    final String value;

    GroupDeleteNotifier(IMCoreGroupAssistantCallback owner, TIMGroupAssistantListener listener, String value) {
        this.owner = owner;
        this.listener = listener;
        this.value = value;
    }

    @Override
    public void run() {
        listener.onGroupDelete(value);
    }
}
