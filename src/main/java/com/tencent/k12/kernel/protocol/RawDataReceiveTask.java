/*
 * Reports one received raw packet and mirrors it to the PC. run gives the byte count to
 * AndroidDebugAndDevelopHelper.reportRecv, then sends the whole payload Base64-encoded under the
 * command raw_recv_data:<module>. For example, module login produces raw_recv_data:login.
 */
package com.tencent.k12.kernel.protocol;

import android.util.Base64;

final class RawDataReceiveTask implements Runnable {
    final String cmd;
    final int code;
    final Object manager;
    final String module;
    final long startTime;
    final byte[] data;

    RawDataReceiveTask(String cmd, int code, Object manager, String module, long startTime, byte[] data) {
        this.cmd = cmd;
        this.code = code;
        this.manager = manager;
        this.module = module;
        this.startTime = startTime;
        this.data = data;
    }

    @Override
    public void run() {
        AndroidDebugAndDevelopHelper.reportRecv(cmd, code, manager, module, startTime, data.length);
        AndroidToWindowsTransfer.sendCmdTOPC("raw_recv_data:" + module,
                Base64.encodeToString(data, Base64.DEFAULT));
    }
}
