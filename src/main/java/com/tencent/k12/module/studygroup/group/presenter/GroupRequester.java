/*
 * Sends the study-group requests to the server and routes each reply to a small callback class,
 * which turns it into a listener call. Each fetch method builds a protobuf request from its
 * arguments and names the server command. It then passes the response class and the callback to
 * WnsProxyPBMsgHelper.execute. Lesson info goes through PBMsgHelper.getPBData with a
 * LessonInfoCallback instead. The listener interfaces at the bottom are the contract those
 * callbacks report to, and a requester holds no per-instance state.
 */
package com.tencent.k12.module.studygroup.group.presenter;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbStudyGroup.pbStudyGroup;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.ArrayList;

public class GroupRequester {
    private static final String LOG_TAG = "GroupRequester";

    public GroupRequester(){

    }

    /**
     * Enters the group live room for a course and lesson. EnterGroupLiveRoomCallback builds the
     * member list and reports room id, name and index. With a null listener nothing is sent.
     */
    public void fetchGroupInfo(int courseId, int lessonId, GroupInfoListener listener)
    {
        if(listener==null){
            return;
        }
        LogUtils.d(LOG_TAG, "fetchGroupInfo, courseId = "+courseId+ " lessonId = "+lessonId
        + "current uin = "+ AccountMgr.getInstance().getCurrentAccountData().getAccountId());

        WnsProxyPBMsgHelper<pbStudyGroup.EnterGroupLiveRoomReq, pbStudyGroup.EnterGroupLiveRoomRsp> kv= new WnsProxyPBMsgHelper();
        pbStudyGroup.EnterGroupLiveRoomReq req = new pbStudyGroup.EnterGroupLiveRoomReq();
        req.cid.set(courseId);
        req.lesson_id.set(lessonId);
        // The response class passed here is the type the reply is delivered as, so it has to pair
        // with the request type and the command name.
        kv.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "EnterGroupLiveRoom",
                0L, req, pbStudyGroup.EnterGroupLiveRoomRsp.class, new EnterGroupLiveRoomCallback(this, listener));
    }

    /**
     * Fetches one room's members. GroupUserListCallback reports the roomId given here, an empty
     * name and index -1, since these are not read from the reply.
     */
    public void fetchGroupUserList(int courseId, int lessonId, int roomId, GroupInfoListener listener)
    {
        if(listener==null){
            return;
        }
        WnsProxyPBMsgHelper<pbStudyGroup.GetGroupLiveRoomUserListReq, pbStudyGroup.GetGroupLiveRoomUserListRsp> kv= new WnsProxyPBMsgHelper();
        pbStudyGroup.GetGroupLiveRoomUserListReq req = new pbStudyGroup.GetGroupLiveRoomUserListReq();
        req.cid.set(courseId);
        req.lesson_id.set(lessonId);
        req.room_id.set(roomId);

        kv.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "GetGroupLiveRoomUserList",
                0L, req, pbStudyGroup.GetGroupLiveRoomUserListRsp.class, new GroupUserListCallback(this, listener, roomId));
    }

    /**
     * Sends the caller's PK exam state and answer (score, cost, voice URL) and hands the raw
     * GetPkExamInfoRsp to the listener without conversion.
     */
    public void fetchPKInfo(int courseId, int lessonId, int roomId, int examId, int timeInterval,
                            int pkStatus, int answerScore, int answerCost, String answerVoiceUrl,
                            PkExamInfoListener listener)
    {
        if(listener==null){
            return;
        }
        WnsProxyPBMsgHelper<pbStudyGroup.GetPkExamInfoReq, pbStudyGroup.GetPkExamInfoRsp> kv= new WnsProxyPBMsgHelper();
        pbStudyGroup.GetPkExamInfoReq req = new pbStudyGroup.GetPkExamInfoReq();
        req.cid.set(courseId);
        req.lesson_id.set(lessonId);
        req.room_id.set(roomId);
        req.exam_id.set(examId);
        req.time_interval.set(timeInterval);
        req.pk_status.set(pkStatus);
        req.answer_score.set(answerScore);
        req.answer_cost.set(answerCost);
        req.answer_voice_url.set( answerVoiceUrl);
        kv.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "GetPkExamInfo",
                0L, req, pbStudyGroup.GetPkExamInfoRsp.class, new PkExamInfoCallback(this, listener));
    }

    /**
     * Parameter order is course, term, video room, lesson, unlike the other fetch methods, so
     * positional arguments must follow this order.
     */
    public void fetchOnlinePkInfo(int courseId, int termId, int videoRoomId, int lessonId,
                                  PkOnlineInfoListener listener)
    {
        if(listener==null){
            return;
        }
        WnsProxyPBMsgHelper<pbStudyGroup.GetOnlinePkInfoReq, pbStudyGroup.GetOnlinePkInfoRsp> kv= new WnsProxyPBMsgHelper();
        pbStudyGroup.GetOnlinePkInfoReq req = new pbStudyGroup.GetOnlinePkInfoReq();
        req.cid.set(courseId);
        req.lesson_id.set(lessonId);
        req.video_room_id.set(videoRoomId);
        req.term_id.set(termId);
        kv.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "GetOnlinePkInfo",
                0L, req, pbStudyGroup.GetOnlinePkInfoRsp.class, new PkOnlineInfoCallback(this, listener));
    }

    /**
     * Static because it uses no requester; the lesson id is 64-bit here, unlike the int ids
     * elsewhere. LessonInfoCallback answers with a LessonInfo or null.
     */
    public static void fetchLessonInfo(long lessonId, final LessonCallback callback) {
        PbLessonInfo.LessonSingleInfoReq req = new PbLessonInfo.LessonSingleInfoReq();
        req.uint64_lesson_id.set(lessonId);

        PBMsgHelper<PbLessonInfo.LessonSingleInfoReq> kv = new PBMsgHelper();
        ListDataCacheCallBack.IDataCacheResultCallBack cb = new LessonInfoCallback(callback);
        kv.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "LessonSingleInfo", req, 2L, cb);
    }

    /**
     * Contract shared by enter-room and user-list replies; user-list replies carry an empty room
     * name and index -1.
     */
    public interface GroupInfoListener{
        void onSuccess(int roomId, String roomname, int index, ArrayList<SGStudent> students);
        void onFailed(int errCode, String extraMsg);
    }

    public interface PkExamInfoListener {
        void onSuccess(pbStudyGroup.GetPkExamInfoRsp rsp);

        void onFailed(int errCode, String extraMsg);
    }

    public interface PkOnlineInfoListener {
        void onSuccess(pbStudyGroup.GetOnlinePkInfoRsp rsp);

        void onFailed(int errCode, String extraMsg);
    }

    /**
     * onFetched receives null on every failure path, so implementers must check for null.
     */
    public interface LessonCallback {
        void onFetched(PbLessonInfo.LessonInfo callback);
    }
}
