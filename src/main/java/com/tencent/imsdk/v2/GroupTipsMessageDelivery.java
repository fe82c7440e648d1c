/*
 * Callback run once a group's type has been looked up for a tips message; it hands the prepared
 * V2TIMMessage to every advanced message listener.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.group.GroupBaseManager;

import java.util.Iterator;

class GroupTipsMessageDelivery implements GroupBaseManager.GroupTypeCallback
{
    final NewMessageListener messageListener;
    final V2TIMMessage v2Message;

    GroupTipsMessageDelivery(NewMessageListener messageListener, V2TIMMessage v2Message)
    {
        this.messageListener = messageListener;
        this.v2Message = v2Message;
    }
    
    /**
     * Delivery does not depend on groupType; the lookup only decides when listeners are called.
     */
    public void onGetGroupType(String groupType)
    {
        Iterator iterator = V2TIMMessageManagerImpl.getInstance().mV2TIMMsgListenerList.iterator();
        while (iterator.hasNext()) {
            ((V2TIMAdvancedMsgListener)iterator.next()).onRecvNewMessage(this.v2Message);
        }
    }
}
