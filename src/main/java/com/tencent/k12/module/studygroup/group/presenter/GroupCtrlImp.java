/*
 * Keeps the group the current user was last placed in and answers lookups about its members.
 * queryGroupInfo fetches the group from the server, and QueryGroupInfoListener then stores the
 * result in groupInfo. queryStudent and queryLocalStudent read that cached group, and queryStudent
 * refetches the room's user list when a uin is not cached. The listener classes write groupInfo
 * directly or through updateGroupInfo, and cleanGroupInfo drops it. queryStudent therefore needs
 * an earlier successful queryGroupInfo, because it takes the room id from the cached group.
 */
package com.tencent.k12.module.studygroup.group.presenter;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.studygroup.K12GroupManager;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;

import java.util.ArrayList;
import java.util.List;

public class GroupCtrlImp {
    private final String logTag = "GroupCtrlImp";
    /**
     * Cached group; null until QueryGroupInfoListener stores a fetched group, and null again after
     * cleanGroupInfo.
     */
    GroupInfo groupInfo;

    public GroupCtrlImp()
    {
    }

    public void queryGroupInfo(int courseId, int lessonId, final K12GroupManager.GroupInfoCallback callback)
    {
        // With no callback there is nobody to report to, so no request is sent.
        if(null==callback){
            return;
        }

        GroupRequester groupRequester = new GroupRequester();
        groupRequester.fetchGroupInfo(courseId, lessonId, new QueryGroupInfoListener(this, courseId, lessonId, callback));
    }

    /**
     * Reads only the cached group and never contacts the server. Returns null both when nothing is
     * cached and when the uin is absent.
     */
    public SGStudent queryLocalStudent(String uin)
    {
        GroupInfo info = getGroupInfo();
        if(info==null){
            LogUtils.e(logTag, "queryLocalStudent info == null");
            return null;
        }
        SGStudent sgStudent=null;
        if(info.students!=null){
            sgStudent = info.findStudentByUin(uin);
            if(sgStudent!=null){
                return sgStudent;
            }
        }
        LogUtils.e(logTag, "queryLocalStudent %s not found",uin);
        return null;
    }

    /**
     * Answers from the cache when the uin is already known. Otherwise it refetches the user list
     * for the cached room, and QueryStudentListener replaces the cached students before searching
     * again.
     */
    public void queryStudent(int courseId, int lessonId, String uin, final K12GroupManager.GroupIndexCallback callback){
        if(null==callback){
            return;
        }
        GroupInfo info = getGroupInfo();
        // Without a cached group there is no room id to request, so the lookup fails at once with
        // -1.
        if(null==info){
            callback.onFailed(-1,"no Group Info found!");
            return;
        }

        if(info.students!=null){
            SGStudent sgStudent = info.findStudentByUin(uin);
            if(sgStudent!=null){
                callback.onSuccess(sgStudent);
                return;
            }
        }

        GroupRequester groupRequester = new GroupRequester();
        groupRequester.fetchGroupUserList(courseId, lessonId, info.roomId, new QueryStudentListener(this, info, uin, callback));
    }

    /**
     * Fetches one room's member list without touching the cached group. GroupUserListListener
     * wraps the result in a new GroupInfo with an empty room name and index 0.
     */
    public void getGroupAllUserList(int courseId, int lessonId, int roomId, K12GroupManager.GroupInfoCallback callback)
    {
        GroupRequester groupRequester = new GroupRequester();
        groupRequester.fetchGroupUserList(courseId, lessonId, roomId, new GroupUserListListener(this, courseId, lessonId, callback));
    }

    public GroupInfo getGroupInfo()
    {
        return groupInfo;
    }

    public void updateGroupInfo(GroupInfo info)
    {
        this.groupInfo = info;
    }

    public void cleanGroupInfo()
    {
        LogUtils.d(logTag, "cleanGroupInfo");
        this.groupInfo = null;
    }

    /**
     * 检查本人是否在当前已经存在的本地数据
     */
    public boolean queryIsSelfInGroup() {
        if(groupInfo == null || groupInfo.students == null) {
            return false;
        }

        // The account id is a string while each uin is read back as a number, so every uin goes
        // through String.valueOf before comparing; uin 12345 matches account id "12345".
        String currentUin =
                AccountMgr.getInstance().getCurrentAccountData().getAccountId();

        for (SGStudent student : groupInfo.students) {
            if (student == null) {
                continue;
            }
            if (TextUtils.equals(currentUin, String.valueOf(student.getUin()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives an empty list when no group is cached; otherwise one string per cached student, in
     * list order.
     */
    public List<String> getGroupUinList(){
        List<String> uinList = new ArrayList();
        if(groupInfo == null){
            return uinList;
        }
        for(SGStudent student : groupInfo.students){
            uinList.add(student.getUinStr());
        }

        return uinList;
    }
}
