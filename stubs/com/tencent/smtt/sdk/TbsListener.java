package com.tencent.smtt.sdk;

/**
 * Stand-in for X5's core download listener. No X5 core is downloaded here, so it is never called.
 */
public interface TbsListener {
    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}
