/*
 * Runnable, posted to the UI thread by PCCommandListener, that hands one PC command and its
 * parameter to AndroidDebugAndDevelopHelper.handlePcCommand.
 */
package com.tencent.k12.kernel.protocol;

class PCCommandTask implements Runnable {
    final PCCommandListener listener;
    final String cmd;
    final String param;
    PCCommandTask(PCCommandListener listener, String cmd, String param) {
        this.listener = listener;
        this.cmd = cmd;
        this.param = param;
    }

    @Override
    public void run() {
        AndroidDebugAndDevelopHelper.handlePcCommand(cmd, param);
    }
}
