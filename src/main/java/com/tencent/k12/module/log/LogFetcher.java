/*
 * Builds log-manager protobuf requests and sends each one through a new PBMsgHelper with the
 * authenticated message type and a named command. Results come back only through the callback
 * objects passed along: the list and signature calls report through the caller's listener, while
 * the other calls use callbacks that take no caller input. Every method returns right after
 * sending and shares no state.
 */
package com.tencent.k12.module.log;

import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.pblogmanager.PbLogManager;

import java.util.List;

public class LogFetcher {

    private static final String tag = "LogFetcher";

    /**
     * 发送 NeedLog 请求
     */
    public static void needLog(String uin, long beginTime, long endTime) {
        PbLogManager.NeedLogReq req = new PbLogManager.NeedLogReq();
        req.uin.set(uin);
        req.begin_time.set(beginTime);
        req.end_time.set(endTime);
        new PBMsgHelper().getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "NeedLog", req, new NeedLogCallback());
    }

    public interface IFetchLogListListener {
        void onFetchSuccess(List<PbLogManager.LogInfo> logInfos);
        void onFetchFailed(int code);
    }
    /**
     * 获取日志列表
     */
    public static void getLogList(String uin, final IFetchLogListListener listener) {
        PbLogManager.GetLogListReq req = new PbLogManager.GetLogListReq();
        req.uin.set(uin);
        new PBMsgHelper().getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "GetLogList", req, new GetLogListCallback(listener));
    }

    /**
     * 发送 NeedUploadLog 请求
     */
    public static void needUploadLog() {
        PbLogManager.NeedUploadLogReq req = new PbLogManager.NeedUploadLogReq();
        new PBMsgHelper().getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "NeedUploadLog", req, new UploadLogRspCallback());
    }

    public interface IFetchSignatureListener {
        void onFetched(int errCode, String signature);
    }

    /**
     * 获取签名信息.
     */
    public static void getSignatureV2(long uin, String bucket, String bizId, IFetchSignatureListener cb) {
        getSignatureV2(uin, bucket, bizId, false, cb);
    }

    /**
     * 获取签名信息.
     *
     * @param needOp 为true时请求中的op设为1
     */
    public static void getSignatureV2(long uin, String bucket, String bizId, Boolean needOp, IFetchSignatureListener cb) {
        PbLogManager.GetSignatureV2Req req = new PbLogManager.GetSignatureV2Req();
        req.uin.set(uin);
        req.bucket.set(bucket);
        req.buz_id.set(bizId);
        // When needOp is false op is left unset, not set to 0.
        if (needOp) {
            req.op.set(1L);
        }
        new PBMsgHelper().getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "GetSignatureV2", req, new SignatureRspCallback(cb));
    }

    /**
     * 保存日志信息
     */
    public static void saveLogInfo(PbLogManager.LogInfo logInfo) {
        // Wraps the given LogInfo in a SaveLogReq sent under command "SaveLog".
        PbLogManager.SaveLogReq req = new PbLogManager.SaveLogReq();
        req.logInfo.set(logInfo);
        new PBMsgHelper(PBMsgHelper.MsgType.MsgType_WithAuth, "SaveLog", req)
                .getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "SaveLog", req, new SaveLogInfoCallback());
    }

}
