/*
 * Finishes handling a friendship system element after friend info has been fetched. Results are
 * unwrapped into V2TIMFriendInfo objects and reported to the friendship listener according to the
 * subType stored at construction. Errors are logged together with that subType.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.log.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SNSFriendsInfoCallback implements V2TIMValueCallback<List<V2TIMFriendInfoResult>>
{
    final V2TIMManagerImpl manager;
    final int subType;

    SNSFriendsInfoCallback(V2TIMManagerImpl manager, int subType)
    {
        this.manager = manager;
        this.subType = subType;
    }
    
    public void onError(int code, String desc)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("processSNSSystemElem, subType = ");
        builder.append(this.subType);
        builder.append(", getFriendsInfo error code = ");
        builder.append(code);
        builder.append(", desc = ");
        builder.append(desc);
        QLog.e("V2TIMManagerImpl", builder.toString());
    }
    
    public void onSuccess(List<V2TIMFriendInfoResult> resultList)
    {
        ArrayList<V2TIMFriendInfo> friendInfoList = new ArrayList<V2TIMFriendInfo>();
        Iterator<V2TIMFriendInfoResult> iterator = resultList.iterator();
        while (iterator.hasNext()) {
            friendInfoList.add(iterator.next().getFriendInfo());
        }
        // A subType of 1 goes to onFriendListAdded and 8 goes to onFriendInfoChanged. Any other
        // value produces no callback, although the list is still built; a missing listener also
        // means no callback.
        int type = this.subType;
        if (type == 1)
        {
            if (V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener != null) {
                V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener.onFriendListAdded(friendInfoList);
            }
        }
        else if ((type == 8) && (V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener != null)) {
            V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener.onFriendInfoChanged(friendInfoList);
        }
    }
}
