/*
 * Screenshot listener for notes. A null bitmap shows a failure toast; otherwise the bitmap is
 * passed to the note control to be saved.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.graphics.Bitmap;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.audiovideo.session.EduSession;

class ShotCutListener implements EduSession.OnShotCutListener {
    final ClassroomActivity activity;

    ShotCutListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShotCut(Bitmap bitmap) {
        if (bitmap == null) {
            MiscUtils.showToast("无法获取图片，笔记记录失败");
        } else {
            this.activity.noteControl.saveNote(bitmap);
        }
    }
}
