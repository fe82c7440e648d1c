/*
 * Filters internal group tips messages and forwards only those that report a change to a group's
 * custom info. The Msg is converted to a TIMMessage, which passes only if it holds exactly one
 * TIMGroupTipsElem of type ModifyGroupInfo with exactly one group-info entry of type ModifyCustom.
 * Delivery then happens on the main thread through GroupCustomInfoTipsDelivery.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.IMBridge;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsGroupInfoType;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.common.IMContext;
import com.tencent.imsdk.conversation.Msg;
import com.tencent.imsdk.group.GroupBaseManager;

class GroupCustomInfoTipsListener implements GroupBaseManager.GroupInternalListener
{
    final V2TIMManagerImpl manager;

    GroupCustomInfoTipsListener(V2TIMManagerImpl manager)
    {
        this.manager = manager;
    }
    
    public void onRecvGroup0x38TipsMessage(Msg msg)
    {
        TIMMessage message = IMBridge.convertMsgToTIMMessage(msg);
        // The != 0 and <= 1 checks together mean exactly one element; a null conversion or a
        // multi-element message is dropped silently.
        if ((message != null) && (message.getElementCount() != 0) && (message.getElementCount() <= 1))
        {
            TIMElem element = message.getElement(0);
            if (!(element instanceof TIMGroupTipsElem)) {
                return;
            }
            TIMGroupTipsElem tipsElem = (TIMGroupTipsElem)element;
            if ((tipsElem.getTipsType() == TIMGroupTipsType.ModifyGroupInfo) && (tipsElem.getGroupInfoList().size() != 0) && (tipsElem.getGroupInfoList().size() <= 1))
            {
                if (tipsElem.getGroupInfoList().get(0).getType() != TIMGroupTipsGroupInfoType.ModifyCustom) {
                    return;
                }
                // Delivery is posted rather than run inline, so listeners are called on the main
                // thread.
                IMContext.getInstance().runOnMainThread(new GroupCustomInfoTipsDelivery(this, message));
            }
        }
    }
}
