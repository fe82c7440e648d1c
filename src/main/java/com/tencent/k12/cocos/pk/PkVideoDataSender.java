/*
 * Moves preview frames for one uin into a shared memory file that the Cocos subprocess reads. The
 * file descriptor is passed through MainProcessBridge, and each frame is posted to the shared
 * sender thread as a SendDataRunnable.
 */
package com.tencent.k12.cocos.pk;

import com.tencent.k12.cocos.processbridge.MainProcessBridge;
import com.tencent.k12.cocos.processbridge.MemoryFileHelper;
import com.tencent.k12.cocos.processbridge.MemoryFileWrapper;
import com.tencent.k12.common.utils.LogUtils;

public class PkVideoDataSender {
    private final String TAG = "PkVideoDataSender";
    public String uin;
    MemoryFileWrapper memoryFileWrapper;
    int headerSize = 1;
    private int memorySize;
    byte[] buffer;

    public PkVideoDataSender(String uin, int videoSize) {
        this.uin = uin;
        // One header byte precedes the frame; for example, videoSize 1000 gives a 1001-byte file.
        memorySize = videoSize + headerSize;
        memoryFileWrapper = MemoryFileHelper.createMemoryFile(uin, memorySize);
        if (memoryFileWrapper == null) {
            LogUtils.d(TAG, "PkVideoDataSender初始化失败，mMemoryFileWrapper为空");
            // On failure the wrapper and buffer stay null, and setParam and releaseMemoryFile then
            // do nothing.
            return;
        }
        memoryFileWrapper.offset = headerSize;
        buffer = new byte[memoryFileWrapper.offset];
    }

    public void setParam(String key, String value) {
        if (memoryFileWrapper != null && memoryFileWrapper.protocolParams != null) {
            memoryFileWrapper.protocolParams.put(key, value);
        }
    }

    public void passPfdToSubProcess() {
        // Needs a successfully created memory file.
        MainProcessBridge.CallSubProcess.passPfd(memoryFileWrapper.getProtocolJson(), memoryFileWrapper.fileDescriptor);
    }

    public void sendData2SubProcess(final byte[] previewData) {
        // The caller returns at once; frames are handed over on the sender thread in posting
        // order.
        PkSenderThreadMgr.getPkSenderThread().post(new SendDataRunnable(this, previewData));
    }

    public void releaseMemoryFile() {
        if (memoryFileWrapper != null) {
            memoryFileWrapper.releaseMemoryFile();
        }
    }
}
