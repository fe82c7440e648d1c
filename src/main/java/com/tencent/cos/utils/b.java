/*
 * Runs RecordLog.flush on the given looper's thread: message 0 flushes and reposts itself after
 * 10000 ms, repeating until removed, while message 1 flushes once without rescheduling.
 */
package com.tencent.cos.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class b extends Handler {

    final RecordLog a;

    b(final RecordLog recordLog, final Looper looper) {
        super(looper);
        this.a = recordLog;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 0: {
                // 周期性刷新，每10秒一次
                this.a.flush();
                this.sendEmptyMessageDelayed(0, 10000L);
                break;
            }
            case 1: {
                this.a.flush();
                break;
            }
        }
    }
}
