package com.tencent.imsdk;

/** Stand-in for the IM SDK: TIMUploadProgressListener. */
public interface TIMUploadProgressListener {
}
