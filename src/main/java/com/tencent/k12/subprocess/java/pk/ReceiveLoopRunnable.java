/*
 * Polls a shared memory file for frames and hands each new one to a listener. The file begins with
 * a header of offset bytes, read into the receiver's buffer, whose first byte acts as a ready
 * flag. Frame bytes follow at offset. The loop runs until any exception occurs.
 */
package com.tencent.k12.subprocess.java.pk;

import android.util.Log;

import com.tencent.k12.common.utils.LogUtils;

class ReceiveLoopRunnable implements Runnable {
    final PkVideoDataReceiver receiver;
    final byte[] buffer;
    final PkVideoDataReceiver.PkDataReceiveListener listener;

    ReceiveLoopRunnable(PkVideoDataReceiver receiver, byte[] buffer, PkVideoDataReceiver.PkDataReceiveListener listener) {
        this.receiver = receiver;
        this.buffer = buffer;
        this.listener = listener;
    }

    @Override
    public void run() {
        for (; ; ) {
            Log.d("PkVideoDataReceiver", "Receiver持续拿数据, name = " + receiver.memoryFileWrapper.fileName);
            try {
                // Reads the whole header, offset bytes from file position 0, into receiver.buffer.
                // With an offset of 0, nothing is read and the flag byte keeps whatever the buffer
                // held.
                receiver.memoryFileWrapper.memoryFile.readBytes(receiver.buffer, 0, 0, receiver.memoryFileWrapper.offset);
                if (receiver.buffer[0] == 0) { // 说明已读过了
                    Log.d("PkVideoDataReceiver", "子进程读数据同步，主进程还没写完数据");

                } else {
                    // A non-zero flag means an unread frame is present. The frame is read in full,
                    // buffer.length bytes starting at offset, into this runnable's own buffer.
                    receiver.memoryFileWrapper.memoryFile.readBytes(buffer, receiver.memoryFileWrapper.offset,
                            0, buffer.length);
                    // Clearing the flag and writing the header back marks the frame consumed, so
                    // the next poll skips it until the flag is set non-zero again.
                    receiver.buffer[0] = 0;
                    receiver.memoryFileWrapper.memoryFile.writeBytes(receiver.buffer, 0, 0, receiver.memoryFileWrapper.offset);
                    if (listener != null) {
                        listener.onDataReceive(buffer);
                    }
                }
                // Polling every 20 ms limits delivery to about 50 frames per second. An interrupt
                // during this sleep throws and ends the loop.
                Thread.sleep(20);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("PkVideoDataReceiver", "startReceive exception, msg = " + e.getMessage());
                // Any read, write or listener failure stops receiving for good. Nothing here
                // restarts the loop.
                break;
            }
        }
    }
}
