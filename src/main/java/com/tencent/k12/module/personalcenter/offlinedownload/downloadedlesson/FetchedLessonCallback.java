/*
 * Turns a fetched lesson record into a read state for one material file. The item view, the size
 * to show and the file id are captured when setTask starts the fetch, and onFetched then calls
 * setProgressInfo with 100 or 0.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.downloadedlesson;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.List;

/**
 * 读取课程信息的回调。
 */

class FetchedLessonCallback implements CourseLessonMgr.ISingleLessonCallback {
    final DownloadedLessonItemView itemView;
    final long downloadedSize;
    final int fileId;

    FetchedLessonCallback(DownloadedLessonItemView itemView, long downloadedSize, int fileId) {
        this.itemView = itemView;
        this.downloadedSize = downloadedSize;
        this.fileId = fileId;
    }

    @Override
    public void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbLessonInfo.LessonInfo data,
                          int extra) {
        // Any error code other than SUCCESS is shown as not started.
        if (errorCode != ListDataCacheCallBack.ErrorCode.SUCCESS) {
            // 没有数据

            // 默认未学习
            LogUtils.w("DownloadedLessonItemView", "fetch lessoninfo failed, error=%d", errorCode.ordinal());
            itemView.setProgressInfo(0, downloadedSize);
            return;
        }

        List<PbLessonInfo.CourseReference> referenceList =
                data.rpt_course_reference.get();
        for (PbLessonInfo.CourseReference ref : referenceList) {
            // The first reference whose file id matches decides the result; later references are
            // not checked.
            if (fileId == ref.uint32_file_id.get()) {
                // A new flag of 1 maps to 100 and any other value maps to 0, so no partial percent
                // comes from here.
                int progress = (ref.uint32_new_flag.get() == 1) ? 100 : 0;
                itemView.setProgressInfo(progress, downloadedSize);
                return;
            }
        }

        // 默认未学习
        itemView.setProgressInfo(0, downloadedSize);
    }
}
