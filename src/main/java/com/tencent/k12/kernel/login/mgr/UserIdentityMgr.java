/*
 * Fetches the user's identity asynchronously and answers permission checks from the cached result.
 * fetchUserIdentity clears both lists and sends the request; UserIdentityCallback fills
 * userIdentity, the two lists and isFetchSuccess, and retries on error. The check methods deny a
 * key only when its value is 2 and allow it in every other case, including before data arrives.
 * noticeFlutterUserIdentity passes one such check to Flutter.
 */
package com.tencent.k12.kernel.login.mgr;

import android.text.TextUtils;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.flutter.Manager.FlutterMethodMgr;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbuseridentity.PbUserIdentity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserIdentityMgr extends AppMgrBase {
    static String LOG_TAG  ="UserIdentityMgr";
    /**
     * Shared with UserIdentityCallback, which decrements it on error and resets it to 3 on
     * success.
     */
    int retryCount = 3;
    boolean isFetchSuccess = false;

    //user identity definition
    int userIdentity = 1;

    // 存放学员在所有课程的身份信息列表
    ArrayList<PbUserIdentity.CourseIdentityInfo> courseIdentityList = new ArrayList<PbUserIdentity.CourseIdentityInfo>();
    // 存放学员的身份信息列表
    ArrayList<PbUserIdentity.IdentityInfo> userIdentityList = new ArrayList<PbUserIdentity.IdentityInfo>();


    @Override
    protected void onTerminate() {

    }

    public static UserIdentityMgr getInstance(){
        return getAppCore().getAppMgr(UserIdentityMgr.class);
    }

    // 纯异步，没有返回结果
    public void fetchUserIdentity(final int cid) {

        // Removing a list from itself empties it, so until the response arrives both checks see
        // empty lists and return true.
        userIdentityList.removeAll(userIdentityList);
        courseIdentityList.removeAll(courseIdentityList);
        PbUserIdentity.GetUserIdentityReq getUserIdentityReq = new PbUserIdentity.GetUserIdentityReq();

        // A cid of 0 leaves cids unset; any other cid is sent as a one-element list.
        if (cid != 0) {
            ArrayList<Integer> cids = new ArrayList<Integer>();
            cids.add(cid);
            getUserIdentityReq.cids.set(cids);
        }

        WnsProxyPBMsgHelper<PbUserIdentity.GetUserIdentityReq, PbUserIdentity.GetUserIdentityRsp> msg= new WnsProxyPBMsgHelper<>();
        // The callback keeps the cid so that a retry repeats the same request.
        msg.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "GetUserIdentity",0L, getUserIdentityReq, PbUserIdentity.GetUserIdentityRsp.class, new UserIdentityCallback(this,cid));


    }


    final void printCourseIdentityList() {

        {
            LogUtils.i(LOG_TAG, "printCourseList");
            for (int i = 0; i < courseIdentityList.size(); ++i) {
                // Each element is unwrapped with get() to reach its fields.
                PbUserIdentity.CourseIdentityInfo courseIdentity = courseIdentityList.get(i).get();
                LogUtils.i(LOG_TAG, "courseIdentity.cid: " + courseIdentity.cid.get());
                for (int j = 0; j < courseIdentity.identity.size(); ++j) {
                    PbUserIdentity.IdentityInfo identityInfo = courseIdentity.identity.get(j).get();
                    LogUtils.i(LOG_TAG, "identityInfo.key: " + identityInfo.key.get());
                    LogUtils.i(LOG_TAG, "identityInfo.value: " + identityInfo.value.get());
                }
            }
        }
    }

    //打印用户的身份列表
    final void printUserIdentityList() {

        {
            LogUtils.i(LOG_TAG, "printUserList");
            for ( int i = 0; i < userIdentityList.size(); ++i) {
                PbUserIdentity.IdentityInfo identityInfo = userIdentityList.get(i).get();
                LogUtils.i(LOG_TAG, "identityInfo.key: " + identityInfo.key.get());
                LogUtils.i(LOG_TAG, "identityInfo.value: " + identityInfo.value.get());
            }
        }
    }


    public int getmUserIdentity() {
        return userIdentity;
    }

    public ArrayList<PbUserIdentity.IdentityInfo> getmUserIdentityList() {
        return userIdentityList;
    }

    public ArrayList<PbUserIdentity.CourseIdentityInfo> getmCourseIdentityList() {
        return courseIdentityList;
    }

    public boolean ismIsFetchUserIdentitySuccess() {
        return isFetchSuccess;
    }

    public boolean checkCourseIdentity(int cid,String key)
    {
        // An empty list allows the key, so a fetch that failed or is still pending does not block
        // access.
        if(courseIdentityList.size()==0)
        {
            LogUtils.i(LOG_TAG, "mCourseIdentityList.size is 0");
            return true;
        }



        // Every entry with a matching cid is scanned; the first entry carrying the key decides.
        // For example, with cid 5 and the key's value 2 the result is false, with value 1 it is
        // true, and with no such key it is true.
        for (int i = 0; i < courseIdentityList.size(); ++i)
        {
            PbUserIdentity.CourseIdentityInfo courseIdentity =  courseIdentityList.get(i).get();
            if (courseIdentity.cid.get() == cid) {
                for (int j = 0; j < courseIdentity.identity.size(); ++j) {
                    PbUserIdentity.IdentityInfo identityInfo = courseIdentity.identity.get(j).get();
                    if (TextUtils.equals(identityInfo.key.get(), key))
                    {
                        // Only the value 2 denies.
                        return  identityInfo.value.get() != 2;
                    }
                }
            }
        }

        return  true;
    }

    /**
     * Same rule as checkCourseIdentity, applied to the account-wide list without a cid.
     */
    public boolean checkUserIdentityOfKey(String key)
    {
        if(userIdentityList.size()==0) // 加载失败也可以先展示
        {
            LogUtils.i(LOG_TAG, "mUserIdentityList.size is 0");
            return true;
        }

        // The first matching key decides; no match falls through to true.
        for ( int i = 0; i < userIdentityList.size(); ++i) {
            PbUserIdentity.IdentityInfo identityInfo = userIdentityList.get(i);
            if (TextUtils.equals(identityInfo.key.get(), key) )
            {
                return  identityInfo.value.get() != 2;
            }
        }

        return  true; // 加载失败也可以先展示
    }

    /**
     * Sends is_introduce_show, taken from the check on display_invite_courteous_btn, inside a
     * user_info map to the Flutter notification method.
     */
    public void noticeFlutterUserIdentity()
    {
        Map map = new HashMap();
        Map map2 = new HashMap();
        map2.put("is_introduce_show", checkUserIdentityOfKey("display_invite_courteous_btn"));
        map.put("name","K12GetUserIdentifyNotification");
        map.put("user_info",map2);
        FlutterMethodMgr.getInstance().invokeFlutterMethod("flutter_fragment", "notification", "", map, null);
    }


}
