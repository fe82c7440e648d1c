/*
 * Receives study-group push messages for the live room and turns them into group-state updates.
 * The observer registered under topic "13002" hands each push to handlePushMsg. That method
 * Base64-decodes the msg field into a protobuf body and dispatches on sub_cmd to the
 * student-enter, upstream-forbid and group-switch handlers. The handlers read and replace the
 * shared GroupInfo held by K12GroupManager, queue stream unsubscriptions on the EduSession and
 * report changes to one OnStudentStateListener. courseMode, set from outside, decides whether a
 * group switch rebuilds the classroom.
 */
package com.tencent.k12.module.studygroup.live.push;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.studygroup.K12GroupManager;
import com.tencent.k12.module.studygroup.face.FacePreviewMgr;
import com.tencent.k12.module.studygroup.group.presenter.GroupInfo;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbstudygrouppush.pbstudygrouppush;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间内，push消息中心
 */
public class SGPushMsgCenter
{
    private static final String TAG = "SGPushMsgCenter";

    // 当前教室类型
    @EduCourseMode
    private int courseMode;

    /**
     * While this is null, enter and forbid-state pushes are ignored entirely. Group switches still
     * update GroupInfo.
     */
    private OnStudentStateListener studentStateListener;

    /**
     * Holds the time in ms of the last accepted group switch. Starting at 0 lets the first switch
     * pass the 1.2 s debounce.
     */
    private long lastSwitchTime = 0;

    private EduSession eduSession;
    /**
     * 学生状态的回调，刷新教室
     */
    public interface OnStudentStateListener
    {
        // 学生进入房间
        void onStudentEnter(SGStudent student);

        /**
         * state arrives normalised: 1 stays 1 and every other value is passed as 2.
         */
        void updateStudentForbidState(String uin, int state);

        // 切换小组
        void onGroupChange(ArrayList<SGStudent> newGroup);
    }

    public SGPushMsgCenter(EduSession eduSession)
    {
       this.eduSession = eduSession;
    }

    /**
     * 设置当前教室模式
     */
    public void setCourseMode(@EduCourseMode int newCourseMode)
    {
        this.courseMode = newCourseMode;
    }


    public void registerPush()
    {
        // Both calls pass the same topic and the one pushObserver instance created for this
        // center.
        CSPush.register("13002", pushObserver);
    }

    public void unregisterPush()
    {
        CSPush.unregister("13002", pushObserver);
    }

    /**
     * The observer only keeps a reference to this center, so eduSession not yet being set when
     * this initialiser runs does not affect it.
     */
    private CSPush.CSPushObserver pushObserver = new SGPushMsgObserver(this, new EventObserverHost());

    void handlePushMsg(PushMsgData pushMsgData)
    {
        String msg = pushMsgData.get("msg");
        // A push without a msg field is ignored. Otherwise msg holds Base64 text of a
        // StudyGroupMsgBody.
        if (TextUtils.isEmpty(msg))
        {
            return;
        }
        byte[] data = Base64.decode(msg, Base64.DEFAULT);
        pbstudygrouppush.StudyGroupMsgBody studyGroupMsg = new pbstudygrouppush.StudyGroupMsgBody();
        try
        {
            studyGroupMsg.mergeFrom(data);
        }
        catch (InvalidProtocolBufferMicroException e)
        {
            e.printStackTrace();
        }
        int subCmd = studyGroupMsg.sub_cmd.get();
        LogUtils.d(TAG, "onRoomMsgCome %s", subCmd);
        // sub_cmd values 1, 2 and 3 select the handlers below. Any other value is only logged.
        switch (subCmd)
        {
            case 1:
                // 学生进入课堂
                handleStudentEnter(studyGroupMsg);
                break;
            case 2:
                // 设置学生是否允许上行
                handleUpstreamForbidState(studyGroupMsg);
                break;
            case 3:
                // 切换小组
                handleSwitchGroup(studyGroupMsg);
                break;

        }
    }

