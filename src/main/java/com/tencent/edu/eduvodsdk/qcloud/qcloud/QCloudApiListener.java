package com.tencent.edu.eduvodsdk.qcloud.qcloud;

/**
 * Result of a QCloudApi request, delivered on the main thread.
 */
public interface QCloudApiListener {
    void onNetSuccess(QCloudApi api);

    void onNetFailed(QCloudApi api, String errMsg, int errorCode);
}
