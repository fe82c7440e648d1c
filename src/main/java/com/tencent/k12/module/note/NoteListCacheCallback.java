/*
 * Handles the network reply to a request for a lesson's note list. A successful, non-empty reply
 * is parsed and passed to the listener, and when param.extra is 0 its raw bytes are saved under
 * note_<courseId>_<lessonId>. Any other reply reads the saved copy back through
 * NoteDbReadCallback, so the listener still gets the last stored list.
 */
package com.tencent.k12.module.note;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbplaybackinfo.PbPlaybackInfo;

final class NoteListCacheCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final int courseId;
    final long lessonId;
    final NoteFetcher.IGetNoteListListener listener;

    NoteListCacheCallback(int courseId, long lessonId, NoteFetcher.IGetNoteListListener listener) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.listener = listener;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode code, ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam param) {
        PbPlaybackInfo.DownloadStudyNoteRsp rsp = new PbPlaybackInfo.DownloadStudyNoteRsp();
        // An error code, a null body and an empty body all take the stored-copy path in the else
        // branch.
        if (code == ListDataCacheCallBack.ErrorCode.SUCCESS && param.rspBody != null && param.rspBody.length != 0) {
            try {
                rsp = rsp.mergeFrom(param.rspBody);
                listener.onFetched(param.extra, rsp.uint32_offset.get(), rsp.rpt_note_info.get());
                // 拉取笔记列表失败不会写缓存
                if (param.extra == 0) {
                    NoteFetcher.writeBinaryValue(String.format("note_%d_%d", courseId, lessonId), param.rspBody);
                }
            } catch (InvalidProtocolBufferMicroException e) {
                // A body that fails to parse does not fall back to the stored copy, and the
                // listener gets offset 0 and a null list.
                listener.onFetched(param.extra, 0, null);
                e.printStackTrace();
            }
        } else {
            // For example, a courseId of 12 and a lessonId of 345 give the key note_12_345, the
            // same key used when writing.
            String key = String.format("note_%d_%d", courseId, lessonId);
            NoteFetcher.readBinaryValue(key, new NoteDbReadCallback(this, param, rsp));
        }
    }
}
