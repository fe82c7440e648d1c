/*
 * Handles the UidInfoList response. On success it parses the protobuf body, turns the first
 * returned UidInfo into a UserInfo, caches it in the manager and passes it to the listener. Error
 * codes, parse failures and an empty list all reach the listener as null.
 */
package com.tencent.k12.module.coursemsg.userinfo;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbuidinfolist.pbuidinfolist;

import java.util.List;

class UserInfoResponseCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {

    final UserInfoMgr mgr;

    final UserInfoMgr.OnGetUserInfoListener infoListener;

    UserInfoResponseCallback(UserInfoMgr mgr, UserInfoMgr.OnGetUserInfoListener listener) {

        this.mgr = mgr;
        infoListener = listener;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode,
            ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {

        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            pbuidinfolist.UidInfoListRsp rsp = new pbuidinfolist.UidInfoListRsp();

            try {
                rsp.mergeFrom(resultParam.rspBody);

                List<pbuidinfolist.UidInfoListRsp.UidInfo> uidInfoList = rsp.rpt_msg_uidinfos.get();

                if (uidInfoList != null && uidInfoList.size() > 0) {

                    pbuidinfolist.UidInfoListRsp.UidInfo uidInfo = uidInfoList.get(0);
                    // A null first element ends here with no listener call.
                    if (uidInfo != null) {

                        UserInfoMgr.UserInfo userInfo = new UserInfoMgr.UserInfo();
                        // The cache key is the response's tiny id in decimal, so a later lookup
                        // hits only when the requested uid string has that exact form: "42" hits,
                        // "042" misses.
                        userInfo.uid = String.valueOf(uidInfo.uint64_tiny_id.get());
                        userInfo.avatarUrl = uidInfo.string_avatar_url.get();
                        userInfo.nickname = uidInfo.string_nickname.get();
                        userInfo.sex = uidInfo.uint32_sex.get();

                        // cache limit
                        if (mgr.userInfoCache.size() > 1000) {
                            mgr.userInfoCache.clear();
                        }
                        mgr.userInfoCache.put(userInfo.uid, userInfo);
                        infoListener.onGetUserInfo(userInfo);
                    }
                } else {
                    infoListener.onGetUserInfo(null);
                }
            } catch (InvalidProtocolBufferMicroException e) {
                infoListener.onGetUserInfo(null);
            }
        } else {
            infoListener.onGetUserInfo(null);
        }
    }
}
