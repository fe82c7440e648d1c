/*
 * Process-wide holder of the VAD model location. copyAssetFile queues a CopyAssetTask on the file
 * thread, and that task fills in modelPath and the copied flag. getModelPath returns the path only
 * while it exists on disk.
 */
package com.tencent.k12.module.studygroup.speech.vad;

import com.tencent.k12.common.core.ThreadMgr;

public class VadAssetFileManager {
    boolean copied;
    String modelPath;

    /**
     * The instance is created when the holder class is first loaded, which happens on the first
     * getInstance call.
     */
    static class InstanceHolder {
        static VadAssetFileManager instance = new VadAssetFileManager();
    }

    private VadAssetFileManager() {
        this.copied = false;
        this.modelPath = "";
    }

    public static VadAssetFileManager getInstance() {
        return InstanceHolder.instance;
    }

    public String getModelPath() {
        // This returns null when the copy has not run yet, when it failed, or when the files were
        // later removed, because the empty initial path normally does not exist.
        if (!VadFileUtil.isFileExist(this.modelPath)) {
            return null;
        }
        return this.modelPath;
    }

    public interface ICopyCallback {
        void onCopyCallback(boolean success);
    }

    public void copyAssetFile(ICopyCallback iCopyCallback) {
        ThreadMgr.postToFileThread(new CopyAssetTask(this, iCopyCallback));
    }
}