    private void handleStudentEnter(pbstudygrouppush.StudyGroupMsgBody studyGroupMsg)
    {
        if (studyGroupMsg == null)
        {
            return;
        }

        pbstudygrouppush.SubCmd1StudentEnterRoom enterRoom = studyGroupMsg.enter_room_msg.get();

        int cid = enterRoom.cid.get();
        int lessonId = enterRoom.lesson_id.get();
        int roomId = enterRoom.room_id.get();
        // A push for a room other than the current group's is dropped. With no group info yet this
        // check passes, but the null check below still stops the update.
        if (K12GroupManager.getInstance().getGroupInfo() != null &&
                K12GroupManager.getInstance().getGroupInfo().roomId != roomId)
        {
            // 小组id不对应,丢弃该push
            LogUtils.d(TAG, "学生进房push, 小组id不对应, 忽略该push room id %s", roomId);
            return;
        }
        SGStudent sgStudent = parseStudent(enterRoom);

        LogUtils.d(TAG, "student enter push, cid = " + cid + "  lessonId = " + lessonId + " sgStudent = " + sgStudent);
        if (sgStudent != null && studentStateListener != null)
        {
            GroupInfo groupInfo = K12GroupManager.getInstance().getGroupInfo();
            if (groupInfo == null)
            {
                LogUtils.d(TAG, "StudentEnter Room push, groupInfo == null, courseId = " + cid + " lessonId = " + lessonId);
                return;
            }
            // Appends to the shared student list without checking for an existing entry with the
            // same uin. The group is stored back before the listener is told.
            groupInfo.students.add(sgStudent);
            K12GroupManager.getInstance().updateGroupInfo(groupInfo);
            studentStateListener.onStudentEnter(sgStudent);
        }
    }

    private SGStudent parseStudent(pbstudygrouppush.SubCmd1StudentEnterRoom enterRoom)
    {
        SGStudent sgStudent = new SGStudent();
        //userinfo
        pbstudygrouppush.StudyGroupUserInfo userInfo = enterRoom.user.get();
        // Missing user info yields null, which handleStudentEnter treats as nothing to add. The
        // forbid state is mapped so that 1 stays 1 and any other value, such as 0, becomes 2.
        if(userInfo == null)
        {
            return null;
        }
        // 学生uin
        sgStudent.setUin(userInfo.uid.get());
        // 小组逻辑id
        sgStudent.setIndex(userInfo.index.get());
        // 小红花数量
        sgStudent.setRedPacketCount(userInfo.credit.get());
        // 上行权限
        sgStudent.setForbidState(userInfo.upstream_forbid_state.get() == 1 ? 1 : 2);
        // 设置学生姓名
        sgStudent.setName(userInfo.name.get());
        // 设置头像
        sgStudent.setHeadImg(userInfo.image_url.get());

        return sgStudent;
    }

    private void handleUpstreamForbidState(pbstudygrouppush.StudyGroupMsgBody studyGroupMsg)
    {
        pbstudygrouppush.SubCmd2SetStudentUpstreamForbidState setStudentUpForbidState = studyGroupMsg.set_upstream_forbid_state.get();

        int cid = setStudentUpForbidState.cid.get();
        int lessonId = setStudentUpForbidState.lesson_id.get();
        long teacherUid = setStudentUpForbidState.teacher_uin.get();
        long studentUid = setStudentUpForbidState.student_uin.get();
        int roomId = setStudentUpForbidState.room_id.get();
        int state = setStudentUpForbidState.forbid_state.get();
        LogUtils.d(TAG, "updateUpstreamState cid %s lessonId %s teacher uin %s student %s room id %s  state %s",
                cid, lessonId, teacherUid, studentUid, roomId, state);

        // Without a listener the push is dropped before any toast is shown.
        if (studentStateListener == null)
        {
            return;
        }

        // 如果是自己的状态变化，弹出提示
        String currentUin = AppRunTime.getInstance().getCurrentAccountData().getAccountId();
        // A push about the signed-in user is matched by comparing the account id with the decimal
        // student uin. States 1 and 2 choose different toasts, and other states show none.
        if (!TextUtils.isEmpty(currentUin) && currentUin.equals(String.valueOf(studentUid)))
        {
            if (state == 1)
            {
                ToastUtils.showCenterToast("老师已恢复你的上课页面");
            }
            else if (state == 2)
            {
                ToastUtils.showCenterToast("老师暂时关闭你的上课页面，请尽快调整摄像头", true);
            }
        }
        // Any state other than 1, such as 0, is reported as 2.
        studentStateListener.updateStudentForbidState(String.valueOf(studentUid), state == 1 ? 1 : 2);
    }

