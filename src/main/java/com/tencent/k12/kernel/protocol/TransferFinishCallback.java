/*
 * Receives completion of one remote transfer, keeping the manager, send start time, command and
 * module it was created with. On finish it stamps the current time into the manager, wraps the
 * transfer arguments and result in a PendingTransfer, and posts a TransferResultTask carrying it
 * and the elapsed time to the UI thread.
 */
package com.tencent.k12.kernel.protocol;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.ParamRunnable;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

class TransferFinishCallback extends RemoteCallback.TransferCallback {
    final CSProcessorMgr manager;
    final long startTime;
    final String cmd;
    final String module;

    TransferFinishCallback(CSProcessorMgr manager, long startTime, String cmd, String module) {
        this.manager = manager;
        this.startTime = startTime;
        this.cmd = cmd;
        this.module = module;
    }

    @Override
    public void onTransferFinished(RemoteData.TransferArgs transferArgs, RemoteData.TransferResult transferResult) {
        // lastErrorTime is set on every finish, success or failure, and elapsed is measured from
        // that same value. For example, a start of 1000 and a finish of 1250 give 250 ms.
        manager.lastErrorTime = System.currentTimeMillis();
        final long elapsed = manager.lastErrorTime - startTime;
        CSProcessorMgr.PendingTransfer transfer =
                manager.new PendingTransfer(transferArgs, transferResult);
        final ParamRunnable<CSProcessorMgr.PendingTransfer> task = new TransferResultTask(this, elapsed);
        task.pushParam(transfer);
        ThreadMgr.getInstance().getUIThreadHandler().post(task);
    }
}
