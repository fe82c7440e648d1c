/*
 * Completes a blacklist-add notification once user profiles have been fetched. Each returned
 * V2TIMUserFullInfo is wrapped in a V2TIMFriendInfo and appended to the list given at
 * construction, and the whole list then goes to the friendship listener's onBlackListAdd. If the
 * fetch fails, the failure is logged with the subType and the list is still delivered as it stood.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.log.QLog;

import java.util.Iterator;
import java.util.List;

class BlackListAddCallback implements V2TIMValueCallback<List<V2TIMUserFullInfo>>
{
    final V2TIMManagerImpl manager;
    final int subType;
    /**
     * The creator's list is appended to in place by onSuccess, so whatever it already held is
     * reported together with the new entries.
     */
    final List friendInfoList;

    BlackListAddCallback(V2TIMManagerImpl manager, int subType, List friendInfoList)
    {
        this.manager = manager;
        this.subType = subType;
        this.friendInfoList = friendInfoList;
    }
    
    public void onError(int code, String desc)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("processSNSSystemElem, subType = ");
        builder.append(this.subType);
        builder.append(", getUsersInfo failed, code = ");
        builder.append(code);
        builder.append(", desc = ");
        builder.append(desc);
        QLog.e("V2TIMManagerImpl", builder.toString());
        // The listener is read from the friendship manager singleton when the callback fires; if
        // none is registered, the notification is dropped.
        if (V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener != null) {
            V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener.onBlackListAdd(this.friendInfoList);
        }
    }
    
    public void onSuccess(List<V2TIMUserFullInfo> infoList)
    {
        Iterator<V2TIMUserFullInfo> iterator = infoList.iterator();
        while (iterator.hasNext())
        {
            V2TIMUserFullInfo userFullInfo = iterator.next();
            V2TIMFriendInfo friendInfo = new V2TIMFriendInfo();
            friendInfo.setV2TIMUserFullInfo(userFullInfo);
            this.friendInfoList.add(friendInfo);
        }
        if (V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener != null) {
            V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener.onBlackListAdd(this.friendInfoList);
        }
    }
}
