/*
 * Routes LebRTC SDK log lines into the app's LogUtils through one shared instance. Level 0 maps to
 * verbose, 1 to info, 2 to warn and 3 to error.
 */
package com.tencent.k12.module.audiovideo.qwebrtc;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.xbright.lebwebrtcsdk.log.LEBLoggable;

public class K12RTCLoggable implements LEBLoggable {
    /**
     * 通过静态内部类 {@link K12RTCLoggableHolder} 实现的单例
     *
     * @return 单例
     */
    public static K12RTCLoggable getInstance() {
        return K12RTCLoggableHolder.instance;
    }

    @Override
    public void onLog(String tag, String log, int level) {
        // Levels outside 0 to 3 are dropped without logging.
        switch (level) {
            case 0:
                LogUtils.v(tag, log);
                break;
            case 1:
                LogUtils.i(tag, log);
                break;
            case 2:
                LogUtils.w(tag, log);
                break;
            case 3:
                LogUtils.e(tag, log);
                break;
            default:
                break;
        }
    }

    /**
     * The holder class is initialized, creating the instance, only on the first getInstance call.
     */
    public static class K12RTCLoggableHolder {
        private static K12RTCLoggable instance = new K12RTCLoggable();
    }
}
