/*
 * Holds a success flag and error code so a PPT operation result can be delivered to its listener
 * by whichever thread runs the task; with a null listener run does nothing.
 */
package com.tencent.k12.module.signal;

class PPTOptResultTask implements Runnable {
    final int errorCode;
    final PPTOptMgr.IPPTOptListener listener;
    final PPTOptMgr manager;
    final boolean succ;

    PPTOptResultTask(PPTOptMgr manager, PPTOptMgr.IPPTOptListener listener, boolean succ, int errorCode) {
        this.manager = manager;
        this.listener = listener;
        this.succ = succ;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if(this.listener != null) {
            this.listener.optResult(this.succ, this.errorCode);
        }
    }
}
