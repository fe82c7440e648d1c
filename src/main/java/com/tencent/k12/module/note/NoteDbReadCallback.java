/*
 * Acts as the fallback for NoteListCacheCallback when the network reply is unusable. It receives
 * the note list stored under note_<courseId>_<lessonId> and hands it to the same listener. A
 * non-string, empty or unparsable stored value is reported as offset 0 with a null list, and
 * NoteListFetchListener turns that into a failed download.
 */
package com.tencent.k12.module.note;

import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbplaybackinfo.PbPlaybackInfo;

class NoteDbReadCallback implements IReadDBCallback {
    final NoteListCacheCallback cacheCallback;

    /**
     * param carries the original request's extra value, which is forwarded to the listener as the
     * result code.
     */
    final ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam param;
    final PbPlaybackInfo.DownloadStudyNoteRsp rsp;

    NoteDbReadCallback(NoteListCacheCallback cacheCallback, ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam param, PbPlaybackInfo.DownloadStudyNoteRsp rsp) {
        this.cacheCallback = cacheCallback;
        this.param = param;
        this.rsp = rsp;
    }

    @Override
    public void onResult(Object o) {
        if (!(o instanceof String)) {
            cacheCallback.listener.onFetched(param.extra, 0, null);
        } else {
            byte[] bytes = ((String) o).getBytes();
            if (bytes == null || bytes.length == 0) {
                cacheCallback.listener.onFetched(param.extra, 0, null);
            } else {
                try {
                    // rsp is the empty response object created by NoteListCacheCallback, and it is
                    // filled here from the stored bytes.
                    rsp.mergeFrom(bytes);
                    cacheCallback.listener.onFetched(param.extra, rsp.uint32_offset.get(), rsp.rpt_note_info.get());
                    // 拉取笔记列表失败不会写缓存
                    if (param.extra == 0) {
                        // The key is the same one the bytes were just read from, so this writes
                        // the stored copy back unchanged.
                        NoteFetcher.writeBinaryValue(String.format("note_%d_%d", cacheCallback.courseId, cacheCallback.lessonId), bytes);
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    cacheCallback.listener.onFetched(param.extra, 0, null);
                    e.printStackTrace();
                }
            }
        }
    }
}
