/*
 * Writes one frame into the sender's shared memory file. The bytes after the header hold the
 * frame, and the first header byte is a flag that is 1 while an unread frame is waiting.
 */
package com.tencent.k12.cocos.pk;

import android.util.Log;

import com.tencent.k12.common.utils.LogUtils;

class SendDataRunnable implements Runnable {

    final PkVideoDataSender sender;
    final byte[] data;

    SendDataRunnable(PkVideoDataSender sender, byte[] data) {
        this.sender = sender;
        this.data = data;
    }

    @Override
    public void run() {
        if (data != null && data.length != 0) {
            if (sender.memoryFileWrapper == null || sender.memoryFileWrapper.memoryFile == null) {
                LogUtils.d("PkVideoDataSender", "共享内存为空, name " + sender.uin);
                return;
            }
            try {
                // If the flag is still 1, the new frame is dropped rather than overwriting data
                // the reader may still be using.
                sender.memoryFileWrapper.memoryFile.readBytes(sender.buffer, 0, 0, sender.headerSize);
                if (sender.buffer[0] == 1) {
                    Log.d("PkVideoDataSender", "主进程写数据同步，子进程还没读完");
                    return;
                }
                // The data is written before the flag is raised, so a reader that sees 1 finds the
                // full frame.
                sender.memoryFileWrapper.memoryFile.writeBytes(data, 0, sender.headerSize, data.length);
                sender.buffer[0] = 1;
                sender.memoryFileWrapper.memoryFile.writeBytes(sender.buffer, 0, 0, sender.headerSize);
            } catch (Exception e) {
                LogUtils.e("PkVideoDataSender", "sendData2SubProcess exception, msg = " + e.getMessage());
            }
        } else {
            LogUtils.d("PkVideoDataSender", "sendData2SubProcess fail, data数据为空");
        }
    }
}
