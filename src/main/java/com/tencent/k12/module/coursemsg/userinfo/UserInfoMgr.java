/*
 * Resolves account ids to profile data and avatar URLs, keeping fetched profiles in an in-memory
 * map keyed by uid. getUserFace answers account types 0 and 1003 directly from Utils.getQQFaceUrl.
 * Every other type goes through getUserInfo, wrapped in a UserFaceAdapter. getUserInfo replies
 * synchronously on a cache hit; otherwise it sends an authenticated "UidInfoList" protobuf request
 * whose UserInfoResponseCallback fills the cache and notifies the listener. Terminating the
 * manager empties the cache.
 */
package com.tencent.k12.module.coursemsg.userinfo;

import android.text.TextUtils;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.pbuidinfolist.pbuidinfolist;

import java.util.HashMap;
import java.util.Map;

public class UserInfoMgr extends AppMgrBase {

    /**
     * Package-visible because UserInfoResponseCallback reads, clears and writes this map directly;
     * entries are keyed by the decimal tiny id from the response.
     */
    Map<String, UserInfo> userInfoCache = new HashMap<>();

    private static final int MAX_CACHE_SIZE = 1000;

    public static UserInfoMgr getInstance() {

        return getAppCore().getAppMgr(UserInfoMgr.class);
    }

    @Override
    protected void onTerminate() {

        if (userInfoCache != null) {
            userInfoCache.clear();
        }
    }

    /**
     * get user face url for some account id
     * @param account
     * @param accountType
     * @param listener
     */
    public void getUserFace(String account, int accountType, OnGetUserFaceListener listener) {

        // These two account types need no network lookup: the face URL is built from the account
        // string alone.
        if (accountType == 0 || accountType == 1003) {
            listener.onGetUserFace(Utils.getQQFaceUrl(account));
        } else {
            getUserInfo(account, accountType, new UserFaceAdapter(this, listener));
        }
    }

    public void getUserInfo(String uid, int accountType, OnGetUserInfoListener listener) {

        if (userInfoCache == null) {
            userInfoCache = new HashMap<>();
        }

        UserInfo userInfo = userInfoCache.get(uid);
        // On a miss the listener is answered later, from the network callback. requestUserInfo
        // returns without calling the listener at all when the listener is null or the uid is
        // empty.
        if (userInfo == null) {
            requestUserInfo(uid, accountType, listener);
        } else {
            listener.onGetUserInfo(userInfo);
        }
    }

    private void requestUserInfo(String uid, int accountType, final OnGetUserInfoListener listener) {

        if (listener == null) {
            return ;
        }
        if (TextUtils.isEmpty(uid)) {
            return ;
        }

        pbuidinfolist.UidInfoListReq req = new pbuidinfolist.UidInfoListReq();
        pbuidinfolist.UidInfoListReq.Account msgAccount = new pbuidinfolist.UidInfoListReq.Account();
        // The 0L argument is the fallback, so a uid such as "abc" is sent as tiny id 0.
        long iUid = MiscUtils.parseLong(uid, 0L);
        msgAccount.uint64_tiny_id.set(iUid);
        msgAccount.uint32_account_type.set(accountType);
        req.rpt_msg_accounts.add(msgAccount);

        PBMsgHelper<pbuidinfolist.UidInfoListReq> msgHelper =
            new PBMsgHelper<pbuidinfolist.UidInfoListReq>(PBMsgHelper.MsgType.MsgType_WithAuth, "UidInfoList", req);
        msgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "UidInfoList", req,
                            new UserInfoResponseCallback(this, listener));
    }

    /**
     * Profile record built from the response; the callback fills uid, avatarUrl, nickname and sex,
     * and leaves account unset.
     */
    public static class UserInfo {

        String uid;
        String avatarUrl;
        String nickname;
        String account;
        int sex;
    }

    public interface OnGetUserInfoListener {

        /**
         * When you use this method as callback, userInfo might be null
         * @param userInfo
         */
        public void onGetUserInfo(UserInfo userInfo);
    }

    public interface OnGetUserFaceListener {

        public void onGetUserFace(String faceUrl);
    }
}
