/*
 * Continues a note upload once a COS signature has been fetched. With a valid signature it uploads
 * the note file into the manager's COS directory. It then starts the periodic report timer if that
 * timer is not already running.
 */
package com.tencent.k12.module.note;

import android.text.TextUtils;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.CosSignFetcher;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbnoteupload.PbNoteUpload;

import java.io.File;

class NoteSignatureListener implements CosSignFetcher.IFetchSignatureListener {
    final NoteMgr mgr;
    final File file;
    final PbNoteUpload.NoteInfo info;
    final CourseNoteDataMgr.NoteData noteData;

    NoteSignatureListener(NoteMgr mgr, File file, PbNoteUpload.NoteInfo info, CourseNoteDataMgr.NoteData noteData) {
        this.mgr = mgr;
        this.file = file;
        this.info = info;
        this.noteData = noteData;
    }

    @Override
    public void onFetched(int result, String sign) {
        // An empty signature or a nonzero result stops here after logging, so nothing is uploaded
        // and the timer does not start.
        if (TextUtils.isEmpty(sign) || result != 0) {
            LogUtils.i("NoteMgr", "get signature failed");
        } else {
            String noteName = file.getName();
            // The COS path is cosDirPath with the file name appended, so a directory of notes/ and
            // a file named a.png give notes/a.png.
            String cosPath = mgr.cosDirPath + noteName;
            // The local path comes from noteData rather than from file, and no completion callback
            // is passed.
            mgr.uploadFile(info, noteData.getStoragePath(), cosPath, sign, null);
            // 每隔5min上传一次笔记
            if (!mgr.autoUploadEnabled) {
                mgr.autoUploadEnabled = true;
                ThreadMgr.postToUIThread(mgr.autoUploadRunnable, 300000L);
            }
        }
    }
}
