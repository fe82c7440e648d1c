/*
 * Reads frames from a shared-memory region described by a MemoryFileWrapper and hands them to a
 * listener on a dedicated thread. The region is split into offset bytes and length − offset bytes.
 * The constructor sizes buffer to offset, clamped to at least 1. startReceive sizes the frame
 * buffer to the rest, opens the memory file lazily and replaces any running loop.
 */
package com.tencent.k12.subprocess.java.pk;

import com.tencent.k12.cocos.processbridge.MemoryFileHelper;
import com.tencent.k12.cocos.processbridge.MemoryFileWrapper;
import com.tencent.k12.common.utils.LogUtils;

public class PkVideoDataReceiver {
    private final String logTag = "PkVideoDataReceiver";

    MemoryFileWrapper memoryFileWrapper;
    byte[] buffer;
    private Thread receiveThread;

    public interface PkDataReceiveListener {
        void onDataReceive(byte[] nv21Data);
    }

    public PkVideoDataReceiver(MemoryFileWrapper memoryFileWrapper) {
        // The wrapper must not be null, because it is dereferenced right away.
        this.memoryFileWrapper = memoryFileWrapper;
        // The clamped offset is written back into the shared wrapper, so any other reader of it
        // sees at least 1.
        if (memoryFileWrapper.offset < 1) {
            memoryFileWrapper.offset = 1;
        }
        buffer = new byte[memoryFileWrapper.offset];
        LogUtils.d(logTag, "新建PkVideoDataReceiver, protocol信息 = " + memoryFileWrapper.getProtocolJson());
    }

    public synchronized void startReceive(PkDataReceiveListener receiveListener) {
        if (memoryFileWrapper == null) {
            LogUtils.d(logTag, "startReceive fail, mMemoryFileWrapper == null");
            return;
        }

        if (memoryFileWrapper.fileDescriptor == null) {
            LogUtils.d(logTag, "startReceive fail, pfd == null");
            return;
        }

        if (memoryFileWrapper.length == 0) {
            LogUtils.d(logTag, "startReceive fail, length == 0");
            return;
        }

        // For example, length 115201 with offset 1 gives 115200 bytes, one 320×240 NV21 frame. If
        // length is smaller than offset, the size is negative and NegativeArraySizeException is
        // thrown.
        final byte[] receiveBuffer = new byte[memoryFileWrapper.length - memoryFileWrapper.offset];
        if (memoryFileWrapper.memoryFile == null) {
            // The memory file is opened once and cached in the wrapper, so later startReceive
            // calls reuse it.
            memoryFileWrapper.memoryFile = MemoryFileHelper.openMemoryFile(memoryFileWrapper.fileDescriptor.getFileDescriptor(), memoryFileWrapper.length, 3);
        }

        if (memoryFileWrapper.memoryFile == null) {
            LogUtils.d(logTag, "拿不到MemoryFile，return");
            return;
        }

        // One receive loop per receiver: a later call interrupts the running loop, which ends at its
        // next sleep, and starts one for the new listener.
        if (receiveThread != null) {
            receiveThread.interrupt();
        }
        // The method is synchronized, so two concurrent calls cannot both start a loop. The loop
        // runnable gets this receiver, the new frame buffer and the listener.
        receiveThread = new Thread(new ReceiveLoopRunnable(this, receiveBuffer, receiveListener));
        receiveThread.start();
    }

    public String getProtocol() {
        // Returns null only when no wrapper is held.
        if (memoryFileWrapper != null) {
            return memoryFileWrapper.getProtocolJson();
        }
        return null;
    }
}
