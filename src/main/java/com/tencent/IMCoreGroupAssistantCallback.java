/*
 * Receives group-assistant events from the native core and relays them to the listener registered
 * on the TIMManager instance looked up by instanceId. Each handler ignores null or empty input and
 * looks the listener up again on every event. It converts native cache and member data into TIM*
 * Java objects and passes a notifier runnable to IMMsfCoreProxy.handler instead of calling the
 * listener directly. Nothing is posted when no listener is set.
 */
package com.tencent;

import com.tencent.imcore.GroupCacheInfo;
import com.tencent.imcore.GroupMemberInfoVec;
import com.tencent.imcore.IGroupAssistantCallback;
import com.tencent.imcore.StrVec;
import com.tencent.imsdk.IMMsfCoreProxy;

import java.util.ArrayList;
import java.util.List;

public class IMCoreGroupAssistantCallback extends IGroupAssistantCallback {

    /**
     * Key passed to TIMManager.getInstanceById on every event, tying this callback to one manager
     * instance.
     */
    private String instanceId;

    public IMCoreGroupAssistantCallback(String instanceId) {
        this.instanceId= instanceId;
        // Gives ownership of the underlying native object to the native side, so collection of
        // this Java wrapper does not free it.
        this.swigReleaseOwnership();
    }

    @Override
    public void onGroupAdd(GroupCacheInfo groupCacheInfo) {
        if (groupCacheInfo != null) {

            // The listener is read at event time, so one set or cleared after this callback was
            // built still takes effect.
            final TIMGroupAssistantListener listener = TIMManager.getInstanceById(instanceId).getGroupAssistantListener();
            if (listener != null) {
                // Native data is wrapped here, before posting, so the notifier receives Java
                // objects.
                TIMGroupCacheInfo info = new TIMGroupCacheInfo(groupCacheInfo);
                GroupAddNotifier notifier = new GroupAddNotifier(this, listener, info);
                IMMsfCoreProxy.handler.post(notifier);
            }
        }
    }

    @Override
    public void onGroupDelete(String groupId) {
        if (groupId != null) {
            final TIMGroupAssistantListener listener = TIMManager.getInstanceById(instanceId).getGroupAssistantListener();
            if (listener != null) {
                GroupDeleteNotifier notifier = new GroupDeleteNotifier(this, listener, groupId);
                IMMsfCoreProxy.handler.post(notifier);
            }
        }
    }

    @Override
    public void onGroupUpdate(GroupCacheInfo groupCacheInfo) {
        if (groupCacheInfo != null) {
            final TIMGroupAssistantListener listener = TIMManager.getInstanceById(instanceId).getGroupAssistantListener();
            if (listener != null) {
                TIMGroupCacheInfo info = new TIMGroupCacheInfo(groupCacheInfo);
                GroupUpdateNotifier notifier = new GroupUpdateNotifier(this, listener, info);
                IMMsfCoreProxy.handler.post(notifier);
            }
        }
    }

    @Override
    public void onMemberJoin(String groupId, GroupMemberInfoVec groupMemberInfoVec) {
        // Joins with no members are dropped. For example, size 0 posts nothing, while size 2
        // yields a two-element list in the same order.
        if (groupId != null && groupMemberInfoVec != null && groupMemberInfoVec.size() > 0) {
            final TIMGroupAssistantListener listener = TIMManager.getInstanceById(instanceId).getGroupAssistantListener();
            if (listener != null) {
                List<TIMGroupMemberInfo> list = new ArrayList<TIMGroupMemberInfo>();
                for (int i = 0; i < groupMemberInfoVec.size(); i++) {
                    TIMGroupMemberInfo info = new TIMGroupMemberInfo(groupMemberInfoVec.get(i));
                    list.add(info);
                }
                MemberJoinNotifier notifier = new MemberJoinNotifier(this, listener, groupId, list);
                IMMsfCoreProxy.handler.post(notifier);
            }
        }
    }

    @Override
    public void onMemberQuit(String groupId, StrVec memberIds) {
        // Same guard as onMemberJoin: a quit event with no member IDs is ignored.
        if (groupId != null && memberIds != null && memberIds.size() > 0) {
            final TIMGroupAssistantListener listener = TIMManager.getInstanceById(instanceId).getGroupAssistantListener();
            if (listener != null) {
                // Each ID is copied out of the native StrVec into a Java list in order, so the
                // notifier gets a List<String> rather than the StrVec.
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < memberIds.size(); i++) {
                    list.add(memberIds.get(i));
                }
                MemberQuitNotifier notifier = new MemberQuitNotifier(this, listener, groupId, list);
                IMMsfCoreProxy.handler.post(notifier);
            }
        }
    }

    @Override
    public void onMemberUpdate(String groupId, GroupMemberInfoVec groupMemberInfoVec) {
        // Same guard and conversion as onMemberJoin, so an update with no members never reaches
        // the listener.
        if (groupId != null && groupMemberInfoVec != null && groupMemberInfoVec.size() > 0) {
            final TIMGroupAssistantListener listener = TIMManager.getInstanceById(instanceId).getGroupAssistantListener();
            if (listener != null) {
                List<TIMGroupMemberInfo> list = new ArrayList<TIMGroupMemberInfo>();
                for (int i = 0; i < groupMemberInfoVec.size(); i++) {
                    TIMGroupMemberInfo info = new TIMGroupMemberInfo(groupMemberInfoVec.get(i));
                    list.add(info);
                }
                MemberUpdateNotifier notifier = new MemberUpdateNotifier(this, listener, groupId, list);
                IMMsfCoreProxy.handler.post(notifier);
            }
        }
    }
}
