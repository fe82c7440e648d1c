/*
 * Deletes the single file whose path is the parameter's toString(), on whichever thread runs the
 * task. Any exception is logged and not propagated, so a failed delete does not stop that thread.
 */
package com.tencent.k12.module.log;

import com.tencent.edu.webview.util.FileUtil;
import com.tencent.k12.common.utils.LogUtils;

class DeleteFileTask implements Runnable {
    final DeleteFileEventObserver observer;
    final Object param;

    DeleteFileTask(DeleteFileEventObserver observer, Object param) {
        this.observer = observer;
        this.param = param;
    }

    @Override
    public void run() {
        try {
            FileUtil.deleteSingleFile(param.toString());
        } catch (Exception e) {
            LogUtils.e("LogMgr", e.toString());
        }
    }
}
