/*
 * Implements the live SDK's network protocol for room authorization and attendance heartbeats.
 * Each protobuf request goes through WnsProxyPBMsgHelper with authentication, and the typed
 * response goes to a callback object. Room authorization gives each call a sequence number from
 * authSeqCounter and a retry count of zero in authRetryCounts; enterRoomAuth then builds and sends
 * the request. Heartbeats first advance the background-tracking state, then report it along with
 * the stream protocol most recently set through the static setter, which every instance shares.
 */
package com.tencent.k12.module.audiovideo.wns;

import android.text.TextUtils;

import com.tencent.com.tencent.pbeduauthcenter.PbEduAuthCenter;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.internal.IWnsProtocol;
import com.tencent.edulivesdk.session.RequestInfo;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.audiovideo.widget.ClassroomUtils;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.pbattendheartbeat.Pbattendheartbeat;
import com.tencent.pbtxcloudproxy.PbTxCloudProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class WnsProtocolAdapter implements IWnsProtocol {
    private static final String LOG_TAG = "EduLive.WnsProtocolAdapter";

    /**
     * Static, so a value set by setCurrentStreamProto applies to heartbeats from every adapter
     * instance; it is 6 until set.
     */
    private static int currentStreamProto = 6;

    public static void setCurrentStreamProto(int streamProto) {
        currentStreamProto = streamProto;
        EduLog.i(LOG_TAG, "setCurrentStreamProto:%s", streamProto);
    }

    @Override
    @Deprecated
    public void getTlsPrivilegeKey(int mSdkAppId, int termId, String dataNick, long privilegeMap, int mGroupLiveRoomId, IGetTlsPrivilegeKeyCallback callback) {
        // Older authorization path using the cloud-proxy request; buss_type and platform are fixed
        // at 1.
        PbTxCloudProxy.TxcloudGetTlsPrivilegeReq req = new PbTxCloudProxy.TxcloudGetTlsPrivilegeReq();
        req.buss_type.set(1);
        req.uint32_sdk_appid.set(mSdkAppId);
        req.uint32_term_id.set(termId);
        req.uint64_want_privilege_map.set(privilegeMap);
        req.uint32_platform.set(1);
        if (!TextUtils.isEmpty(dataNick)) {
            // The nick bytes come from String.getBytes(), which uses the platform default charset.
            // An empty or null nick leaves the field unset.
            req.bytes_nick.set(ByteStringMicro.copyFrom(dataNick.getBytes()));
        }
        req.group_live_room_id.set(mGroupLiveRoomId);

        LogUtils.i(LOG_TAG, String.format("gettls appid:%s, termId:%s auth:%s, groupRoomId:%s",
                mSdkAppId, termId, privilegeMap, mGroupLiveRoomId));
        new WnsProxyPBMsgHelper<PbTxCloudProxy.TxcloudGetTlsPrivilegeReq, PbTxCloudProxy.TxcloudGetTlsPrivilegeRsp>().execute(PBMsgHelper.MsgType.MsgType_WithAuth, "TxcloudGetTlsPrivilegeHandler", 0L, req, PbTxCloudProxy.TxcloudGetTlsPrivilegeRsp.class,
                new TlsPrivilegeKeyCallback(this, callback, mGroupLiveRoomId));
    }

    @Override
    public void getTlsPrivilegeKey(int mSdkAppId, long mCourseId, int termId, long mLessonId, String dataNick, long privilegeMap, int mGroupLiveRoomId, IGetTRtcTlsPrivilegeKeyCallback callback) {
        // getAndIncrement hands out 1, 2, 3 and so on, so concurrent calls never share a sequence
        // number. Its retry count is seeded at 0 before the request is built.
        int reqAuthSeq = authSeqCounter.getAndIncrement();
        authRetryCounts.put(reqAuthSeq, 0); //初始化
        enterRoomAuth(reqAuthSeq, mSdkAppId, mCourseId, termId, mLessonId, dataNick, privilegeMap, mGroupLiveRoomId, callback);
    }

    final void enterRoomAuth(int reqAuthSeq, int mSdkAppId, long mCourseId, int termId, long mLessonId, String dataNick,
                       long privilegeMap, int mGroupLiveRoomId, final IGetTRtcTlsPrivilegeKeyCallback callback) {
        Integer reqRetryCount;
        // Used only in the log line below; it is null if the sequence was never registered.
        reqRetryCount = authRetryCounts.get(reqAuthSeq);
        PbEduAuthCenter.ReqHeader header = new PbEduAuthCenter.ReqHeader();

        // The header identifies the caller with the server app id, the fixed client id "k12", the
        // user's uin, client platform 1 and the app version code.
        header.srv_appid.set(KernelUtil.getSrvAppId());
        header.cli_appid.set("k12");
        header.uin.set(MiscUtils.getSelfUinLong());

        PbEduAuthCenter.ClientInfo clientInfo = new PbEduAuthCenter.ClientInfo();
        clientInfo.cli_platform.set(1);
        clientInfo.cli_version.set(VersionUtils.getVersionCode());
        header.cli_info.set(clientInfo);

        PbEduAuthCenter.EnterRoomAuthReq req = new PbEduAuthCenter.EnterRoomAuthReq();
        req.header.set(header);

        req.term_id.set(termId);
        req.course_id.set(mCourseId);
        req.lesson_id.set(mLessonId);
        req.spec_room_id.set(mGroupLiveRoomId);
        req.privilege_map.set(privilegeMap);
        // Asks the server to include course information in the reply.
        req.need_course_info.set(1);

        if (!TextUtils.isEmpty(dataNick)) {
            req.nick_name.set(ByteStringMicro.copyFrom(dataNick.getBytes()));
        }

        LogUtils.i(LOG_TAG, String.format("gettls appid:%s, courseId:%d, termId:%d, lessonId:%d auth:%s, groupRoomId:%s reqAuthSeq:%s reqRetryCount:%s",
                mSdkAppId, mCourseId, termId, mLessonId, privilegeMap, mGroupLiveRoomId, reqAuthSeq, reqRetryCount));
        new WnsProxyPBMsgHelper<PbEduAuthCenter.EnterRoomAuthReq, PbEduAuthCenter.EnterRoomAuthRsp>().execute(PBMsgHelper.MsgType.MsgType_WithAuth, "EnterRoomAuth", 0L, req, PbEduAuthCenter.EnterRoomAuthRsp.class,
                new EnterRoomAuthCallback(this, callback, mGroupLiveRoomId, reqAuthSeq, mSdkAppId, mCourseId, termId, mLessonId, dataNick, privilegeMap));
    }

    @Override
    public void doHeartbeat(int state, int heartBeatSrcType, RequestInfo info, IHeartbeatCallback callback) {
        EduLog.i(LOG_TAG, "doHeartbeat:%d courseId:%s, termId:%s, sdkType:%d,teacherVideoRoomId:%d,subTermId:%d,groupRoomId:%d, mStudyTimeInBackGround:%d", state, info.courseId, info.termId, heartBeatSrcType,
                info.teacherVideoRoomId, info.subTermId, info.groupRoomId, studyTimeInBackground);


        // Must run before the request is built, so the background flag reflects this heartbeat
        // tick.
        updateStudyState();
        LogUtils.k(LOG_TAG,"old method mStudyTimeInBackGround"+studyTimeInBackground+ "new method mStudyTimeInBackGroundTacker"+studyTimeInBackgroundTracker + "mIsInMultiWindow" +inMultiWindow );
        Pbattendheartbeat.AttendHeartbeatReq req = new Pbattendheartbeat.AttendHeartbeatReq();

        req.string_course_id.set(info.courseId);
        req.string_term_id.set(info.termId);
        // The cast to int keeps only the low 32 bits of the long lesson id.
        req.uint32_lesson_id.set((int) info.lessonId);
        req.uint32_type.set(state);
        req.uint32_sdk_type.set(heartBeatSrcType);
        req.uint32_sub_termid.set(info.subTermId);

        // 心跳需求加上背景标志
        req.uint32_is_background_mode.set(studyTimeInBackground == 1 ? 1 : 0);
        req.stream_proto.set(currentStreamProto);
        EduLog.i(LOG_TAG, "AttendHeartbeat:req.uint32_is_background_mode" + req.uint32_is_background_mode.get());
        if (info.taskId != null) {
            req.string_task_id.set(info.taskId); // 任务ID
        }
        if (info.teacherVideoRoomId != 0) {
            // 讲师的视频流房间号
            req.uint32_video_room_id.set(info.teacherVideoRoomId);
        }
        // A non-zero group room id is sent as a generic label, e.g. 5001 becomes key
        // "group_room_id" with value "5001".
        if (info.groupRoomId != 0) {
            Pbattendheartbeat.Label label = new Pbattendheartbeat.Label();
            label.key.set("group_room_id");
            label.value.set(String.valueOf(info.groupRoomId));
            req.labels.add(label);
        }
        new WnsProxyPBMsgHelper<Pbattendheartbeat.AttendHeartbeatReq, Pbattendheartbeat.AttendHeartbeatRsp>().execute(PBMsgHelper.MsgType.MsgType_WithAuth, "AttendHeartbeat", 0L, req, Pbattendheartbeat.AttendHeartbeatRsp.class, new AttendHeartbeatCallback(this, state, callback));
    }

    int lastSeq;
    //动态判断是否已经后台
    private int studyTimeInBackground = 0;
    /**
     * Follows the same three-state progression as studyTimeInBackground, but is driven by the
     * tracker's foreground flag and is never forced by the live state.
     */
    private int studyTimeInBackgroundTracker = 0;

    private int inMultiWindow = 0;

    private static final int STATE_FOREGROUND = 0;
    private static final int STATE_BACKGROUND = 1;
    private static final int STATE_BACKGROUND_PENDING = 2;

    /**
     * Works as a two-step debounce: leaving the foreground first moves 0 to 2, and only the next
     * call still in the background moves 2 to 1; any foreground check resets to 0. Trace for
     * heartbeats while backgrounded: the first call gives 2 (reported 0), the second gives 1
     * (reported 1), and later calls stay at 1.
     */
    private void updateStudyState() {

        //update appbackgroud
        if (AppRunTime.getInstance().isAppForeGround()) {
            studyTimeInBackground = STATE_FOREGROUND;
        } else if (studyTimeInBackground == STATE_FOREGROUND) {
            studyTimeInBackground = STATE_BACKGROUND_PENDING;
        } else if (studyTimeInBackground == STATE_BACKGROUND_PENDING) {
            studyTimeInBackground = STATE_BACKGROUND;
        }

        // Live state 2 overrides the app state and forces foreground, so the next background tick
        // starts again at pending.
        if (ClassroomUtils.liveState == 2) {
            studyTimeInBackground = STATE_FOREGROUND;
        }

        EduLog.i(LOG_TAG, "mStudyTimeInBackGround " + studyTimeInBackground);

        //update new appbackground tacker
        if (AppRunTime.getInstance().ismIsAppForeGroundTacker()) {
            studyTimeInBackgroundTracker = STATE_FOREGROUND;
        } else if (studyTimeInBackgroundTracker == STATE_FOREGROUND) {
            studyTimeInBackgroundTracker = STATE_BACKGROUND_PENDING;
        } else if (studyTimeInBackgroundTracker == STATE_BACKGROUND_PENDING) {
            studyTimeInBackgroundTracker = STATE_BACKGROUND;
        }

        //update inMultiWindow
        if (AppRunTime.getInstance().isInMultiWindow()) {
            inMultiWindow = 1;
        } else {
            inMultiWindow = 0;
        }
    }

    /**
     * Holds the retry count for each authorization sequence number, seeded at 0 by
     * getTlsPrivilegeKey. It is package-visible, so other classes in this package can read and
     * update it.
     */
    Map<Integer, Integer> authRetryCounts = new ConcurrentHashMap<>();
    /**
     * Starts at 1, so the first sequence number issued is 1.
     */
    private AtomicInteger authSeqCounter = new AtomicInteger(1);
}
