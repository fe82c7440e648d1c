/*
 * Lazily created single entry point for study-group operations. Queries and cached group state are
 * delegated to one GroupCtrlImp it owns. Group-info queries pass through a wrapper, so a null
 * callback is tolerated; student queries and member-list checks pass the callback straight on. It
 * also keeps its own set of tinyId strings, which callers add, remove and test.
 */
package com.tencent.k12.module.studygroup;

import android.text.TextUtils;

import com.tencent.k12.module.studygroup.group.presenter.GroupCtrlImp;
import com.tencent.k12.module.studygroup.group.presenter.GroupInfo;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;

import java.util.HashSet;
import java.util.Set;

/**
 * k12侧
 */
public class K12GroupManager
{
    private static final String TAG = "K12GroupManager";
    private static K12GroupManager instance = null;
    private GroupCtrlImp groupCtrl = new GroupCtrlImp();
    private Set<String> closeByMeSet = new HashSet<String>();
    
    private K12GroupManager(){}

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static K12GroupManager getInstance() {
        if (instance == null) {
            instance = new K12GroupManager();
        }
        return instance;
    }

    /**
     * Entering a group only queries group info; there is no separate entry step here.
     */
    public void enterGroup(int sid, int cid, final GroupInfoCallback callback){
        getGroupInfo(sid, cid, callback);
    }


    public void oneMoreCheckGroup(int sid, int cid, int role,final GroupInfoCallback callback){
        groupCtrl.getGroupAllUserList(sid,cid,role, callback);
    }

    /**
     * The wrapper is built with this manager and the caller's callback, which may be null.
     */
    public void getGroupInfo(int sid, int cid, final GroupInfoCallback callback){
        groupCtrl.queryGroupInfo(sid, cid, new GroupInfoCallbackWrapper(this, callback));
    }

    public void queryStudent(int sid,int cid,String uin,GroupIndexCallback cb){
        groupCtrl.queryStudent(sid,cid,uin,cb);
    }

    public SGStudent queryLocalStudent(String uin){
        return groupCtrl.queryLocalStudent(uin);
    }

    public GroupCtrlImp getGroupCtrl(){
        return groupCtrl;
    }

    public void updateGroupInfo(GroupInfo info){
        if(groupCtrl != null){
            groupCtrl.updateGroupInfo(info);
        }
    }

    /**
     * Returns whatever group info the controller currently holds.
     */
    public GroupInfo getGroupInfo(){
        if(groupCtrl != null){
            return groupCtrl.getGroupInfo();
        }else{
            return null;
        }
    }

    public void clearGroupInfo(){
        if(groupCtrl != null){
            groupCtrl.cleanGroupInfo();
        }
    }

    public boolean queryIsSelfInGroup(){
        if(groupCtrl != null){
            return groupCtrl.queryIsSelfInGroup();
        }else{
            return false;
        }
    }

    /**
     * Null or empty ids are ignored, and adding an id that is already present leaves the set
     * unchanged.
     */
    public void addToCloseByMeSet(String tinyId){
        if(TextUtils.isEmpty(tinyId)){
            return;
        }
        closeByMeSet.add(tinyId);
    }

    public void removeFromCloseByMeSet(String tinyId){
        if(TextUtils.isEmpty(tinyId)){
            return;
        }
        closeByMeSet.remove(tinyId);
    }

    /**
     * Null or empty ids always report false.
     */
    public boolean isCloseByMe(String tinyId){
        if(TextUtils.isEmpty(tinyId)){
            return false;
        }
        return closeByMeSet.contains(tinyId);
    }

    /**
     * 分组信息回调
     */
    public static interface GroupInfoCallback {
        void onSuccess(GroupInfo info);

        void onFailed(int err, String msg);
    }

    /**
     * 查询学生回调
     */
    public static interface GroupIndexCallback{
        void onSuccess(SGStudent stu);
        void onFailed(int err,String msg);
    }
}
