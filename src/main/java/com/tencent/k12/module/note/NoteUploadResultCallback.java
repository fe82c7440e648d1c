/*
 * Reduces the server reply to a note report to one integer for IUploadNote2SvrListener. A parsed
 * reply passes uint32_retcode, where 0 means success. A request or parse failure passes
 * param.extra instead. Each branch calls the listener once.
 */
package com.tencent.k12.module.note;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbnoteupload.PbNoteUpload;

final class NoteUploadResultCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final NoteFetcher.IUploadNote2SvrListener listener;

    NoteUploadResultCallback(NoteFetcher.IUploadNote2SvrListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode code, ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam param) {
        PbNoteUpload.UploadNoteRsp rsp = new PbNoteUpload.UploadNoteRsp();
        if (code != ListDataCacheCallBack.ErrorCode.SUCCESS) {
            LogUtils.i("NoteFetcher", "uploadNote2Svr error, code is %d", param.extra);
            // The listener gets a transport error and a server code as the same kind of int, with
            // nothing to tell them apart.
            listener.onNoteUploaded(param.extra);
        } else {
            try {
                rsp = rsp.mergeFrom(param.rspBody);
                if (rsp.uint32_retcode.get() == 0) {
                    LogUtils.i("NoteFetcher", "uploadNote2Svr success");
                } else {
                    LogUtils.i("NoteFetcher", "uploadNote2Svr error, code is %d", rsp.uint32_retcode.get());
                }
                // NoteUploadedListener clears the queued notes only when this value is 0.
                listener.onNoteUploaded(rsp.uint32_retcode.get());
            } catch (InvalidProtocolBufferMicroException e) {
                // A parse failure is reported with param.extra, the same as a transport error.
                listener.onNoteUploaded(param.extra);
                LogUtils.i("NoteFetcher", "uploadNote2Svr error, code is %d", param.extra);
            }
        }
    }
}
