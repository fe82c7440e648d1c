package com.tencent.edu.http;

/**
 * Upload or download progress in percent (0..100).
 */
public interface ProgressCallback {
    void onProgress(int progress);
}
