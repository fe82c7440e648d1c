/*
 * Writes one log line received from the subprocess through the main process's LogUtils, choosing
 * the method from a numeric level.
 */
package com.tencent.k12.cocos.processbridge;

import com.tencent.k12.common.utils.LogUtils;

class LogRunnable implements Runnable {
    final CocosServerStub serverStub;
    final int level;
    final String tag;
    final String message;

    LogRunnable(CocosServerStub cocosServerStub, int logLevel, String logTag, String logMessage) {
        serverStub = cocosServerStub;
        level = logLevel;
        tag = logTag;
        message = logMessage;
    }

    @Override
    public void run() {
        // Levels 0 to 4 map to verbose, debug, info, warn and error, and each case returns. Only a
        // level outside that range reaches the debug call below, so level 7, for example, logs as
        // debug.
        switch (this.level) {
            case 0:
                LogUtils.v(this.tag, this.message);
                return;
            case 1:
                LogUtils.d(this.tag, this.message);
                return;
            case 2:
                LogUtils.i(this.tag, this.message);
                return;
            case 3:
                LogUtils.w(this.tag, this.message);
                return;
            case 4:
                LogUtils.e(this.tag, this.message);
                return;
        }
        LogUtils.d(this.tag, this.message);
    }
}
