/*
 * Handles the result of a friend-info lookup started by a profile-change system element. On
 * success, the first result's friend info is wrapped in a one-element list and passed to the
 * friendship listener's onFriendInfoChanged; errors are only logged.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.log.QLog;

import java.util.ArrayList;
import java.util.List;

class FriendProfileChangedCallback implements V2TIMValueCallback<List<V2TIMFriendInfoResult>>
{
    final V2TIMManagerImpl manager;

    FriendProfileChangedCallback(V2TIMManagerImpl manager)
    {
        this.manager = manager;
    }
    
    public void onError(int code, String desc)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("TIMProfileSystemElem, callback getFriendsInfo error code = ");
        builder.append(code);
        builder.append(", desc = ");
        builder.append(desc);
        QLog.e("V2TIMManagerImpl", builder.toString());
    }
    
    public void onSuccess(List<V2TIMFriendInfoResult> resultList)
    {
        // An empty result list or a missing listener means nothing is reported; results beyond the
        // first are ignored.
        if ((V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener != null) && (resultList.size() > 0))
        {
            V2TIMFriendInfo friendInfo = resultList.get(0).getFriendInfo();
            ArrayList<V2TIMFriendInfo> friendInfoList = new ArrayList<V2TIMFriendInfo>();
            friendInfoList.add(friendInfo);
            V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener.onFriendInfoChanged(friendInfoList);
        }
    }
}
