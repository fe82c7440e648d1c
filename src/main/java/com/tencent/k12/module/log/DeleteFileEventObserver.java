/*
 * Event observer that schedules deletion of the file named by the event parameter on the file
 * thread after a 10,000 ms delay. A null parameter is dropped and nothing is scheduled.
 */
package com.tencent.k12.module.log;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserver;

class DeleteFileEventObserver extends EventObserver {
    final LogMgr mgr;

    DeleteFileEventObserver(LogMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void onEvent(String eventKey, Object param) {
        if (param == null) {
            return;
        }
        // 延时10秒后删除日志文件
        ThreadMgr.postToFileThread(new DeleteFileTask(this, param), 10 * 1000);
    }
}
