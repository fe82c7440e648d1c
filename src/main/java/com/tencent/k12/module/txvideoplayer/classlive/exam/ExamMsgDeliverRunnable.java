/*
 * Hands one exam message from the multi-annex controller to its data listener when run. The
 * listener is read at run time, so if it has been cleared by then the message is dropped.
 */
package com.tencent.k12.module.txvideoplayer.classlive.exam;

class ExamMsgDeliverRunnable implements Runnable {
    final byte[] bytes;
    final ExamMultiAnnexController controller;

    ExamMsgDeliverRunnable(ExamMultiAnnexController examMultiAnnexController, byte[] msgBytes) {
        this.controller = examMultiAnnexController;
        this.bytes = msgBytes;
    }

    public void run() {
        if (this.controller.examDataListener != null) {
            this.controller.examDataListener.onMsgCome(this.bytes);
        }
    }
}
