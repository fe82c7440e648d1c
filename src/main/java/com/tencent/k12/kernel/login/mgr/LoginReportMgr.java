/*
 * Sends one empty LoginReport request with the authenticated message type; LoginReportCallback
 * handles the response.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.pbloginreport.PbLoginReport;

/**
 * 登录成功后上报一次登录
 */
public class LoginReportMgr {

    public static void report() {
        PbLoginReport.LoginReportReq req = new PbLoginReport.LoginReportReq();
        PBMsgHelper<PbLoginReport.LoginReportRsp> pbMsgHelper = new PBMsgHelper<>();
        // A new PBMsgHelper is built for each call, so reports share no helper state.
        pbMsgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "LoginReport", req, new LoginReportCallback());
    }
}
