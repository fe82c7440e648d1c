/*
 * Checks the server reply to deleting one study note and only logs the outcome, without changing
 * any state or notifying anyone.
 */
package com.tencent.k12.module.note;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbgetstudynote.PBGetStudyNote;

/**
 * 删除一条笔记的结果回调
 * */
class DeleteNoteCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final CourseNoteDataMgr.NoteData noteData;

    DeleteNoteCallback(CourseNoteDataMgr.NoteData noteData) {
        this.noteData = noteData;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode code, ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam param) {
        if (code != ListDataCacheCallBack.ErrorCode.SUCCESS) {
            LogUtils.i("CourseNoteMgr", "delete note failed, code : " + code);
        } else {
            PBGetStudyNote.DeleteStudyNoteRsp rsp = new PBGetStudyNote.DeleteStudyNoteRsp();
            try {
                // The reply body is parsed only when the request itself succeeded, and a parse
                // failure only prints the stack trace.
                rsp = rsp.mergeFrom(param.rspBody);
                // Only a uint32_result of 1 counts as success, and any other value, including 0,
                // is logged as a failure.
                if (rsp.uint32_result.get() != 1) {
                    LogUtils.i("CourseNoteMgr", "delete note failed, result : " + rsp.uint32_result.get());
                }
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
    }
}
