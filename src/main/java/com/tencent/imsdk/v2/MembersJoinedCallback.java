/*
 * Reports members joining a group once the group's type is known. For Private and Public groups,
 * the first entry matching the logged-in user is dropped from the list. If anything remains,
 * Private groups produce onMemberInvited with the operator, and all other types produce
 * onMemberEnter.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.group.GroupBaseManager;

import java.util.List;

class MembersJoinedCallback implements GroupBaseManager.GroupTypeCallback
{
    final V2TIMManagerImpl manager;
    /**
     * This list is modified in place by onGetGroupType, so the caller's list loses any removed
     * entry.
     */
    final List changeMemberInfoList;
    final String groupID;
    final V2TIMGroupMemberInfo opUserMemberInfo;

    MembersJoinedCallback(V2TIMManagerImpl manager, List changeMemberInfoList, String groupID, V2TIMGroupMemberInfo opUserMemberInfo)
    {
        this.manager = manager;
        this.changeMemberInfoList = changeMemberInfoList;
        this.groupID = groupID;
        this.opUserMemberInfo = opUserMemberInfo;
    }
    
    public void onGetGroupType(String groupType)
    {
        int i = 0;
        while (i < this.changeMemberInfoList.size())
        {
            // The loop stops at the first entry for the login user, so at most one such entry is
            // removed; in other group types that entry is found but kept.
            if (((V2TIMGroupMemberInfo)this.changeMemberInfoList.get(i)).getUserID().equals(TIMManager.getInstance().getLoginUser()))
            {
                // the logged-in user is not reported for private and public groups
                if (("Private".equals(groupType)) || ("Public".equals(groupType))) {
                    this.changeMemberInfoList.remove(i);
                }
                break;
            }
            i += 1;
        }
        // Example: in a Public group where only the logged-in user joined, the list ends up empty
        // and no callback fires.
        if (this.changeMemberInfoList.size() == 0) {
            return;
        }
        if ("Private".equals(groupType))
        {
            if (this.manager.mV2TIMGroupListener != null) {
                this.manager.mV2TIMGroupListener.onMemberInvited(this.groupID, this.opUserMemberInfo, this.changeMemberInfoList);
            }
        }
        else if (this.manager.mV2TIMGroupListener != null) {
            this.manager.mV2TIMGroupListener.onMemberEnter(this.groupID, this.changeMemberInfoList);
        }
    }
}
