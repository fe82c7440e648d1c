/*
 * Holds the LebRTC app id and log level, reached through a lazily created singleton. Both values
 * are static fields, so init and setAppId write the same id that every caller reads. notifyEvent
 * ignores every event.
 */
package com.tencent.k12.module.audiovideo.qwebrtc;

import com.tencent.edulivesdk.event.IEduLiveEvent;

public class QLebRTCManager implements IEduLiveEvent {
    // 替换为实际的 SDKAppID
    private static int appId = 0;
    /**
     * Log level returned by getLogLevel until setLogLevel is called.
     */
    private static int logLevel = 1;

    private static class SingletonHolder {
        private static QLebRTCManager instance = new QLebRTCManager();
    }

    public static QLebRTCManager getInstance() {
        return QLebRTCManager.SingletonHolder.instance;
    }

    @Override
    public void notifyEvent(EvtType what, Object obj) {

    }

    public void init(int appId) {
        QLebRTCManager.appId = appId;
    }

    public void setAppId(int appId) {
        QLebRTCManager.appId = appId;
    }

    public int getAppId() {
        return appId;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public int getLogLevel() {
        return logLevel;
    }
}
