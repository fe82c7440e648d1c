/*
 * Adapts a profile lookup result to the V2 API. On success, each TIMUserProfile is wrapped in a
 * V2TIMUserFullInfo in input order, and the list is passed to the caller's V2TIMValueCallback;
 * errors are passed through unchanged.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class UsersInfoCallback implements TIMValueCallBack<List<TIMUserProfile>>
{
    final V2TIMManagerImpl manager;
    final V2TIMValueCallback callback;

    UsersInfoCallback(V2TIMManagerImpl manager, V2TIMValueCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }
    
    public void onError(int code, String desc)
    {
        V2TIMValueCallback callback = this.callback;
        if (callback != null) {
            callback.onError(code, desc);
        }
    }
    
    public void onSuccess(List<TIMUserProfile> profileList)
    {
        // The conversion is skipped entirely when no callback was supplied, since no one would
        // receive the list.
        if (this.callback != null)
        {
            ArrayList infoList = new ArrayList();
            Iterator<TIMUserProfile> iterator = profileList.iterator();
            while (iterator.hasNext())
            {
                TIMUserProfile profile = iterator.next();
                V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                info.setTIMUserProfile(profile);
                infoList.add(info);
            }
            this.callback.onSuccess(infoList);
        }
    }
}
