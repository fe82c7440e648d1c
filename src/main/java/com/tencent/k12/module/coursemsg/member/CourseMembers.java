/*
 * Tracks one course's member list: the total user count, special-role members keyed by uin, and
 * the current teacher's uin. run posts MemberPollTask to the UI thread, and each pass requests a
 * member page and reposts itself after the server-supplied interval until stop removes it. Replies
 * come through MemberListResultCallback into handleMemberPage. That method replaces the member map
 * and broadcasts sub-events under a course-specific event name. Listeners subclass
 * OnMemberInfoChangeListener and register with addOnMemberInfoChangeListener.
 */
package com.tencent.k12.module.coursemsg.member;

import android.os.Bundle;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbcoursemember.PbCourseMember;
import com.tencent.pbwnsproxy.pbwnsproxy;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class CourseMembers {
    /**
     * Borrowed from the listener class so senders and receivers build the same name, e.g. course
     * 42 gives "ev_courseMember_42".
     */
    private static final String EVENT_PREFIX = CourseMembers.OnMemberInfoChangeListener.EVENT_PREFIX;
    private static final String EVENT_CUR_TEACHER_CHANGED = "curTeacherChanged";
    private static final String EVENT_INFO_UPDATE = "infoUpdate";
    private static final String EVENT_NUM_CHANGED = "NumChanged";
    private String curTeacherUin = "";
    private int allUserNum = 0;
    private HashMap<String,MemberInfo> membersByUin;
    /**
     * Static, so it is shared by every instance, and the latest page reply of any course sets the
     * delay for all of them; postDelayed reads it as milliseconds.
     */
    private static int pollInterval = 5000;
    private EduSession session;
    private int courseId = 0;
    private boolean curTeacherNotifyPending = false;

    /**
     * A single Runnable instance is both posted and removed, which lets stop's removeCallbacks
     * find the pending post.
     */
    Runnable pollTask = new MemberPollTask(this);

    public CourseMembers(int courseId) {
        membersByUin = new HashMap<>();
        this.courseId = courseId;
    }

    static int getPollInterval() {
        // A non-positive stored value falls back to 5000, e.g. next_interval 0 gives 5000 and 3000
        // gives 3000.
        return pollInterval>0?pollInterval:5000;
    }

    private static void setPollInterval(int _pollInterval) {
        pollInterval = _pollInterval;
    }

    public int getAllUserNum(){
        return allUserNum;
    }

    public MemberInfo getMember(String uin) {
        return membersByUin.containsKey(uin)?membersByUin.get(uin):null;
    }


    public Collection<MemberInfo> getAllMembers(){
        // HashMap.values is a live view, so its contents change when handleMemberPage clears and
        // refills the map.
        return membersByUin.values();
    }

    public void addOnMemberInfoChangeListener(CourseMembers.OnMemberInfoChangeListener listener) {
        // The listener is registered under this course's event name, so it only hears events for
        // this course id.
        EventMgr.getInstance().addEventObserver(EVENT_PREFIX+courseId, listener);
    }

    public void delOnMemberInfoChangeListener(CourseMembers.OnMemberInfoChangeListener listener) {
        EventMgr.getInstance().delEventObserver(EVENT_PREFIX+courseId, listener);
    }
    public String getCurTeacherUin (){
        return curTeacherUin;
    }

    /**
     * A null uin is ignored, and an unchanged uin sends nothing. A known new uin notifies at once;
     * an unknown one, e.g. "" changing to "123" with "123" not in the map, sets the pending flag
     * and requests a page, and handleMemberPage notifies after the reply.
     */
    public CourseMembers setCurTearcherUin (String theTeacherUin){
        if (null != theTeacherUin){
            String lastUin = curTeacherUin;
            curTeacherUin = theTeacherUin;
            if (curTeacherUin.compareTo(lastUin) != 0) {
                if (getMember(curTeacherUin) != null) {
                    notifyCurTeacherChanged();
                } else {
                    curTeacherNotifyPending = true;
                    requestMemberPage();
                }
            }
        }
        return this;
    }

    private void notifyCurTeacherChanged() {
        Bundle param = new Bundle();
        param.putString("sub_event",EVENT_CUR_TEACHER_CHANGED);
        EventMgr.getInstance().notifyAsyn(EVENT_PREFIX+courseId,param);
    }

    public void run(){
        // Posts one pass right away; MemberPollTask reposts itself after that.
        ThreadMgr.getInstance().getUIThreadHandler().post(pollTask);
    }
    public void stop(){
        // Removes only a queued pass; a request already sent still reaches handleMemberPage.
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(pollTask);
    }

    public CourseMembers setSession(EduSession session){
        this.session = session;
        return this;
    }
    final void requestMemberPage() {
        // Skipped without a session or with absId 0; polling keeps rescheduling, so requests
        // start once a session is set.
        if (session == null || session.getRequestInfo() == null || session.getRequestInfo().absId == 0) {
            return;
        }
        PbCourseMember.ReqBody reqBody = new PbCourseMember.ReqBody();
        // Sub-command 1 pairs with the msg_subcmd0x1 member-page payload set below and read back
        // in handleMemberPage.
        reqBody.uint32_sub_cmd.set(1);
        PbCourseMember.SubCmd0x1ReqMemberPage memberPage = new PbCourseMember.SubCmd0x1ReqMemberPage();
        // The numeric absId is sent as its decimal string.
        memberPage.str_course_abs_id.set(String.valueOf(session.getRequestInfo().absId));
        memberPage.uint32_need_special_user.set(1);
        memberPage.uint32_sub_termid.set(session.getRequestInfo().subTermId);

        reqBody.msg_subcmd0x1_req_memberpage.set(memberPage);
        byte[] reqData = reqBody.toByteArray();

        pbwnsproxy.WnsProxyReq req = new pbwnsproxy.WnsProxyReq();
        // The member request is wrapped as the body of a WnsProxyReq, and MemberListResultCallback
        // unwraps the matching WnsProxyRsp.
        req.req_body.set(ByteStringMicro.copyFrom(reqData));
        new PBMsgHelper<>().getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "ClassUser", req, 0L, new MemberListResultCallback(this));
    }

    void handleMemberPage(byte[] data) {
        PbCourseMember.RspBody rspBody = new PbCourseMember.RspBody();
        try {
            rspBody.mergeFrom(data);

            int lastUserNum = allUserNum;
            allUserNum = rspBody.msg_subcmd0x1_rsp_memberpage.get().uint32_totalcount.get();
            // Stored raw; getPollInterval replaces a non-positive value when the next pass is
            // scheduled.
            setPollInterval(rspBody.msg_subcmd0x1_rsp_memberpage.get().next_interval.get());
            // Cleared before refilling, so members missing from this reply disappear, and a reply
            // without role info leaves the map empty.
            membersByUin.clear();
            if (rspBody.msg_subcmd0x1_rsp_memberpage.get().rpt_msg_special_role_info.has()){
                List<PbCourseMember.RoleInfo> roleInfos = rspBody.msg_subcmd0x1_rsp_memberpage.get().rpt_msg_special_role_info.get();
                for (PbCourseMember.RoleInfo specailRole : roleInfos) {
                    MemberInfo memberInfo = new MemberInfo();
                    memberInfo.nickName = specailRole.str_nick_name.get();
                    memberInfo.sex = specailRole.uint32_sex.get();
                    // The uint64 uin becomes a decimal string key to match the string uins passed
                    // to getMember; a duplicate uin overwrites the earlier entry.
                    memberInfo.uin = String.valueOf(specailRole.uint64_uin.get());
                    memberInfo.role = specailRole.uint32_role.get();
                    memberInfo.headPicUrl = specailRole.str_head_pic_url.get();
                    membersByUin.put(memberInfo.uin, memberInfo);
                    EduLog.i("CourseMember","nickName:"+memberInfo.nickName+",uin:"+memberInfo.uin+",url:"+memberInfo.headPicUrl);
                }
            }

            // NumChanged fires only when the total differs from the previous reply.
            if (lastUserNum != allUserNum) {
                Bundle param = new Bundle();
                param.putString("sub_event",EVENT_NUM_CHANGED);
                EventMgr.getInstance().notifyAsyn(EVENT_PREFIX + courseId, param);
            }

            // The deferred teacher event fires after the map is rebuilt, even if the new teacher
            // uin is still absent from it.
            if (curTeacherNotifyPending){
                curTeacherNotifyPending = false;
                notifyCurTeacherChanged();
            }

            // infoUpdate is sent after every reply that parses, after any NumChanged and teacher
            // events.
            Bundle param = new Bundle();
            param.putString("sub_event",EVENT_INFO_UPDATE);
            EventMgr.getInstance().notifyAsyn(EVENT_PREFIX + courseId, param);
            LogUtils.d("User", "all user:" + allUserNum + "  keymembers:" + membersByUin.size() );
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
    }

    /**
     * Base listener that reads the "sub_event" string from the Bundle and routes it to one of
     * three callbacks.
     */
    public static abstract class OnMemberInfoChangeListener extends EventObserver {
        protected static final String EVENT_PREFIX = "ev_courseMember_";
        public OnMemberInfoChangeListener(EventObserverHost theHost) {
            super(theHost);
        }

        @Override
        public void onEvent(String eventName, Object param){
            // A null param is dropped without calling any callback.
            if (param == null) return;
            String subEevnt = ((Bundle) param).getString("sub_event");
            if (EVENT_CUR_TEACHER_CHANGED.compareTo(subEevnt) == 0){
                onCurTeacherChanged();
            }else if(EVENT_INFO_UPDATE.compareTo(subEevnt) == 0){
                onMemberInfoUpdate();
            }else {
                // total count changed
                onMemberNumChange();
            }
        }

        public abstract void onCurTeacherChanged();
        public abstract void onMemberInfoUpdate();
        public abstract void onMemberNumChange();

    }

    /**
     * Implements all three callbacks as empty methods, so a subclass overrides only those it
     * needs.
     */
    public static class CurTeacherChangeListener extends OnMemberInfoChangeListener{

        public CurTeacherChangeListener(EventObserverHost theHost) {
            super(theHost);
        }

        @Override
        public void onCurTeacherChanged() {
        }

        @Override
        public void onMemberInfoUpdate() {

        }

        @Override
        public void onMemberNumChange() {

        }
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing CourseMembers;
     * handleMemberPage fills it from one RoleInfo.
     */
    public class MemberInfo {
        public int sex;
        public String uin;
        public String nickName;
        public int role;
        public String headPicUrl;
    }




}
