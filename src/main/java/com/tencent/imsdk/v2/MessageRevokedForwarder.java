/*
 * Forwards a message-revoke event to every advanced message listener, passing only the message ID
 * taken from the locator. Listeners are called while holding the message manager singleton's
 * monitor, the lock the other listener-list walkers in this package also take.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;

import java.util.Iterator;

class MessageRevokedForwarder implements TIMMessageRevokedListener
{
    final V2TIMManagerImpl manager;

    MessageRevokedForwarder(V2TIMManagerImpl manager)
    {
        this.manager = manager;
    }
    
    public void onMessageRevoked(TIMMessageLocator locator)
    {
        synchronized (V2TIMMessageManagerImpl.getInstance())
        {
            String msgID = locator.getMsgID();
            Iterator iterator = V2TIMMessageManagerImpl.getInstance().mV2TIMMsgListenerList.iterator();
            while (iterator.hasNext()) {
                ((V2TIMAdvancedMsgListener)iterator.next()).onRecvMessageRevoked(msgID);
            }
            return;
        }
    }
}
