package com.tencent.imsdk;

/** Stand-in for the IM SDK's TIMUploadProgressListener. */
public interface TIMUploadProgressListener {
    void onMessagesUpdate(TIMMessage message, int elemIndex, int taskId, int progress);
}
