/*
 * Wraps pending push receipts in a verify report request and sends it, with authentication, under
 * the command name PushReport through WnsProxyPBMsgHelper. ReportPushDataCallback turns the
 * response into one error code for the listener.
 */
package com.tencent.k12.module.push.pushreport;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbpushreport.PbPushReport;

import java.util.List;

public class PushDataReportCSMgr extends AppMgrBase {
    private static final String TAG = "PushDataReportCSMgr";

    public static PushDataReportCSMgr getInstance() {
        return getAppCore().getAppMgr(PushDataReportCSMgr.class);
    }

    public void reportPushData(List<PbPushReport.MsgVerifyInfo> list, IReportPushDataListener listener) {
        // Returns without sending and without calling the listener, so the caller gets no
        // completion callback for an empty batch.
        if (list == null || list.isEmpty()) {
            LogUtils.i(TAG, "report push data is null");
            return;
        }
        PbPushReport.SubCmd0x1ReqMsgVerifyReport reqBody = new PbPushReport.SubCmd0x1ReqMsgVerifyReport();
        reqBody.uint32_platform_type.set(1);
        reqBody.uint32_version.set(VersionUtils.getVersionCode());
        reqBody.rpt_msg_msg_verify_info.set(list);

        PbPushReport.ReqBody body = new PbPushReport.ReqBody();
        // The sub-command value must agree with the 0x1 sub-message set on the next line.
        body.uint32_sub_cmd.set(1);
        body.msg_subcmd0x1_req_msg_verify_report.set(reqBody);

        WnsProxyPBMsgHelper<PbPushReport.ReqBody, PbPushReport.RspBody> helper = new WnsProxyPBMsgHelper<>();
        helper.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "PushReport", 0L, body, PbPushReport.RspBody.class, new ReportPushDataCallback(this, listener));
    }

    @Override
    protected void onTerminate() {
    }

    /**
     * Receives 0 on success, the server's non-zero result code, or -1 when the request itself
     * fails.
     */
    public interface IReportPushDataListener {
        void onReportFinished(int errorCode);
    }
}
