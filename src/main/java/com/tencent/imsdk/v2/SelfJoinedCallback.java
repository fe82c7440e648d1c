/*
 * Reports the logged-in user joining a group once the group's type is known. A member entry is
 * built from the self profile and sent as a one-element list. Private groups get onMemberInvited
 * with the operator, and all other types get onMemberEnter.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.group.GroupBaseManager;

import java.util.ArrayList;
import java.util.List;

class SelfJoinedCallback implements GroupBaseManager.GroupTypeCallback
{
    final V2TIMManagerImpl manager;
    final String groupID;
    final V2TIMGroupMemberInfo opGroupMemberInfo;

    SelfJoinedCallback(V2TIMManagerImpl manager, String groupID, V2TIMGroupMemberInfo opGroupMemberInfo)
    {
        this.manager = manager;
        this.groupID = groupID;
        this.opGroupMemberInfo = opGroupMemberInfo;
    }
    
    public void onGetGroupType(String groupType)
    {
        V2TIMGroupMemberInfo memberInfo = new V2TIMGroupMemberInfo();
        TIMUserProfile profile = TIMFriendshipManager.getInstance().querySelfProfile();
        // When querySelfProfile returns null, a new profile holding only the login user ID is
        // used, so listeners still receive an entry with the user's ID.
        if (profile == null)
        {
            profile = new TIMUserProfile();
            profile.setIdentifier(TIMManager.getInstance().getLoginUser());
        }
        memberInfo.setTimUserProfile(profile);
        List<V2TIMGroupMemberInfo> memberList = new ArrayList<V2TIMGroupMemberInfo>();
        memberList.add(memberInfo);
        if ("Private".equals(groupType))
        {
            if (this.manager.mV2TIMGroupListener != null) {
                this.manager.mV2TIMGroupListener.onMemberInvited(this.groupID, this.opGroupMemberInfo, memberList);
            }
        }
        else if (this.manager.mV2TIMGroupListener != null) {
            this.manager.mV2TIMGroupListener.onMemberEnter(this.groupID, memberList);
        }
    }
}
