/*
 * Reports a student's presence in a room to the server with AttendHeartbeat requests that differ
 * only in uint32_type: 1 on enter, 2 on exit and 0 for each heartbeat. Every request carries the
 * course, term, lesson and SDK type given to the constructor. notifyEnterRoom sends the enter
 * request and posts heartbeatRunnable to the sub-thread handler after heartbeatIntervalMs. Each
 * post sends one heartbeat, so a repeat needs another scheduleHeartbeat call. notifyExitRoom
 * removes any heartbeat still waiting on that handler before it sends the exit request.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.CSMessageImp;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.pbattendheartbeat.Pbattendheartbeat;

// 上报学生进出教室及在线心跳
public class EduAVConnection {
    private static final String TAG="AVConnection";

    private EduSession.RequestInfo requestInfo;

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_FALLBACK = 1;

    private int sdkType = TYPE_DEFAULT;
    private static final int STATE_IDLE = 0;
    private static final int STATE_ENTERED = 1;
    private static final int STATE_EXITED = 2;

    private static final int DEFAULT_HEARTBEAT_MS = 30 * 1000;
    /**
     * Delay in milliseconds between scheduleHeartbeat and the heartbeat send. The field is
     * package-private, so code in the same package can change it before scheduling.
     */
    int heartbeatIntervalMs = DEFAULT_HEARTBEAT_MS;

    public EduAVConnection(EduSession.RequestInfo requestInfo, int sdkType) {
        this.requestInfo = requestInfo;
        this.sdkType = sdkType;
    }

    public void notifyEnterRoom() {

        LogUtils.d("k12", getClass() + "---notifyEnterRoom---" + Thread.currentThread().getId());
        LogUtils.e(TAG, "notifyEnterRoom: CourseId = %d, TermId = %d, SDKType = %d", requestInfo.courseId, requestInfo.termId, sdkType);
        Pbattendheartbeat.AttendHeartbeatReq req = new Pbattendheartbeat.AttendHeartbeatReq();
        req.string_course_id.set(String.valueOf(requestInfo.courseId));
        req.string_term_id.set(String.valueOf(requestInfo.termId));
        // lessonId is narrowed to int, so values above Integer.MAX_VALUE keep only their low 32
        // bits.
        req.uint32_lesson_id.set((int) requestInfo.lessonId);
        req.uint32_type.set(1);
        req.uint32_sdk_type.set(sdkType);
        PBMsgHelper<Pbattendheartbeat.AttendHeartbeatReq> msg = new PBMsgHelper<>(PBMsgHelper.MsgType.MsgType_WithAuth, "AttendHeartbeat", req);
        // Each enter and exit request gets a new listener bound to this connection, whereas all
        // heartbeats share heartbeatListener.
        msg.setOnReceivedListener(new EnterRoomReceivedListener(this));

        msg.send();

        // start heartbeat
        scheduleHeartbeat();
    }

    public void notifyExitRoom() {
        LogUtils.d("k12", getClass() + "---notifyExitRoom---" + Thread.currentThread().getId());
        LogUtils.e(TAG, "notifyExitRoom: CourseId = %d, TermId = %d, SDKType = %d", requestInfo.courseId, requestInfo.termId, sdkType);
        // 停止心跳
        ThreadMgr.getInstance().getSubThreadHandler().removeCallbacks(heartbeatRunnable);

        Pbattendheartbeat.AttendHeartbeatReq req = new Pbattendheartbeat.AttendHeartbeatReq();
        req.string_course_id.set(String.valueOf(requestInfo.courseId));
        req.string_term_id.set(String.valueOf(requestInfo.termId));
        req.uint32_lesson_id.set((int) requestInfo.lessonId);
        req.uint32_type.set(2);
        req.uint32_sdk_type.set(sdkType);
        PBMsgHelper<Pbattendheartbeat.AttendHeartbeatReq> msg = new PBMsgHelper<>(PBMsgHelper.MsgType.MsgType_WithAuth, "AttendHeartbeat", req);
        msg.setOnReceivedListener(new ExitRoomReceivedListener(this));

        msg.send();
    }

    /**
     * A single listener instance reused by every heartbeat request. It is set with the other field
     * initializers before the constructor body runs.
     */
    private CSMessageImp.IReceivedListener heartbeatListener = new HeartbeatReceivedListener(this);

    final void sendHeartbeat() {
        LogUtils.e(TAG, "notifyHeartbeat: CourseId = %d, TermId = %d, SDKTYpe = %d", requestInfo.courseId, requestInfo.termId, sdkType);

        Pbattendheartbeat.AttendHeartbeatReq req = new Pbattendheartbeat.AttendHeartbeatReq();
        req.string_course_id.set(String.valueOf(requestInfo.courseId));
        req.string_term_id.set(String.valueOf(requestInfo.termId));
        req.uint32_lesson_id.set((int) requestInfo.lessonId);
        req.uint32_type.set(0);
        req.uint32_sdk_type.set(sdkType);
        PBMsgHelper<Pbattendheartbeat.AttendHeartbeatReq> msg = new PBMsgHelper<>(PBMsgHelper.MsgType.MsgType_WithAuth, "AttendHeartbeat", req);
        msg.setOnReceivedListener(heartbeatListener);
        msg.send();
    }

    /**
     * Runs on the sub-thread handler's thread, so sendHeartbeat builds and sends its request there
     * rather than on the caller's thread.
     */
    private Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            sendHeartbeat();
        }
    };

    /**
     * Posts one delayed run. Posting again before it fires queues a second run, because
     * Handler.postDelayed does not replace pending ones.
     */
    final void scheduleHeartbeat() {
        ThreadMgr.getInstance().getSubThreadHandler().postDelayed(heartbeatRunnable, heartbeatIntervalMs);
    }
}
