/*
 * Entry point for incoming messages. It takes the first message of the batch, lets
 * V2TIMManagerImpl process each element by type, then passes a V2TIMMessage wrapper to the
 * advanced message listeners. Text and custom elements go to the simple-message handlers, and
 * group tips are processed and their group ID remembered. A group, SNS or profile system element
 * goes to its handler and ends the call with no new-message delivery. When a group ID was found,
 * delivery waits for a group-type lookup through GroupTipsMessageDelivery; otherwise listeners are
 * called directly.
 */
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMProfileSystemElem;
import com.tencent.imsdk.TIMSNSSystemElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.group.GroupBaseManager;

import java.util.Iterator;
import java.util.List;

class NewMessageListener implements TIMMessageListener
{
    final V2TIMManagerImpl manager;

    NewMessageListener(V2TIMManagerImpl manager)
    {
        this.manager = manager;
    }
    
    public boolean onNewMessages(List<TIMMessage> messageList)
    {
        // An empty batch is ignored; messages after index 0 are not examined here.
        if (messageList.size() > 0)
        {
            TIMMessage message = messageList.get(0);
            V2TIMMessage v2Message = new V2TIMMessage();
            v2Message.setTIMMessage(message);
            int elementCount = message.getElementCount();
            // An empty value means no group tips element was seen; if several appear, the last
            // one's group ID is used.
            String groupID = "";
            for (int i = 0; i < elementCount; i++)
            {
                TIMElem element = message.getElement(i);
                if (element instanceof TIMTextElem)
                {
                    this.manager.processSimpleTextElem(message, (TIMTextElem)element);
                }
                else if (element instanceof TIMCustomElem)
                {
                    this.manager.processSimpleCustomElem(message, (TIMCustomElem)element);
                }
                else if (element instanceof TIMGroupTipsElem)
                {
                    TIMGroupTipsElem tipsElem = (TIMGroupTipsElem)element;
                    this.manager.processGroupTipsElem(tipsElem);
                    groupID = tipsElem.getGroupId();
                }
                else
                {
                    // system elements are handled separately and not delivered as new messages
                    if (element instanceof TIMGroupSystemElem)
                    {
                        this.manager.processGroupSystemElem((TIMGroupSystemElem)element);
                        // Elements before this one have already been processed, but the loop stops
                        // here and no listener receives the message.
                        return false;
                    }
                    if (element instanceof TIMSNSSystemElem)
                    {
                        this.manager.processSNSSystemElem((TIMSNSSystemElem)element);
                        return false;
                    }
                    if (element instanceof TIMProfileSystemElem)
                    {
                        this.manager.processSystemProfileChangeElem((TIMProfileSystemElem)element);
                        return false;
                    }
                }
            }
            // Listener calls hold the message manager singleton's monitor, matching the other
            // forwarders that walk mV2TIMMsgListenerList.
            synchronized (V2TIMMessageManagerImpl.getInstance())
            {
                if (!TextUtils.isEmpty(groupID))
                {
                    GroupBaseManager.getInstance().getGroupsType(groupID, new GroupTipsMessageDelivery(this, v2Message));
                }
                else
                {
                    Iterator iterator = V2TIMMessageManagerImpl.getInstance().mV2TIMMsgListenerList.iterator();
                    while (iterator.hasNext()) {
                        ((V2TIMAdvancedMsgListener)iterator.next()).onRecvNewMessage(v2Message);
                    }
                }
            }
        }
        return false;
    }
}
