/*
 * Runnable that, when run, delivers its stored business code and payload to a
 * CSMessageImp.IReceivedListener through onReceived. The protocol object is stored alongside them.
 */
package com.tencent.k12.kernel.protocol;

class ReceivedCallbackTask implements Runnable {
    final CSMessageImpForPB protocol;
    final CSMessageImp.IReceivedListener listener;
    final int bizCode;
    final byte[] bizData;

    ReceivedCallbackTask(CSMessageImpForPB pro, CSMessageImp.IReceivedListener listener, int bizCode, byte[] bizData) {
        this.protocol = pro;
        this.listener = listener;
        this.bizCode = bizCode;
        this.bizData = bizData;
    }

    @Override
    public void run() {
        listener.onReceived(bizCode, bizData);
    }
}
