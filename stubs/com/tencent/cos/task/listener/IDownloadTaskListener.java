package com.tencent.cos.task.listener;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;

/**
 * Stand-in for COS's download callback: progress, then success, failure or cancel.
 */
public interface IDownloadTaskListener extends ITaskListener {
    void onProgress(COSRequest request, long current, long total);

    void onCancel(COSRequest request, COSResult result);
}