    /**
     * 切换小组
     */
    private void handleSwitchGroup(pbstudygrouppush.StudyGroupMsgBody studyGroupMsg)
    {
        // Request info supplies the course and lesson ids for the new GroupInfo, so the switch
        // stops without it.
        if ((eduSession == null)||(eduSession.getRequestInfo() == null)){
            LogUtils.d(TAG,"switchOSGroup error, mEduSession == null || mEduSession.getRequestInfo() == null ");
            return;
        }

        if (studyGroupMsg == null)
        {
            return;
        }
        pbstudygrouppush.SubCmd3SwitchGroup switchGroup = studyGroupMsg.switch_group.get();
        if (switchGroup == null)
        {
            LogUtils.e(TAG, "switchGroup == null, return");
            return;
        }

        pbstudygrouppush.RoomInfo roomInfo = switchGroup.dst_group_info.get();
        if (roomInfo == null)
        {
            LogUtils.e(TAG, "roomInfo == null, return");
            return;
        }

        // Debounce example: with lastSwitchTime 10000 and now 10800, the gap of 800 ms is under
        // 1200, so the push is dropped.
        if (System.currentTimeMillis() -lastSwitchTime < 1200){
            LogUtils.w(TAG, "switch group less than 1.2 s");
            return;
        }
        // The timestamp and switch event are set before the same-room check below. A repeated push
        // for the current room therefore still restarts the debounce window and fires
        // event_os_switch_group.
        lastSwitchTime = System.currentTimeMillis();
        EventMgr.getInstance().notify("event_os_switch_group", null);

        int roomId = roomInfo.room_id.get();
        int roomIndex = roomInfo.room_index.get();
        String roomName = roomInfo.room_name.get();
        LogUtils.d(TAG,"switchOSGroup, roomIndex = " + roomIndex + " ;roomName = " + roomName + " ;roomClassId = " + roomInfo.room_class_id.get() + " roomId = " + roomId);
        GroupInfo groupInfo = K12GroupManager.getInstance().getGroupInfo();
        // Only a matching room id and a matching name count as no change. A rename within the same
        // room still goes through as a switch.
        if (groupInfo != null && groupInfo.roomId == roomId && TextUtils.equals(groupInfo.roomName, roomName))
        {
            LogUtils.d(TAG, "切组事件,两次切组的groupId和名称相同, return");
            return;
        }

        // 根据切组返回的新直播间信息, 取消旧的订阅流
        unsubscribeOldStreams();

        // 更新K12GroupManager数据
        ArrayList<SGStudent> sgNewStudents = parseStudentList(roomInfo.user_list.get());
        // unsubscribeOldStreams must run before updateGroupInfo below, because it reads the old
        // student list from K12GroupManager. lessonId is narrowed to int for the constructor.
        GroupInfo gInfo = new GroupInfo(eduSession.getRequestInfo().courseId,
                (int)eduSession.getRequestInfo().lessonId, roomId, roomName , 0, sgNewStudents);
        K12GroupManager.getInstance().updateGroupInfo(gInfo);

        // The inner face-recognition loop runs only while the current user is in the new group.
        if (!K12GroupManager.getInstance().queryIsSelfInGroup())
        {
            LogUtils.d(TAG, "当前自己不在组内,暂停人脸识别");
            FacePreviewMgr.getInstance().setInnerLoop(false);
        }
        else
        {
            LogUtils.d(TAG, "当前自己在组内,恢复人脸识别");
            FacePreviewMgr.getInstance().setInnerLoop(true);
        }

        // The classroom is rebuilt from the new list only when courseMode is 11. The group-name
        // event below fires in every mode.
        if (courseMode == 11 && studentStateListener != null)
        {
            // 切组后刷新教室
            studentStateListener.onGroupChange(sgNewStudents);
        }
        // 通知小组名称变化
        EventMgr.getInstance().notify("event_os_group_name_change", roomName);
    }

