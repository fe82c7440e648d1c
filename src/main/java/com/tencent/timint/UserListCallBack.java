/*
 * Turns a map of identifiers to tiny ids into a list of TIMUser objects and passes that list to
 * the wrapped callback. Each user gets the SDK app id from BaseManager; errors are forwarded
 * unchanged.
 */
package com.tencent.timint;

import com.tencent.imsdk.TIMUser;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.manager.BaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class UserListCallBack implements TIMValueCallBack<Map<String, Long>>
{
    final TIMIntManager manager;
    final TIMValueCallBack callback;

    UserListCallBack(TIMIntManager manager, TIMValueCallBack callBack)
    {
        this.manager = manager;
        this.callback = callBack;
    }

    @Override
    public void onError(int errID, String errMsg)
    {
        callback.onError(errID, errMsg);
    }

    @Override
    public void onSuccess(final Map<String, Long> userInfoMap)
    {
        // List order follows the map's key iteration order; an empty map gives an empty list, and
        // a null map fails at keySet.
        List<TIMUser> list = new ArrayList<TIMUser>();
        for(String identifier:userInfoMap.keySet())
        {
            TIMUser timUser = new TIMUser();
            timUser.setSdkAppid(BaseManager.getInstance().getSdkAppId());
            timUser.setTinyId(userInfoMap.get(identifier));
            timUser.setIdentifier(identifier);
            list.add(timUser);
        }
        callback.onSuccess(list);
    }
}
