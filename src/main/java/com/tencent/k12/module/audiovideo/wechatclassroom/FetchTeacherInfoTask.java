/*
 * Runnable that AddWechatCenter posts for a delayed fetch. It calls fetchTeacherWechatInfo,
 * passing teacherIndex as the course id.
 */
package com.tencent.k12.module.audiovideo.wechatclassroom;

class FetchTeacherInfoTask implements Runnable {
    final AddWechatCenter center;
    final int teacherIndex;

    FetchTeacherInfoTask(AddWechatCenter center, int teacherIndex) {
        this.center = center;
        this.teacherIndex = teacherIndex;
    }

    @Override
    public void run() {
        center.fetchTeacherWechatInfo(this.teacherIndex);
    }
}
