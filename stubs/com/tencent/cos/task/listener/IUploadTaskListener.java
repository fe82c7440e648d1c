package com.tencent.cos.task.listener;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;

/**
 * Stand-in for COS's upload callback: progress, then success, failure or cancel.
 */
public interface IUploadTaskListener extends ITaskListener {
    void onProgress(COSRequest request, long current, long total);

    void onCancel(COSRequest request, COSResult result);
}
