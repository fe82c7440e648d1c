/*
 * Routes upload progress for a message to the V2TIMSendCallback registered under that message's ID
 * in mV2TIMSendCallbackMap. The manager's monitor is held during both the lookup and the call.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUploadProgressListener;

class UploadProgressForwarder implements TIMUploadProgressListener
{
    final V2TIMManagerImpl manager;

    UploadProgressForwarder(V2TIMManagerImpl manager)
    {
        this.manager = manager;
    }
    
    public void onMessagesUpdate(TIMMessage message, int elemIndex, int taskId, int progress)
    {
        synchronized (this.manager)
        {
            V2TIMSendCallback sendCallback = this.manager.mV2TIMSendCallbackMap.get(message.getMsgId());
            // Progress for a message with no registered send callback is dropped; elemIndex and
            // taskId are not used.
            if (sendCallback != null) {
                sendCallback.onProgress(progress);
            }
            return;
        }
    }
}
