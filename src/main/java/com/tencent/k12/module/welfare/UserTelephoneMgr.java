/*
 * Offers static calls for the CheckUserInfo and SendChecksum protobuf requests through
 * PBMsgHelper, plus a write of a user key-value through UserDB. The userChecked flag
 * short-circuits fetchCheckUser. While it is true, checkUser answers SUCCESS with a null response
 * and sends no request. onLogout clears it, so the next user is checked again.
 */
package com.tencent.k12.module.welfare;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.kernel.login2.K12Channel;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.push.tinypush.TinyChannelMgr;
import com.tencent.pbbindmobile.PbBindMobile;

/**
 * <strong>用作判断用户是否是老用户或新用户的管理类</strong>
 */

public class UserTelephoneMgr {

    /**
     * Keys for per-user values in UserDB, shared with WelfareCenter and WelfareDialog.
     */
    public static final String NEW_USER_KEY = "is_new_user";
    public static final String BINDED_PHONE_KEY = "has_binded_phone";
    public static final String SHOW_GUIDE_KEY = "has_show_guide";

    public interface ITaskSendChecksumCallback {
        void onFetched(ListDataCacheCallBack.ErrorCode code, PbBindMobile.SendChecksumRsp rsp);
    }

    /**
     * 查询接口的回调接口
     **/
    public interface ITaskCheckUserCallback {
        void onFetched(ListDataCacheCallBack.ErrorCode code, PbBindMobile.CheckUserInfoRsp rsp);
    }

    /**
     * Cleared by onLogout. While it is true, no CheckUserInfo request is sent.
     */
    static boolean userChecked;

    /****
     * 注销时回调清除状态
     */
    public static void onLogout() {
        userChecked = false;
    }

    /***
     * 查询用户信息
     */
    public static void checkUser(ITaskCheckUserCallback callback) {
        fetchCheckUser(callback);
    }

    private static void fetchCheckUser(final ITaskCheckUserCallback callback) {

        // A cached success reports a null rsp, so callbacks must not assume a response body.
        if (userChecked) {
            if (null != callback)
                callback.onFetched(ListDataCacheCallBack.ErrorCode.SUCCESS, null);
            return;
        }

        // Fails at once when neither WNS nor the tiny channel can carry the request.
        if (!K12Channel.isEnableWns() && !TinyChannelMgr.getInstance().isConnected()) {
            callback.onFetched(ListDataCacheCallBack.ErrorCode.FAIL, null);
            return;
        }

        LogUtils.i("fetchTaskCheckUser", "start");
        final long startTime = System.currentTimeMillis();

        PbBindMobile.CheckUserInfoReq req = new PbBindMobile.CheckUserInfoReq();

        PBMsgHelper<PbBindMobile.CheckUserInfoReq> helper = new PBMsgHelper<>();
        // startTime and the caller's callback go to CheckUserDataCallback, which handles the
        // reply.
        helper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "CheckUserInfo", req, 0L, new CheckUserDataCallback(startTime, callback));
    }

    /**
     * 写入用户的数据值
     *
     * @param key 键
     * @param value 值
     */
    public static void writeValue(String key, final String value) {
        // The key and value are carried by UserValueWriteCallback, which is handed to
        // UserDB.readValueAsync for that key.
        UserDB.readValueAsync(new UserValueWriteCallback(key, value), key);
    }

    static void sendChecksum(String phone, final ITaskSendChecksumCallback callback) {
        PbBindMobile.SendChecksumReq req = new PbBindMobile.SendChecksumReq();
        // The phone is sent as given, with no format check here.
        req.string_phone.set(phone);
        PBMsgHelper<PbBindMobile.SendChecksumReq> helper = new PBMsgHelper<>();
        helper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "SendChecksum", req, 0L, new SendChecksumDataCallback(callback));
    }
}
