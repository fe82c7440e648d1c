/*
 * Sends the three phone-binding requests to the backend: checking whether the user has a phone
 * set, sending an SMS code to a number, and verifying that code. Each static method fills a
 * PbBindMobile request, calls NetworkUtil.isNetworkAvailable, and hands the request to a new
 * PBMsgHelper with the authenticated message type and a command name. A PB callback object wraps
 * the caller's listener, which receives an ErrorCode and the typed response. The methods share no
 * state, so they can be called in any order.
 */
package com.tencent.k12.module.bindmobile;

import com.tencent.edu.webview.util.NetworkUtil;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.pbbindmobile.PbBindMobile;

public class UserTelephoneMgr {

    /**
     * Each of the three callback interfaces pairs an ErrorCode with one response type, matching
     * one fetch method below.
     */
    public interface ITaskCheckUserCallback {


        void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbBindMobile.CheckUserInfoRsp rsp);
    }

    public interface ITaskIdentifyChecksumCallback {


        void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbBindMobile.IdentifyChecksunRsp rsp);
    }

    public interface ITaskSendChecksumCallback {


        void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbBindMobile.SendChecksumRsp rsp);
    }

    /**
     * 获取用户是否设置手机
     */
    public static void fetchTaskCheckUser(final ITaskCheckUserCallback listener) {
        PbBindMobile.CheckUserInfoReq req = new PbBindMobile.CheckUserInfoReq();
        NetworkUtil.isNetworkAvailable(AppRunTime.getInstance().getApplication()); // 检查网络是否连接

        PBMsgHelper helper = new PBMsgHelper<>();

        // The request is sent with no fields set; only the command name and the authenticated
        // message type tell the server which user to check.
        helper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "CheckUserInfo", req, 0L, new CheckUserInfoPBCallback(listener));
    }

    /**
     * 发送验证码
     */
    public static void fetchTaskSendChecksum(final String phone, final ITaskSendChecksumCallback listener) {
        PbBindMobile.SendChecksumReq req = new PbBindMobile.SendChecksumReq();
        // The phone is sent exactly as given; the activity has already checked that it is 11
        // characters long.
        req.string_phone.set(phone);
        NetworkUtil.isNetworkAvailable(AppRunTime.getInstance().getApplication()); // 检查网络是否连接

        PBMsgHelper helper = new PBMsgHelper<>();

        helper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "SendChecksum", req, 0L, new SendChecksumPBCallback(listener));
    }

    /**
     * 校验验证码
     */
    public static void fetchTaskIdentifyChecksum(final String phone, final String sum, final ITaskIdentifyChecksumCallback listener) {
        PbBindMobile.IdentifyChecksunReq req = new PbBindMobile.IdentifyChecksunReq();
        req.string_phone.set(phone);
        // The phone and the code travel together, so the server can match the code against the
        // number it was sent to.
        req.string_check_sum.set(sum);
        NetworkUtil.isNetworkAvailable(AppRunTime.getInstance().getApplication()); // 检查网络是否连接

        PBMsgHelper helper = new PBMsgHelper<>();

        helper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "IdentifyChecksum", req, 0L, new IdentifyChecksumPBCallback(listener));
    }

}
