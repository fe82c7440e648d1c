/*
 * Turns a map of tiny ids to identifiers into a list of TIMUser objects and passes that list to
 * the wrapped callback. Each user is stamped with the SDK app id from BaseManager; errors pass
 * through unchanged.
 */
package com.tencent.timint;

import com.tencent.imsdk.TIMUser;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.manager.BaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class TinyIdUserMapCallBack implements TIMValueCallBack<Map<Long, String>>
{
    final TIMIntManager manager;
    final TIMValueCallBack callback;

    TinyIdUserMapCallBack(TIMIntManager manager, TIMValueCallBack callBack)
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
    public void onSuccess(final Map<Long, String> userInfoMap)
    {
        // List order follows the map's key iteration order; an empty map yields an empty list, and
        // a null map fails at keySet.
        List<TIMUser> list = new ArrayList<TIMUser>();
        for(Long tinyId:userInfoMap.keySet())
        {
            TIMUser timUser = new TIMUser();
            timUser.setSdkAppid(BaseManager.getInstance().getSdkAppId());
            timUser.setTinyId(tinyId);
            timUser.setIdentifier(userInfoMap.get(tinyId));
            list.add(timUser);
        }
        callback.onSuccess(list);
    }
}
