package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK's V2TIMSendCallback: a send with upload progress. */
public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
