/*
 * Receives the teacher name that TeacherNameHelper reads for a row's task and writes it,
 * unchanged, into the DownloadedItemView that asked for it.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.downloaded;

import com.tencent.k12.module.datamgr.TeacherNameHelper;

/**
 * 读取老师名字的回调。
 */

class ItemTeacherNameCallback implements TeacherNameHelper.ReadTeacherNameCallback {
    final DownloadedItemView itemView;

    ItemTeacherNameCallback(DownloadedItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onReadTeacherName(String teacherName) {
        itemView.setTeacherName(teacherName);
    }
}
