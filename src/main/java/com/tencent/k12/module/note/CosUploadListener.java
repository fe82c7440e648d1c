/*
 * Handles the outcome of one COS upload of a note file. On success it builds a NoteScreenShot from
 * the upload result and the local file at path, attaches it to info, and appends info to
 * mgr.noteList, the shared queue that PendingNoteUploadRunnable later reports to the server. On
 * failure it may set mgr.signatureExpired. In each case the optional callback gets 0 for success
 * or a nonzero code.
 */
package com.tencent.k12.module.note;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbnoteupload.PbNoteUpload;

import java.io.File;

class CosUploadListener implements IUploadTaskListener {
    final NoteMgr mgr;
    final String path;
    final PbNoteUpload.NoteInfo info;
    final NoteMgr.IUploadNoteCallback callback;

    CosUploadListener(NoteMgr mgr, String path, PbNoteUpload.NoteInfo info, NoteMgr.IUploadNoteCallback callback) {
        this.mgr = mgr;
        this.path = path;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void onSuccess(COSRequest request, COSResult result) {
        PutObjectResult putObjectResult = (PutObjectResult) result;
        // A null result counts as a failure and is reported as -1, so noteList is left unchanged.
        if (putObjectResult != null) {
            LogUtils.i("NoteMgr", "upload note success");
            File file = new File(path);
            PbNoteUpload.NoteScreenShot screenShot = new PbNoteUpload.NoteScreenShot();
            // putObjectResult.j is stored as the note URL, while the size and name come from the
            // local file rather than from the result.
            screenShot.string_note_url.set(putObjectResult.j);
            screenShot.uint64_note_size.set(file.length());
            screenShot.string_note_name.set(file.getName());
            info.note_screen_shot.set(screenShot);

            // This queues the note for the next periodic report, and NoteUploadedListener removes
            // it once that report returns 0.
            mgr.noteList.add(info);
            if (callback != null) {
                callback.onUploadFinished(0);
            }

        } else {
            if (callback != null) {
                callback.onUploadFinished(-1);
            }
        }
    }

    @Override
    public void onFailed(COSRequest request, COSResult cosResult) {
        LogUtils.i("NoteMgr", "上传出错： ret =" + cosResult.a + "; msg =" + cosResult.b);
        // Only the value -59 sets mgr.signatureExpired, and every other failure leaves the flag as
        // it is.
        if (cosResult.a == -59) {
            mgr.signatureExpired = true;
        }
        if (callback != null) {
            callback.onUploadFinished(cosResult.a);
        }
    }

    @Override
    public void onProgress(COSRequest request, long progress, long total) {
    }

    @Override
    public void onCancel(COSRequest request, COSResult cosResult) {

    }
}
