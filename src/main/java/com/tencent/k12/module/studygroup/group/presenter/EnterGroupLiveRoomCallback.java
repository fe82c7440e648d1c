/*
 * Turns the server's reply to entering a group live room into a list of SGStudent objects. It
 * hands that list, with the room id, room name and group index, to the GroupInfoListener that
 * GroupRequester.fetchGroupInfo supplied. A null reply and a transport error both end at the
 * listener's onFailed, so each reply reaches the listener through exactly one of its two methods.
 */
package com.tencent.k12.module.studygroup.group.presenter;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;
import com.tencent.pbStudyGroup.pbStudyGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class EnterGroupLiveRoomCallback implements Callback<pbStudyGroup.EnterGroupLiveRoomRsp> {
    final GroupRequester.GroupInfoListener listener;
    final GroupRequester requester;
    EnterGroupLiveRoomCallback(GroupRequester requester, GroupRequester.GroupInfoListener listener)
    {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void onSucc(pbStudyGroup.EnterGroupLiveRoomRsp rspData) {
        // A null reply is reported as error -1, not as an empty group, so a success call always
        // carries the room id from a real reply.
        if(null==rspData)
        {
            listener.onFailed(-1,"fetchGroupInfo rsp is null");
            LogUtils.d(LOG_TAG, "fetchGroupInfo error, rsp == null");
            return;
        }
        ArrayList< SGStudent> sgStudents = new ArrayList<>();
        List<pbStudyGroup.UserInfo> userInfos = rspData.user_list.get();
        Iterator<pbStudyGroup.UserInfo> it = userInfos.iterator();
        while(it.hasNext())
        {
            pbStudyGroup.UserInfo userInfo = it.next();
            // Null entries in user_list are skipped, so the result can be shorter than the
            // server's list.
            if(null==userInfo)
            {
                continue;
            }
            SGStudent student = new SGStudent();
            student.setUin(userInfo.uid.get());
            student.setRedPacketCount(userInfo.credit.get());
            // Only an upstream_forbid_state of exactly 1 maps to forbid state 1. Every other value
            // becomes 2, including 0 or an unset field; for example, a raw 3 is stored as 2.
            int forbidState = 2;
            if (userInfo.upstream_forbid_state.get() == 1) {
                forbidState = 1;
            }
            student.setForbidState(forbidState);
            student.setIndex(userInfo.index.get());
            student.setName(userInfo.name.get());
            student.setHeadImg(userInfo.head_img.get());
            LogUtils.d(LOG_TAG, "sgStudent = "+student);
            sgStudents.add(student);
        }

        // The listener is told before the log line is written, so the log follows anything the
        // listener does synchronously.
        listener.onSuccess(rspData.room_id.get(), rspData.room_name.get(), rspData.index.get(), sgStudents);
        LogUtils.d(LOG_TAG, "fetchGroupInfo success, roomid = "+rspData.room_id.get()+
        "  index = "+rspData.index.get()+
        "  students = "+sgStudents);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        listener.onFailed(errorCode, errorMsg);
        LogUtils.d(LOG_TAG, "fetchGroupInfo error, errorCode = "+errorCode+"  errorMsg = "+errorMsg);
    }
    private static final String LOG_TAG = "GroupRequester";
}
