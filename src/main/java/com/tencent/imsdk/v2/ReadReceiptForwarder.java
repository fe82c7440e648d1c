/*
 * Converts a batch of C2C read receipts into V2TIMMessageReceipt wrappers and gives the whole
 * converted list to each advanced message listener through onRecvC2CReadReceipt.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.tencent.imsdk.ext.message.TIMMessageReceiptListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ReadReceiptForwarder implements TIMMessageReceiptListener
{
    final V2TIMManagerImpl manager;

    ReadReceiptForwarder(V2TIMManagerImpl manager)
    {
        this.manager = manager;
    }
    
    public void onRecvReceipt(List<TIMMessageReceipt> receiptList)
    {
        // Conversion happens before the lock is taken, so the monitor is held only while listeners
        // are called. Every listener gets the same list instance in input order, and an empty
        // input still produces a call with an empty list.
        ArrayList<V2TIMMessageReceipt> v2ReceiptList = new ArrayList<V2TIMMessageReceipt>();
        Iterator<TIMMessageReceipt> iterator = receiptList.iterator();
        while (iterator.hasNext())
        {
            TIMMessageReceipt receipt = iterator.next();
            V2TIMMessageReceipt v2Receipt = new V2TIMMessageReceipt();
            v2Receipt.setTimMessageReceipt(receipt);
            v2ReceiptList.add(v2Receipt);
        }
        synchronized (V2TIMMessageManagerImpl.getInstance())
        {
            Iterator listenerIterator = V2TIMMessageManagerImpl.getInstance().mV2TIMMsgListenerList.iterator();
            while (listenerIterator.hasNext()) {
                ((V2TIMAdvancedMsgListener)listenerIterator.next()).onRecvC2CReadReceipt(v2ReceiptList);
            }
            return;
        }
    }
}
