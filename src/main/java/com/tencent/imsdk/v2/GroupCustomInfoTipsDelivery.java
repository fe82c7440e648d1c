/*
 * Runnable posted to the main thread that turns one group tips TIMMessage into a V2TIMMessage and
 * passes it to each advanced message listener registered with the message manager.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMMessage;

import java.util.Iterator;

class GroupCustomInfoTipsDelivery implements Runnable
{
    final GroupCustomInfoTipsListener tipsListener;
    final TIMMessage timMessage;

    GroupCustomInfoTipsDelivery(GroupCustomInfoTipsListener tipsListener, TIMMessage timMessage)
    {
        this.tipsListener = tipsListener;
        this.timMessage = timMessage;
    }
    
    public void run()
    {
        // Takes the message manager singleton's monitor, the same lock the other forwarders in
        // this package hold while walking mV2TIMMsgListenerList.
        synchronized (V2TIMMessageManagerImpl.getInstance())
        {
            Iterator iterator = V2TIMMessageManagerImpl.getInstance().mV2TIMMsgListenerList.iterator();
            while (iterator.hasNext())
            {
                V2TIMAdvancedMsgListener listener = (V2TIMAdvancedMsgListener)iterator.next();
                // A fresh wrapper is built for each listener, so listeners never share one
                // V2TIMMessage object.
                V2TIMMessage v2Message = new V2TIMMessage();
                v2Message.setTIMMessage(this.timMessage);
                listener.onRecvNewMessage(v2Message);
            }
            return;
        }
    }
}
