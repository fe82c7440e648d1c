package com.tencent.imsdk.v2;

import com.tencent.imsdk.group.GroupBaseManager;

import java.util.Iterator;

class V2TIMManagerImpl$13$1 implements GroupBaseManager.GroupTypeCallback
{
    final V2TIMManagerImpl$13 parent;
    final V2TIMMessage v2Message;

    V2TIMManagerImpl$13$1(V2TIMManagerImpl$13 parent, V2TIMMessage v2Message)
    {
        this.parent = parent;
        this.v2Message = v2Message;
    }
    
    /**
     * The resolved group type is not used here. The lookup only delays delivery of the message to
     * every registered listener until it answers.
     */
    public void onGetGroupType(String groupType)
    {
        Iterator iterator = V2TIMMessageManagerImpl.getInstance().mV2TIMMsgListenerList.iterator();
        while (iterator.hasNext()) {
            ((V2TIMAdvancedMsgListener)iterator.next()).onRecvNewMessage(this.v2Message);
        }
    }
}
