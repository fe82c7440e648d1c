/*
 * Delivers a teacher picture and name, possibly both null, to the multi-annex controller's
 * listener on the UI thread, reading the listener at run time and skipping it if unset.
 */
package com.tencent.k12.module.txvideoplayer.classlive.teacherinfo;

class TeacherInfoUpdateTask implements Runnable {
    final TeacherInfoMultiAnnexController controller;
    final String teacherPicture;
    final String teacherName;

    TeacherInfoUpdateTask(TeacherInfoMultiAnnexController controller, String teacherPicture, String teacherName) {
        this.controller = controller;
        this.teacherPicture = teacherPicture;
        this.teacherName = teacherName;
    }

    @Override
    public void run() {
        if (controller.listener != null) {
            controller.listener.onUpdate(teacherPicture, teacherName);
        }
    }
}
