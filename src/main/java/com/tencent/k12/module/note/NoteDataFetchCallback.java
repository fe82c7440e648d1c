/*
 * Handles the cached-list fetch result for one lesson's notes. On success, the response body is
 * parsed as a GetStudyNoteRsp and passed, with the stored manager, to
 * CourseNoteDataMgr.dispatchNoteRsp. On failure, it logs the lesson id and index and may show a
 * toast.
 */
package com.tencent.k12.module.note;

import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbgetstudynote.PBGetStudyNote;

class NoteDataFetchCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final CourseNoteDataMgr dataMgr;
    final long lessonId;
    final int lessonIndex;

    NoteDataFetchCallback(CourseNoteDataMgr mgr, long lessonId, int lessonIndex) {
        dataMgr = mgr;
        this.lessonId = lessonId;
        this.lessonIndex = lessonIndex;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {  // 成功取得笔记数据
            try {
                PBGetStudyNote.GetStudyNoteRsp getStudyNoteRsp = new PBGetStudyNote.GetStudyNoteRsp();
                // If parsing fails, the stack trace is only printed. the response is not handled
                // and no toast is shown.
                getStudyNoteRsp.mergeFrom(resultParam.rspBody);
                CourseNoteDataMgr.dispatchNoteRsp(dataMgr, getStudyNoteRsp);
            } catch (InvalidProtocolBufferMicroException ex) {
                ex.printStackTrace();
            }
        } else {
            // The error code is logged by its ordinal, its position in the enum.
            LogUtils.i("CourseNoteDataMgr", "拉取笔记数据失败， lessonId = %d, lessonIndex = %d, errorCode is %d",lessonId, lessonIndex, errorCode.ordinal());
            // When the network type reads 0, the failure is only logged and no toast is shown.
            if (NetworkState.getNetworkType() == 0) return;
            // lessonIndex counts from zero, so index 0 shows as lesson 1 in the toast.
            MiscUtils.showToast(String.format("第%d节笔记数据拉取失败", lessonIndex + 1));
        }
    }
}
