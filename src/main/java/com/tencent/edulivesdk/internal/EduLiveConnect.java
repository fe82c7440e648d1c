/*
 * Reports room entry, room exit and periodic heartbeats for one request. notifyEnterRoom and
 * notifyExitRoom log course, term and SDK type, then post start and stop runnables to the
 * sub-thread handler. heartbeatTask is queued on that same handler every heartbeatIntervalMs
 * through rescheduleHeartbeat. sendHeartbeat issues one heartbeat through the WNS protocol, with a
 * HeartbeatResultCallback bound to this object.
 */
package com.tencent.edulivesdk.internal;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.base.LiveSdkThreadMgr;
import com.tencent.edulivesdk.session.RequestInfo;

/**
 * 连接模块,通过服务端提供的入房、退房、心跳接口，通知服务器用户的登录状态。
 */
public class EduLiveConnect {
    private static final int STATE_IDLE = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_FAILED = 3;

    public static final int TYPE_ENTER_ROOM = 0;
    public static final int TYPE_EXIT_ROOM = 1;
    public static final int TYPE_HEARTBEAT = 2;

    /**
     * Passed unchanged to every heartbeat request and included in the enter and exit logs.
     */
    private final int sdkType;
    final RequestInfo requestInfo;

    private static final String LOG_TAG = "EduLive.EduLiveConnect";
    private static final int HEARTBEAT_INTERVAL_MS = 30 * 1000;

    public EduLiveConnect(RequestInfo info, int sdkType){
        this.requestInfo = info;
        this.sdkType = sdkType;
    }

    public RequestInfo getRequestInfo() {
        return requestInfo;
    }

    public void notifyEnterRoom() {
        EduLog.w(LOG_TAG, "notifyEnterRoom: courseId:%s, termId:%s, sdkType:%d",
                requestInfo.courseId, requestInfo.termId, sdkType);
        // Enter, exit and heartbeat work all run on the thread behind the sub-thread handler, not
        // on the caller's thread.
        LiveSdkThreadMgr.getInstance().getSubThreadHandler().post(new ConnectStartRunnable(this));
    }

    public void notifyExitRoom() {
        EduLog.w(LOG_TAG, "notifyExitRoom: courseId:%s, termId:%s, sdkType:%d",
                requestInfo.courseId, requestInfo.termId, sdkType);
        LiveSdkThreadMgr.getInstance().getSubThreadHandler().post(new ConnectStopRunnable(this));
    }

    /**
     * Package-visible and not final; a new value takes effect at the next rescheduleHeartbeat
     * call.
     */
    int heartbeatIntervalMs = HEARTBEAT_INTERVAL_MS;
    Runnable heartbeatTask = new ConnectModeRunnable(this);

    final void rescheduleHeartbeat() {

        // Removing the pending task first means this method leaves only one heartbeat queued;
        // without it, each call would add another pending run and heartbeats would multiply.
        LiveSdkThreadMgr.getInstance().getSubThreadHandler().removeCallbacks(heartbeatTask);
        LiveSdkThreadMgr.getInstance().getSubThreadHandler().postDelayed(heartbeatTask, heartbeatIntervalMs);
    }

    final void sendHeartbeat(final int heartbeatType) {
        final IWnsProtocol wnsPro = InternalApplication.get().getWns();
        // With no WNS protocol available, the heartbeat is skipped after a warning, and nothing
        // here retries it.
        if (wnsPro == null) {
            EduLog.w(LOG_TAG, "IWnsProtocol null");
            return;
        }
        wnsPro.doHeartbeat(heartbeatType, sdkType, requestInfo, new HeartbeatResultCallback(this));
    }
}
