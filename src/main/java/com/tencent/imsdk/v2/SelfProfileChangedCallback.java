/*
 * Receives the fetched full info of the logged-in user after a profile-change system element and
 * passes the first entry to the SDK listener's onSelfInfoUpdated; errors are only logged.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.log.QLog;

import java.util.List;

class SelfProfileChangedCallback implements V2TIMValueCallback<List<V2TIMUserFullInfo>>
{
    final V2TIMManagerImpl manager;

    SelfProfileChangedCallback(V2TIMManagerImpl manager)
    {
        this.manager = manager;
    }
    
    public void onError(int code, String desc)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("TIMProfileSystemElem, callback get self profile error code = ");
        builder.append(code);
        builder.append(", desc = ");
        builder.append(desc);
        QLog.e("V2TIMManagerImpl", builder.toString());
    }
    
    public void onSuccess(List<V2TIMUserFullInfo> infoList)
    {
        // An empty list or a missing SDK listener produces no callback; entries past the first are
        // ignored.
        if (infoList.size() > 0)
        {
            V2TIMUserFullInfo info = infoList.get(0);
            if (this.manager.mV2TIMSDKListener != null) {
                this.manager.mV2TIMSDKListener.onSelfInfoUpdated(info);
            }
        }
    }
}
