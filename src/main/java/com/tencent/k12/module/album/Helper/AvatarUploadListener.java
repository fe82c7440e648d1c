/*
 * Turns COS upload task events into a single IUploadAvatarCallback result. Progress and cancel
 * events are ignored, so a cancelled upload reports nothing to the caller.
 */
package com.tencent.k12.module.album.Helper;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.tencent.k12.common.utils.LogUtils;

class AvatarUploadListener implements IUploadTaskListener {

    final AvatarSaveMgr mgr;
    final AvatarSaveMgr.IUploadAvatarCallback callback;

    AvatarUploadListener(AvatarSaveMgr mgr, AvatarSaveMgr.IUploadAvatarCallback callback) {
        super();
        this.mgr = mgr;
        this.callback = callback;
    }

    @Override
    public void onProgress(COSRequest request, long totalPos, long currentPos) {
    }

    /**
     * A null result counts as failure and reports -1 with an empty URL. Otherwise it reports 0
     * with the result's j value as the second argument. The callback is null-checked before each
     * call.
     */
    @Override
    public void onSuccess(COSRequest request, COSResult res) {

        PutObjectResult putObjectResult = (PutObjectResult) res;
        if (putObjectResult != null) {
            LogUtils.i("ImageCos", "success to upload avatar");
            if (callback != null) {
                callback.onUploadFinished(0, putObjectResult.j);
            }
        } else {
            LogUtils.i("ImageCos", "fail to upload avatar");
            if (callback != null) {
                callback.onUploadFinished(-1, "");
            }
        }
    }

    /**
     * Forwards res.a as the result code and logs res.a and res.b. res must be non-null, because it
     * is read before any check.
     */
    @Override
    public void onFailed(COSRequest request, COSResult res) {
        LogUtils.i("ImageCos", (new StringBuilder("fail to upload avatar, ret: ")).append(res.a).append(", msg: ").append(res.b).toString());
        if (callback != null) {
            callback.onUploadFinished(res.a, "");
        }
    }

    @Override
    public void onCancel(COSRequest cosrequest, COSResult cosresult) {
    }

}
