/*
 * Posted to the UI thread by HandsupTimerTask; hides the earphone tip through the task's
 * controller.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.edu.utils.EduLog;

class HideTipsRunnable implements Runnable{
    final HandsupTimerTask task;
    HideTipsRunnable(HandsupTimerTask task){this.task=task;}

    @Override
    public void run() {
        EduLog.i("HandsupController", "已达7s，耳机提示隐藏");
        task.controller.showEarphoneTips(false);
    }
}
