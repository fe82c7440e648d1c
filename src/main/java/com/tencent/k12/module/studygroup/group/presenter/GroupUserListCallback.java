/*
 * Turns the reply to the room user-list request into SGStudent objects and reports them to the
 * GroupInfoListener that GroupRequester.fetchGroupUserList supplied. Each entry is converted field
 * by field the same way as in EnterGroupLiveRoomCallback. The room id comes from the request, kept
 * in this callback, and the name and index are fixed placeholders. Null replies and transport
 * errors go to onFailed.
 */
package com.tencent.k12.module.studygroup.group.presenter;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;
import com.tencent.pbStudyGroup.pbStudyGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class GroupUserListCallback implements Callback<pbStudyGroup.GetGroupLiveRoomUserListRsp> {
    final GroupRequester.GroupInfoListener listener;
    final GroupRequester requester;
    /**
     * Room id of the originating request, reported back on success because this path never reads
     * one from the reply.
     */
    final int roomId;
    GroupUserListCallback(GroupRequester requester, GroupRequester.GroupInfoListener listener, int roomId)
    {
        this.requester = requester;
        this.listener = listener;
        this.roomId = roomId;
    }
    @Override
    public void onSucc(pbStudyGroup.GetGroupLiveRoomUserListRsp rspData) {
        if(null==rspData)
        {
            listener.onFailed(-1,"fetchGroupUserList rsp is null");
            return;
        }
        ArrayList< SGStudent> sgStudents = new ArrayList<>();
        List<pbStudyGroup.UserInfo> userInfos = rspData.user_list.get();
        Iterator<pbStudyGroup.UserInfo> it = userInfos.iterator();
        while(it.hasNext())
        {
            pbStudyGroup.UserInfo userInfo = it.next();
            // Null entries are skipped, so the list can be shorter than the reply's.
            if(null==userInfo)
            {
                continue;
            }
            SGStudent student = new SGStudent();
            student.setUin(userInfo.uid.get());
            student.setRedPacketCount(userInfo.credit.get());
            // Forbid state is 1 only when upstream_forbid_state is exactly 1; any other value maps
            // to 2.
            int forbidState = 2;
            if (userInfo.upstream_forbid_state.get() == 1) {
                forbidState = 1;
            }
            student.setForbidState(forbidState);
            student.setIndex(userInfo.index.get());
            student.setName(userInfo.name.get());
            student.setHeadImg(userInfo.head_img.get());
            LogUtils.d(LOG_TAG, "fetchGroupUserList: " + student);
            sgStudents.add(student);
        }

        // Empty name and index -1 are placeholders; GroupUserListListener ignores them and
        // QueryStudentListener uses only the room id and students.
        listener.onSuccess(roomId, "", -1, sgStudents);

    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        listener.onFailed(errorCode, errorMsg);
    }
    private static final String LOG_TAG = "GroupRequester";
}