    /**
     * 根据切组返回的新直播间信息, 取消旧的订阅流
     */
    private void unsubscribeOldStreams()
    {
        // Reads the group that is still stored from before the switch.
        GroupInfo groupInfo = K12GroupManager.getInstance().getGroupInfo();
        if (groupInfo != null && groupInfo.students != null)
        {
            for (SGStudent oldSgStudent : groupInfo.students)
            {
                // A student without a video source has nothing to cancel and is skipped.
                if (!eduSession.getStudentVideoSources().contains(String.valueOf(oldSgStudent.getUin())))
                {
                    LogUtils.d(TAG, "onGroupChange cancel render,   index %s  uin %s , but user have no stream",
                            oldSgStudent.getIndex(), String.valueOf(oldSgStudent.getUin()));
                    continue;
                }

                // 本地化网校切组时不取消自己的订阅流，只移除渲染视图
                if (!TextUtils.isEmpty(AccountMgr.getInstance().getCurrentAccountData().getAccountId()) && TextUtils.equals(AccountMgr.getInstance().getCurrentAccountData().getAccountId(), String.valueOf(oldSgStudent.getUin())))
                {
                    LogUtils.d(TAG, "本地化网校切组，自己的流就不要取消了");
                    eduSession.removeRenderView(AccountMgr.getInstance().getCurrentAccountData().getAccountId());
                    continue;
                }

                // Every other old student who has a source is queued for unsubscription on the
                // session.
                eduSession.addUnsubscribeStudent(String.valueOf(oldSgStudent.getUin()));
            }
        }
    }

    /**
     * 解析新房间的学生列表
     */
    private ArrayList<SGStudent> parseStudentList(List<pbstudygrouppush.UserInfo> userInfoList)
    {
        // A null list yields null, not an empty list. Null entries are skipped, and each kept
        // entry uses the same forbid-state mapping as parseStudent but takes its avatar from
        // head_img.
        if(userInfoList == null)
        {
            LogUtils.e(TAG, "userInfoList == null, return");
            return null;
        }
        ArrayList<SGStudent> sgStudents = new ArrayList<>();
        for(pbstudygrouppush.UserInfo userInfo : userInfoList)
        {
            if(userInfo != null)
            {
                SGStudent sgStudent = new SGStudent();
                // 设置学生uin
                sgStudent.setUin(userInfo.uid.get());
                sgStudent.setIndex(userInfo.index.get());
                sgStudent.setRedPacketCount(userInfo.credit.get());
                sgStudent.setForbidState(userInfo.upstream_forbid_state.get() == 1 ? 1 : 2);
                // 设置学生姓名
                sgStudent.setName(userInfo.name.get());
                // 设置头像
                sgStudent.setHeadImg(userInfo.head_img.get());
                LogUtils.d(TAG, "parseSwitchStudentList, userInfo = " + sgStudent);
                sgStudents.add(sgStudent);
            }
        }
        return sgStudents;
    }

    public void setOnStudentStateListener(OnStudentStateListener studentStateListener)
    {
        // Replaces any earlier listener. Passing null stops delivery of enter and forbid-state
        // updates.
        this.studentStateListener = studentStateListener;
    }
}
